/*
 * Writes affect_resource_pack_button = true to the shared CONFIG before loading, then checks that
 * each newly built options screen gets a 150-wide runaway resource pack button, not only the
 * first.
 */
package com.garlania.dtmd;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.StandInLoader;

import java.nio.file.Files;

import static com.garlania.dtmd.DontTouchMyDatapackModTest.*;
import static org.junit.jupiter.api.Assertions.*;

class ResourcePackSettingTest {
    @BeforeAll
    static void startWithTheSettingOn() throws Exception {
        // The relative config directory may not exist yet.
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, "affect_resource_pack_button = true\n");
        StandInLoader.load();
    }

    @Test
    void theOptionsScreenGetsARunawayResourcePacksButtonEachTimeItIsBuilt() {
        for (int build = 0; build < 2; build++) {
            Screen screen = open(new OptionsScreen());
            // The rebuilt screen is expected to hold four children.
            assertEquals(4, screen.children().size());
            Button resourcePacks = button(screen, "options.resourcepack");
            assertEquals(150, resourcePacks.getWidth());
            assertTrue(runsAwayWhenPressed(resourcePacks));
        }
    }
}
