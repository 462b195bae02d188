package dev.calnerix.raidcinematic.neoforge.client;

import dev.calnerix.raidcinematic.client.RaidClientInteraction;
import dev.calnerix.raidcinematic.client.RaidSilhouetteRenderer;
import dev.calnerix.raidcinematic.neoforge.network.NeoForgeNetwork;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Client-side NeoForge entrypoint of Raid Cinematic.
 */
@Mod(value = "cobblemon_raiddens_addon", dist = Dist.CLIENT)
public class RaidCinematicNeoForgeClient {

    /**
     * Runs only on the client distribution; it wires the client-to-server sender and the
     * game-bus listeners for crystal right-clicks and the boss silhouettes.
     */
    public RaidCinematicNeoForgeClient(IEventBus modBus, ModContainer container) {
        NeoForgeNetwork.initClientSender();
        NeoForge.EVENT_BUS.addListener(RaidCinematicNeoForgeClient::onRightClickBlock);
        NeoForge.EVENT_BUS.addListener(RaidCinematicNeoForgeClient::onRenderLevelStage);
    }

    /** A sent open request replaces the crystal's own use. */
    private static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (event.getLevel().isClientSide()
                && RaidClientInteraction.tryOpenTeamSelect(event.getLevel(), event.getPos(), event.getEntity())) {
            event.setCanceled(true);
        }
    }

    private static void onRenderLevelStage(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES) return;
        Minecraft minecraft = Minecraft.getInstance();
        RaidSilhouetteRenderer.render(event.getPoseStack(), minecraft.renderBuffers().bufferSource(),
                event.getCamera(), minecraft.level);
    }
}
