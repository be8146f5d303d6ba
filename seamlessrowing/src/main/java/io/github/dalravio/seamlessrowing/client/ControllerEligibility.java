/*
 * Bundles six checks; allowed() is true only when alive, seated in a boat, controlling, geometry
 * matching, and neither sleeping nor spectating.
 */
package io.github.dalravio.seamlessrowing.client;

public record ControllerEligibility(boolean alive, boolean sleeping, boolean spectator, boolean seatedInBoat, boolean controller, boolean matchingGeometry)
{
	public boolean allowed() {return alive && !sleeping && !spectator && seatedInBoat && controller && matchingGeometry;}
}
