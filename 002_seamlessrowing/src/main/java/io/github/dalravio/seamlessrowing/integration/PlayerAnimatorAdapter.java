package io.github.dalravio.seamlessrowing.integration;

import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;

import net.minecraft.class_742;

public final class PlayerAnimatorAdapter {
	private PlayerAnimatorAdapter() {}

	/**
	 * True while the player's animation layer reports itself active.
	 */
	public static boolean active(class_742 player) { return PlayerAnimationAccess.getPlayerAnimLayer(player).isActive(); }
}
