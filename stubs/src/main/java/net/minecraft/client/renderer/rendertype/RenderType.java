// Stand-in for Minecraft's render type: a named pipeline bound to a texture.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public record RenderType(String name, Identifier texture) {
}
