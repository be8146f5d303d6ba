/*
 * Keeps a per-thread stack of rowing render state, so a nested entity render sees the player,
 * pose, base matrix and hands-only flag set when it began. Each begin must be paired with an end.
 * The hands flag that begin copies comes from any enclosing hands call.
 */
package io.github.dalravio.seamlessrowing.client;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;

import org.joml.Matrix4f;

public final class RenderContext implements RowingState {
	private static final ThreadLocal<Deque<RenderContext>> STACK = ThreadLocal.withInitial(ArrayDeque::new);
	private static final ThreadLocal<Boolean> HANDS = ThreadLocal.withInitial(() -> false);
	public final AbstractClientPlayer player;
	private RowingPose pose;
	private Matrix4f base;
	private boolean hands;

	private RenderContext(AbstractClientPlayer player, RowingPose pose, Matrix4f base, boolean hands) {
		this.player = player;
		this.pose = pose;
		this.base = new Matrix4f(base);
		this.hands = hands;
	}

	public static void begin(AbstractClientPlayer player, float partial, Matrix4f base) {
		// Only the local player with a first-person camera counts as first person, so every other
		// player is captured with false.
		boolean first = player == Minecraft.getInstance().player && Minecraft.getInstance().options.getCameraType().isFirstPerson();
		STACK.get().push(new RenderContext(player, RowingClient.capture(player, partial, first), base, HANDS.get()));
	}

	public static RenderContext current() {
		return STACK.get().peek();
	}

	public static void end() {
		// An unmatched end on an empty stack does nothing instead of throwing.
		if (!STACK.get().isEmpty()) STACK.get().pop();
	}

	public static void clear() {
		STACK.remove();
		HANDS.remove();
	}

	public static void hands(Runnable draw) {
		boolean old = HANDS.get();
		HANDS.set(true);
		// The previous flag is restored even if draw throws, so nested hands calls unwind
		// correctly.
		try { draw.run(); } finally { HANDS.set(old); }
	}

	@Override public RowingPose rowingPose() { return pose; }
	@Override public void rowingPose(RowingPose value) { pose = value; }
	/**
	 * Copying on both read and write means no caller can change the stored matrix through a shared
	 * reference.
	 */
	@Override public Matrix4f rowingBase() { return new Matrix4f(base); }
	@Override public void rowingBase(Matrix4f value) { base = new Matrix4f(value); }
	@Override public boolean rowingHandsOnly() { return hands; }
	@Override public void rowingHandsOnly(boolean value) { hands = value; }
}
