/*
 * Checks the integration rules through a fake loader, Services, which reports chosen mod ids and
 * versions; integrations() runs detection on it. Parameterised rows map each mod version to the
 * unsupported flag, each mod set to RowingClient's custom-rig flag and status, and each resource
 * path to EmfAdapter's custom-boat flag. The Minecraft client must be built once before all tests.
 * Other tests cover one-time detection, a failing adapter, and the Fresh digest check.
 */
package io.github.dalravio.seamlessrowing.integration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.dalravio.seamlessrowing.client.FreshPlayerRig;
import io.github.dalravio.seamlessrowing.client.RowingClient;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.server.packs.resources.ResourceManager;
import notenoughanimations.api.NotEnoughAnimationsApi;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** The version rules, the status strings, custom rigs and skin layers, EMF boat resources, Fresh digests. */
class IntegrationRulesTest {
    /**
     * Status text that every flagged case must show, whichever mod caused it.
     */
    private static final String UNSUPPORTED = "Unsupported animation API: rowing disabled.";

    /** The loader's answers: the mods given as "id=version,...". */
    static final class Services extends IntegrationServices {
        /**
         * Mod id to version; left open so that a test can add a mod after detection has run.
         */
        final Map<String, String> mods = new HashMap<>();

        Services(String mods) {
            // Blank entries are skipped, so "" means no mods. Every other entry must contain '=':
            // the id is the text before the first '=' and the version is all that follows. For
            // example, "swordthrow=2.1.0+1" gives swordthrow and 2.1.0+1. A repeated id keeps its
            // last version.
            for (String mod : mods.split(",")) if (!mod.isBlank()) this.mods.put(mod.split("=")[0], mod.split("=", 2)[1]);
        }

        @Override public Path configDirectory() { return Path.of("no-such-config"); }
        @Override public boolean isModLoaded(String id) { return mods.containsKey(id); }
        /**
         * An absent mod reports the empty version, not null.
         */
        @Override public String modVersion(String id) { return mods.getOrDefault(id, ""); }
        @Override public boolean consumeSettingsClick() { return false; }
    }

    /**
     * Runs detection at once, so every query that follows sees finished results.
     */
    static Services started(String mods) {
        Services services = new Services(mods);
        services.integrations();
        return services;
    }

    @BeforeAll
    static void client() {
        new Minecraft(new ResourceManager(null)); // EmfAdapter.register reads its resources
    }

    /**
     * Each row is one mod at one version and whether it must be flagged. A suffix can decide the
     * result: swordthrow 2.1.0 is flagged but 2.1.0+1 is not, and realcamera 0.7.8 is flagged but
     * 0.7.8-beta is not. No EMF row is flagged.
     */
    @ParameterizedTest
    @CsvSource({"swordthrow=2.1.0+1, false", "swordthrow=2.1.1+fabric, false", "swordthrow=2.1.0, true", "swordthrow=2.1.2+1, true",
            "punchy=2.8e, false", "punchy=2.8f, true",
            "realcamera=0.7.8-beta-44cc101, false", "realcamera=0.7.8-beta, false", "realcamera=0.7.8, true",
            "firstperson=2.7.3, false", "firstperson=2.7.3+mc1.21, false", "firstperson=2.7.2, true",
            "notenoughanimations=1.12.5, false", "notenoughanimations=1.12.6, false", "notenoughanimations=1.12.4, true",
            "player_animation_library=1.2.8+mc.26.3, false", "player_animation_library=1.2.8, true",
            "entity_model_features=3.3.11, false", "entity_model_features=3.3.11-fabric, false", "entity_model_features=3.2.0, false"})
    void versions(String mod, boolean unsupported) {
        Services services = started(mod);
        assertEquals(unsupported, services.unsupportedAnimationIntegration(), mod);
        // Only flagged rows are checked for this status, since unflagged mods such as NEA 1.12.6
        // add sentences of their own.
        if (unsupported) assertEquals(UNSUPPORTED, services.integrationStatus());
        // Among these rows, only punchy 2.8e hands paddle visibility over.
        assertEquals(mod.equals("punchy=2.8e"), services.paddleVisibilityHandoff());
    }

    @Test
    void statusOnceAndFailures() {
        assertEquals("", started("").integrationStatus());
        Services all = started("notenoughanimations=1.12.6,firstperson=2.7.3,player_animation_library=1.2.8+mc.26.3");
        // Each of the three supported mods adds one sentence to a single status line.
        assertEquals("NEA priority 1501. FirstPersonModel. PAL priority respected.", all.integrationStatus());
        assertTrue(all.animationSchedulerActive());
        // Detection runs once: a mod appearing later is not looked at.
        all.mods.put("punchy", "1.0");
        all.integrations();
        assertFalse(all.unsupportedAnimationIntegration());
        // An adapter that throws marks rowing unsupported.
        NotEnoughAnimationsApi.setFailing(true);
        try {
            Services failed = started("notenoughanimations=1.12.6");
            assertTrue(failed.unsupportedAnimationIntegration());
            assertEquals(UNSUPPORTED, failed.integrationStatus());
        } finally {
            NotEnoughAnimationsApi.setFailing(false);
        }
        // Another EMF version is not flagged, but its models count as custom and keep their visuals.
        Services emf = started("entity_model_features=3.2.0");
        // While this EMF version is present, even a plain vanilla mesh counts as custom.
        assertTrue(emf.customPlayerModel(new PlayerModel(PlayerModel.createMesh(false))));
        assertEquals("Unsupported EMF model API: existing visuals preserved.", emf.integrationStatus());
    }

    /**
     * Pipe-delimited so that a mod list can hold commas. In these rows, skinlayers alone is no
     * custom rig but skinlayers3d with playeranimator is, and an unsupported realcamera replaces
     * the figura message.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
            "|false|Vanilla rigs supported.",
            "figura=1|true|Custom player rig detected: rowing visuals safely disabled.",
            "cpm=1|true|Custom player rig detected: rowing visuals safely disabled.",
            "epicfight=1,skinlayers=1|true|Custom player rig detected: rowing visuals safely disabled.",
            "playeranimator=1|true|Animation library detected: conservative fallback until its adapter is verified.",
            "player-animation-lib=1|true|Animation library detected: conservative fallback until its adapter is verified.",
            "skinlayers3d=1,playeranimator=1|true|3D Skin Layers: rigid third-person arms; existing first-person rendering preserved.",
            "skinlayers=1|false|3D Skin Layers: rigid third-person arms; existing first-person rendering preserved.",
            "figura=1,realcamera=1.0|true|" + UNSUPPORTED,
            "notenoughanimations=1.12.5|false|Vanilla rigs supported. NEA priority 1501."})
    void rigsAndStatus(String mods, boolean customRig, String status) {
        // An empty first CSV cell arrives as null, hence the mapping to no mods. RowingClient is
        // initialised again for each row.
        RowingClient.initialize(started(mods == null ? "" : mods));
        assertEquals(customRig, RowingClient.customRig(), mods);
        // strip() removes the trailing space, as in "Vanilla rigs supported. ".
        assertEquals(status, RowingClient.compatibilityStatus().strip());
    }

    /**
     * Here a .jem under the minecraft namespace in emf/cem or optifine/cem, including a boats
     * subfolder, counts as a custom boat. A player model, another namespace, a .json file or a
     * textures folder does not.
     */
    @ParameterizedTest
    @CsvSource({"minecraft/emf/cem/oak_boat.jem, true", "minecraft/optifine/cem/boats/bamboo_raft.jem, true",
            "minecraft/emf/cem/player.jem, false", "example/emf/cem/oak_boat.jem, false", "minecraft/optifine/cem/oak_boat.json, false",
            "minecraft/textures/oak_boat.jem, false"})
    void customBoatResources(String file, boolean custom, @TempDir Path pack) throws Exception {
        Files.createDirectories(pack.resolve("assets").resolve(file).getParent());
        Files.writeString(pack.resolve("assets").resolve(file), "{}");
        // Each row has its own pack holding one "{}" file, and reload rescans that pack before the
        // flag is read.
        EmfAdapter.reload(new ResourceManager(pack));
        assertEquals(custom, EmfAdapter.customBoat(), file);
    }

    @Test
    void freshDigests() {
        String wide = "116ea0b2bef92627c8dede9659a6a2ce19bd05e129280dc76581a92a9a6347a9";
        String slim = "9e7fee9d3b0ee031137c216b16a69556ff11b1628d6075d12d027f5151cbdb04";
        // The digests must come in this order and match exactly: swapped, empty, null or
        // upper-cased digests are all refused.
        assertTrue(FreshPlayerRig.known(wide, slim));
        assertFalse(FreshPlayerRig.known(slim, wide));
        assertFalse(FreshPlayerRig.known(wide, ""));
        assertFalse(FreshPlayerRig.known(null, slim));
        assertFalse(FreshPlayerRig.known(wide.toUpperCase(), slim));
    }
}
