/*
 * Declares paired getters and setters for three rowing values: a paddle-restore flag, a RowingPose
 * and an AvatarRenderState for the local player.
 */
package io.github.dalravio.seamlessrowing.client;

import net.minecraft.client.renderer.entity.state.AvatarRenderState;

public interface BoatState {
	boolean rowingRestorePaddles();
	void rowingRestorePaddles(boolean restore);
	RowingPose rowingBoatPose();
	void rowingBoatPose(RowingPose pose);
	AvatarRenderState rowingLocalPlayer();
	void rowingLocalPlayer(AvatarRenderState player);
}
