// Stand-in for Minecraft's boat and raft renderer: the boat transform, then the boat model.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import net.minecraft.client.model.object.boat.AbstractBoatModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.BoatRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.vehicle.boat.AbstractBoat;
import org.joml.Quaternionf;

public abstract class AbstractBoatRenderer extends EntityRenderer<AbstractBoat, BoatRenderState> {
    private final AbstractBoatModel model;
    private final Identifier texture;

    protected AbstractBoatRenderer(AbstractBoatModel model, Identifier texture) {
        this.model = model;
        this.texture = texture;
    }

    public AbstractBoatModel model() {
        return model;
    }

    @Override
    public BoatRenderState createRenderState() {
        return new BoatRenderState();
    }

    @Override
    public void extractRenderState(AbstractBoat boat, BoatRenderState state, float partial) {
        super.extractRenderState(boat, state, partial);
        state.yRot = boat.getYRot(partial);
        state.hurtTime = boat.getHurtTime() - partial;
        state.hurtDir = boat.getHurtDir();
        state.damageTime = Math.max(boat.getDamage() - partial, 0.0F);
        state.bubbleAngle = boat.getBubbleAngle(partial);
        state.isUnderWater = boat.isUnderWater();
        state.rowingTimeLeft = boat.getRowingTime(0, partial);
        state.rowingTimeRight = boat.getRowingTime(1, partial);
    }

    @Override
    public void submit(BoatRenderState state, PoseStack stack, SubmitNodeCollector collector, CameraRenderState camera) {
        stack.pushPose();
        stack.translate(0.0F, 0.375F, 0.0F);
        stack.mulPose(Axis.YP.rotationDegrees(180.0F - state.yRot));
        if (state.hurtTime > 0.0F) {
            stack.mulPose(Axis.XP.rotationDegrees((float) Math.sin(state.hurtTime) * state.hurtTime * state.damageTime / 10.0F * state.hurtDir));
        }
        if (!state.isUnderWater && Math.abs(state.bubbleAngle) > 1.0E-5) {
            stack.mulPose(new Quaternionf().setAngleAxis(state.bubbleAngle * (float) Math.PI / 180.0F, 1.0F, 0.0F, 1.0F));
        }
        stack.scale(-1.0F, -1.0F, 1.0F);
        stack.mulPose(Axis.YP.rotationDegrees(90.0F));
        // Only the model is drawn here; Minecraft's renderer also draws type extras, such as a
        // boat's water mask.
        collector.submitModel(model, state, stack, texture, state.lightCoords, 0, state.outlineColor, null);
        stack.popPose();
        super.submit(state, stack, collector, camera);
    }
}
