// Stand-in for Cobblemon's PlayerSpawner: spawns around one player, drawing from the world spawn pool.
package com.cobblemon.mod.common.api.spawning.spawner;

import com.cobblemon.mod.common.api.spawning.CobblemonSpawnPools;
import com.cobblemon.mod.common.api.spawning.SpawnCause;
import com.cobblemon.mod.common.api.spawning.detail.PokemonSpawnAction;
import com.cobblemon.mod.common.api.spawning.detail.PokemonSpawnDetail;
import com.cobblemon.mod.common.api.spawning.detail.SpawnAction;
import com.cobblemon.mod.common.api.spawning.detail.SpawnDetail;
import net.minecraft.server.level.ServerPlayer;

import java.util.ArrayList;
import java.util.List;

public class PlayerSpawner {
    private final ServerPlayer player;

    public PlayerSpawner(ServerPlayer player) {
        this.player = player;
    }

    /** The area around the player. */
    public SpawningZoneInput getZoneInput(SpawnCause cause) {
        return new SpawningZoneInput(player.serverLevel(), player.blockPosition());
    }

    /** Up to {@code max} spawns, each a detail drawn at random from the world pool. */
    public List<SpawnAction<?>> calculateSpawnActionsForArea(SpawningZoneInput input, int max) {
        List<SpawnDetail> details = CobblemonSpawnPools.INSTANCE.getWORLD_SPAWN_POOL().getDetails();
        List<SpawnAction<?>> actions = new ArrayList<>();
        for (int i = 0; i < max && !details.isEmpty(); i++) {
            // Details are drawn uniformly, with no weights or conditions, unlike Cobblemon's
            // weighted, condition-checked selection.
            if (details.get(player.getRandom().nextInt(details.size())) instanceof PokemonSpawnDetail detail) {
                actions.add(new PokemonSpawnAction(input, player, detail));
            }
        }
        return actions;
    }
}
