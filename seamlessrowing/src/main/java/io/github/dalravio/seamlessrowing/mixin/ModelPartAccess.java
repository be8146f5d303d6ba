/*
 * Reads a model part's cube list and child map, and can replace the cube list. @Mutable lets the
 * setter write the cubes field even if it is declared final.
 */
package io.github.dalravio.seamlessrowing.mixin;

import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ModelPart.class)
public interface ModelPartAccess {
    @Accessor("cubes")
    List<ModelPart.Cube> rowingCubes();

    @Mutable
    @Accessor("cubes")
    void rowingCubes(List<ModelPart.Cube> cubes);

    @Accessor("children")
    Map<String, ModelPart> rowingChildren();
}
