/*
 * Reports whether the player animation library's layer for a client player is active, through one
 * static query.
 */
package io.github.dalravio.seamlessrowing.integration;

import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;

import net.minecraft.client.player.AbstractClientPlayer;

public final class PalAdapter {
	private PalAdapter() {}

	/**
	 * Looks the layer up on each call and keeps nothing between calls.
	 */
	public static boolean active(AbstractClientPlayer player) { return PlayerAnimationAccess.getPlayerAnimLayer(player).isActive(); }
}
