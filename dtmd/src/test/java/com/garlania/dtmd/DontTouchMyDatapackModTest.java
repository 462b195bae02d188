/*
 * Tests that on the Create World screen the experiments and data packs buttons become runaway
 * buttons that jump when clicked or when hovered on a client tick, while game rules stays put. It
 * also checks that by default the options screen keeps its resource pack button. CONFIG is deleted
 * before loading so the default file is written. ResourcePackSettingTest reuses these helpers
 * through a static import.
 */
package com.garlania.dtmd;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.StandInLoader;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class DontTouchMyDatapackModTest {
    /**
     * Relative path, resolved against the working directory.
     */
    static final Path CONFIG = Path.of("config", "dtmd-client.toml");

    @BeforeAll
    static void firstStart() throws Exception {
        Files.deleteIfExists(CONFIG);
        StandInLoader.load();
    }

    static Screen open(Screen screen) {
        Minecraft.getInstance().setScreen(screen);
        return screen;
    }

    static List<String> keys(Screen screen) {
        return screen.children().stream().map(DontTouchMyDatapackMod::getButtonTranslationKey).toList();
    }

    static Button button(Screen screen, String key) {
        // Throws when no child carries the key.
        return (Button) screen.children().stream().filter(c -> key.equals(DontTouchMyDatapackMod.getButtonTranslationKey(c))).findFirst().orElseThrow();
    }

    /** Clicks the button up to three times (a jump may be 0,0) and tells whether it moved, by at most 50 on each axis a press. */
    static boolean runsAwayWhenPressed(Button button) {
        for (int press = 0; press < 3; press++) {
            int x = button.getX(), y = button.getY();
            // Clicks one pixel inside the top-left corner, and the click must report as handled.
            assertTrue(button.mouseClicked(x + 1, y + 1, 0));
            if (movedWithinReach(button, x, y)) return true;
        }
        return false;
    }

    static boolean movedWithinReach(Button button, int x, int y) {
        int dx = button.getX() - x, dy = button.getY() - y;
        // The allowed range is -50 to 49 on each axis, so a shift of exactly 50 fails.
        assertTrue(dx >= -50 && dx < 50 && dy >= -50 && dy < 50, dx + "," + dy);
        return dx != 0 || dy != 0;
    }

    @Test
    void moreTabKeepsTheOtherButtonAndHoldsTwoRunawayReplacements() {
        Screen screen = open(new CreateWorldScreen());
        assertEquals(List.of("selectWorld.gameRules", "selectWorld.experiments", "selectWorld.dataPacks"), keys(screen));
        Button experiments = button(screen, "selectWorld.experiments");
        Button dataPacks = button(screen, "selectWorld.dataPacks");
        // Both replacements are expected to be 210 wide.
        assertEquals(210, experiments.getWidth());
        assertEquals(210, dataPacks.getWidth());

        assertTrue(runsAwayWhenPressed(experiments));
        assertTrue(runsAwayWhenPressed(dataPacks));
        assertFalse(runsAwayWhenPressed(button(screen, "selectWorld.gameRules")));
    }

    @Test
    void aHoveredReplacementJumpsOnAClientTickAndTheOthersStay() {
        Screen screen = open(new CreateWorldScreen());
        Button gameRules = button(screen, "selectWorld.gameRules");
        Button experiments = button(screen, "selectWorld.experiments");
        Button dataPacks = button(screen, "selectWorld.dataPacks");
        int ex = experiments.getX(), ey = experiments.getY();

        boolean moved = false;
        for (int tick = 0; tick < 3 && !moved; tick++) {
            int dx = dataPacks.getX(), dy = dataPacks.getY();
            // Rendering with the mouse 5 pixels inside data packs marks it as hovered, and the
            // tick lets it jump; up to three ticks, since a jump may be 0,0.
            screen.render(new GuiGraphics(), dx + 5, dy + 5, 0);
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
            moved = movedWithinReach(dataPacks, dx, dy);
        }
        assertTrue(moved);
        // The button that was not hovered must not move.
        assertEquals(List.of(ex, ey), List.of(experiments.getX(), experiments.getY()));

        int gx = gameRules.getX(), gy = gameRules.getY();
        // Game rules is hovered too, but as a normal button it stays.
        screen.render(new GuiGraphics(), gx + 5, gy + 5, 0);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        assertEquals(List.of(gx, gy), List.of(gameRules.getX(), gameRules.getY()));
    }

    @Test
    void byDefaultTheOptionsScreenKeepsItsOwnResourcePacksButton() throws Exception {
        assertTrue(Files.readString(CONFIG).contains("affect_resource_pack_button = false"));
        Screen screen = open(new OptionsScreen());
        Button resourcePacks = button(screen, "options.resourcepack");
        assertFalse(runsAwayWhenPressed(resourcePacks));
    }
}
