/*
 * Contract for client-to-server payloads; each handler receives the sending player.
 */
package dev.calnerix.raidcinematic.network;

import net.minecraft.server.level.ServerPlayer;

public interface ServerPacket {
    void handleServer(ServerPlayer player);
}
