// Stand-in for Forge's shutdown event.
package net.minecraftforge.event;

import net.neoforged.bus.api.Event;

public class GameShuttingDownEvent extends Event {
}
