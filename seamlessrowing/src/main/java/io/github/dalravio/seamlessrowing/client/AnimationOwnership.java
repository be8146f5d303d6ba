package io.github.dalravio.seamlessrowing.client;

/**
 * Implementations record and report whether rowing animations have been granted.
 */
public interface AnimationOwnership
{
	void rowingGrant(boolean rowingAnimations);
	boolean rowingGranted(boolean rowingAnimations);
}
