/*
 * Keeps the two ownership flags on each render state object through HandsState, so the extraction
 * hook and the renderer hook share them.
 */
package io.github.dalravio.seamlessrowing.mixin;

import io.github.dalravio.seamlessrowing.client.HandsState;

import net.minecraft.client.renderer.state.level.FirstPersonHandsAndItemsRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(FirstPersonHandsAndItemsRenderState.class)
public class HandsStateMixin implements HandsState {
	@Unique
	private boolean rowing$main;
	@Unique
	private boolean rowing$off;

	@Override
	public boolean rowingOwnMain() {
		return rowing$main;
	}

	@Override
	public boolean rowingOwnOff() {
		return rowing$off;
	}

	@Override
	public void rowingOwnership(boolean main, boolean off) {
		// Both flags are overwritten together, so no flag from an earlier extraction survives;
		// fields never set stay false, which leaves both hands drawn.
		this.rowing$main = main;
		this.rowing$off = off;
	}
}
