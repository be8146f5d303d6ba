// Stand-in for Entity Model Features' model interface: the EMF root attached to a model, if any.
package traben.entity_model_features.models;

import traben.entity_model_features.models.parts.EMFModelPartRoot;

public interface IEMFModel {
    /** Null when EMF is not loaded or has no model for this one. */
    default EMFModelPartRoot emf$getEMFRootModel() {
        return EMFModelPartRoot.of(this);
    }

    default boolean emf$isEMFModel() {
        return EMFModelPartRoot.of(this) != null;
    }
}
