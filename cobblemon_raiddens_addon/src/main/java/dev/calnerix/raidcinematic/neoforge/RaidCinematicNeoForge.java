/*
 * Server-side NeoForge entrypoint: it runs the shared mod setup, then wires the player-bound
 * sender that RaidCinematicNetwork.sendToPlayer relies on.
 */
package dev.calnerix.raidcinematic.neoforge;

import dev.calnerix.raidcinematic.RaidCinematic;
import dev.calnerix.raidcinematic.neoforge.network.NeoForgeNetwork;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

@Mod("cobblemon_raiddens_addon")
public class RaidCinematicNeoForge {

    public RaidCinematicNeoForge(IEventBus modBus, ModContainer container) {
        RaidCinematic.init();
        NeoForgeNetwork.initServerSender();
    }
}
