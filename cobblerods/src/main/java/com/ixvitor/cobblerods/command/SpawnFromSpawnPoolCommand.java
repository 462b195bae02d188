/*
 * Registers an operator command that spawns a chosen species at the calling player, using
 * Cobblemon spawn data for its level and properties. execute validates the player, species and
 * spawner, then calls spawnOneAtPlayer once per requested copy. For species-only input, that
 * method first tries to complete a matching spawn action from the player's area. Otherwise, or
 * when that fails, it builds properties from the first matching world-pool detail with the user's
 * fields layered on top, picks a level from an area or world range, and adds the entity at the
 * player. Species comparisons go through normalizeSpecies, so bare names mean the cobblemon
 * namespace.
 */
package com.ixvitor.cobblerods.command;

import com.cobblemon.mod.common.PlayerSpawnerAccessor;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.spawning.CobblemonSpawnPools;
import com.cobblemon.mod.common.api.spawning.SpawnCause;
import com.cobblemon.mod.common.api.spawning.detail.PokemonSpawnDetail;
import com.cobblemon.mod.common.api.spawning.detail.SpawnAction;
import com.cobblemon.mod.common.api.spawning.detail.SpawnDetail;
import com.cobblemon.mod.common.api.spawning.detail.SpawnPool;
import com.cobblemon.mod.common.api.spawning.spawner.PlayerSpawner;
import com.cobblemon.mod.common.api.spawning.spawner.SpawningZoneInput;
import com.cobblemon.mod.common.command.argument.PokemonPropertiesArgumentType;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import kotlin.ranges.IntRange;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Spawn command that respects Cobblemon spawn-pool logic (areas/levels) while optionally applying the selected
 * spawn detail templates.
 *
 * Behavior:
 * - If the user provided an exact species (no args), attempt to spawn via the player's PlayerSpawner using
 * the spawn-pool (calculateSpawnActionsForArea -> Future) so levels are derived from spawn info.
 * - If the user provided additional pokemon properties (args) or spawn-pool fails, fall back to a
 * template-based spawn that copies found spawn-detail properties and only overrides explicitly provided fields.
 */
public final class SpawnFromSpawnPoolCommand {

    /**
     * Primary command literal. ALIAS is registered separately as a redirect to the node built from
     * it.
     */
    private static final String NAME = "cobblerodspawn";
    private static final String ALIAS = "crspawn";

    /**
     * Upper bound on the area calculations made by each of findLocalSpawnAction and
     * findLocalLevelRange. One copy can run both, so it can cost up to 100 calculations.
     */
    private static final int DEFAULT_ATTEMPTS = 50;

    /**
     * Argument name shared by the registration and by both execute lambdas that read the value
     * back.
     */
    private static final String PROPERTIES = "properties";

    private SpawnFromSpawnPoolCommand() {}

    /**
     * Registers the command and its redirect alias.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // dispatcher.register returns the built root node, which the alias needs as its redirect
        // target. The amount argument accepts 1 or more; leaving it out runs with amount 1.
        var root = dispatcher.register(
                Commands.literal(NAME)
                        .requires(source -> source.hasPermission(2)) // permission level 2
                        .then(Commands.argument(PROPERTIES, PokemonPropertiesArgumentType.Companion.properties())
                                .then(Commands.argument("amount", IntegerArgumentType.integer(1))
                                        .executes(ctx -> execute(ctx, PokemonPropertiesArgumentType.Companion.getPokemonProperties(ctx, PROPERTIES), IntegerArgumentType.getInteger(ctx, "amount")))
                                )
                                .executes(ctx -> execute(ctx, PokemonPropertiesArgumentType.Companion.getPokemonProperties(ctx, PROPERTIES), 1))
                        )
        );

        // The alias redirects to the root node, so it shares the same arguments; a redirect does
        // not carry the root's requirement, so the alias repeats the permission check.
        dispatcher.register(Commands.literal(ALIAS).requires(source -> source.hasPermission(2)).redirect(root));
    }

    /**
     * Returns 0 on any failure and 1 once at least one copy spawned, however many were requested.
     * Each early exit sends a failure message first.
     */
    private static int execute(CommandContext<CommandSourceStack> ctx, PokemonProperties properties, int amount) {
        CommandSourceStack source = ctx.getSource();
        ServerPlayer player;
        try {
            // Throws when the source has no player entity, for example the server console. That
            // exception becomes the player-only failure message.
            player = source.getPlayerOrException();
        } catch (Exception e) {
            source.sendFailure(Component.literal("This command can only be used by a player."));
            return 0;
        }

        // A species is required, so input that only sets other properties is rejected here.
        if (properties == null || properties.getSpecies() == null) {
            source.sendFailure(Component.literal("No species provided."));
            return 0;
        }

        // This normalized id is what every spawn-pool entry is compared against and what the
        // feedback messages print.
        ResourceLocation requestedSpecies = normalizeSpecies(properties.getSpecies());
        if (requestedSpecies == null) {
            source.sendFailure(Component.literal("Invalid species id: " + properties.getSpecies()));
            return 0;
        }

        PlayerSpawner spawner;
        try {
            // If the player does not implement PlayerSpawnerAccessor the cast throws. That
            // exception, or any other, is reported as a failure instead of propagating.
            spawner = ((PlayerSpawnerAccessor) player).getPlayerSpawner();
        } catch (Exception e) {
            source.sendFailure(Component.literal("Cobblemon spawner is not available on this player."));
            return 0;
        }

        int spawned = 0;
        try {
            // Stop at the first spawn that fails.
            for (int i = 0; i < amount; i++) {
                if (!spawnOneAtPlayer(player, spawner, requestedSpecies, properties)) break;
                spawned++;
            }

            if (spawned == 0) {
                source.sendFailure(Component.literal("Unable to spawn " + requestedSpecies + " (no matching spawn info found)."));
            } else {
                Component feedback = Component.literal("Spawned " + spawned + "x " + requestedSpecies + " with spawn-pool level selection.");
                source.sendSuccess(() -> feedback, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            source.sendFailure(Component.literal("Failed to spawn due to an internal error. Check logs."));
            return 0;
        }

        return spawned == 0 ? 0 : 1;
    }

    /**
     * Returns true only when an entity was added. The spawn-pool path runs only for species-only
     * input, and falls through to the template path when no matching area action is found or the
     * action does not produce a spawn.
     */
    private static boolean spawnOneAtPlayer(ServerPlayer player, PlayerSpawner spawner, ResourceLocation requestedSpecies, PokemonProperties baseProperties) {
        // If only a species was provided, try to use the spawn-pool action first (keeps all spawn-pool logic)
        if (isOnlySpecies(baseProperties)) {
            SpawnAction<?> action = findLocalSpawnAction(player, spawner, requestedSpecies);
            if (action != null) {
                if (completeSpawnAction(action)) return true;
            }
        }

        // If we reach here, either the user provided properties/args or spawn-pool action failed.
        // Construct PokemonProperties by copying matched spawn-detail template (if any) and applying explicit overrides.
        PokemonProperties properties = baseProperties.copy();

        // Try to find a global spawn-detail template and copy its fields
        PokemonSpawnDetail template = findGlobalTemplateDetail(requestedSpecies);
        // Without a template, the user's properties are used as given. With one, the template is
        // the base and every field the user set replaces its value.
        if (template != null && template.getPokemon() != null) {
            PokemonProperties templateProps = template.getPokemon().copy();
            // Apply explicit overrides from baseProperties on top of template
            properties = mergeTemplateWithOverrides(templateProps, properties);
        }

        // Attempt to derive a level range from spawn-pool info: prefer local (area) then global
        IntRange levelRange = findLocalLevelRange(player, spawner, requestedSpecies);
        if (levelRange == null) {
            levelRange = findGlobalLevelRange(requestedSpecies);
        }

        // A level already set by the user or the template is kept. Otherwise a random level is
        // drawn from the range, and with no range the level stays unset.
        if (properties.getLevel() == null && levelRange != null) {
            properties.setLevel(randomInRange(player, levelRange));
        }

        // Create and spawn entity near player
        Level world = player.level();
        PokemonEntity entity = properties.createEntity(world, player);
        // The entity is placed at the player's exact coordinates but keeps its own rotation.
        entity.moveTo(player.getX(), player.getY(), player.getZ(), entity.getYRot(), entity.getXRot());
        // Returns whether the world accepted the entity, which is what the caller's loop counts.
        return world.addFreshEntity(entity);
    }

    /**
     * 'pikachu' counts as species-only, while 'pikachu shiny=yes' does not. Missing or blank input
     * also counts as not species-only, which sends the spawn to the template path.
     */
    private static boolean isOnlySpecies(PokemonProperties properties) {
        if (properties == null) return false;

        // The original input contains a space or '=' as soon as any key besides the species was given.
        String raw = properties.getOriginalString();
        if (raw == null) return false;

        String s = raw.trim();
        if (s.isEmpty()) return false;

        boolean hasDelimiter = s.indexOf(' ') >= 0 || s.indexOf('=') >= 0;
        return !hasDelimiter;
    }

    @Nullable
    private static SpawnAction<?> findLocalSpawnAction(ServerPlayer player, PlayerSpawner spawner, ResourceLocation requestedSpecies) {
        // The zone input describes the player's current surroundings; with none there is nothing
        // to search.
        SpawnCause cause = new SpawnCause(spawner, player);
        SpawningZoneInput input = spawner.getZoneInput(cause);
        if (input == null) return null;

        for (int i = 0; i < DEFAULT_ATTEMPTS; i++) {
            // Each pass requests a single action and is repeated up to DEFAULT_ATTEMPTS times
            // looking for the requested species. An empty result ends the search at once.
            List<SpawnAction<?>> actions = spawner.calculateSpawnActionsForArea(input, 1);
            if (actions.isEmpty()) return null;

            for (SpawnAction<?> action : actions) {
                PokemonProperties props;
                try {
                    // getProps is looked up by reflection on the action's runtime class, so an
                    // action type without it is skipped rather than failing the search.
                    props = (PokemonProperties) action.getClass().getMethod("getProps").invoke(action);
                } catch (ReflectiveOperationException exception) {
                    continue;
                }

                if (props == null || props.getSpecies() == null) continue;

                if (matchesSpecies(requestedSpecies, props.getSpecies())) {
                    return action;
                }
            }
        }

        return null;
    }

    /**
     * complete() runs the action, then this thread blocks on its future until the spawn resolves.
     * A null result, a missing getFuture method or any exception counts as not spawned, so the
     * caller falls back to the template path.
     */
    private static boolean completeSpawnAction(SpawnAction<?> action) {
        try {
            action.complete();
            Future<?> future = (Future<?>) action.getClass().getMethod("getFuture").invoke(action);
            Object resultingSpawn = future.get();
            return resultingSpawn != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns the first Pokémon detail in the world spawn pool whose species matches, in the
     * pool's iteration order. Other detail kinds and details without a species are skipped.
     */
    private static PokemonSpawnDetail findGlobalTemplateDetail(ResourceLocation requestedSpecies) {
        SpawnPool pool;
        try {
            pool = CobblemonSpawnPools.INSTANCE.getWORLD_SPAWN_POOL();
        } catch (Exception e) {
            return null;
        }
        if (pool == null) return null;
        for (SpawnDetail detail : pool.getDetails()) {
            if (detail instanceof PokemonSpawnDetail pokemonDetail) {
                var props = pokemonDetail.getPokemon();
                if (props == null || props.getSpecies() == null) continue;
                if (matchesSpecies(requestedSpecies, props.getSpecies())) {
                    return pokemonDetail;
                }
            }
        }
        return null;
    }

    /**
     * The template is copied again, so the argument itself is left unchanged. Each non-null
     * override replaces the template value: with template level 10 and user level=30 the result
     * has level 30, while an unset user level keeps 10.
     */
    private static PokemonProperties mergeTemplateWithOverrides(PokemonProperties template, PokemonProperties overrides) {
        PokemonProperties merged = template.copy();
        // copy explicit overrides
        if (overrides.getSpecies() != null) merged.setSpecies(overrides.getSpecies());
        if (overrides.getForm() != null) merged.setForm(overrides.getForm());
        if (overrides.getGender() != null) merged.setGender(overrides.getGender());
        if (overrides.getShiny() != null) merged.setShiny(overrides.getShiny());
        if (overrides.getLevel() != null) merged.setLevel(overrides.getLevel());
        if (overrides.getFriendship() != null) merged.setFriendship(overrides.getFriendship());
        if (overrides.getFullness() != null) merged.setFullness(overrides.getFullness());
        if (overrides.getPokeball() != null) merged.setPokeball(overrides.getPokeball());
        if (overrides.getNature() != null) merged.setNature(overrides.getNature());
        if (overrides.getAbility() != null) merged.setAbility(overrides.getAbility());
        if (overrides.getStatus() != null) merged.setStatus(overrides.getStatus());
        if (overrides.getNickname() != null) merged.setNickname(overrides.getNickname());
        if (overrides.getType() != null) merged.setType(overrides.getType());
        if (overrides.getTeraType() != null) merged.setTeraType(overrides.getTeraType());
        if (overrides.getDmaxLevel() != null) merged.setDmaxLevel(overrides.getDmaxLevel());
        if (overrides.getGmaxFactor() != null) merged.setGmaxFactor(overrides.getGmaxFactor());
        if (overrides.getTradeable() != null) merged.setTradeable(overrides.getTradeable());
        if (overrides.getOriginalTrainerType() != null) merged.setOriginalTrainerType(overrides.getOriginalTrainerType());
        if (overrides.getOriginalTrainer() != null) merged.setOriginalTrainer(overrides.getOriginalTrainer());
        if (overrides.getMoves() != null) merged.setMoves(overrides.getMoves());
        if (overrides.getHeldItem() != null) merged.setHeldItem(overrides.getHeldItem());
        if (overrides.getMinPerfectIVs() != null) merged.setMinPerfectIVs(overrides.getMinPerfectIVs());

        // IVs/EVs: copy only when the original input mentions them
        String original = overrides.getOriginalString();
        // When the raw input contains the substring anywhere, the whole IV or EV set from the
        // overrides replaces the template's set, not only the named stats.
        if (original != null) {
            // Only copy if the string contains the respective token prefixes (approximation)
            if (original.contains("_iv")) {
                merged.setIvs(overrides.getIvs());
            }
            if (original.contains("_ev")) {
                merged.setEvs(overrides.getEvs());
            }
        }

        if (overrides.getScaleModifier() != null) merged.setScaleModifier(overrides.getScaleModifier());

        // Ensure aspects updated
        merged.updateAspects();
        return merged;
    }

    /**
     * Returns a uniform value between the range ends, inclusive, using the player's random source.
     * A reversed range is swapped first, so 20..10 is treated as 10..20. For 10..20 the bound is
     * 11, nextInt gives 0..10, and the shift gives 10..20.
     */
    private static int randomInRange(ServerPlayer player, IntRange range) {
        int start = range.getFirst();
        int end = range.getLast();

        if (end < start) {
            int tmp = start;
            start = end;
            end = tmp;
        }

        if (start == end) return start;

        int bound = (end - start) + 1;
        return player.getRandom().nextInt(bound) + start;
    }

    /**
     * Runs the same area search as findLocalSpawnAction but returns the level range from the first
     * matching action's getLevelRange. Actions with no species never match. A missing method, or a
     * value that is not an IntRange, moves the search on to the next action.
     */
    @Nullable
    private static IntRange findLocalLevelRange(ServerPlayer player, PlayerSpawner spawner, ResourceLocation requestedSpecies) {
        SpawnCause cause = new SpawnCause(spawner, player);
        SpawningZoneInput input = spawner.getZoneInput(cause);
        if (input == null) return null;

        for (int i = 0; i < DEFAULT_ATTEMPTS; i++) {
            List<SpawnAction<?>> actions = spawner.calculateSpawnActionsForArea(input, 1);
            if (actions.isEmpty()) return null;

            for (SpawnAction<?> action : actions) {
                PokemonProperties props;
                try {
                    props = (PokemonProperties) action.getClass().getMethod("getProps").invoke(action);
                } catch (ReflectiveOperationException ignored) {
                    continue;
                }
                if (props == null) continue;

                String actionSpecies = props.getSpecies();
                if (!matchesSpecies(requestedSpecies, actionSpecies)) continue;

                Object levelRangeObj;
                try {
                    levelRangeObj = action.getClass().getMethod("getLevelRange").invoke(action);
                } catch (ReflectiveOperationException ignored) {
                    continue;
                }

                if (levelRangeObj instanceof IntRange levelRange) {
                    return levelRange;
                }
            }
        }
        return null;
    }

    /**
     * Derives a range for each matching world-pool detail from its properties and the detail's own
     * level range, but returns only the first one collected. Returns null when no detail matches
     * or none yields a range.
     */
    @Nullable
    private static IntRange findGlobalLevelRange(ResourceLocation requestedSpecies) {
        SpawnPool pool;
        try {
            pool = CobblemonSpawnPools.INSTANCE.getWORLD_SPAWN_POOL();
        } catch (Exception e) {
            return null;
        }
        if (pool == null) return null;

        List<IntRange> ranges = new ArrayList<>();
        for (SpawnDetail detail : pool.getDetails()) {
            if (detail instanceof PokemonSpawnDetail pokemonDetail) {
                var props = pokemonDetail.getPokemon();
                if (props == null || props.getSpecies() == null) continue;

                if (matchesSpecies(requestedSpecies, props.getSpecies())) {
                    IntRange derived = props.deriveLevelRange(pokemonDetail.getLevelRange());
                    if (derived != null) {
                        ranges.add(derived);
                    }
                }
            }
        }

        if (ranges.isEmpty()) return null;

        return ranges.get(0);
    }

    /**
     * A 'random' species entry never matches, so it cannot stand in for the requested species. Ids
     * are compared after normalizing, so 'pikachu' and 'cobblemon:pikachu' match each other.
     */
    private static boolean matchesSpecies(ResourceLocation requested, String actionSpecies) {
        if (actionSpecies == null || actionSpecies.isBlank()) return false;
        if ("random".equalsIgnoreCase(actionSpecies)) return false;

        ResourceLocation actionId = normalizeSpecies(actionSpecies);
        return actionId != null && actionId.equals(requested);
    }

    /**
     * Returns null for null or blank input. An id with a namespace goes through tryParse, which
     * gives null when it is malformed, while a bare name is placed in the cobblemon namespace.
     */
    private static ResourceLocation normalizeSpecies(String raw) {
        if (raw == null) return null;
        String s = raw.trim();
        if (s.isEmpty()) return null;

        if (s.indexOf(':') >= 0) {
            return ResourceLocation.tryParse(s);
        }
        return ResourceLocation.fromNamespaceAndPath("cobblemon", s);
    }
}
