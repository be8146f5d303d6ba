// Stand-in for Minecraft's model part: pose, cubes, children, and drawing through a vertex consumer.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.core.Direction;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Unlike Minecraft's ModelPart, this stub has no xScale, yScale or zScale, so translateAndRotate
 * never scales and the pose kept by setInitialPose holds only position and rotation.
 */
public class ModelPart {
    public float x, y, z, xRot, yRot, zRot;
    public boolean visible = true;
    public boolean skipDraw;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private float[] initial = new float[6];

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public void setPos(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setRotation(float xRot, float yRot, float zRot) {
        this.xRot = xRot;
        this.yRot = yRot;
        this.zRot = zRot;
    }

    /** Remembers the current position and rotation as the pose resetPose returns to. */
    public ModelPart setInitialPose() {
        initial = new float[] {x, y, z, xRot, yRot, zRot};
        return this;
    }

    public void resetPose() {
        setPos(initial[0], initial[1], initial[2]);
        setRotation(initial[3], initial[4], initial[5]);
    }

    public Stream<ModelPart> getAllParts() {
        return Stream.concat(Stream.of(this), children.values().stream().flatMap(ModelPart::getAllParts));
    }

    public void translateAndRotate(PoseStack stack) {
        stack.translate(x / 16.0F, y / 16.0F, z / 16.0F);
        if (xRot != 0.0F || yRot != 0.0F || zRot != 0.0F) stack.mulPose(new Quaternionf().rotationZYX(zRot, yRot, xRot));
    }

    public void render(PoseStack stack, VertexConsumer consumer, int light, int overlay) {
        render(stack, consumer, light, overlay, -1);
    }

    public void render(PoseStack stack, VertexConsumer consumer, int light, int overlay, int color) {
        if (!visible) return;
        stack.pushPose();
        translateAndRotate(stack);
        if (!skipDraw) for (Cube cube : cubes) cube.compile(stack.last(), consumer, light, overlay, color);
        for (ModelPart child : children.values()) child.render(stack, consumer, light, overlay, color);
        stack.popPose();
    }

    public static class Cube {
        public final Polygon[] polygons;
        public final float minX, minY, minZ, maxX, maxY, maxZ;

        /** A box with the six faces of the classic box texture layout, grown on each axis. */
        public Cube(int texU, int texV, float originX, float originY, float originZ, float sizeX, float sizeY, float sizeZ,
                float growX, float growY, float growZ, boolean mirror, float texWidth, float texHeight, Set<Direction> faces) {
            minX = originX;
            minY = originY;
            minZ = originZ;
            maxX = originX + sizeX;
            maxY = originY + sizeY;
            maxZ = originZ + sizeZ;
            float x0 = minX - growX, y0 = minY - growY, z0 = minZ - growZ;
            float x1 = maxX + growX, y1 = maxY + growY, z1 = maxZ + growZ;
            if (mirror) {
                float swap = x0;
                x0 = x1;
                x1 = swap;
            }
            float dx = sizeX, dy = sizeY, dz = sizeZ;
            float u0 = texU, u1 = texU + dz, u2 = u1 + dx, u3 = u2 + dx, u4 = u2 + dz, u5 = u4 + dx;
            float v0 = texV, v1 = texV + dz, v2 = v1 + dy;
            polygons = Stream.of(
                    face(faces, Direction.DOWN, u1, v0, u2, v1, texWidth, texHeight, mirror,
                            x1, y0, z1, x0, y0, z1, x0, y0, z0, x1, y0, z0),
                    face(faces, Direction.UP, u2, v1, u3, v0, texWidth, texHeight, mirror,
                            x1, y1, z0, x0, y1, z0, x0, y1, z1, x1, y1, z1),
                    face(faces, Direction.WEST, u0, v1, u1, v2, texWidth, texHeight, mirror,
                            x0, y0, z0, x0, y0, z1, x0, y1, z1, x0, y1, z0),
                    face(faces, Direction.NORTH, u1, v1, u2, v2, texWidth, texHeight, mirror,
                            x1, y0, z0, x0, y0, z0, x0, y1, z0, x1, y1, z0),
                    face(faces, Direction.EAST, u2, v1, u4, v2, texWidth, texHeight, mirror,
                            x1, y0, z1, x1, y0, z0, x1, y1, z0, x1, y1, z1),
                    face(faces, Direction.SOUTH, u4, v1, u5, v2, texWidth, texHeight, mirror,
                            x0, y0, z1, x1, y0, z1, x1, y1, z1, x0, y1, z1))
                    .filter(java.util.Objects::nonNull).toArray(Polygon[]::new);
        }

        private static Polygon face(Set<Direction> faces, Direction direction, float uA, float vA, float uB, float vB,
                float texWidth, float texHeight, boolean mirror, float... corners) {
            if (!faces.contains(direction)) return null;
            Vertex[] vertices = new Vertex[4];
            for (int i = 0; i < 4; i++) vertices[i] = new Vertex(corners[3 * i], corners[3 * i + 1], corners[3 * i + 2], 0, 0);
            return new Polygon(vertices, uA, vA, uB, vB, texWidth, texHeight, mirror, direction);
        }

        public void compile(PoseStack.Pose pose, VertexConsumer consumer, int light, int overlay, int color) {
            Vector3f normal = new Vector3f();
            Vector3f position = new Vector3f();
            for (Polygon polygon : polygons) {
                pose.transformNormal(polygon.normal(), normal);
                for (Vertex vertex : polygon.vertices()) {
                    pose.pose().transformPosition(vertex.x() / 16.0F, vertex.y() / 16.0F, vertex.z() / 16.0F, position);
                    consumer.addVertex(position.x, position.y, position.z, color, vertex.u(), vertex.v(), overlay, light,
                            normal.x, normal.y, normal.z);
                }
            }
        }
    }

    /** A face: its vertices and its normal, read like a record's components. */
    public static class Polygon {
        private final Vertex[] vertices;
        private final Vector3f normal;

        public Polygon(Vertex[] vertices, Vector3f normal) {
            this.vertices = vertices;
            this.normal = normal;
        }

        /** A textured face: the four vertices get the corners of the UV rectangle, the normal faces the direction. */
        public Polygon(Vertex[] vertices, float u1, float v1, float u2, float v2, float texWidth, float texHeight,
                boolean mirror, Direction direction) {
            this(textured(vertices, u1 / texWidth, v1 / texHeight, u2 / texWidth, v2 / texHeight, mirror),
                    new Vector3f(mirror ? -direction.stepX : direction.stepX, direction.stepY, direction.stepZ));
        }

        public Vertex[] vertices() {
            return vertices;
        }

        public Vector3f normal() {
            return normal;
        }

        private static Vertex[] textured(Vertex[] vertices, float u1, float v1, float u2, float v2, boolean mirror) {
            float[][] uv = {{u2, v1}, {u1, v1}, {u1, v2}, {u2, v2}};
            Vertex[] out = new Vertex[vertices.length];
            for (int i = 0; i < vertices.length; i++) {
                Vertex v = vertices[mirror ? vertices.length - 1 - i : i];
                out[i] = new Vertex(v.x(), v.y(), v.z(), uv[i % 4][0], uv[i % 4][1]);
            }
            return out;
        }
    }

    public record Vertex(float x, float y, float z, float u, float v) {
    }
}
