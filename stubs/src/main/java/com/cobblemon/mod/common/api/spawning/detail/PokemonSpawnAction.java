// Stand-in for Cobblemon's PokemonSpawnAction: spawns a spawn detail's Pokémon, its level drawn from the detail's range.
package com.cobblemon.mod.common.api.spawning.detail;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.spawning.spawner.SpawningZoneInput;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import kotlin.ranges.IntRange;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

public class PokemonSpawnAction extends SpawnAction<PokemonEntity> {
    private final SpawningZoneInput input;
    private final ServerPlayer player;
    private final PokemonProperties props;
    private final IntRange levelRange;

    public PokemonSpawnAction(SpawningZoneInput input, ServerPlayer player, PokemonSpawnDetail detail) {
        this.input = input;
        this.player = player;
        this.props = detail.getPokemon().copy();
        this.levelRange = detail.getLevelRange();
    }

    public PokemonProperties getProps() {
        return props;
    }

    public IntRange getLevelRange() {
        return levelRange;
    }

    @Override
    protected PokemonEntity run() {
        IntRange range = props.deriveLevelRange(levelRange);
        if (range != null) props.setLevel(range.getFirst() + player.getRandom().nextInt(range.getLast() - range.getFirst() + 1));
        PokemonEntity entity = props.createEntity(input.getWorld(), player);
        BlockPos pos = input.getPosition();
        entity.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, 0, 0);
        return input.getWorld().addFreshEntity(entity) ? entity : null;
    }
}
