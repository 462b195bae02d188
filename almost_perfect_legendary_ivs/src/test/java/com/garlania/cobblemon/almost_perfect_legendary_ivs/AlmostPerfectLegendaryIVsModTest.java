/*
 * Tests for the legendary IV feature. A legendary species gets a set number of its IVs raised to
 * the perfect value when it joins a server level, is captured or is gained. Before all tests the
 * config file is deleted and StandInLoader.load() runs, so the file read in the first test is the
 * one written with defaults. Each Pokemon starts with IVs 1 to 6, so none of them already equals
 * 31. Counting the stats at 31 then shows how many were raised.
 */
package com.garlania.cobblemon.almost_perfect_legendary_ivs;

import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokemon.PokemonCapturedEvent;
import com.cobblemon.mod.common.api.events.pokemon.PokemonGainedEvent;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.StandInLoader;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.*;

class AlmostPerfectLegendaryIVsModTest {
    /**
     * Relative path, so the file lands under the working directory the tests run in;
     * CustomConfigTest reuses it through its static import.
     */
    static final Path CONFIG = Path.of("config", "almostperfectlegendaryivs.toml");

    @BeforeAll
    static void firstStart() throws Exception {
        // Deleting first makes load() start with no file, which is the case where the defaults
        // must be written out.
        Files.deleteIfExists(CONFIG);
        StandInLoader.load();
    }

    /** A Pokemon of the species whose IVs are 1..6 in stat order. */
    static Pokemon pokemon(String species) {
        Pokemon pokemon = new Pokemon();
        pokemon.setSpecies(new Species(ResourceLocation.parse(species)));
        // Ordinal plus one gives a distinct IV per stat, so a later assertion can tell an
        // untouched stat (ordinal + 1) from a raised one (31).
        for (Stats stat : Stats.values()) pokemon.getIvs().set(stat, stat.ordinal() + 1);
        return pokemon;
    }

    static long countAt(Pokemon pokemon, int value) {
        // Counts stats whose IV equals value; for a fresh pokemon() and value 31 this is 0.
        return Arrays.stream(Stats.values()).filter(s -> pokemon.getIvs().get(s) == value).count();
    }

    static void join(Pokemon pokemon, Level level) {
        // Adding the entity to a level is the join path; the server overworld and a plain client
        // Level give the two sides.
        level.addFreshEntity(new PokemonEntity(level, pokemon));
    }

    @Test
    void firstStartWritesTheDefaults() throws Exception {
        // The config is checked as text, so both the key names, the spacing around "=" and the
        // comment line matter here.
        String file = Files.readString(CONFIG);
        assertTrue(file.contains("perfectCount = 3"), file);
        assertTrue(file.contains("perfectIvValue = 31"), file);
        assertTrue(file.contains("debug = false"), file);
        assertTrue(file.contains("\"cobblemon:mewtwo\"") && file.contains("\"cobblemon:chiyu\""), file);
        assertTrue(file.contains("#Number of guaranteed perfect IVs."), file);
    }

    @Test
    void legendaryJoiningAServerLevelGetsThreePerfectIvsAndKeepsTheRest() {
        Pokemon mewtwo = pokemon("cobblemon:mewtwo");
        join(mewtwo, StandInLoader.server.overworld());
        // Exactly three stats reach 31; the loop below checks every other stat still has its
        // starting IV, so nothing was rerolled.
        assertEquals(3, countAt(mewtwo, 31));
        for (Stats stat : Stats.values()) {
            int iv = mewtwo.getIvs().get(stat);
            assertTrue(iv == 31 || iv == stat.ordinal() + 1, stat + " = " + iv);
        }
    }

    @Test
    void otherSpeciesAndClientSideJoinsAreUntouched() {
        Pokemon pikachu = pokemon("cobblemon:pikachu");
        join(pikachu, StandInLoader.server.overworld());
        Pokemon mew = pokemon("cobblemon:mew");
        // Mew joins a Level built with true instead of the server overworld; the assertion below
        // requires that join to leave every IV alone.
        join(mew, new Level(true));
        assertEquals(0, countAt(pikachu, 31));
        assertEquals(0, countAt(mew, 31));
    }

    @Test
    void perfectIvsAlreadyThereCountSoAgainNothingMore() {
        Pokemon lugia = pokemon("cobblemon:lugia");
        // Two stats start perfect, so capture must raise only one more to reach three, and must
        // not lower HP or Speed.
        lugia.getIvs().set(Stats.HP, 31);
        lugia.getIvs().set(Stats.SPEED, 31);
        CobblemonEvents.POKEMON_CAPTURED.post(new PokemonCapturedEvent(lugia, StandInLoader.player));
        assertEquals(3, countAt(lugia, 31));
        assertEquals(31, lugia.getIvs().get(Stats.HP));
        assertEquals(31, lugia.getIvs().get(Stats.SPEED));

        // A second event on the same Pokemon finds three already at 31 and adds none, so repeated
        // events never stack.
        CobblemonEvents.POKEMON_GAINED.post(new PokemonGainedEvent(UUID.randomUUID(), lugia));
        assertEquals(3, countAt(lugia, 31));
    }

    @Test
    void aGainedLegendaryGetsThreePerfectIvs() {
        Pokemon kyogre = pokemon("cobblemon:kyogre");
        // The gained event alone, with no capture or join first, is enough to apply the three.
        CobblemonEvents.POKEMON_GAINED.post(new PokemonGainedEvent(UUID.randomUUID(), kyogre));
        assertEquals(3, countAt(kyogre, 31));
    }
}
