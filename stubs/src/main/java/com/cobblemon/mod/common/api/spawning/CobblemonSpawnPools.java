// Stand-in for Cobblemon's CobblemonSpawnPools (a Kotlin object): the spawn pools the data defines.
package com.cobblemon.mod.common.api.spawning;

import com.cobblemon.mod.common.api.spawning.detail.SpawnPool;

public final class CobblemonSpawnPools {
    public static final CobblemonSpawnPools INSTANCE = new CobblemonSpawnPools();
    private final SpawnPool WORLD_SPAWN_POOL = new SpawnPool();

    private CobblemonSpawnPools() {
    }

    public SpawnPool getWORLD_SPAWN_POOL() {
        return WORLD_SPAWN_POOL;
    }
}
