/*
 * Swaps a body part's single box for a banded TexturedSurface warped by TorsoMotion, and can swap
 * the original cube list back. Each part gets one binding, kept in a weak map, that holds its
 * original list and its surface. apply and restore both recurse into children.
 */
package io.github.dalravio.seamlessrowing.client;

import io.github.dalravio.seamlessrowing.math.TorsoMotion;
import io.github.dalravio.seamlessrowing.mixin.ModelPartAccess;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.model.geom.ModelPart;

/**
 * Mutates only the exact vanilla rectangular body. Using the real source faces
 * preserves vanilla texturing, and the original cubes are cached so they can be
 * restored.
 */
public final class TorsoSurface {
    private record Binding(List<ModelPart.Cube> original, TexturedSurface surface) {}

    private static final Map<ModelPart, Binding> BINDINGS = new WeakHashMap<>();

    private TorsoSurface() {
    }

    public static boolean supported(ModelPart part) {
        var access = (ModelPartAccess) part;
        var binding = BINDINGS.get(part);
        // Once the part is bound, its current list may be the banded one, so the shape check reads
        // the cached original instead.
        var cubes = binding == null ? access.rowingCubes() : binding.original;
        if (cubes.size() != 1) return false;
        var cube = cubes.getFirst();
        return Math.abs(cube.minY) < 0.01 && Math.abs(cube.maxY - 12.0F) < 0.01
                && Math.abs(cube.maxX - cube.minX - 8.0F) < 0.01
                && Math.abs(cube.maxZ - cube.minZ - 4.0F) < 0.01
                && cube.polygons.length == 6
                && Arrays.stream(cube.polygons).allMatch(p -> p != null && p.vertices().length == 4);
    }

    public static void restore(ModelPart part) {
        var binding = BINDINGS.get(part);
        var access = (ModelPartAccess) part;
        // Compared by identity, so only a list this binding installed is replaced; a list set by
        // other code stays.
        if (binding != null && access.rowingCubes() == binding.surface.cubes()) {
            access.rowingCubes(binding.original);
        }
        ((ModelPartAccess) part).rowingChildren().values().forEach(TorsoSurface::restore);
    }

    public static void apply(ModelPart part, float lean, float twist) {
        // A near-zero pose returns early, leaving whatever cubes are installed and skipping the
        // children.
        if (Math.abs(lean) + Math.abs(twist) < 1.0e-6F) return;
        var access = (ModelPartAccess) part;
        var binding = BINDINGS.get(part);
        if (binding == null) {
            if (!supported(part)) return;
            var cubes = access.rowingCubes();
            // Step 0.5 over the 12-unit-tall body gives 24 bands, with no centre shift, y offset
            // or cutoff.
            binding = new Binding(cubes, new TexturedSurface(part, 0.0F, 0, 0.5F, Float.NEGATIVE_INFINITY));
            BINDINGS.put(part, binding);
        }
        binding.surface.deform((x, y, z) -> TorsoMotion.point(x, y, z, lean, twist));
        access.rowingCubes(binding.surface.cubes());
        access.rowingChildren().values().forEach(child -> apply(child, lean, twist));
    }
}
