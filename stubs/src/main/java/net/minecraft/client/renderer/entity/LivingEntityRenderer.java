// Stand-in for Minecraft's living entity renderer: body rotation, model pose and draw, then its layers.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, S extends LivingEntityRenderState, M extends Model<? super S>>
        extends EntityRenderer<T, S> implements RenderLayerParent<S, M> {
    protected final M model;
    protected final List<RenderLayer<S, M>> layers = new ArrayList<>();

    protected LivingEntityRenderer(M model) {
        this.model = model;
    }

    protected final boolean addLayer(RenderLayer<S, M> layer) {
        return layers.add(layer);
    }

    @Override
    public M getModel() {
        return model;
    }

    public abstract Identifier getTextureLocation(S state);

    /** Packs the white flash and the red hurt tint into overlay texture coordinates. */
    public static int getOverlayCoords(LivingEntityRenderState state, float whiteOverlay) {
        return (int) (whiteOverlay * 15.0F) | (state.hasRedOverlay ? 3 : 10) << 16;
    }

    @Override
    public void extractRenderState(T entity, S state, float partial) {
        super.extractRenderState(entity, state, partial);
        state.bodyRot = entity.getBodyRot(partial);
        // Uses the entity's own yaw, while Minecraft's living renderer uses the interpolated head
        // yaw, so this angle measures body to facing rather than body to head.
        state.yRot = Mth.wrapDegrees(entity.getYRot(partial) - state.bodyRot);
        state.xRot = entity.getXRot(partial);
        state.isPassenger = entity.isPassenger();
    }

    @Override
    public void submit(S state, PoseStack stack, SubmitNodeCollector collector, CameraRenderState camera) {
        stack.pushPose();
        stack.mulPose(Axis.YP.rotationDegrees(180.0F - state.bodyRot));
        stack.scale(-1.0F, -1.0F, 1.0F);
        stack.translate(0.0F, -1.501F, 0.0F);
        // The layers draw over the posed model; the model itself is drawn last, from the state as the layers left it.
        model.setupAnim(state);
        for (RenderLayer<S, M> layer : layers) layer.submit(stack, collector, state.lightCoords, state, state.yRot, state.xRot);
        // The model is submitted even when state.isInvisible is set, whereas Minecraft's renderer
        // leaves out the body of an invisible entity.
        collector.submitModel(model, state, stack, getTextureLocation(state), state.lightCoords, getOverlayCoords(state, 0.0F),
                state.outlineColor, null);
        stack.popPose();
        super.submit(state, stack, collector, camera);
    }
}
