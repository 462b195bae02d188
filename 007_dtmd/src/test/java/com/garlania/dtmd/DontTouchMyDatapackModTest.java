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
        return (Button) screen.children().stream().filter(c -> key.equals(DontTouchMyDatapackMod.getButtonTranslationKey(c))).findFirst().orElseThrow();
    }

    /** Presses the button as a player clicks it and tells whether it moved, by at most 50 on each axis. */
    static boolean runsAwayWhenPressed(Screen screen, Button button) {
        int x = button.getX(), y = button.getY();
        assertTrue(screen.mouseClicked(x + 1, y + 1, 0));
        return movedWithinReach(button, x, y);
    }

    static boolean movedWithinReach(Button button, int x, int y) {
        int dx = button.getX() - x, dy = button.getY() - y;
        assertTrue(dx >= -50 && dx < 50 && dy >= -50 && dy < 50, dx + "," + dy);
        return dx != 0 || dy != 0;
    }

    @Test
    void moreTabKeepsTheOtherButtonAndHoldsTwoRunawayReplacements() {
        Screen screen = open(new CreateWorldScreen());
        assertEquals(List.of("selectWorld.gameRules", "selectWorld.experiments", "selectWorld.dataPacks"), keys(screen));
        Button experiments = button(screen, "selectWorld.experiments");
        Button dataPacks = button(screen, "selectWorld.dataPacks");
        assertEquals(210, experiments.getWidth());
        assertEquals(210, dataPacks.getWidth());
        assertEquals("Data Packs", dataPacks.getMessage().getString());

        assertTrue(runsAwayWhenPressed(screen, experiments));
        assertTrue(runsAwayWhenPressed(screen, dataPacks));
        assertFalse(runsAwayWhenPressed(screen, button(screen, "selectWorld.gameRules")));
    }

    @Test
    void aHoveredReplacementJumpsOnAClientTickAndTheOthersStay() {
        Screen screen = open(new CreateWorldScreen());
        Button gameRules = button(screen, "selectWorld.gameRules");
        Button experiments = button(screen, "selectWorld.experiments");
        Button dataPacks = button(screen, "selectWorld.dataPacks");
        int ex = experiments.getX(), ey = experiments.getY(), dx = dataPacks.getX(), dy = dataPacks.getY();

        screen.render(new GuiGraphics(), dx + 5, dy + 5, 0);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        assertTrue(movedWithinReach(dataPacks, dx, dy));
        assertEquals(List.of(ex, ey), List.of(experiments.getX(), experiments.getY()));

        int gx = gameRules.getX(), gy = gameRules.getY();
        screen.render(new GuiGraphics(), gx + 5, gy + 5, 0);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        assertEquals(List.of(gx, gy), List.of(gameRules.getX(), gameRules.getY()));
    }

    @Test
    void byDefaultTheOptionsScreenKeepsItsOwnResourcePacksButton() throws Exception {
        assertTrue(Files.readString(CONFIG).contains("affect_resource_pack_button = false"));
        Screen screen = open(new OptionsScreen());
        Button resourcePacks = button(screen, "options.resourcepack");
        assertFalse(runsAwayWhenPressed(screen, resourcePacks));
    }
}
