package io.github.dalravio.seamlessrowing.client;

/**
 * Implementations record and report whether rowing animations have been granted an arm; true
 * means the left arm.
 */
public interface AnimationOwnership
{
	void rowingGrant(boolean left);
	boolean rowingGranted(boolean left);
}
