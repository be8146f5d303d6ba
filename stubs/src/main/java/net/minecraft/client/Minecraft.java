// Stand-in for Minecraft's client: the level, the local player, ticks, resource reloads, screens and frames.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.FirstPersonHandsAndItems;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.FirstPersonHandsAndItemsRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.state.level.FirstPersonHandsAndItemsRenderState;
import net.minecraft.client.renderer.state.level.PlayerRenderState;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;

public class Minecraft {
    /** The moments a loader hands on to its mods as events. */
    public enum Moment { TICK_START, TICK_END, STARTED, STOPPING, DISCONNECT }

    /** What a frame extracted and drew, positions relative to the camera. */
    public record Frame(List<EntityRenderState> states, SubmitNodeCollector collector) {
    }

    private static Minecraft instance;
    public final Options options = new Options();
    public final Gui gui = new Gui();
    public LocalPlayer player;
    public ClientLevel level;
    private Entity cameraEntity;
    private final ResourceManager resourceManager;
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final FirstPersonHandsAndItems hands = new FirstPersonHandsAndItems();
    private final FirstPersonHandsAndItemsRenderer handsRenderer = new FirstPersonHandsAndItemsRenderer();
    private final List<PreparableReloadListener> reloadListeners = new ArrayList<>();
    private final Map<Moment, List<Runnable>> hooks = new EnumMap<>(Moment.class);
    /**
     * A fixed GUI size; in the game the scaled width and height follow the window and GUI scale.
     */
    public int width = 427;
    public int height = 240;

    public Minecraft(ResourceManager resourceManager) {
        this.resourceManager = resourceManager;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Entity getCameraEntity() {
        return cameraEntity;
    }

    public void setCameraEntity(Entity cameraEntity) {
        this.cameraEntity = cameraEntity;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public void setScreenAndShow(Screen screen) {
        gui.screen = screen;
        if (screen != null) screen.init(this, width, height);
    }

    public void on(Moment moment, Runnable hook) {
        hooks.computeIfAbsent(moment, m -> new ArrayList<>()).add(hook);
    }

    public void fire(Moment moment) {
        hooks.getOrDefault(moment, List.of()).forEach(Runnable::run);
    }

    public void addReloadListener(PreparableReloadListener listener) {
        reloadListeners.add(listener);
    }

    /** Runs every registered listener's preparation then application on the current resources. */
    public void reloadResources() {
        // Runs synchronously on the caller, one listener fully after another; the game prepares
        // listeners off the main thread and applies them on it.
        PreparableReloadListener.SharedState state = new PreparableReloadListener.SharedState(resourceManager);
        reloadListeners.forEach(listener -> listener.reload(state));
    }

    /**
     * Only the level ticks between the two moments; the game's tick also runs the screen, input,
     * renderers and sound.
     */
    public void tick() {
        fire(Moment.TICK_START);
        if (level != null) level.tick();
        fire(Moment.TICK_END);
    }

    /** Leaves the level: the loaders' disconnect events run, then the level is gone. */
    public void disconnect() {
        // Only the hooks run and the level is cleared; the game also clears the player and camera
        // entity.
        fire(Moment.DISCONNECT);
        level = null;
    }

    /**
     * Extracts every entity's render state, then submits them around a camera at the camera entity, and in first
     * person the camera entity itself is not drawn but its hands are.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Frame renderFrame(float partial) {
        boolean first = options.getCameraType().isFirstPerson();
        CameraRenderState camera = new CameraRenderState();
        camera.pos = cameraEntity.getPosition(partial);
        List<EntityRenderer> renderers = new ArrayList<>();
        List<EntityRenderState> states = new ArrayList<>();
        for (Entity entity : level.entitiesForRendering()) {
            EntityRenderer renderer = entityRenderDispatcher.getRenderer(entity);
            if (renderer == null || first && entity == cameraEntity) continue;
            EntityRenderState state = renderer.createRenderState();
            renderer.extractRenderState(entity, state, partial);
            renderers.add(renderer);
            states.add(state);
        }
        FirstPersonHandsAndItemsRenderState handsState = new FirstPersonHandsAndItemsRenderState();
        if (first) hands.extractRenderState(player, partial, handsState);
        SubmitNodeCollector collector = new SubmitNodeCollector();
        for (int i = 0; i < states.size(); i++) {
            EntityRenderState state = states.get(i);
            PoseStack stack = new PoseStack();
            stack.translate(state.x - camera.pos.x, state.y - camera.pos.y, state.z - camera.pos.z);
            renderers.get(i).submit(state, stack, collector, camera);
        }
        if (first) {
            PlayerRenderState playerState = new PlayerRenderState();
            playerState.skin = player.getSkin();
            // Always full-bright light here; the game passes the light at the player's position
            // instead.
            handsRenderer.submit(playerState, handsState, partial, player.getXRot(partial), new PoseStack(), collector, 0xF000F0);
        }
        return new Frame(states, collector);
    }
}
