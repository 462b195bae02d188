// Stand-in for Cobblemon Raid Dens' RaidRegistry: the raid bosses registered by id.
package com.necro.raid.dens.common.registry;

import com.necro.raid.dens.common.data.raid.RaidBoss;
import net.minecraft.resources.ResourceLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RaidRegistry {
    /** The raid data as the data packs hold it (id to boss, null for an entry that could not be read). */
    public static final Map<ResourceLocation, RaidBoss> RAID_DATA = new LinkedHashMap<>();
    public static final List<ResourceLocation> RAID_LIST = new ArrayList<>();
    private static final Map<ResourceLocation, RaidBoss> RAID_BOSSES = new HashMap<>();

    public static RaidBoss getRaidBoss(ResourceLocation id) {
        return RAID_BOSSES.get(id);
    }

    public static void registerAll() {
        RAID_LIST.clear();
        RAID_BOSSES.clear();
        for (Map.Entry<ResourceLocation, RaidBoss> entry : RAID_DATA.entrySet()) {
            RaidBoss boss = entry.getValue();
            if (boss != null) boss.setId(entry.getKey());
            RAID_LIST.add(entry.getKey());
            RAID_BOSSES.put(entry.getKey(), boss);
        }
    }
}
