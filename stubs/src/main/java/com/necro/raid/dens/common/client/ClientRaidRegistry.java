// Stand-in for Cobblemon Raid Dens' ClientRaidRegistry: the raid bosses the client was sent, by id.
package com.necro.raid.dens.common.client;

import com.necro.raid.dens.common.data.raid.RaidBoss;
import net.minecraft.resources.ResourceLocation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ClientRaidRegistry {
    private static final Map<ResourceLocation, RaidBoss> BOSSES = new ConcurrentHashMap<>();

    private ClientRaidRegistry() {
    }

    public static void register(RaidBoss boss) {
        BOSSES.put(boss.getId(), boss);
    }

    public static RaidBoss getRaidBoss(ResourceLocation id) {
        return BOSSES.get(id);
    }
}
