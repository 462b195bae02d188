/*
 * Makes sure configured legendary Pokémon have at least a configured number of IVs at a configured
 * value, raising randomly chosen other IVs when too few match. Three triggers feed one routine: a
 * Pokémon entity joining a server-side level, a capture, and a player gaining a Pokémon. Settings
 * come from a common config spec built from top-level values and registered during init, and they
 * are read fresh on every call. Once enough IVs match, further triggers change nothing, so
 * repeated events for the same Pokémon are harmless.
 */
package com.garlania.cobblemon.almost_perfect_legendary_ivs

import com.cobblemon.mod.common.api.events.CobblemonEvents
import com.cobblemon.mod.common.api.events.pokemon.PokemonCapturedEvent
import com.cobblemon.mod.common.api.events.pokemon.PokemonGainedEvent
import com.cobblemon.mod.common.api.pokemon.stats.Stats
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity
import com.cobblemon.mod.common.pokemon.Pokemon
import net.minecraft.resources.ResourceLocation
import net.neoforged.fml.ModList
import net.neoforged.fml.common.Mod
import net.neoforged.fml.config.ModConfig
import net.neoforged.neoforge.common.ModConfigSpec
import net.neoforged.neoforge.common.NeoForge
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent
import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger
import kotlin.random.Random

@Mod(AlmostPerfectLegendaryIVsMod.ID)
object AlmostPerfectLegendaryIVsMod {
    /**
     * Used for the mod annotation, the logger name and the container lookup, so all three must
     * agree.
     */
    const val ID = "almost_perfect_legendary_ivs"

    private val logger: Logger = LogManager.getLogger(ID)

    init {
        // orElseThrow aborts initialization if no container is registered under this ID.
        ModList.get()
            .getModContainerById(ID)
            .orElseThrow()
            .registerConfig(ModConfig.Type.COMMON, CONFIG_SPEC, "almostperfectlegendaryivs.toml")

        NeoForge.EVENT_BUS.addListener<EntityJoinLevelEvent> { event -> onEntityJoinLevel(event) }
        CobblemonEvents.POKEMON_CAPTURED.subscribe { event: PokemonCapturedEvent ->
            applyPerfectIvs(event.pokemon, "capture by ${event.player.name.string}")
        }
        CobblemonEvents.POKEMON_GAINED.subscribe { event: PokemonGainedEvent ->
            applyPerfectIvs(event.pokemon, "player ${event.playerId}")
        }
        logger.info("Almost Perfect Legendary IVs initialized")
    }

    private fun onEntityJoinLevel(event: EntityJoinLevelEvent) {
        // Only the server-side copy is adjusted, which keeps the IVs decided in one place.
        if (event.level.isClientSide) {
            return
        }
        val pokemonEntity = event.entity as? PokemonEntity ?: return
        applyPerfectIvs(pokemonEntity.pokemon, "entity join")
    }

    // Raises random non-perfect IVs of configured legendaries until the configured count is perfect.
    private fun applyPerfectIvs(pokemon: Pokemon, source: String) {
        // Example: with perfectCount 3 and perfectIv 31, a Pokémon whose HP and Speed are already
        // 31 has two matches, so one of the other four stats is picked at random.
        val perfectCount = perfectCountValue.get()
        val perfectIv = perfectIvValue.get()
        val speciesId = pokemon.species.resourceIdentifier
        if (speciesId !in configuredLegendaries()) {
            return
        }

        // IVs already at the target count toward the quota, even if this code never set them.
        val existingPerfectStats = PERMANENT_STATS.filter { pokemon.ivs[it] == perfectIv }
        val missingPerfectCount = perfectCount - existingPerfectStats.size
        // Also returns when perfectCount is 0, or when the quota is already met.
        if (missingPerfectCount <= 0) {
            return
        }

        // take cannot exceed the remaining stats, because perfectCount is capped at 6.
        val statsToPerfect = PERMANENT_STATS
            .filterNot { it in existingPerfectStats }
            .shuffled(Random.Default)
            .take(missingPerfectCount)

        pokemon.ivs.doThenEmit {
            statsToPerfect.forEach { stat -> pokemon.ivs[stat] = perfectIv }
        }

        if (debugValue.get()) {
            logger.info(
                "Applied {} guaranteed IVs to {} from {}: {}",
                statsToPerfect.size,
                speciesId,
                source,
                statsToPerfect.joinToString { it.showdownId }
            )
        }
    }

    /**
     * The list is parsed again on every call, so a config change applies to the next event.
     * Entries that fail to parse are dropped, and duplicates collapse in the set.
     */
    private fun configuredLegendaries(): Set<ResourceLocation> {
        return legendariesValue.get()
            .mapNotNull(::parseIdentifier)
            .toSet()
    }

    /**
     * An entry written without a namespace parses into the minecraft namespace, so it will not
     * match cobblemon species.
     */
    private fun parseIdentifier(value: String): ResourceLocation? {
        return ResourceLocation.tryParse(value.trim())
    }
}

/**
 * Every built-in entry gets the cobblemon namespace; the set only serves as the default list.
 */
private val BUILT_IN_LEGENDARIES = listOf(
    "articuno", "zapdos", "moltres", "mewtwo", "mew", "raikou", "entei", "suicune",
    "lugia", "hooh", "celebi", "regirock", "regice", "registeel", "latias", "latios", "kyogre",
    "groudon", "rayquaza", "jirachi", "deoxys", "uxie", "mesprit", "azelf", "dialga", "palkia",
    "heatran", "regigigas", "giratina", "cresselia", "phione", "manaphy", "darkrai", "shaymin",
    "arceus", "victini", "cobalion", "terrakion", "virizion", "tornadus", "thundurus",
    "landorus", "reshiram", "zekrom", "kyurem", "keldeo", "meloetta", "genesect", "xerneas",
    "yveltal", "zygarde", "diancie", "hoopa", "volcanion", "cosmog", "cosmoem", "solgaleo",
    "lunala", "necrozma", "tapukoko", "tapulele", "tapubulu", "tapufini", "marshadow",
    "zeraora", "meltan", "melmetal", "magearna", "silvally", "typenull", "zacian",
    "zamazenta", "eternatus", "kubfu", "urshifu", "zarude", "regieleki", "regidrago",
    "glastrier", "spectrier", "calyrex", "enamorus", "koraidon", "miraidon", "okidogi",
    "munkidori", "fezandipiti", "terapagos", "chienpao", "chiyu",
).map { ResourceLocation.fromNamespaceAndPath("cobblemon", it) }.toSet()

internal val PERMANENT_STATS = listOf(
    Stats.HP,
    Stats.ATTACK,
    Stats.DEFENCE,
    Stats.SPECIAL_ATTACK,
    Stats.SPECIAL_DEFENCE,
    Stats.SPEED,
)

/**
 * All values must be defined on this builder before build runs below; top-level initialization
 * order guarantees this.
 */
private val configBuilder = ModConfigSpec.Builder()
/**
 * The upper bound of 6 equals the number of stats in PERMANENT_STATS.
 */
internal val perfectCountValue = configBuilder
    .comment("Number of guaranteed perfect IVs.")
    .defineInRange("perfectCount", 3, 0, 6)

internal val perfectIvValue = configBuilder
    .comment("Value assigned to guaranteed IVs.")
    .defineInRange("perfectIvValue", 31, 0, 31)

internal val legendariesValue = configBuilder
    .comment("Legendary and mythical Pokemon resource IDs to process.")
    .defineListAllowEmpty("legendaries", BUILT_IN_LEGENDARIES.map { it.toString() }) { it is String }

internal val debugValue = configBuilder
    .comment("Log every IV adjustment.")
    .define("debug", false)

internal val CONFIG_SPEC: ModConfigSpec = configBuilder.build()
