// Stand-in for Cobblemon's SpawnCause: what a spawn happens for (a spawner, around an entity).
package com.cobblemon.mod.common.api.spawning;

import com.cobblemon.mod.common.api.spawning.spawner.PlayerSpawner;
import net.minecraft.world.entity.Entity;

public class SpawnCause {
    public SpawnCause(PlayerSpawner spawner, Entity entity) {
    }
}
