// Stand-in for Minecraft's equipment client info: the armor layer kinds.
package net.minecraft.client.resources.model;

public final class EquipmentClientInfo {
    private EquipmentClientInfo() {}

    public enum LayerType {
        HUMANOID("humanoid"), HUMANOID_LEGGINGS("humanoid_leggings");

        public final String folder;

        LayerType(String folder) {
            this.folder = folder;
        }
    }
}
