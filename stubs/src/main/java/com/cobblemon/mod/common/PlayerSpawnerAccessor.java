// Stand-in for Cobblemon's PlayerSpawnerAccessor: the spawner Cobblemon gives each server player.
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.api.spawning.spawner.PlayerSpawner;

public interface PlayerSpawnerAccessor {
    PlayerSpawner getPlayerSpawner();
}
