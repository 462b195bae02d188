/*
 * Tests the CobbleRods config loader, the rod bonus tooltip, bonus lookup, fishing effects and the
 * crspawn command against the server and player that StandInLoader provides. Helpers build rods by
 * registry id, collect tooltip lines by posting ItemTooltipEvent, run commands at a chosen
 * permission level, and count Pokémon or PEARL item entities in the overworld. The tests share one
 * world and the CobbleRods config. Counting tests therefore compare against a count taken just
 * before, and a test that edits rodBonuses clears them in finally.
 */
package com.ixvitor.cobblerods;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.spawning.CobblemonSpawnPools;
import com.cobblemon.mod.common.api.spawning.detail.PokemonSpawnDetail;
import com.cobblemon.mod.common.entity.fishing.PokeRodFishingBobberEntity;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.item.interactive.PokerodItem;
import com.google.gson.JsonParser;
import com.ixvitor.cobblerods.config.CobbleRodsConfig;
import com.ixvitor.cobblerods.config.CobbleRodsConfigLoader;
import kotlin.ranges.IntRange;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.StandInLoader;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class CobbleRodsTest {
    /**
     * One config file in the loader's config directory; start deletes it, and several tests
     * rewrite it and reload through CobbleRodsConfigLoader.
     */
    private static final Path FILE = FMLPaths.CONFIGDIR.get().resolve("cobblerods.json");
    /**
     * A plain item that serves as the loot entry, as bait, and as a non-rod stack; caught() counts
     * dropped entities of it.
     */
    private static final Item PEARL = new Item(new Item.Properties());

    @BeforeAll
    static void start() throws Exception {
        // Removing the file before loading makes start write a fresh default file, which the first
        // config test reads for configVersion 2.
        Files.deleteIfExists(FILE);
        StandInLoader.load();
    }

    /**
     * Returns cobblemon:<ball>_rod from the item registry, for example rod("great") gives
     * cobblemon:great_rod; only when that lookup returns null is a new PokerodItem registered
     * under the id.
     */
    private static ItemStack rod(String ball) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("cobblemon", ball + "_rod");
        Item item = BuiltInRegistries.ITEM.get(id);
        return new ItemStack(item != null ? item : Registry.register(BuiltInRegistries.ITEM, id, new PokerodItem(new Item.Properties())));
    }

    private static List<String> tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        // Listeners that handle the event add their lines to the list; the result keeps their
        // order, as plain strings.
        NeoForge.EVENT_BUS.post(new ItemTooltipEvent(stack, lines));
        return lines.stream().map(Component::getString).toList();
    }

    private static List<String> run(String line, int permission, ServerPlayer player) {
        List<String> messages = new ArrayList<>();
        // Each feedback message goes into the list; the permission level and the player (null for
        // a non-player source) decide what the command accepts, and callers pass lines both with
        // and without a leading slash.
        StandInLoader.server.getCommands().performPrefixedCommand(new CommandSourceStack(m -> messages.add(m.getString()), permission, player), line);
        return messages;
    }

    private static List<PokemonEntity> pokemon() {
        // Keeps getEntities order, and the crspawn tests read the newest spawns from the end of
        // this list.
        return StandInLoader.server.overworld().getEntities().stream().filter(e -> e instanceof PokemonEntity).map(e -> (PokemonEntity) e).toList();
    }

    /**
     * Fills in the feather bite multiplier and the gigaton bait chance, then swaps single quotes
     * for double quotes, so loadV1("0.80", "0.05") writes "ancient_feather":
     * {"biteTimeMultiplier": 0.80} before loading.
     */
    private static CobbleRodsConfig loadV1(String feather, String gigatonBait) throws Exception {
        Files.writeString(FILE, ("{'configVersion': 1, 'ballBonuses': {'great': {'rarityTierBonus': 7},"
                + " 'ancient_feather': {'biteTimeMultiplier': %s}, 'ancient_wing': {'biteTimeMultiplier': 0.85},"
                + " 'ancient_jet': {'biteTimeMultiplier': 0.90}, 'ancient_heavy': {'rarityTierBonus': 2, 'baitSaveChance': 0.05},"
                + " 'ancient_leaden': {'rarityTierBonus': 2, 'baitSaveChance': 0.05},"
                + " 'ancient_gigaton': {'rarityTierBonus': 2, 'baitSaveChance': %s}}}").formatted(feather, gigatonBait).replace('\'', '"'));
        return CobbleRodsConfigLoader.loadOrCreateDefault();
    }

    @Test
    void startWritesTheDefaultsAndAVersion1FileIsMigratedKeepingUserValues() throws Exception {
        // Reads the file written during start; it must already be at configVersion 2.
        assertEquals(2, JsonParser.parseString(Files.readString(FILE)).getAsJsonObject().get("configVersion").getAsInt());

        // With these values the test expects migration: 0.80 moves to ancient_jet, feather becomes
        // 0.90, heavy's tier bonus 1, gigaton's bait chance 0.07, while great keeps the user's 7,
        // master is added, and the file is rewritten as version 2.
        CobbleRodsConfig config = loadV1("0.80", "0.05");
        assertEquals(7, config.ballBonuses.get("great").rarityTierBonus);
        assertEquals(0.80, config.ballBonuses.get("ancient_jet").biteTimeMultiplier);
        assertEquals(0.90, config.ballBonuses.get("ancient_feather").biteTimeMultiplier);
        assertEquals(1, config.ballBonuses.get("ancient_heavy").rarityTierBonus);
        assertEquals(0.07, config.ballBonuses.get("ancient_gigaton").baitSaveChance);
        assertNotNull(config.ballBonuses.get("master"));
        assertEquals(2, JsonParser.parseString(Files.readString(FILE)).getAsJsonObject().get("configVersion").getAsInt());
    }

    @Test
    void tunedVersion1ValuesAreNotMigratedAnEmptyFileStaysEmptyAndABrokenOneGivesDefaults() throws Exception {
        // With other values (feather 0.5, gigaton 0.04) nothing is migrated: jet stays 0.90 and
        // heavy stays 2.
        CobbleRodsConfig tuned = loadV1("0.5", "0.04");
        assertEquals(0.90, tuned.ballBonuses.get("ancient_jet").biteTimeMultiplier);
        assertEquals(2, tuned.ballBonuses.get("ancient_heavy").rarityTierBonus);
        // An empty file loads defaults (master tier bonus 4) yet stays empty on disk; text that
        // fails to parse also gives defaults.
        Files.writeString(FILE, "");
        assertEquals(4, CobbleRodsConfigLoader.loadOrCreateDefault().ballBonuses.get("master").rarityTierBonus);
        assertEquals("", Files.readString(FILE));
        Files.writeString(FILE, "{ broken");
        assertEquals(4, CobbleRodsConfigLoader.loadOrCreateDefault().ballBonuses.get("master").rarityTierBonus);
    }

    @Test
    void aGreatRodTooltipShowsTheHintOrWithShiftItsBonusLines() {
        assertEquals(List.of("Hold Shift for rod bonuses"), tooltip(rod("great")));
        // Adding 340 to Screen.KEYS_DOWN makes the tooltip show the bonus lines; finally clears
        // the set so later tests see no held key.
        Screen.KEYS_DOWN.add(340);
        try {
            assertEquals(List.of("Rod bonuses:", "Rarity tier bonus: 1"), tooltip(rod("great")));
            // Even with the key held, a rod whose bonus changes nothing and a non-rod item add no
            // lines.
            assertEquals(List.of(), tooltip(rod("poke")), "a neutral bonus adds nothing");
            assertEquals(List.of(), tooltip(new ItemStack(PEARL)));
        } finally {
            Screen.KEYS_DOWN.clear();
        }
    }

    @Test
    void bonusesResolveByExactIdThenBallThenNonAncientBallThenDefault() {
        // A fresh default config, so the put below does not reach the shared config. The expected
        // order: an exact rodBonuses id wins (9), another namespace falls to ball "great" (tier
        // 1), ancient_ultra resolves to the same "ultra" object, and an empty ball name gives
        // defaultBonus.
        CobbleRodsConfig config = CobbleRodsConfig.createDefault();
        config.rodBonuses.put("cobblemon:great_rod", new CobbleRodsConfig.Bonus().pokemonChanceBonus(9));
        assertEquals(9, config.resolveBonus(ResourceLocation.parse("cobblemon:great_rod")).pokemonChanceBonus);
        assertEquals(1, config.resolveBonus(ResourceLocation.parse("other:great_rod")).rarityTierBonus);
        assertSame(config.ballBonuses.get("ultra"), config.resolveBonus(ResourceLocation.parse("cobblemon:ancient_ultra_rod")));
        assertSame(config.defaultBonus, config.resolveBonus(ResourceLocation.parse("cobblemon:_rod")));
    }

    @Test
    void fishingWithAMasterRodRaisesChanceTierAndLootLuckAndAQuickRodBitesSooner() {
        ServerPlayer angler = StandInLoader.player;
        // The base chance is 50, and the loot table holds one PEARL entry that the test expects to
        // drop only for the master rod.
        PokeRodFishingBobberEntity bobber = new PokeRodFishingBobberEntity(angler, 50, new LootTable(List.of(new LootTable.Entry(PEARL, 0, 2))));
        // Master adds 10 (50 to 60), poke adds nothing, and 95 plus 10 is held at 100.
        assertEquals(60, bobber.getPokemonSpawnChance(rod("master")));
        assertEquals(50, bobber.getPokemonSpawnChance(rod("poke")));
        assertEquals(100, new PokeRodFishingBobberEntity(angler, 95, null).getPokemonSpawnChance(rod("master")));
        // Starting from 1, the master rod plans tier 5, in line with master's default tier bonus
        // of 4; the quick rod turns a bite attempt of 200 into 150.
        bobber.planSpawn(angler, rod("master"), 1);
        assertEquals(5, bobber.getPlannedLureTier());
        assertEquals(150, bobber.alterBiteTimeAttempt(200, rod("quick")));

        // caught() counts every PEARL in the world, so the count taken here absorbs drops from
        // earlier tests.
        long before = caught();
        bobber.retrieve(rod("poke"));
        assertEquals(before, caught(), "without luck the treasure weighs nothing");
        bobber.retrieve(rod("master"));
        assertEquals(before + 1, caught());
    }

    @Test
    void extraLootRollsAreCappedAtThreeAndBaitIsKeptWhenTheSaveChanceIsOne() {
        CobbleRodsConfig config = CobbleRods.getConfig();
        // With this entry the safari rod is expected to drop two PEARLs.
        PokeRodFishingBobberEntity bobber = new PokeRodFishingBobberEntity(StandInLoader.player, 50, new LootTable(List.of(new LootTable.Entry(PEARL, 1, 0))));
        long before = caught();
        bobber.retrieve(rod("safari"));
        assertEquals(before + 2, caught());
        // The sport rod gets 5 extra rolls and a bait save chance of 1.0 in the shared config;
        // clear() in finally empties the whole rodBonuses map, not only this entry.
        config.rodBonuses.put("cobblemon:sport_rod", new CobbleRodsConfig.Bonus().itemLootRollsBonus(5).baitSaveChance(1.0));
        try {
            ItemStack sport = rod("sport"), poke = rod("poke");
            PokerodItem.Companion.setBait(sport, new ItemStack(PEARL, 5));
            PokerodItem.Companion.setBait(poke, new ItemStack(PEARL, 5));
            bobber.retrieve(sport);
            bobber.retrieve(poke);
            // 2 from safari, 4 from sport (extra rolls held at 3, plus one more), 1 from poke.
            assertEquals(before + 2 + 4 + 1, caught());
            // A save chance of 1.0 keeps all 5 bait; poke uses one, leaving 4.
            assertEquals(5, PokerodItem.Companion.getBait(sport).getCount());
            assertEquals(4, PokerodItem.Companion.getBait(poke).getCount());
        } finally {
            config.rodBonuses.clear();
        }
    }

    private static long caught() {
        return StandInLoader.server.overworld().getEntities().stream().filter(e -> e instanceof ItemEntity item && item.getItem().is(PEARL)).count();
    }

    @Test
    void crspawnFromAPlayerSpawnsAtThePlayerAndIsRefusedElsewhere() {
        ServerPlayer player = StandInLoader.player;
        // Fixed position; each spawned Pokémon must sit exactly there (squared distance 0).
        player.setPos(10.5, 64, 20.5);
        // Adds pikachu with levels 5 to 10 to the shared world pool; nothing removes it, so
        // details pile up across tests.
        CobblemonSpawnPools.INSTANCE.getWORLD_SPAWN_POOL().getDetails().add(new PokemonSpawnDetail(PokemonProperties.parse("pikachu"), new IntRange(5, 10)));
        int before = pokemon().size();
        assertEquals(List.of("Spawned 2x cobblemon:pikachu with spawn-pool level selection."), run("/crspawn pikachu 2", 2, player));
        assertEquals(before + 2, pokemon().size());
        for (PokemonEntity entity : pokemon().subList(before, before + 2)) {
            assertEquals("pikachu", entity.getPokemon().getSpecies().getName());
            assertTrue(entity.getPokemon().getLevel() >= 5 && entity.getPokemon().getLevel() <= 10);
            assertEquals(0, entity.distanceToSqr(player.getX(), player.getY(), player.getZ()));
        }

        // A non-player source gets a message, permission 0 is refused as an unknown argument, and
        // a missing species is an incomplete command; none of these spawns anything.
        assertEquals(List.of("This command can only be used by a player."), run("crspawn pikachu", 4, null));
        assertTrue(run("crspawn pikachu", 0, player).get(0).startsWith("Unknown or incorrect argument"), "permission level 2");
        assertTrue(run("crspawn", 2, player).get(0).startsWith("Unknown or incomplete command"));
        assertEquals(before + 2, pokemon().size());
    }

    @Test
    void givenPropertiesMergeOverTheWorldPoolTemplateAndKeepAGivenLevel() {
        ServerPlayer player = StandInLoader.player;
        // Template: shiny eevee fixed at level 20.
        CobblemonSpawnPools.INSTANCE.getWORLD_SPAWN_POOL().getDetails().add(new PokemonSpawnDetail(PokemonProperties.parse("eevee shiny"), new IntRange(20, 20)));
        // The explicit level=3 must win over the template range, while shiny still comes from the
        // template; the crspawn line has no level, so it takes 20.
        run("cobblerodspawn eevee level=3", 2, player);
        run("crspawn eevee nature=bold", 2, player);
        List<PokemonEntity> all = pokemon();
        // The last two entities are the ones these two commands spawned, in that order.
        PokemonEntity given = all.get(all.size() - 2), fromRange = all.get(all.size() - 1);
        assertTrue(given.getPokemon().getShiny() && fromRange.getPokemon().getShiny());
        assertEquals(3, given.getPokemon().getLevel());
        assertEquals(20, fromRange.getPokemon().getLevel());
    }
}
