/*
 * Reads main-hand and off-hand ownership separately but sets both in one call.
 */
package io.github.dalravio.seamlessrowing.client;

public interface HandsState {
	boolean rowingOwnMain();
	boolean rowingOwnOff();
	void rowingOwnership(boolean main, boolean off);
}
