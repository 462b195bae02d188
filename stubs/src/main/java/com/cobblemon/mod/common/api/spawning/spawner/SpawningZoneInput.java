// Stand-in for Cobblemon's SpawningZoneInput: the area a spawner spawns in.
package com.cobblemon.mod.common.api.spawning.spawner;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public class SpawningZoneInput {
    private final ServerLevel world;
    private final BlockPos position;

    public SpawningZoneInput(ServerLevel world, BlockPos position) {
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
