// Stand-in for Minecraft's boat model.
package net.minecraft.client.model.object.boat;

public class BoatModel extends AbstractBoatModel {
    public BoatModel() {
        super(createMesh(-5));
    }
}
