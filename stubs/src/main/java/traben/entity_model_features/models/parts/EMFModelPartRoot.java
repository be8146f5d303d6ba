// Stand-in for Entity Model Features' model root: the vanilla root it wraps, its custom flags and variant.
package traben.entity_model_features.models.parts;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.client.model.geom.ModelPart;
import traben.entity_model_features.models.IEMFModel;

public class EMFModelPartRoot {
    private static final Map<IEMFModel, EMFModelPartRoot> ROOTS = Collections.synchronizedMap(new WeakHashMap<>());

    public ModelPart vanillaRoot;
    public boolean containsCustomModel;
    public boolean containsCustomAnims;
    private int variant = -1;

    public EMFModelPartRoot(ModelPart vanillaRoot) {
        this.vanillaRoot = vanillaRoot;
    }

    /** EMF takes over the model: the start sets the custom flags on the returned root. */
    public static EMFModelPartRoot attach(IEMFModel model, ModelPart vanillaRoot) {
        EMFModelPartRoot root = new EMFModelPartRoot(vanillaRoot);
        ROOTS.put(model, root);
        return root;
    }

    public static void detach(IEMFModel model) {
        ROOTS.remove(model);
    }

    public static EMFModelPartRoot of(IEMFModel model) {
        return ROOTS.get(model);
    }

    public void setVariantStateTo(int variant) {
        this.variant = variant;
    }

    /** The last variant set, -1 if none. */
    public int variant() {
        return variant;
    }
}
