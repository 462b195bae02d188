/*
 * Tests that Designerraid rewrites each raid boss's den list to a single arena tag picked from its
 * reward species' primary type. The rewrite must happen both in RaidRegistry.registerAll and when
 * ServerStartedEvent is posted. Each test reloads and empties RaidRegistry.RAID_DATA, registers
 * bosses through boss(), and captures standard output to check one summary line with its counts.
 */
package wellavo.designerraid;

import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.necro.raid.dens.common.data.raid.RaidBoss;
import com.necro.raid.dens.common.registry.RaidRegistry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.StandInLoader;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class DesignerraidTest {
    private static final String SUMMARY = "[DesignerRaid] Type den reapply done";

    @BeforeEach
    void start() {
        StandInLoader.load();
        assertTrue(ModList.get().isLoaded(Designerraid.MOD_ID));
        RaidRegistry.RAID_DATA.clear();
    }

    /**
     * A null type leaves no reward Pokémon set. The dens are copied into a mutable ArrayList so
     * the code under test can replace them, and the boss is stored under raids:<path>.
     */
    private static RaidBoss boss(String path, String type, String... dens) {
        RaidBoss boss = new RaidBoss();
        if (type != null) {
            Species species = new Species(ResourceLocation.fromNamespaceAndPath("cobblemon", "species_" + path));
            species.setPrimaryType(new ElementalType(type));
            Pokemon pokemon = new Pokemon();
            pokemon.setSpecies(species);
            boss.setRewardPokemon(pokemon);
        }
        boss.setDens(new ArrayList<>(List.of(dens)));
        RaidRegistry.RAID_DATA.put(ResourceLocation.fromNamespaceAndPath("raids", path), boss);
        return boss;
    }

    /** Runs the action and returns the one summary line it printed. */
    private static String summary(Runnable action) {
        // The real stream is restored in finally even if the action throws; if the line count is
        // not one, the assertion message shows all captured output.
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        List<String> lines = bytes.toString().lines().filter(l -> l.startsWith(SUMMARY)).toList();
        assertEquals(1, lines.size(), bytes.toString());
        return lines.get(0);
    }

    @Test
    void registeringTheBossesMovesEachToItsTypesDenPool() {
        // Expected: fire goes to firearena, "Steel" in any case to fightingarena, unknown
        // "stellar" and a boss with no species stay unchanged, and lapras already has its tag.
        RaidBoss charizard = boss("charizard", "fire", "cobblemonraiddens:volcano");
        RaidBoss steelix = boss("steelix", "Steel");
        RaidBoss unknown = boss("unknown", "stellar", "cobblemonraiddens:plains");
        RaidBoss noSpecies = boss("nospecies", null, "cobblemonraiddens:cave");
        RaidBoss lapras = boss("lapras", "water", "#cobblemonraiddens:waterarena");
        RaidBoss broken = new RaidBoss() {
            @Override
            public Pokemon getRewardPokemon(ServerPlayer player) {
                throw new IllegalStateException("bad reward data");
            }
        };
        // An immutable list is enough, since the throwing reward leaves the dens untouched.
        broken.setDens(List.of("cobblemonraiddens:cave"));
        RaidRegistry.RAID_DATA.put(ResourceLocation.fromNamespaceAndPath("raids", "broken"), broken);
        RaidRegistry.RAID_DATA.put(ResourceLocation.fromNamespaceAndPath("raids", "unreadable"), null);

        String line = summary(RaidRegistry::registerAll);

        assertEquals(List.of("#cobblemonraiddens:firearena"), charizard.getDens());
        assertEquals(List.of("#cobblemonraiddens:fightingarena"), steelix.getDens());
        assertEquals(List.of("cobblemonraiddens:plains"), unknown.getDens());
        assertEquals(List.of("cobblemonraiddens:cave"), noSpecies.getDens());
        assertEquals(List.of("#cobblemonraiddens:waterarena"), lapras.getDens());
        assertEquals(List.of("cobblemonraiddens:cave"), broken.getDens());
        // total 7 counts six bosses plus the null entry; changed charizard and steelix;
        // alreadyCorrect lapras; skipped stellar, no species and null; failed broken.
        assertEquals(SUMMARY + " | reason=RaidRegistry.registerAll | total=7 | changed=2"
                + " | alreadyCorrect=1 | skipped=3 | failed=1", line);
    }

    @Test
    void serverStartedReappliesTheDens() {
        RaidBoss gengar = boss("gengar", "ghost");
        RaidRegistry.registerAll();
        assertEquals(List.of("#cobblemonraiddens:darkarena"), gengar.getDens());
        // Resets the dens so that only the server-started reapply can restore the tag.
        gengar.setDens(List.of("cobblemonraiddens:graveyard"));

        String line = summary(() -> NeoForge.EVENT_BUS.post(new ServerStartedEvent(StandInLoader.server)));

        assertEquals(List.of("#cobblemonraiddens:darkarena"), gengar.getDens());
        assertTrue(line.contains("reason=NeoForge SERVER_STARTED | total=1 | changed=1"), line);
    }

    @Test
    void typesShareArenasAndOnlyTheExactSingleTagCountsAsCorrect() {
        // Several types share one arena, and "FLYING" checks case handling; boss paths are
        // lowercased.
        String[][] cases = {
                {"ground", "fightingarena"}, {"fighting", "fightingarena"}, {"rock", "fightingarena"},
                {"dragon", "fightingarena"}, {"water", "waterarena"}, {"ice", "icearena"},
                {"electric", "electricarena"}, {"dark", "darkarena"}, {"psychic", "darkarena"},
                {"poison", "darkarena"}, {"fairy", "grassarena"}, {"bug", "grassarena"},
                {"grass", "grassarena"}, {"normal", "grassarena"}, {"FLYING", "grassarena"}};
        List<RaidBoss> bosses = new ArrayList<>();
        for (String[] c : cases) bosses.add(boss(c[0].toLowerCase(), c[0]));
        // Holding the right tag plus another den does not count as correct; it is cut to the
        // single tag, so changed is 15 cases plus this one.
        RaidBoss extra = boss("extra", "fire", "#cobblemonraiddens:firearena", "cobblemonraiddens:volcano");

        String line = summary(RaidRegistry::registerAll);

        for (int i = 0; i < cases.length; i++) {
            assertEquals(List.of("#cobblemonraiddens:" + cases[i][1]), bosses.get(i).getDens(), cases[i][0]);
        }
        assertEquals(List.of("#cobblemonraiddens:firearena"), extra.getDens());
        assertTrue(line.contains("changed=16 | alreadyCorrect=0"), line);
    }
}
