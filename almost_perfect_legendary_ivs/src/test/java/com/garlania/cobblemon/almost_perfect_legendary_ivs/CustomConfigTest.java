/*
 * Checks that a config file edited before start-up is read rather than overwritten. The file sets
 * six perfect IVs, an out-of-range IV value, a list holding a padded id and an unparsable entry,
 * and debug on. StandInLoader.load() then runs, and the tests inspect both the rewritten file and
 * how species are treated.
 */
package com.garlania.cobblemon.almost_perfect_legendary_ivs;

import com.cobblemon.mod.common.pokemon.Pokemon;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.StandInLoader;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import static com.garlania.cobblemon.almost_perfect_legendary_ivs.AlmostPerfectLegendaryIVsModTest.*;
import static org.junit.jupiter.api.Assertions.*;

class CustomConfigTest {
    @BeforeAll
    static void startWithAnEditedFile() throws Exception {
        // The directory may not exist yet when this class runs before the other test class.
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, """
                perfectCount = 6
                perfectIvValue = 99
                legendaries = ["cobblemon:pikachu", "Not An Id!", " cobblemon:eevee "]
                debug = true
                """);
        // Loading after the write makes the edited file the one that is parsed.
        StandInLoader.load();
    }

    @Test
    void valuesInTheFileAreHonouredAndInvalidOnesPutBack() throws Exception {
        String file = Files.readString(CONFIG);
        assertTrue(file.contains("perfectCount = 6"), file);
        // 99 is replaced by 31 in the rewritten file while the valid 6 and true are kept.
        assertTrue(file.contains("perfectIvValue = 31"), file);
        assertTrue(file.contains("debug = true"), file);

        Pokemon pikachu = pokemon("cobblemon:pikachu");
        // Debug output goes to System.err, so the stream is swapped for a buffer and restored in
        // finally even when the join throws.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            join(pikachu, StandInLoader.server.overworld());
        } finally {
            System.setErr(err);
        }
        assertEquals(6, countAt(pikachu, 31));
        // The debug line names the count, the species id and the event source.
        assertTrue(log.toString().contains("Applied 6 guaranteed IVs to cobblemon:pikachu from entity join"), log.toString());
    }

    @Test
    void entriesAreTrimmedUnparsableOnesDroppedAndTheBuiltInListReplaced() {
        Pokemon eevee = pokemon("cobblemon:eevee");
        // " cobblemon:eevee " matches only after trimming, and it gets all six.
        join(eevee, StandInLoader.server.overworld());
        assertEquals(6, countAt(eevee, 31));

        Pokemon mewtwo = pokemon("cobblemon:mewtwo");
        join(mewtwo, StandInLoader.server.overworld());
        // Mewtwo is a default legendary, yet it is untouched, so the file's list replaces the
        // built-in one rather than adding to it.
        assertEquals(0, countAt(mewtwo, 31));
    }
}
