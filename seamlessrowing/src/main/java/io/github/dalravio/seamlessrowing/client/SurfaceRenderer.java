/*
 * Draws a model part tree itself wherever a SurfaceCube sits in it, and hands other subtrees to
 * the part's own render. render applies each part's transform and compiles its cubes, which for a
 * SurfaceCube ends in emit.
 */
package io.github.dalravio.seamlessrowing.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import io.github.dalravio.seamlessrowing.mixin.ModelPartAccess;

import net.minecraft.client.model.geom.ModelPart;

import org.joml.Vector3f;

public final class SurfaceRenderer {
    private SurfaceRenderer() {}

    public static boolean owns(ModelPart part) {
        // Recursive over the whole subtree, so a part counts as owned if any descendant holds a
        // SurfaceCube.
        var access = (ModelPartAccess) part;
        return access.rowingCubes().stream().anyMatch(SurfaceCube.class::isInstance)
                || access.rowingChildren().values().stream().anyMatch(SurfaceRenderer::owns);
    }

    public static void render(ModelPart part, PoseStack stack, VertexConsumer consumer, int light, int overlay, int color) {
        if (!part.visible) return;
        // Popped in finally so an exception while drawing does not leave this part's transform on
        // the shared stack.
        stack.pushPose();
        try {
            part.translateAndRotate(stack);
            // skipDraw hides only this part's own cubes; its children are still visited.
            if (!part.skipDraw)
                for (var cube : ((ModelPartAccess) part).rowingCubes())
                    cube.compile(stack.last(), consumer, light, overlay, color);
            for (var child : ((ModelPartAccess) part).rowingChildren().values()) {
                if (owns(child)) render(child, stack, consumer, light, overlay, color);
                else child.render(stack, consumer, light, overlay, color);
            }
        } finally {
            stack.popPose();
        }
    }

    public static void emit(
            ModelPart.Cube cube, PoseStack.Pose pose, VertexConsumer consumer, int light, int overlay, int color) {
        var normal = new Vector3f();
        var position = new Vector3f();
        for (var face : cube.polygons) {
            // Faces left as zero-vertex placeholders, as TexturedSurface.emptyCube creates them,
            // emit nothing.
            if (face == null || face.vertices().length == 0) continue;
            pose.transformNormal(face.normal(), normal);
            for (var vertex : face.vertices()) {
                // Vertices are divided by 16 before the pose matrix is applied.
                pose.pose().transformPosition(vertex.x() / 16.0F, vertex.y() / 16.0F, vertex.z() / 16.0F, position);
                consumer.addVertex(position.x, position.y, position.z, color, vertex.u(), vertex.v(),
                        overlay, light, normal.x, normal.y, normal.z);
            }
        }
    }
}
