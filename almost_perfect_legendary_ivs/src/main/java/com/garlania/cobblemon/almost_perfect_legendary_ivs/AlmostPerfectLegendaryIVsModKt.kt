@file:JvmName("AlmostPerfectLegendaryIVsModKt")

package com.garlania.cobblemon.almost_perfect_legendary_ivs

import com.cobblemon.mod.common.api.pokemon.stats.Stats
import net.minecraft.resources.ResourceLocation
import net.neoforged.neoforge.common.ModConfigSpec

/**
 * Plain names are placed in the cobblemon namespace, so "mew" becomes cobblemon:mew.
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

/**
 * The six stats whose IVs can be made perfect; perfectCount cannot exceed this list, and the range
 * check caps it at 6.
 */
internal val PERMANENT_STATS = listOf(
    Stats.HP,
    Stats.ATTACK,
    Stats.DEFENCE,
    Stats.SPECIAL_ATTACK,
    Stats.SPECIAL_DEFENCE,
    Stats.SPEED,
)

private val configBuilder = ModConfigSpec.Builder()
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

/**
 * Every value must be defined before build(), because the spec holds only what the builder held at
 * this point.
 */
internal val CONFIG_SPEC: ModConfigSpec = configBuilder.build()
