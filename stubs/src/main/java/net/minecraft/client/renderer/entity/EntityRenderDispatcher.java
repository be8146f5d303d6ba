// Stand-in for Minecraft's entity render dispatcher: the renderer of each entity type, players by skin.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRenderer<?, ?>> renderers = new HashMap<>();
    private final Map<Boolean, AvatarRenderer<?>> players = new HashMap<>();

    public EntityRenderDispatcher() {
        // Only these two entity types get a renderer here, so getRenderer gives null for any other
        // type until it is registered; Minecraft's dispatcher builds a renderer for every entity
        // type on each resource reload.
        renderers.put(EntityType.OAK_BOAT, new BoatRenderer());
        renderers.put(EntityType.BAMBOO_RAFT, new RaftRenderer());
        for (boolean slim : new boolean[] {false, true}) players.put(slim, new AvatarRenderer<>(new PlayerModel(PlayerModel.createMesh(slim))));
    }

    public void register(EntityType<?> type, EntityRenderer<?, ?> renderer) {
        renderers.put(type, renderer);
    }

    public void registerPlayer(boolean slim, AvatarRenderer<?> renderer) {
        players.put(slim, renderer);
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T, ?> getRenderer(T entity) {
        if (entity instanceof AbstractClientPlayer player) return (EntityRenderer<? super T, ?>) players.get(player.getSkin().slim());
        return (EntityRenderer<? super T, ?>) renderers.get(entity.getType());
    }
}
