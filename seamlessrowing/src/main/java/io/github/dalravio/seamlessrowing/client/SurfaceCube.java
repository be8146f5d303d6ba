/*
 * A cube subclass whose compile hands its faces to SurfaceRenderer.emit, and whose type
 * SurfaceRenderer.owns looks for to pick the parts it draws itself.
 */
package io.github.dalravio.seamlessrowing.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.EnumSet;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.core.Direction;

/**
 * Cube whose faces are emitted by SurfaceRenderer; also marks parts that SurfaceRenderer draws itself.
 */
public final class SurfaceCube extends ModelPart.Cube {
    public SurfaceCube() {
        // A 4×12×4 box on a 64×64 texture with all six faces; TexturedSurface overwrites its
        // polygons.
        super(0, 0, -2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, 0.0F, 0.0F, 0.0F, false, 64.0F, 64.0F,
                EnumSet.allOf(Direction.class));
    }

    @Override
    public void compile(PoseStack.Pose pose, VertexConsumer consumer, int light, int overlay, int color) {
        SurfaceRenderer.emit(this, pose, consumer, light, overlay, color);
    }
}
