package io.github.dalravio.seamlessrowing.integration;

import io.github.dalravio.seamlessrowing.client.RowingClient;

import realcamera.api.RealCameraApi;

public final class RealCameraAdapter {
	private RealCameraAdapter() {}

	/**
	 * Real Camera leaves the first-person player to this mod while rowing manages the first-person boat.
	 */
	public static void register() { RealCameraApi.registerPlayerHandoff(RowingClient::managesFirstPersonBoat); }
}
