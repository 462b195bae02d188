// Stand-in for Cobblemon's SpawningZoneInput: the area a spawner spawns in.
package com.cobblemon.mod.common.api.spawning.spawner;

import com.cobblemon.mod.common.api.spawning.SpawnCause;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public class SpawningZoneInput {
    private final SpawnCause cause;
    private final ServerLevel world;
    private final BlockPos position;

    public SpawningZoneInput(SpawnCause cause, ServerLevel world, BlockPos position) {
        this.cause = cause;
        this.world = world;
        this.position = position;
    }

    public ServerLevel getWorld() {
        return world;
    }

    public BlockPos getPosition() {
        return position;
    }
}
