package io.github.dalravio.seamlessrowing.integration;

import net.minecraft.client.player.AbstractClientPlayer;

import swordthrow.api.SeamlessThrowApi;

public final class SeamlessThrowAdapter {
	private SeamlessThrowAdapter() {}

	/**
	 * True while Seamless Throw reports the player mid-throw.
	 */
	public static boolean active(AbstractClientPlayer player) { return SeamlessThrowApi.isThrowing(player); }
}
