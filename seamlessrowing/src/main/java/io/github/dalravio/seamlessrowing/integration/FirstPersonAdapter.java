package io.github.dalravio.seamlessrowing.integration;

import io.github.dalravio.seamlessrowing.client.RowingClient;

import firstpersonmodel.api.FirstPersonModelApi;

public final class FirstPersonAdapter {
	private FirstPersonAdapter() {}

	/**
	 * First-person Model leaves the first-person player to this mod while rowing manages the first-person boat.
	 */
	public static void register() { FirstPersonModelApi.registerPlayerHandoff(RowingClient::managesFirstPersonBoat); }
}
