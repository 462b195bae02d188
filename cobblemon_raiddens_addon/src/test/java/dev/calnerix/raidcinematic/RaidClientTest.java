/*
 * Client-side tests for the raid addon. They cover the team-select screen opened by right-clicking
 * a crystal, the cases where the click is left to the block, and the boss silhouettes drawn above
 * active crystals during world rendering. joinCrystal() sets up a matching server and client
 * crystal with a local player sharing the server player's UUID. rightClickCrystal() and render()
 * post the NeoForge events the mod listens to.
 */
package dev.calnerix.raidcinematic;

import com.cobblemon.mod.common.client.render.models.blockbench.PosableModel;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.RenderContext;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.VaryingModelRepository;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.necro.raid.dens.common.blocks.entity.RaidCrystalBlockEntity;
import com.necro.raid.dens.common.client.ClientRaidRegistry;
import com.necro.raid.dens.common.data.raid.RaidBoss;
import dev.calnerix.raidcinematic.client.screen.TeamSelectScreen;
import dev.calnerix.raidcinematic.config.RaidCinematicConfig;
import dev.calnerix.raidcinematic.server.TeamSelectionStore;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

import java.util.List;

import static dev.calnerix.raidcinematic.RaidWorld.*;
import static org.junit.jupiter.api.Assertions.*;

class RaidClientTest {
    /**
     * Far from the positions RaidServerTest uses, so crystals placed there do not replace these.
     */
    private static final BlockPos POS = new BlockPos(2000, 64, 0);

    /** Dev next to an active crystal on the server, and the client holding the same crystal. */
    private static RaidCrystalBlockEntity joinCrystal() {
        ServerPlayer dev = dev();
        RaidBoss boss = boss("lugia", 2, 2, 1, false);
        // The server crystal is returned because its UUID keys the stored team that the Start
        // button sends.
        RaidCrystalBlockEntity serverCrystal = crystal(dev.serverLevel(), POS, boss, true);
        dev.setPos(2001, 64, 0);
        ClientLevel level = new ClientLevel();
        crystal(level, POS, boss, true);
        // Registering the boss on the client lets the screen resolve the "lugia" name line.
        ClientRaidRegistry.register(boss);
        LocalPlayer player = new LocalPlayer(level, "Dev");
        // The same UUID as the server player, so the server stores the team under the id the test
        // later reads back.
        player.setUUID(dev.getUUID());
        player.setPos(2001, 64, 0);
        Minecraft.getInstance().level = level;
        Minecraft.getInstance().player = player;
        return serverCrystal;
    }

    private static boolean rightClickCrystal() {
        // Canceled means the mod took over the click; false means the block's own use goes ahead.
        return NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(Minecraft.getInstance().player, POS)).isCanceled();
    }

    @Test
    void emptyHandOnCrystalOpensTeamSelectAndStartStoresTheChoice() {
        RaidCrystalBlockEntity crystal = joinCrystal();
        assertTrue(rightClickCrystal());
        assertInstanceOf(TeamSelectScreen.class, Minecraft.getInstance().screen);
        // Widget order is left column first, then party buttons in slot order, then Start and
        // Leave. Party size 2, lives 1 and max players 2 give "Up to 2 Pokémon", "1 faint allowed"
        // and "0/2 players".
        assertEquals(List.of("Prepare Raid", "RAID BOSS", "lugia", "TIERS", "Up to 2 Pokémon", "1 faint allowed",
                "0/2 players", "Choose your team", "bulbasaur", "charmander", "squirtle", "pikachu", "Start Raid", "Leave"), screenTexts());

        // squirtle becomes 1 and bulbasaur 2; pikachu is refused with two chosen; un-choosing "1.
        // squirtle" moves bulbasaur to 1, and charmander takes 2.
        click("squirtle");
        click("bulbasaur");
        click("pikachu");
        click("1. squirtle");
        click("charmander");
        assertTrue(screenTexts().containsAll(List.of("1. bulbasaur", "2. charmander", "squirtle", "pikachu")), screenTexts()::toString);
        click("Start Raid");
        assertNull(Minecraft.getInstance().screen);
        // PARTY index 0 is bulbasaur and 1 is charmander, so the stored list keeps the on-screen
        // order.
        assertEquals(List.of(PARTY.get(0).getUuid(), PARTY.get(1).getUuid()),
                TeamSelectionStore.consumeForRaid(Minecraft.getInstance().player.getUUID(), crystal.getUuid()));
    }

    @Test
    void leaveClosesTheScreen() {
        joinCrystal();
        assertTrue(rightClickCrystal());
        click("Leave");
        assertNull(Minecraft.getInstance().screen);
    }

    @Test
    void itemInHandOrTeamSelectOffLeavesTheBlocksOwnUse() {
        joinCrystal();
        // Any item in the main hand leaves the click uncancelled.
        Minecraft.getInstance().player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(new Item(new Item.Properties())));
        assertFalse(rightClickCrystal());
        Minecraft.getInstance().player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        // The flag is put back in finally so later tests still find team select enabled.
        RaidCinematicConfig.get().teamSelectEnabled = false;
        try {
            assertFalse(rightClickCrystal());
        } finally {
            RaidCinematicConfig.get().teamSelectEnabled = true;
        }
        assertNull(Minecraft.getInstance().screen);
    }

    @Test
    void silhouetteDrawsEachActiveCrystalsBossBlackAndFullBrightAboveIt() {
        dev();
        ClientLevel level = new ClientLevel();
        Minecraft.getInstance().level = level;
        PosableModel active = model(level, "ho_oh", new BlockPos(104, 64, 100), true);
        PosableModel inactive = model(level, "suicune", new BlockPos(98, 64, 103), false);
        // The active crystal at x 104 is drawn. The inactive one is not, and neither is the one at
        // x 184, about 83 blocks from the camera.
        PosableModel far = model(level, "entei", new BlockPos(184, 64, 100), true);
        Camera camera = new Camera();
        camera.setPosition(new Vec3(100.5, 70, 100.5));
        level.setGameTime(1000);
        render(camera);
        // x is 104 + 0.5 - 100.5 = 4 and z is 100 + 0.5 - 100.5 = 0, both block centre minus
        // camera. y -0.8 against camera y 70 puts the model 5.2 above the crystal's base at 64.
        assertTrue(new Vector3f(4, -0.8f, 0).equals(active.lastPose.getTranslation(new Vector3f()), 1e-4f));
        // Opaque black with full-bright light makes the boss a flat silhouette.
        assertEquals(0xFF000000, active.lastColor);
        assertEquals(LightTexture.FULL_BRIGHT, active.lastLight);
        assertNull(inactive.lastPose);
        assertNull(far.lastPose);

        // A crystal placed since the last scan shows from the scan 20 ticks after it.
        PosableModel later = model(level, "raikou", new BlockPos(96, 64, 96), true);
        // At game time 1000 the scan ran without the new crystal; 1019 is still before the next
        // scan, and 1020 is 20 ticks on, when it appears.
        level.setGameTime(1019);
        render(camera);
        assertNull(later.lastPose);
        level.setGameTime(1020);
        render(camera);
        assertNotNull(later.lastPose);

        RaidCinematicConfig.get().silhouetteEnabled = false;
        // Clearing lastPose first means any non-null value would have to come from this disabled
        // render.
        later.lastPose = null;
        level.setGameTime(2000);
        render(camera);
        RaidCinematicConfig.get().silhouetteEnabled = true;
        assertNull(later.lastPose);

        // Another world with an earlier game time is scanned at once, and a boss model that throws
        // leaves the pose stack as it was for the next silhouette and the world.
        ClientLevel next = new ClientLevel();
        // game time 5 in a new level is earlier than the last scan at 1020, yet this world is
        // scanned straight away.
        Minecraft.getInstance().level = next;
        PosableModel failing = new PosableModel() {
            @Override
            public void render(RenderContext context, PoseStack poseStack, VertexConsumer buffer, int light, int overlay, int color) {
                throw new IllegalStateException("broken model");
            }
        };
        model(next, "latios", new BlockPos(80, 64, 100), true);
        // Replaces the model that model() just registered for latios, so that boss throws while
        // rendering.
        VaryingModelRepository.INSTANCE.posers.put(ResourceLocation.fromNamespaceAndPath("cobblemon", "latios"), failing);
        PosableModel joined = model(next, "latias", new BlockPos(104, 64, 100), true);
        next.setGameTime(5);
        PoseStack poses = render(camera);
        assertTrue(new Vector3f(4, -0.8f, 0).equals(joined.lastPose.getTranslation(new Vector3f()), 1e-4f));
        // latias is still drawn after the throw, and the stack returned by render() is back at the
        // identity matrix.
        assertTrue(poses.last().pose().equals(new Matrix4f()));
    }

    private static PosableModel model(ClientLevel level, String species, BlockPos pos, boolean active) {
        RaidBoss boss = boss(species, 1, 1, 1, false);
        ClientRaidRegistry.register(boss);
        crystal(level, pos, boss, active);
        PosableModel model = new PosableModel();
        VaryingModelRepository.INSTANCE.posers.put(boss.getDisplaySpeciesIdentifier(), model);
        return model;
    }

    /**
     * AFTER_ENTITIES is the stage whose event the silhouette code handles; the stack is returned
     * to check it is left balanced.
     */
    private static PoseStack render(Camera camera) {
        PoseStack poses = new PoseStack();
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_ENTITIES, poses, camera));
        return poses;
    }
}
