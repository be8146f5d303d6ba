/*
 * Rebuilds a part's cubes as horizontal bands that an arbitrary point warp can bend while keeping
 * the source UVs. The constructor clips each side face into bands of height step, puts the top and
 * bottom faces into one extra cube, and records each quad's rest coordinates as a Face. deform
 * warps those rest points and overwrites the new cubes' polygon slots in place, so the list that
 * cubes returns never changes identity.
 */
package io.github.dalravio.seamlessrowing.client;

import io.github.dalravio.seamlessrowing.mixin.ModelPartAccess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;

import org.joml.Vector3f;

/**
 * Dynamically split quads retain their own vanilla UVs.
 */
final class TexturedSurface {
    /**
     * Maps a rest-space point to its deformed position, once per vertex on each deform.
     */
    interface Warp {
        Vector3f point(float x, float y, float z);
    }

    /**
     * @param rest pose-independent local coordinates
     * @param normal immutable source normal used when a sheared triangle is degenerate
     */
    private record Face(ModelPart.Cube cube, int index, ModelPart.Vertex[] rest, float winding, Vector3f normal) {}

    private final List<ModelPart.Cube> cubes = new ArrayList<>();
    private final List<ModelPart.Cube> submittedCubes;
    private final List<Face> faces = new ArrayList<>();

    /** Splitting fails instead of silently dropping an unsupported polygon. */
    TexturedSurface(ModelPart source, float center, float yOffset, float step, float cutoff) {
        for (var original : ((ModelPartAccess) source).rowingCubes()) {
            float lo = Float.POSITIVE_INFINITY, hi = Float.NEGATIVE_INFINITY;
            for (var face : original.polygons)
                for (var v : face.vertices()) {
                    lo = Math.min(lo, v.y());
                    hi = Math.max(hi, v.y());
                }
            lo = Math.max(lo, cutoff);
            // The tolerance keeps float drift in a += step from adding a sliver band; for lo 0, hi
            // 12 and step 0.5 this yields 24 bands.
            for (float a = lo; a < hi - 1.0e-4F; a += step) {
                float b = Math.min(hi, a + step);
                var band = emptyCube();
                for (int i = 0; i < original.polygons.length; i++) {
                    var polygon = original.polygons[i];
                    // Nearly vertical normals mark the caps, which are handled after the bands.
                    if (Math.abs(polygon.normal().y()) > 0.9) continue;
                    // Keeps the part at or above a, then the part at or below b; a vertical
                    // rectangle leaves four vertices, and anything else throws.
                    var clipped = clip(clip(Arrays.asList(polygon.vertices()), a, false), b, true);
                    if (clipped.size() != 4) throw new IllegalArgumentException("Unsupported surface topology");
                    bind(band, i, clipped, polygon, center, yOffset);
                }
            }
            var ends = emptyCube();
            float start = lo;
            for (int i = 0; i < original.polygons.length; i++) {
                var polygon = original.polygons[i];
                if (!(Math.abs(polygon.normal().y()) < 0.9)) {
                    var vertices = Arrays.stream(polygon.vertices())
                            .map(v -> new ModelPart.Vertex(v.x(), Math.max(start, v.y()), v.z(), v.u(), v.v()))
                            .toList();
                    bind(ends, i, vertices, polygon, center, yOffset);
                }
            }
        }
        // The identity warp replaces the empty placeholders with rest geometry before any caller
        // warps.
        deform((x, y, z) -> new Vector3f(x, y, z));
        submittedCubes = List.copyOf(cubes);
    }

    private ModelPart.Cube emptyCube() {
        var cube = new SurfaceCube();
        Arrays.fill(
                cube.polygons,
                new ModelPart.Polygon(new ModelPart.Vertex[0], new Vector3f(0.0F, 1.0F, 0.0F)));
        cubes.add(cube);
        return cube;
    }

    private void bind(
            ModelPart.Cube cube, int index, List<ModelPart.Vertex> vertices, ModelPart.Polygon polygon, float center, float offset) {
        var rest = vertices.stream()
                .map(v -> new ModelPart.Vertex(v.x() - center, v.y() + offset, v.z(), v.u(), v.v()))
                .toArray(ModelPart.Vertex[]::new);
        var cross = cross(rest);
        // winding is -1 when the cross product of the first three rest vertices opposes the source
        // normal, so deform flips its recomputed normals to match that normal.
        faces.add(new Face(
                cube,
                index,
                rest,
                cross.dot(polygon.normal()) < 0 ? -1 : 1,
                new Vector3f(polygon.normal())));
    }

    List<ModelPart.Cube> cubes() {
        return submittedCubes;
    }

    void deform(Warp warp) {
        for (var face : faces) {
            var vertices = Arrays.stream(face.rest)
                    .map(v -> {
                        var p = warp.point(v.x(), v.y(), v.z());
                        return new ModelPart.Vertex(p.x, p.y, p.z, v.u(), v.v());
                    })
                    .toArray(ModelPart.Vertex[]::new);
            var normal = cross(vertices).mul(face.winding);
            // A collapsed triangle gives a near-zero cross product, so the stored source normal
            // replaces it.
            if (normal.lengthSquared() < 1.0e-12) normal.set(face.normal);
            else normal.normalize();
            face.cube.polygons[face.index] =
                    new ModelPart.Polygon(vertices, normal);
        }
    }

    private static Vector3f cross(ModelPart.Vertex[] v) {
        return new Vector3f(v[1].x() - v[0].x(), v[1].y() - v[0].y(), v[1].z() - v[0].z())
                .cross(v[2].x() - v[0].x(), v[2].y() - v[0].y(), v[2].z() - v[0].z());
    }

    /**
     * Clips against the plane y = plane, keeping the side below when below is true and the side
     * above otherwise.
     */
    private static List<ModelPart.Vertex> clip(List<ModelPart.Vertex> input, float plane, boolean below) {
        List<ModelPart.Vertex> output = new ArrayList<>();
        for (int i = 0; i < input.size(); i++) {
            var a = input.get(i);
            var b = input.get((i + 1) % input.size());
            boolean ia = below ? a.y() <= plane : a.y() >= plane;
            boolean ib = below ? b.y() <= plane : b.y() >= plane;
            if (ia) output.add(a);
            if (ia != ib) {
                // Linear interpolation of x, z and UV; for a.y 0, b.y 4 and plane 1, t is 0.25.
                float t = (plane - a.y()) / (b.y() - a.y());
                output.add(new ModelPart.Vertex(
                        a.x() + (b.x() - a.x()) * t, plane,
                        a.z() + (b.z() - a.z()) * t, a.u() + (b.u() - a.u()) * t, a.v() + (b.v() - a.v()) * t));
            }
        }
        return output;
    }
}
