// Stand-in for Cobblemon's PokemonEntity: a Pokemon out in the world.
package com.cobblemon.mod.common.entity.pokemon;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class PokemonEntity extends LivingEntity {
    public PokemonEntity(Level level) {
        super(level);
    }
}
