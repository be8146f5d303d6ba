// Stand-in for Minecraft's raft renderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.object.boat.RaftModel;
import net.minecraft.resources.Identifier;

public class RaftRenderer extends AbstractBoatRenderer {
    public RaftRenderer() {
        super(new RaftModel(), Identifier.withDefaultNamespace("textures/entity/boat/bamboo.png"));
    }
}
