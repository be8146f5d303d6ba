/*
 * Getter and setter pairs for the rowing pose, base matrix and hands-only flag carried on render
 * states.
 */
package io.github.dalravio.seamlessrowing.client;

import org.joml.Matrix4f;

public interface RowingState {
	RowingPose rowingPose();

	void rowingPose(RowingPose pose);

	Matrix4f rowingBase();

	void rowingBase(Matrix4f base);

	boolean rowingHandsOnly();

	void rowingHandsOnly(boolean handsOnly);
}
