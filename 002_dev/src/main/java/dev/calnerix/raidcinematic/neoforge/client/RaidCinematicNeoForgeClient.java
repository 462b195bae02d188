package dev.calnerix.raidcinematic.neoforge.client;

import dev.calnerix.raidcinematic.neoforge.network.NeoForgeNetwork;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

/**
 * Client-side NeoForge entrypoint of Raid Cinematic.
 */
@Mod(value = "cobblemon_raiddens_addon", dist = Dist.CLIENT)
public class RaidCinematicNeoForgeClient {

    /**
     * Runs only on the client distribution; it wires the client-to-server sender.
     */
    public RaidCinematicNeoForgeClient(IEventBus modBus, ModContainer container) {
        NeoForgeNetwork.initClientSender();
    }
}
