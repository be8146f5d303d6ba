// Stand-in for Minecraft's raft model: its paddles sit one pixel higher.
package net.minecraft.client.model.object.boat;

public class RaftModel extends AbstractBoatModel {
    public RaftModel() {
        super(createMesh(-4));
    }
}
