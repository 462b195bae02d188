// Stand-in for Cobblemon Raid Dens' RaidHelper: which raids each player has cleared.
package com.necro.raid.dens.common.raids.helpers;

import net.minecraft.world.entity.player.Player;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class RaidHelper {
    private static final Map<UUID, Set<UUID>> CLEARED = new ConcurrentHashMap<>();

    private RaidHelper() {
    }

    public static void addClearedRaid(UUID raid, Player player) {
        CLEARED.computeIfAbsent(raid, k -> ConcurrentHashMap.newKeySet()).add(player.getUUID());
    }

    public static boolean hasClearedRaid(UUID raid, Player player) {
        return CLEARED.getOrDefault(raid, Set.of()).contains(player.getUUID());
    }
}
