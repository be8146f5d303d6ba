// Stand-in for Minecraft's boat renderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.object.boat.BoatModel;
import net.minecraft.resources.Identifier;

public class BoatRenderer extends AbstractBoatRenderer {
    public BoatRenderer() {
        // The texture is always oak in this stub, whereas Minecraft's boat renderer is built once
        // per boat kind and uses that kind's texture.
        super(new BoatModel(), Identifier.withDefaultNamespace("textures/entity/boat/oak.png"));
    }
}
