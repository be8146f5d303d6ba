// Stand-in for Minecraft's entity renderer: extracts a render state, then submits it.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
    public abstract S createRenderState();

    /**
     * The light and name tag are left as the state already holds them, while Minecraft's version
     * also fills both of them.
     */
    public void extractRenderState(T entity, S state, float partial) {
        Vec3 position = entity.getPosition(partial);
        state.entityType = entity.getType();
        state.x = position.x;
        state.y = position.y;
        state.z = position.z;
        state.isInvisible = entity.isInvisible();
    }

    public void submit(S state, PoseStack stack, SubmitNodeCollector collector, CameraRenderState camera) {
        if (state.nameTag != null) collector.submitNameTag(stack, state.nameTag);
    }
}
