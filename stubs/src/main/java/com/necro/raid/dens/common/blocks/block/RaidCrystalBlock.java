// Stand-in for Cobblemon Raid Dens' RaidCrystalBlock: the crystal block whose use starts or joins its raid.
package com.necro.raid.dens.common.blocks.block;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.necro.raid.dens.common.blocks.entity.RaidCrystalBlockEntity;
import com.necro.raid.dens.common.data.raid.RaidBoss;
import com.necro.raid.dens.common.util.IRaidAccessor;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import java.util.UUID;

public class RaidCrystalBlock extends Block {
    /** Starts the crystal's raid (spawning its boss) or joins it; false when the player may not. */
    private boolean startOrJoinRaid(Player player, BlockState state, RaidCrystalBlockEntity blockEntity, ItemStack stack) {
        RaidBoss boss = blockEntity.getRaidBoss();
        if (boss == null || !blockEntity.isActive(state) || blockEntity.isAtMaxClears()) return false;
        if (blockEntity.getPlayers().contains(player.getUUID())) return true;
        Integer maxPlayers = boss.getMaxPlayers();
        if (blockEntity.getPlayerCount() >= (maxPlayers == null ? 1 : maxPlayers)) return false;
        if (blockEntity.getPlayers().isEmpty()) {
            Pokemon pokemon = new Pokemon();
            pokemon.setSpecies(new Species(boss.getDisplaySpeciesIdentifier()));
            RaidBossEntity bossEntity = new RaidBossEntity(player.level(), pokemon, blockEntity.getUuid());
            bossEntity.setPos(blockEntity.getBlockPos().getX() + 0.5, blockEntity.getBlockPos().getY() + 1, blockEntity.getBlockPos().getZ() + 0.5);
            player.level().addFreshEntity(bossEntity);
        }
        blockEntity.getPlayers().add(player.getUUID());
        return true;
    }

    /** Raid Dens gives PokemonEntity its IRaidAccessor by a mixin; here the raid's boss is a subclass with it,
     *  carrying the boss's Pokémon. */
    static class RaidBossEntity extends PokemonEntity implements IRaidAccessor {
        private final UUID raidId;

        RaidBossEntity(Level level, Pokemon pokemon, UUID raidId) {
            super(level, pokemon);
            this.raidId = raidId;
        }

        @Override
        public UUID crd_getRaidId() {
            return raidId;
        }
    }
}
