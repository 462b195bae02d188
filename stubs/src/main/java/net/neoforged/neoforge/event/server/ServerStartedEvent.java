// Stand-in for NeoForge's ServerStartedEvent, fired on the game bus once the server runs.
package net.neoforged.neoforge.event.server;

import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.Event;

public class ServerStartedEvent extends Event {
    /**
     * The server is dropped; there is no getServer here.
     */
    public ServerStartedEvent(MinecraftServer server) {
    }
}
