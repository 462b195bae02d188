// Stand-in for Cobblemon's PlayerExtensions.kt: a server player's party.
package com.cobblemon.mod.common.util;

import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import net.minecraft.server.level.ServerPlayer;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class PlayerExtensionsKt {
    private static final Map<UUID, PlayerPartyStore> PARTIES = new ConcurrentHashMap<>();

    private PlayerExtensionsKt() {
    }

    public static PlayerPartyStore party(ServerPlayer player) {
        return PARTIES.computeIfAbsent(player.getUUID(), id -> new PlayerPartyStore());
    }
}
