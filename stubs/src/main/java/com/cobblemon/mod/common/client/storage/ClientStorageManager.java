// Stand-in for Cobblemon's ClientStorageManager: the local player's party as the server synced it.
package com.cobblemon.mod.common.client.storage;

public class ClientStorageManager {
    private final ClientParty myParty = new ClientParty();

    public ClientParty getMyParty() {
        return myParty;
    }
}
