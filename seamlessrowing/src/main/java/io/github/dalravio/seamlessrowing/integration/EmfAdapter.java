/*
 * Keeps two flags derived from resources and answers geometry questions about player models,
 * including models wrapped by EMF. reload hashes the two player jem files to decide whether a
 * known fresh rig is present, and scans both cem roots for boat replacements. register runs an
 * initial reload and adds an EMF vanilla-model condition that holds for players requesting the
 * rowing rig while a fresh rig is known. prepare, geometry and custom all read these flags, which
 * start false until reload runs.
 */
package io.github.dalravio.seamlessrowing.integration;

import io.github.dalravio.seamlessrowing.client.ArmMesh;
import io.github.dalravio.seamlessrowing.client.BoatRigResourcePolicy;
import io.github.dalravio.seamlessrowing.client.FreshPlayerRig;
import io.github.dalravio.seamlessrowing.client.RowingClient;
import io.github.dalravio.seamlessrowing.client.TorsoSurface;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

import traben.entity_model_features.EMFAnimationApi;
import traben.entity_model_features.models.IEMFModel;
import traben.entity_model_features.models.parts.EMFModelPartRoot;

public final class EmfAdapter {
    /**
     * True only when both digests pass FreshPlayerRig.known; the value is static, shared by every
     * caller and rewritten on each reload.
     */
    private static boolean fresh;
    private static boolean customBoat;

    public static void reload(ResourceManager resources) {
        fresh = FreshPlayerRig.known(
                digest(resources, "player.jem"),
                digest(resources, "player_slim.jem"));
        // True when either root holds at least one resource that BoatRigResourcePolicy.replacement
        // accepts for its namespace and path.
        customBoat = Stream.of("emf/cem", "optifine/cem").anyMatch(root ->
                !resources.listResources(root, id -> BoatRigResourcePolicy.replacement(
                        id.getNamespace(), id.getPath())).isEmpty());
    }

    public static boolean customBoat() {
        return customBoat;
    }

    private static String digest(ResourceManager resources, String file) {
        Optional<Resource> resource = resources.getResource(Identifier.fromNamespaceAndPath("minecraft",
                "emf/cem/" + file));
        // A missing file and a read failure both return instead of throwing, so reload always
        // finishes.
        if (resource.isEmpty()) return "";
        try (InputStream input = resource.get().open()) {
            // Hex-encodes the SHA-256 of the whole file, giving 64 characters.
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(input.readAllBytes()));
        } catch (IOException | NoSuchAlgorithmException invalid) {
            return "";
        }
    }

    public static boolean freshAvailable() {
        return fresh;
    }

    public static void prepare(PlayerModel model) {
        // Acts only on EMF-wrapped models, and only while a fresh rig is known.
        if (!fresh || !(model instanceof IEMFModel emf)) {
            return;
        }
        EMFModelPartRoot root = emf.emf$getEMFRootModel();
        // The variant is reset to 0 only when the vanilla root's torso and both arms are
        // supported.
        if (root != null && geometry(root.vanillaRoot)) {
            root.setVariantStateTo(0);
        }
    }

    public static void register() {
        reload(Minecraft.getInstance().getResourceManager());
        try {
            // The lambda reads fresh on every call, so a later reload changes its result without
            // registering again.
            EMFAnimationApi.registerVanillaModelCondition(entity ->
                    fresh && entity instanceof AbstractClientPlayer player && RowingClient.requestsRowingRig(player));
        } catch (Exception unavailable) {
            // Any failure is rethrown as an unchecked exception; IntegrationServices.integrations
            // catches it and marks the integration unsupported.
            throw new IllegalStateException("EMF model ownership condition unavailable", unavailable);
        }
    }

    public static boolean geometry(PlayerModel model) {
        // With a fresh rig, EMF models are judged by the children of their vanilla root rather
        // than by the model's own fields; a null root counts as unsupported.
        if (fresh && model instanceof IEMFModel emf) {
            EMFModelPartRoot root = emf.emf$getEMFRootModel();
            if (root == null) return false;
            return geometry(root.vanillaRoot);
        }
        // Non-EMF models, or any model when no fresh rig is known, are checked through their own
        // body and arm parts.
        return TorsoSurface.supported(model.body)
                && ArmMesh.supported(model.leftArm)
                && ArmMesh.supported(model.rightArm);
    }

    private static boolean geometry(ModelPart root) {
        try {
            return TorsoSurface.supported(root.getChild("body"))
                    && ArmMesh.supported(root.getChild("left_arm"))
                    && ArmMesh.supported(root.getChild("right_arm"));
        } catch (NoSuchElementException missing) {
            return false;
        }
    }

    public static boolean custom(PlayerModel model) {
        if (!(model instanceof IEMFModel emf)) return false;
        EMFModelPartRoot root = emf.emf$getEMFRootModel();
        // Example: an EMF model with custom parts, a fresh rig and supported geometry returns
        // false, so rowing still animates it; without a fresh rig the same model returns true.
        return emf.emf$isEMFModel()
                && (root == null || root.containsCustomModel || root.containsCustomAnims)
                && (!fresh || !geometry(model));
    }
}
