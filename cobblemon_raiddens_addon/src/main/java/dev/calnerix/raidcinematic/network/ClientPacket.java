/*
 * Contract for server-to-client payloads, which NeoForgeNetwork runs on the client.
 */
package dev.calnerix.raidcinematic.network;

public interface ClientPacket {
    void handleClient();
}
