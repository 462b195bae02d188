package dev.calnerix.raidcinematic.mixin;

import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.necro.raid.dens.common.data.raid.RaidBoss;
import com.necro.raid.dens.common.raids.RaidBuilder;
import com.necro.raid.dens.common.util.IRaidAccessor;

import dev.calnerix.raidcinematic.server.TeamSelectionStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Re-applies the player's chosen team at the moment Cobblemon Raid Dens builds
 * the player team in {@code RaidBuilder.build(...)}. The chosen Pokemon are kept
 * in the chosen order and capped at the boss's raid party size. If the player has
 * no pending selection, the original party slice is returned unchanged.
 */
@Mixin(value = RaidBuilder.class, remap = false)
public class RaidBuilderMixin {

    /**
     * Replaces the subList call inside build, so the method receives that call's receiver and
     * bounds plus all of build's own arguments. The returned list is then used as the player's
     * team.
     */
    @Redirect(method = "build(Lnet/minecraft/server/level/ServerPlayer;"
            + "Lcom/cobblemon/mod/common/entity/pokemon/PokemonEntity;"
            + "Ljava/util/UUID;"
            + "Lcom/necro/raid/dens/common/data/raid/RaidBoss;"
            + ")Lcom/cobblemon/mod/common/battles/BattleStartResult;",
            at = @At(value = "INVOKE",
                     target = "Ljava/util/List;subList(II)Ljava/util/List;"))
    private static List<BattlePokemon> raidcinematic$applyChosenTeam(List<BattlePokemon> filtered,
                                                                    int fromIndex, int toIndex,
                                                                    ServerPlayer player,
                                                                    PokemonEntity pokemonEntity,
                                                                    UUID leadingPokemon,
                                                                    RaidBoss boss) {
        // A null raidId is handed to the store as it stands; whether that can match a stored
        // selection is up to consumeForRaid.
        UUID raidId = (pokemonEntity instanceof IRaidAccessor accessor) ? accessor.crd_getRaidId() : null;
        // This consumes the selection, so it is applied once per build; a later build falls back
        // to the original slice.
        List<UUID> chosen = TeamSelectionStore.consumeForRaid(player.getUUID(), raidId);

        // No selection pending -> behave exactly like the original mod.
        if (chosen == null || chosen.isEmpty()) {
            return filtered.subList(fromIndex, toIndex);
        }

        // Maps each battle Pokemon by its original Pokemon's UUID. The chosen order comes from the
        // loop below, not from this map.
        Map<UUID, BattlePokemon> byId = new LinkedHashMap<>();
        for (BattlePokemon bp : filtered) {
            byId.put(bp.getOriginalPokemon().getUuid(), bp);
        }

        List<BattlePokemon> ordered = new ArrayList<>();
        // Chosen UUIDs with no match in filtered are skipped silently, so a filtered-out Pokemon
        // simply drops from the team.
        for (UUID id : chosen) {
            BattlePokemon bp = byId.get(id);
            if (bp != null) ordered.add(bp);
        }

        // None of the chosen Pokemon survived the filter, so the original slice is used rather
        // than an empty team.
        if (ordered.isEmpty()) {
            return filtered.subList(fromIndex, toIndex);
        }

        // With no configured party size, every matched Pokemon is kept. For example, 4 matched
        // with a party size of 3 gives 3.
        int partySize = boss.getRaidPartySize() == null ? ordered.size() : boss.getRaidPartySize();
        // The floor of 1 keeps a party size of 0 or less from producing an empty team; ordered is
        // non-empty here, so cap never exceeds its size.
        int cap = Math.max(1, Math.min(ordered.size(), partySize));
        // Copied out so the caller gets an independent list rather than a view backed by ordered.
        return new ArrayList<>(ordered.subList(0, cap));
    }
}
