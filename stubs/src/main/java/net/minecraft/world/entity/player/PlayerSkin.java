// Stand-in for Minecraft's player skin: its body texture and whether the arms are slim.
package net.minecraft.world.entity.player;

import net.minecraft.resources.Identifier;

public record PlayerSkin(Texture body, boolean slim) {
    public record Texture(Identifier texturePath) {
    }
}
