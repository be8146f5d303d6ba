/*
 * Holds the platform services, the loaded settings and a per-boat map of paddle trackers keyed by
 * boat UUID. tick runs each client tick: it resets tracks when the level object changes and
 * refreshes a Track for every boat whose controlling player is eligible. capture reads those
 * tracks at render time to build a RowingPose with grips, weights, arm ownership, lean and twist.
 * Eligibility combines platform hooks, loaded mod ids and the player renderer's model class.
 * initialize must run before the methods that dereference platform.
 */
package io.github.dalravio.seamlessrowing.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import io.github.dalravio.seamlessrowing.config.ClientSettings;
import io.github.dalravio.seamlessrowing.internal.ClientPlatformServices;
import io.github.dalravio.seamlessrowing.math.PaddlePose;

import java.io.IOException;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.vehicle.boat.AbstractBoat;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.slf4j.LoggerFactory;

public final class RowingClient {
	/**
	 * Set by initialize; managesFirstPersonBoat is the only method here that checks it for null.
	 */
	private static ClientPlatformServices platform;

	/**
	 * Starts at DEFAULT and keeps its previous value if loading fails.
	 */
	private static ClientSettings settings = ClientSettings.DEFAULT;

	/**
	 * Compared by reference with mc.level to detect a world change; reset to null by clear.
	 */
	private static Object levelIdentity;

	/**
	 * At most one Track per boat UUID, pruned in tick to the boats seen that tick.
	 */
	private static final Map<UUID, Track> TRACKS = new HashMap<>();

	/**
	 * geometry returns the first adapter whose matches accepts the boat, so list order decides
	 * ties.
	 */
	private static final List<PaddleGeometry> GEOMETRY = List.of(
			new VanillaPaddleGeometry(false),
			new VanillaPaddleGeometry(true));

	/**
	 * driver is the UUID of the player the two paddle trackers belong to; a new controller gets a
	 * whole new Track, so tracker state never passes between players.
	 */
	private record Track(UUID driver, PaddleTrack left, PaddleTrack right) {}

	private RowingClient() {}

	public static void initialize(ClientPlatformServices services) {
		platform = services;
		// On IOException only a warning is logged; settings keep their prior value and the file is
		// not rewritten here.
		try {
			settings = ClientSettings.load(configPath());
		} catch (IOException malformed) {
			LoggerFactory.getLogger("Seamless Rowing").warn("Settings not loaded; file preserved", malformed);
		}
	}

	public static Path configPath() {
		return platform.configDirectory().resolve("seamless-rowing.json");
	}

	public static ClientSettings settings() {
		return settings;
	}

	public static boolean scheduledOwnership() {
		return platform.animationSchedulerActive();
	}

	/**
	 * Checks platform before anything else, so this can be called before initialize and then
	 * simply returns false.
	 */
	public static boolean managesFirstPersonBoat() {
		if (platform == null) {
			return false;
		}
		Minecraft mc = Minecraft.getInstance();
		return mc != null
				&& mc.player != null
				&& settings.enabled()
				&& settings.firstPerson()
				&& !customRig()
				&& !skinLayers()
				&& mc.options.getCameraType().isFirstPerson()
				&& mc.getCameraEntity() == mc.player
				&& mc.player.getVehicle() instanceof AbstractBoat boat
				&& eligible(mc.player, boat);
	}

	public static boolean restoresPaddles() {
		return platform.paddleVisibilityHandoff();
	}

	public static void prepareModel(PlayerModel model) {
		platform.prepareRowingModel(model);
	}

	/**
	 * True when the platform reports an unsupported animation integration or any of a fixed list
	 * of mod ids is loaded; tick, capture and requestsRowingRig all stop rowing in that case.
	 */
	public static boolean customRig() {
		return platform.unsupportedAnimationIntegration()
				|| platform.isModLoaded("figura")
				|| platform.isModLoaded("cpm")
				|| platform.isModLoaded("epicfight")
				|| platform.isModLoaded("playeranimator")
				|| platform.isModLoaded("player-animation-lib");
	}

	private static boolean skinLayers() {
		return platform.isModLoaded("skinlayers3d") || platform.isModLoaded("skinlayers");
	}

	/**
	 * Conditions are checked in priority order and the first match decides the settings screen's
	 * message; custom boat geometry wins even if a rig mod is also loaded.
	 */
	public static String compatibilityStatus() {
		if (platform.customBoatGeometry()) {
			return "Custom boat resource geometry: existing boat and player rendering preserved.";
		}
		if (platform.unsupportedAnimationIntegration()) {
			return platform.integrationStatus();
		}
		if (platform.isModLoaded("figura")
				|| platform.isModLoaded("cpm")
				|| platform.isModLoaded("epicfight")) {
			return "Custom player rig detected: rowing visuals safely disabled.";
		}
		if (skinLayers()) {
			return "3D Skin Layers: rigid third-person arms; existing first-person rendering preserved.";
		}
		if (platform.isModLoaded("playeranimator") || platform.isModLoaded("player-animation-lib")) {
			return "Animation library detected: conservative fallback until its adapter is verified.";
		}
		return "Vanilla rigs supported. " + platform.integrationStatus();
	}

	/**
	 * The file is written before the in-memory settings change, so a failed write throws and
	 * leaves settings untouched; on success all tracks are dropped and rebuilt under the new
	 * settings.
	 */
	public static void save(ClientSettings draft) throws IOException {
		draft.save(configPath());
		settings = draft;
		clear();
	}

	public static void clear() {
		TRACKS.clear();
		levelIdentity = null;
	}

	public static void tick() {
		Minecraft mc = Minecraft.getInstance();
		// The settings click is consumed every tick but only opens the screen when no other screen
		// is showing; the null parent makes closing it return to the game.
		if (platform.consumeSettingsClick() && mc.gui.screen() == null) {
			mc.setScreenAndShow(new RowingSettingsScreen(null));
		}
		// Reference inequality catches both leaving a world and switching to another one, so
		// tracks from the old level are dropped.
		if (mc.level != levelIdentity) {
			clear();
			levelIdentity = mc.level;
		}
		// Tracks are cleared on every tick while disabled or without a level, so re-enabling
		// starts from fresh trackers.
		if (mc.level == null || !settings.enabled() || customRig()) {
			TRACKS.clear();
			return;
		}

		Set<UUID> seen = new HashSet<>();
		for (Entity entity : mc.level.entitiesForRendering()) {
			if (entity instanceof AbstractBoat boat
					&& boat.getControllingPassenger() instanceof AbstractClientPlayer driver
					&& eligible(driver, boat)) {
				seen.add(boat.getUUID());
				Track track = TRACKS.get(boat.getUUID());
				if (track == null || !track.driver.equals(driver.getUUID())) {
					track = new Track(driver.getUUID(), new PaddleTrack(), new PaddleTrack());
					TRACKS.put(boat.getUUID(), track);
				}
				// Paddle index 0 is left and 1 is right; rowing time is sampled at partial 1.0,
				// the end of the tick.
				track.left.tick(boat.getPaddleState(0), boat.getRowingTime(0, 1.0F));
				track.right.tick(boat.getPaddleState(1), boat.getRowingTime(1, 1.0F));
			}
		}
		// Removes tracks for boats not seen this tick, such as a boat out of render range or one
		// whose driver is no longer eligible.
		TRACKS.keySet().retainAll(seen);
	}

	/**
	 * The exact-class check rejects any renderer model that subclasses PlayerModel, as well as
	 * models the platform flags as custom or unsupported.
	 */
	public static boolean eligible(AbstractClientPlayer player, AbstractBoat boat) {
		EntityRenderer<? super AbstractClientPlayer, ?> avatarRenderer = Minecraft.getInstance().getEntityRenderDispatcher()
				.getRenderer(player);
		if (!(avatarRenderer instanceof AvatarRenderer<?> avatar)
				|| avatar.getModel().getClass() != PlayerModel.class
				|| platform.customPlayerModel(avatar.getModel())
				|| !platform.playerGeometrySupported(avatar.getModel())) {
			return false;
		}
		// A missing geometry adapter is passed on to ControllerEligibility as a false flag
		// together with the player and seat checks.
		PaddleGeometry geometry = geometry(boat);
		if (platform.externalAnimationActive(player)) {
			return false;
		}
		return new ControllerEligibility(
				player.isAlive(),
				player.isSleeping(),
				player.isSpectator(),
				player.getVehicle() == boat,
				boat.getControllingPassenger() == player,
				geometry != null).allowed();
	}

	/**
	 * Using an item takes both arms away from rowing; swinging takes only the swinging arm. An
	 * off-hand swing uses the side opposite the main arm, so a right-handed player's off-hand
	 * swing frees the left arm.
	 */
	public static boolean owns(AbstractClientPlayer player, boolean left) {
		if (player.isUsingItem()) {
			return false;
		}
		HumanoidArm side = left ? HumanoidArm.LEFT : HumanoidArm.RIGHT;
		if (player.swinging) {
			HumanoidArm swing = player.swingingArm == InteractionHand.OFF_HAND
					? player.getMainArm().getOpposite()
					: player.getMainArm();
			if (side == swing) {
				return false;
			}
		}
		return true;
	}

	/** Whether a complete local player model must be given to this controller. */
	public static boolean requestsRowingRig(AbstractClientPlayer player) {
		Minecraft mc = Minecraft.getInstance();
		// Mirrors the eligible checks except for the renderer model checks, and also refuses while
		// the player uses an item.
		if (!settings.enabled()
				|| customRig()
				|| !player.isAlive()
				|| player.isSleeping()
				|| player.isSpectator()
				|| !(player.getVehicle() instanceof AbstractBoat boat)
				|| boat.getControllingPassenger() != player
				|| geometry(boat) == null
				|| platform.externalAnimationActive(player)
				|| player.isUsingItem()) {
			return false;
		}
		// First person needs the firstPerson setting and no skin-layer mod; any other view needs
		// the thirdPerson setting.
		boolean first = player == mc.player && mc.options.getCameraType().isFirstPerson();
		if (first ? !settings.firstPerson() || skinLayers() : !settings.thirdPerson()) {
			return false;
		}
		Track track = TRACKS.get(boat.getUUID());
		// Requested while either paddle is active or, once both stop, while either tracker for
		// this same driver still has weight above 0.001 at partial 1.0.
		return boat.getPaddleState(0)
				|| boat.getPaddleState(1)
				|| (track != null
						&& track.driver.equals(player.getUUID())
						&& (track.left.weight(1.0F) > 0.001F || track.right.weight(1.0F) > 0.001F));
	}

	public static RowingPose capture(AbstractClientPlayer player, float partial, boolean firstPerson) {
		// A first-person pose is only built for the player the camera is attached to.
		if (firstPerson && Minecraft.getInstance().getCameraEntity() != player) {
			return null;
		}
		if (!settings.enabled()
				|| customRig()
				|| !(player.getVehicle() instanceof AbstractBoat boat)
				|| !eligible(player, boat)
				|| !(firstPerson ? settings.firstPerson() : settings.thirdPerson())) {
			return null;
		}
		if (firstPerson && skinLayers()) {
			return null;
		}
		Track track = TRACKS.get(boat.getUUID());
		if (track == null || !track.driver.equals(player.getUUID())) {
			return null;
		}
		// Weights are sampled at the render partial; if both are at or below zero, the boat is not
		// rowing for this frame and no pose is built.
		float lw = track.left.weight(partial);
		float rw = track.right.weight(partial);
		if (lw <= 0.0F && rw <= 0.0F) {
			return null;
		}
		PaddlePose l = track.left.sample(boat.getRowingTime(0, partial), partial);
		PaddlePose r = track.right.sample(boat.getRowingTime(1, partial), partial);
		// An arm is owned only with weight above 0.001 and when owns allows it; a pose with
		// neither arm owned is not returned.
		boolean ol = lw > 0.001F && owns(player, true);
		boolean or = rw > 0.001F && owns(player, false);
		if (!ol && !or) {
			return null;
		}
		PaddleGeometry geometry = geometry(boat);
		if (geometry == null) {
			return null;
		}
		// Grips are made relative to the player's position by adding the boat offset to the grip
		// point the adapter derives from the boat matrix.
		Vec3 relative = boat.getPosition(partial).subtract(player.getPosition(partial));
		Matrix4f boatMatrix = boatMatrix(boat, partial);
		Vec3 left = relative.add(geometry.grip(boatMatrix, l, false));
		Vec3 right = relative.add(geometry.grip(boatMatrix, r, true));
		// Eating/using an item owns the body; rowing may coexist only with a free arm.
		float lean = settings.torso() && !player.isUsingItem() && !player.swinging
				? 0.5F * (track.left.lean(boat.getRowingTime(0, partial), partial) + track.right.lean(boat.getRowingTime(1, partial), partial))
				: 0.0F;
		// Lean averages the two trackers' lean values. Twist is left yaw times lw minus right yaw
		// times rw, scaled by 0.12; yaws 0.5 and 0.3 at full weight give 0.024. Both are zero
		// while using an item or swinging.
		float twist = settings.torso() && !player.isUsingItem() && !player.swinging
				? (l.yaw() * lw - r.yaw() * rw) * 0.12F
				: 0.0F;
		// Elbow articulation needs the elbows setting and no skin-layer mod.
		return new RowingPose(left, right, lw, rw, ol, or, settings.elbows() && !skinLayers(), lean, twist, l, r,
				geometry.shaft(boatMatrix, l, false), geometry.shaft(boatMatrix, r, true));
	}

	/**
	 * Null when the platform reports custom boat geometry or no adapter matches the boat's
	 * renderer.
	 */
	private static PaddleGeometry geometry(AbstractBoat boat) {
		if (platform.customBoatGeometry()) {
			return null;
		}
		EntityRenderer<? super AbstractBoat, ?> renderer = Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(boat);
		for (PaddleGeometry adapter : GEOMETRY) {
			if (adapter.matches(boat, renderer)) {
				return adapter;
			}
		}
		return null;
	}

	/** The exact transform vanilla applies to boat geometry before its paddle hierarchy. */
	public static Matrix4f boatMatrix(AbstractBoat boat, float partial) {
		// Steps run in this order because each mulPose post-multiplies: lift by 0.375, yaw, hurt
		// wobble, bubble tilt, mirror of X and Y, then a 90 degree turn about Y.
		PoseStack stack = new PoseStack();
		stack.translate(0.0F, 0.375F, 0.0F);
		stack.mulPose(Axis.YP.rotationDegrees(180.0F - boat.getYRot(partial)));
		// The wobble only applies while hurt time minus partial is positive and damage is clamped
		// at zero; hurt time 5 at partial 0.5 gives 4.5.
		float hurt = boat.getHurtTime() - partial;
		float damage = Math.max(0.0F, boat.getDamage() - partial);
		if (hurt > 0.0F) {
			stack.mulPose(Axis.XP.rotationDegrees(
					(float) Math.sin(hurt) * hurt * damage / 10.0F * boat.getHurtDir()));
		}
		// The bubble tilt is skipped underwater or when the angle is at most 1e-5 degrees.
		if (!boat.isUnderWater() && Math.abs(boat.getBubbleAngle(partial)) > 1.0E-5) {
			stack.mulPose(new Quaternionf().setAngleAxis(boat.getBubbleAngle(partial) * (float) Math.PI / 180.0F, 1.0F, 0.0F, 1.0F));
		}
		stack.scale(-1.0F, -1.0F, 1.0F);
		stack.mulPose(Axis.YP.rotationDegrees(90.0F));
		return new Matrix4f(stack.last().pose());
	}

	/** Extract a separate first-person-only arm state instead of duplicating the player model. */
	public static AvatarRenderState firstPersonState(AbstractBoat boat, float partial) {
		Minecraft mc = Minecraft.getInstance();
		if (!mc.options.getCameraType().isFirstPerson()
				|| mc.player == null
				|| mc.getCameraEntity() != mc.player
				|| mc.player.getVehicle() != boat) {
			return null;
		}
		// capture in first-person mode repeats the camera, settings and eligibility checks and
		// returns null unless at least one arm is owned.
		RowingPose row = capture(mc.player, partial, true);
		if (row == null || (!row.ownLeft() && !row.ownRight())) {
			return null;
		}
		// A separate render state from the player's own renderer carries the rowing pose with
		// hands-only set, leaving the normal player state untouched.
		AvatarRenderer renderer = (AvatarRenderer) mc.getEntityRenderDispatcher().getRenderer(mc.player);
		AvatarRenderState state = renderer.createRenderState();
		renderer.extractRenderState(mc.player, state, partial);
		((RowingState) state).rowingPose(row);
		((RowingState) state).rowingHandsOnly(true);
		// Keep only the arm layer.
		state.nameTag = null;
		state.scoreText = null;
		state.displayFireAnimation = false;
		state.showCape = false;
		state.parrotOnLeftShoulder = null;
		state.parrotOnRightShoulder = null;
		state.arrowCount = 0;
		state.stingerCount = 0;
		// Head, legs and feet equipment are emptied; chest equipment is kept because it is drawn
		// on the arms.
		state.headEquipment = ItemStack.EMPTY;
		state.heldOnHead.clear();
		state.legsEquipment = ItemStack.EMPTY;
		state.feetEquipment = ItemStack.EMPTY;
		return state;
	}
}
