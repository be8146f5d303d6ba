package io.github.dalravio.seamlessrowing.integration;

import io.github.dalravio.seamlessrowing.client.AnimationOwnership;
import io.github.dalravio.seamlessrowing.client.RowingState;

import notenoughanimations.api.NotEnoughAnimationsApi;
import notenoughanimations.api.NotEnoughAnimationsApi.Arm;

public final class NeaAdapter {
	private NeaAdapter() {}

	/**
	 * For each arm, a priority 1501 animation valid while the state carries a rowing pose. When NEA
	 * gives it the arm, rowing is granted that arm for this setupAnim.
	 */
	public static void register() {
		for (Arm arm : Arm.values()) {
			NotEnoughAnimationsApi.register(arm, 1501, state -> ((RowingState) state).rowingPose() != null,
					(model, granted) -> ((AnimationOwnership) model).rowingGrant(granted == Arm.LEFT));
		}
	}
}
