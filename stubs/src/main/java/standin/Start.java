// The start program (the host's part): boots a loader with the mod, seats the local player in a boat, reads commands.
package standin;

import com.terraformersmc.modmenu.ModMenu;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import firstpersonmodel.api.FirstPersonModelApi;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.CameraType;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.object.boat.AbstractBoatModel;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.AbstractBoatRenderer;
import net.minecraft.client.renderer.entity.BoatRenderer;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.BoatRenderState;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.Minecraft.Frame;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.vehicle.boat.AbstractBoat;
import net.minecraft.world.entity.vehicle.boat.Boat;
import net.minecraft.world.entity.vehicle.boat.Raft;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ForgeModLoader;
import net.minecraftforge.fml.ModLoadingContext;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import notenoughanimations.api.NotEnoughAnimationsApi;
import org.joml.Vector3f;
import punchy.config.PunchyConfig;
import realcamera.api.RealCameraApi;
import swordthrow.api.SeamlessThrowApi;
import traben.entity_model_features.EMFAnimationApi;
import traben.entity_model_features.models.parts.EMFModelPartRoot;

/**
 * {@code <loader> [--config DIR] [--pack DIR] [--mods id=version,...]}, then one command a line (see help).
 */
public final class Start {
    private static final EntityType<?> MODDED_BOAT = EntityType.register(Identifier.fromNamespaceAndPath("example", "oak_boat"));
    private final String loader;
    private final Map<String, String> mods;
    private final Minecraft mc;
    private AbstractBoat boat;
    private boolean quit;

    public static void main(String[] args) throws Exception {
        Start game = new Start(args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Commands come one per line on standard input, unlike Minecraft's client, which ticks and
        // renders in its own loop. When input ends without a quit command, quit still runs so the
        // STOPPING moment fires.
        for (String line; !game.quit && (line = in.readLine()) != null; ) {
            if (!line.isBlank()) System.out.print(game.run(line));
        }
        if (!game.quit) System.out.print(game.run("quit"));
    }

    public Start(String... args) throws Exception {
        loader = args[0];
        Path config = Path.of("config");
        Path pack = null;
        mods = new LinkedHashMap<>();
        for (int i = 1; i < args.length; i += 2) {
            switch (args[i]) {
                case "--config" -> config = Path.of(args[i + 1]);
                case "--pack" -> pack = Path.of(args[i + 1]);
                case "--mods" -> {
                    for (String mod : args[i + 1].split(",")) if (!mod.isBlank()) mods.put(mod.split("=")[0], mod.split("=", 2)[1]);
                }
                default -> throw new IllegalArgumentException("Unknown option " + args[i]);
            }
        }
        mc = new Minecraft(new ResourceManager(pack));
        if (mods.containsKey("notenoughanimations")) NotEnoughAnimationsApi.load();
        // Punchy hides the paddles of the boat the local player rides in first person.
        if (mods.containsKey("punchy")) AbstractBoatModel.ANIMATORS.add((model, state) -> {
            boolean shown = !mc.options.getCameraType().isFirstPerson() || mc.player == null || mc.player.getVehicle() == null;
            model.root().getChild("left_paddle").visible = shown;
            model.root().getChild("right_paddle").visible = shown;
        });
        switch (loader) {
            // Each loader starts here from one static launch call that gets the game, the config
            // folder and the --mods map of id to version. The real Fabric, NeoForge and Forge
            // loaders boot the game themselves and find the mods on their own.
            case "fabric" -> FabricLoader.launch(mc, config, mods);
            case "neoforge" -> ModLoader.launch(mc, config, mods);
            case "forge" -> ForgeModLoader.launch(mc, config, mods);
            default -> throw new IllegalArgumentException("Unknown loader " + loader);
        }
        // Another mod's boat type, drawn by the vanilla boat renderer.
        mc.getEntityRenderDispatcher().register(MODDED_BOAT, new BoatRenderer());
        mc.level = new ClientLevel();
        // The local player is built from just a name and a flag, whereas Minecraft's LocalPlayer
        // constructor takes the client, the level, the network connection and more.
        mc.player = new LocalPlayer("Rower", false);
        mc.setCameraEntity(mc.player);
        mc.level.addEntity(mc.player);
        seat(new Boat(EntityType.OAK_BOAT));
        mc.reloadResources();
        mc.fire(Minecraft.Moment.STARTED);
    }

    private void seat(AbstractBoat next) {
        if (boat != null) mc.level.removeEntity(boat);
        boat = next;
        boat.moveTo(0, 0, 0, boat.yRot);
        mc.level.addEntity(boat);
        mc.player.startRiding(boat);
    }

    /** Runs one command and returns what it printed. */
    public String run(String line) throws Exception {
        StringBuilder out = new StringBuilder();
        String[] w = line.trim().split("\\s+");
        switch (w[0]) {
            case "paddles" -> boat.setPaddleState(w[1].equals("on"), w[2].equals("on"));
            case "tick" -> {
                for (int i = 0, n = w.length > 1 ? Integer.parseInt(w[1]) : 1; i < n; i++) mc.tick();
            }
            case "camera" -> mc.options.setCameraType(w[1].equals("first") ? CameraType.FIRST_PERSON : CameraType.THIRD_PERSON_BACK);
            case "vehicle" -> seat(switch (w[1]) {
                case "raft" -> new Raft(EntityType.BAMBOO_RAFT);
                case "modded" -> new Boat(MODDED_BOAT);
                default -> new Boat(EntityType.OAK_BOAT);
            });
            case "driver" -> {
                // Another player takes the boat; the local player stays in the level beside it.
                AbstractClientPlayer driver = w[1].equals("me") ? mc.player : new RemotePlayer(w[1], false);
                List.copyOf(boat.getPassengers()).forEach(p -> p.stopRiding());
                if (driver != mc.player) mc.level.addEntity(driver);
                driver.startRiding(boat);
            }
            case "yaw" -> {
                boat.yRot = boat.yRotO = Float.parseFloat(w[1]);
                mc.player.yRot = mc.player.yRotO = mc.player.yBodyRot = mc.player.yBodyRotO = Float.parseFloat(w[2]);
            }
            case "swing" -> mc.player.swing(hand(w[1]));
            case "use" -> {
                if (w[1].equals("stop")) mc.player.stopUsingItem();
                else mc.player.startUsingItem(hand(w[1]));
            }
            case "armor" -> {
                // A material's whole set, or one piece: armor iron chest.
                for (EquipmentSlot slot : EquipmentSlot.values())
                    if (w.length < 3 || slot.name().equalsIgnoreCase(w[2]))
                        mc.player.setItemSlot(slot, w[1].equals("none") ? ItemStack.EMPTY : ItemStack.armor(w[1], slot));
            }
            case "state" -> {
                switch (w[1]) {
                    case "spectator" -> mc.player.setSpectator(w[2].equals("on"));
                    case "sleeping" -> mc.player.setSleeping(w[2].equals("on"));
                    default -> mc.player.setHealth(w[2].equals("on") ? 0 : 20);
                }
            }
            case "render" -> frame(out, w.length > 1 ? Float.parseFloat(w[1]) : 1.0F);
            case "bind" -> mapping(w[1]).setKey(Integer.parseInt(w[2]));
            case "press" -> mapping(w[1]).press();
            case "keys" -> registeredKeys().forEach(k -> out.append("key ").append(k.getName()).append(" in ")
                    .append(k.getCategory().name()).append(k.getKey() == -1 ? " (unbound)" : " bound to " + k.getKey()).append('\n'));
            case "config" -> {
                Screen parent = new Screen(Component.literal("Mods")) {};
                mc.setScreenAndShow(parent);
                mc.setScreenAndShow(configScreen(parent));
                screen(out);
            }
            case "screen" -> screen(out);
            case "escape" -> {
                mc.gui.screen().onClose();
                screen(out);
            }
            case "click" -> {
                Button button = mc.gui.screen().buttons().stream().filter(b -> b.getMessage().getString().startsWith(line.trim().substring(6)))
                        .findFirst().orElseThrow(() -> new IllegalArgumentException("No button " + line.trim().substring(6)));
                button.onPress();
                screen(out);
            }
            case "window" -> {
                mc.width = Integer.parseInt(w[1]);
                mc.height = Integer.parseInt(w[2]);
                if (mc.gui.screen() != null) mc.gui.screen().init(mc, mc.width, mc.height);
            }
            case "reload" -> mc.reloadResources();
            case "level" -> {
                // A new level with the same player and boat: the old one is gone.
                mc.level = new ClientLevel();
                mc.level.addEntity(mc.player);
                mc.level.addEntity(boat);
            }
            case "disconnect" -> mc.disconnect();
            case "anim" -> {
                if (w[1].equals("play")) PlayerAnimationAccess.play(mc.player.getUUID());
                else PlayerAnimationAccess.stop(mc.player.getUUID());
            }
            case "throw" -> {
                if (w[1].equals("start")) SeamlessThrowApi.startThrow(mc.player.getUUID());
                else SeamlessThrowApi.endThrow(mc.player.getUUID());
            }
            case "fail" -> {
                PlayerAnimationAccess.setFailing(w[1].equals("pal"));
                SeamlessThrowApi.setFailing(w[1].equals("throw"));
                NotEnoughAnimationsApi.setFailing(w[1].equals("nea"));
            }
            case "nea" -> {
                // Another NEA animation of higher priority that wants both arms: it raises them.
                for (NotEnoughAnimationsApi.Arm arm : NotEnoughAnimationsApi.Arm.values())
                    NotEnoughAnimationsApi.register(arm, 2000, state -> true,
                            (model, side) -> (side == NotEnoughAnimationsApi.Arm.LEFT ? model.leftArm : model.rightArm).xRot = -3.0F);
            }
            case "punchy" -> PunchyConfig.setDisableBoatFirstPersonAnimations(w[1].equals("disable"));
            case "emf" -> {
                PlayerModel model = playerRenderer().getModel();
                if (w[1].equals("off")) EMFModelPartRoot.detach(model);
                else EMFModelPartRoot.attach(model, model.root()).containsCustomModel = w[1].equals("custom");
            }
            case "quit" -> {
                mc.fire(Minecraft.Moment.STOPPING);
                quit = true;
                out.append("bye\n");
            }
            default -> out.append("commands: paddles on|off on|off, tick [n], camera first|third, vehicle boat|raft|modded,"
                    + " driver NAME|me, yaw BOAT PLAYER, swing|use main|off, use stop, armor MATERIAL|none [SLOT],"
                    + " state spectator|sleeping|dead on|off, render [partial], keys, bind KEY CODE, press KEY, config, screen,"
                    + " escape, click LABEL, window W H, reload, level, disconnect, anim play|stop, throw start|end,"
                    + " fail pal|throw|nea|none, nea, punchy disable|enable, emf vanilla|custom|off, quit\n");
        }
        return out.toString();
    }

    private static InteractionHand hand(String name) {
        return name.equals("off") ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
    }

    private List<KeyMapping> registeredKeys() {
        return switch (loader) {
            case "fabric" -> KeyMappingHelper.registered();
            case "neoforge" -> ModLoader.KEY_MAPPINGS;
            default -> ForgeModLoader.KEY_MAPPINGS;
        };
    }

    private KeyMapping mapping(String name) {
        return registeredKeys().stream().filter(k -> k.getName().equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No key mapping " + name));
    }

    /** The loader's config entry for this mod: Mod Menu on Fabric, the extension points on NeoForge and Forge. */
    private Screen configScreen(Screen parent) {
        return switch (loader) {
            case "fabric" -> ModMenu.configScreen("seamlessrowing", parent);
            case "neoforge" -> ModList.get().getModContainerById("seamlessrowing").orElseThrow()
                    .getCustomExtension(IConfigScreenFactory.class).orElseThrow()
                    .createScreen(ModList.get().getModContainerById("seamlessrowing").orElseThrow(), parent);
            default -> ModLoadingContext.get().getExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class).orElseThrow()
                    .screenFunction().apply(mc, parent);
        };
    }

    private void screen(StringBuilder out) {
        Screen screen = mc.gui.screen();
        if (screen == null) {
            out.append("screen: none\n");
            return;
        }
        out.append("screen: ").append(screen.getTitle().getString()).append('\n');
        for (Button b : screen.buttons())
            out.append(String.format(Locale.ROOT, "  button [%s] at %d,%d size %dx%d%n", b.getMessage().getString(), b.getX(), b.getY(),
                    b.getWidth(), b.getHeight()));
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.extractRenderState(graphics, 0, 0, 1.0F);
        for (GuiGraphicsExtractor.Line l : graphics.lines())
            out.append(String.format(Locale.ROOT, "  text \"%s\" at %d,%d color %08X%n", l.text(), l.x(), l.y(), l.color()));
    }

    private AvatarRenderer<?> playerRenderer() {
        return (AvatarRenderer<?>) mc.getEntityRenderDispatcher().getRenderer(mc.player);
    }

    /** Renders a frame and prints what the mod did, positions relative to the local player. */
    private void frame(StringBuilder out, float partial) throws ReflectiveOperationException {
        // renderFrame hands back the frame's render states and its recorded draws with their
        // vertices, which the rest of this method prints. Minecraft's own frame rendering returns
        // nothing that could be inspected this way.
        Frame frame = mc.renderFrame(partial);
        boolean first = mc.options.getCameraType().isFirstPerson();
        out.append(String.format(Locale.ROOT, "frame %s person, partial %.2f%n", first ? "first" : "third", partial));
        Object pose = null;
        Vec3 local = mc.player.getPosition(partial);
        for (EntityRenderState state : frame.states()) {
            if (state instanceof AvatarRenderState avatar) {
                Object row = call(avatar, "rowingPose");
                if (avatar.x == local.x && avatar.z == local.z) pose = row;
                out.append(String.format(Locale.ROOT, "player %s: body %.2f head %.2f base %s pose %s%n", avatar.nameTag == null ? "?" : avatar.nameTag.getString(),
                        avatar.bodyRot, avatar.yRot, call(avatar, "rowingBase") != null ? "set" : "none", row));
            } else if (state instanceof BoatRenderState boatState) {
                Object copy = call(boatState, "rowingLocalPlayer");
                out.append(String.format(Locale.ROOT, "boat: restore paddles %s, pose %s, hands-only copy %s%n", call(boatState, "rowingRestorePaddles"),
                        call(boatState, "rowingBoatPose"), copy == null ? "none" : "drawn"));
                if (copy != null) {
                    pose = call(copy, "rowingPose");
                    out.append("hands-only pose ").append(pose).append('\n');
                }
            }
        }
        PlayerModel model = playerRenderer().getModel();
        out.append(String.format(Locale.ROOT, "arms: left %s, right %s%n", angles(model.leftArm), angles(model.rightArm)));
        out.append(String.format(Locale.ROOT, "parts shown: head %s body %s left leg %s right leg %s%n", model.head.visible,
                model.body.visible, model.leftLeg.visible, model.rightLeg.visible));
        if (mc.getEntityRenderDispatcher().getRenderer(boat) instanceof AbstractBoatRenderer boatRenderer) {
            out.append(String.format(Locale.ROOT, "paddles: left %s, right %s%n", angles(boatRenderer.model().root().getChild("left_paddle")),
                    angles(boatRenderer.model().root().getChild("right_paddle"))));
        }
        for (SubmitNodeCollector.Draw draw : frame.collector().draws()) {
            out.append("draw ").append(draw.what());
            if (!draw.vertices().isEmpty()) {
                Vector3f min = new Vector3f(Float.POSITIVE_INFINITY), max = new Vector3f(Float.NEGATIVE_INFINITY);
                draw.vertices().forEach(v -> {
                    min.min(v);
                    max.max(v);
                });
                out.append(String.format(Locale.ROOT, " %s: %d vertices, bounds (%.2f, %.2f, %.2f) to (%.2f, %.2f, %.2f)", draw.texture(),
                        draw.vertices().size(), min.x, min.y, min.z, max.x, max.y, max.z));
            }
            out.append('\n');
        }
        if (pose != null) {
            for (String side : new String[] {"left", "right"}) {
                Vec3 grip = (Vec3) call(pose, side + "Grip");
                out.append(String.format(Locale.ROOT, "%s grip %s: nearest vertex %.3f from the hand of the arms drawn%n", side, grip,
                        nearest(frame.collector(), grip)));
            }
        }
        if (first) {
            for (String side : new String[] {"right", "left"}) {
                boolean drawn = frame.collector().draws().stream().anyMatch(d -> d.what().equals("first-person " + side + " hand"));
                out.append("first-person ").append(side).append(" hand ").append(drawn ? "drawn" : "skipped").append('\n');
            }
        }
        if (mods.containsKey("punchy")) out.append("punchy animates the first-person boat: ").append(PunchyConfig.animatesFirstPersonBoat()).append('\n');
        if (mods.containsKey("realcamera")) out.append("realcamera draws the first-person player: ").append(RealCameraApi.drawsFirstPersonPlayer()).append('\n');
        if (mods.containsKey("firstperson")) out.append("firstperson draws the first-person player: ").append(FirstPersonModelApi.drawsFirstPersonPlayer()).append('\n');
        if (mods.containsKey("entity_model_features")) out.append("emf keeps the vanilla player model: ").append(EMFAnimationApi.vanillaModelRequested(mc.player)).append('\n');
    }

    /** The distance from a grip to the nearest vertex of the arms drawn: the rig arms, else the player model's arms. */
    private static double nearest(SubmitNodeCollector collector, Vec3 grip) {
        List<Vector3f> vertices = new ArrayList<>();
        collector.draws().stream().filter(d -> d.what().equals("ArmRigModel")).forEach(d -> vertices.addAll(d.vertices()));
        if (vertices.isEmpty()) collector.draws().stream().filter(d -> d.what().equals("PlayerModel")).forEach(d -> vertices.addAll(d.vertices()));
        return vertices.stream().mapToDouble(v -> new Vec3(v.x, v.y, v.z).distanceTo(grip)).min().orElse(Double.NaN);
    }

    private static String angles(ModelPart part) {
        return String.format(Locale.ROOT, "x %.3f y %.3f z %.3f%s", part.xRot, part.yRot, part.zRot, part.visible ? "" : " hidden");
    }

    /** Reads what the mod's mixins add to a render state, by name. */
    private static Object call(Object target, String method) throws ReflectiveOperationException {
        Method m = target.getClass().getMethod(method);
        return m.invoke(target);
    }
}
