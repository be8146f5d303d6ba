package io.github.dalravio.seamlessrowing.mixin;

import net.minecraft.class_630;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_630.class_593.class)
public interface PolygonAccess {
	@Mutable @Accessor("vertices") void rowingVertices(class_630.class_618[] vertices);
}
