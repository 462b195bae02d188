/*
 * Two JUnit tests cover the mod's JSON config in the config folder: loading the mod must create
 * it, and an unparsable file must be replaced.
 */
package com.alvavel.pasturelootnf;

import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLPaths;
import org.junit.jupiter.api.Test;
import standin.StandInLoader;

import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.*;

class PastureLootTest {
    private static final Path FILE = FMLPaths.CONFIGDIR.get().resolve("pasturelootnf.json");

    @Test
    void loadingTheModLoadsItsConfigAndWritesTheFile() throws Exception {
        // Deleting first means the exists check below can only pass if this load wrote the file.
        Files.deleteIfExists(FILE);
        StandInLoader.load();
        assertTrue(ModList.get().isLoaded(PastureLoot.MOD_ID));
        assertNotNull(PastureLoot.INSTANCE);
        assertNotNull(PastureLoot.INSTANCE.getConfig());
        assertTrue(Files.exists(FILE));
    }

    @Test
    void brokenFileFallsBackToDefaultsAndIsRewritten() throws Exception {
        Files.createDirectories(FILE.getParent());
        Files.writeString(FILE, "{ not json");
        assertNotNull(Config.load());
        // The broken text must be gone, leaving only an empty JSON object.
        assertEquals("{}", Files.readString(FILE).trim());
    }
}
