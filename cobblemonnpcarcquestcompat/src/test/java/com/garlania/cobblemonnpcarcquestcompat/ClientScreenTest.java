/*
 * Client-side tests of Arc Quest's DialogueScreen as the compat bridge drives it. Each test sets
 * FMLEnvironment.dist to DEDICATED_SERVER; afterwards stop ends any dialogue, clears the screen
 * and sets it back to CLIENT. openNamePage starts the shared Dialogues conversation and picks the
 * first option, which reaches the page with a text box. REMEMBERED collects what that page's
 * q.remember action receives.
 */
package com.garlania.cobblemonnpcarcquestcompat;

import com.cobblemon.mod.common.api.dialogue.ActiveDialogue;
import com.cobblemon.mod.common.api.dialogue.DialogueManager;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import org.arcadia.arc_quest.client.hud.dialogue.DialogueScreen;
import org.arcadia.arc_quest.dialogue.runtime.DialogueSessionManager;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.StandInLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/** The client of a dedicated server: the bridge's server half runs as on a dedicated server. */
class ClientScreenTest {
    private static final List<String> REMEMBERED = new ArrayList<>();
    private final Minecraft minecraft = Minecraft.getInstance();

    @BeforeAll
    static void load() {
        StandInLoader.load();
        // A query function another add-on gives Cobblemon's dialogue screen.
        com.cobblemon.mod.common.client.gui.dialogue.DialogueScreen.Companion.getDialogueMoLangFunctions()
                .add(screen -> Map.of("remember", params -> REMEMBERED.add(params.getString(0))));
    }

    @BeforeEach
    void dedicated() {
        // Set before every test, not once, because stop puts it back to CLIENT after each one.
        FMLEnvironment.dist = Dist.DEDICATED_SERVER;
        REMEMBERED.clear();
    }

    @AfterEach
    void stop() {
        // The dialogue is stopped first so none is left running into the next test; then any
        // screen is cleared.
        DialogueManager.stopDialogue(StandInLoader.player);
        minecraft.setScreen(null);
        FMLEnvironment.dist = Dist.CLIENT;
    }

    private DialogueScreen openNamePage() {
        Dialogues.start(StandInLoader.player);
        // Choice 0 is Go on, which moves Cobblemon to the name page.
        DialogueSessionManager.INSTANCE.handleChoice(StandInLoader.player, 0);
        return (DialogueScreen) minecraft.screen;
    }

    private static EditBox box(Screen screen) {
        return screen.children().stream().filter(EditBox.class::isInstance).map(EditBox.class::cast).findFirst().orElse(null);
    }

    private static void type(Screen screen, String text) {
        // Each character goes through charTyped, as real typing does, so the text box applies its
        // own rules to it.
        text.chars().forEach(c -> screen.charTyped((char) c, 0));
    }

    @Test
    void compatPacketsOpenUpdateInPlaceAndCloseArcQuestsScreen() {
        ActiveDialogue active = Dialogues.start(StandInLoader.player);
        DialogueScreen screen = (DialogueScreen) minecraft.screen;
        // Dev is the name of StandInLoader.player; the greeting's two lines are joined with a
        // newline.
        assertEquals("Hello Dev\nPick one", screen.getText().getString());
        assertEquals(active.getNpc().getId(), screen.getEntityId());
        DialogueSessionManager.INSTANCE.handleChoice(StandInLoader.player, 0);
        // The same screen object is updated in place, not replaced.
        assertSame(screen, minecraft.screen);
        assertEquals("What is your name?", screen.getText().getString());
        DialogueManager.stopDialogue(StandInLoader.player);
        assertNull(minecraft.screen);
    }

    @Test
    void closeLeavesAScreenThePlayerOpenedSince() {
        Dialogues.start(StandInLoader.player);
        Screen inventory = new Screen(Component.literal("Inventory")) { };
        minecraft.setScreen(inventory);
        DialogueManager.stopDialogue(StandInLoader.player);
        assertSame(inventory, minecraft.screen);
    }

    @Test
    void cobblemonPageRunsItsClientActionsOpensNoCobblemonScreenAndShowsTheTextBox() {
        DialogueScreen screen = openNamePage();
        // Only the remember action adds an entry; the page's q.missing action adds nothing.
        assertEquals(List.of("name page"), REMEMBERED);
        EditBox box = box(screen);
        assertEquals("Your answer", box.getMessage().getString());
        assertEquals(320, box.getWidth());
    }

    @Test
    void enterSendsTheTrimmedNameOnceAndBlankTextNothing() {
        DialogueScreen screen = openNamePage();
        type(screen, "   ");
        // 257 is GLFW's Enter key. Blank text is consumed (true is returned) but nothing is sent,
        // so TYPED stays empty.
        assertTrue(screen.keyPressed(257, 0, 0));
        StandInLoader.server.runAllTasks();
        assertEquals(List.of(), Dialogues.TYPED);
        type(screen, "Red ");
        // This Enter sends the box's value; the server handles it only when runAllTasks runs, and
        // the value arrives trimmed as Red.
        screen.keyPressed(257, 0, 0);
        // Typing after a send is ignored, so the box still holds the value that was sent.
        type(screen, "dy");
        assertEquals("   Red ", box(screen).getValue());
        // 335 is GLFW's keypad Enter; it does not send the name a second time.
        screen.keyPressed(335, 0, 0);
        StandInLoader.server.runAllTasks();
        assertEquals(List.of("Red"), Dialogues.TYPED);
        // Red has no digit, so Cobblemon moves to the goodbye page, which has no text box.
        assertEquals("Goodbye", screen.getText().getString());
        assertNull(box(screen));
    }

    @Test
    void aResizeAndAPromptAskedAgainEachLeaveABoxToTypeIn() {
        DialogueScreen screen = openNamePage();
        type(screen, "Red");
        // Re-initialising at 200 by 100 rebuilds the widgets; the box keeps its text and becomes
        // 160 wide.
        screen.init(minecraft, 200, 100);
        assertEquals(160, box(screen).getWidth());
        type(screen, "2");
        assertEquals("Red2", box(screen).getValue());
        // Red2 contains a digit, so the name page is asked again and a box is still there for the
        // second answer.
        screen.keyPressed(257, 0, 0);
        StandInLoader.server.runAllTasks();
        assertEquals("What is your name?", screen.getText().getString());
        type(screen, "Red");
        screen.keyPressed(257, 0, 0);
        StandInLoader.server.runAllTasks();
        assertEquals(List.of("Red2", "Red"), Dialogues.TYPED);
        assertEquals("Goodbye", screen.getText().getString());
    }

    @Test
    void escapeIsLeftToTheScreen() {
        openNamePage();
        // 256 is GLFW's Escape; the key reaches the screen's own handling, which closes it.
        minecraft.screen.keyPressed(256, 0, 0);
        assertNull(minecraft.screen);
    }

    @Test
    void textBoxRules() {
        openNamePage();
        // A screen built directly with no choices and entity id -1, then laid out on a 100-wide
        // window.
        DialogueScreen narrow = new DialogueScreen("d", Component.empty(), Component.empty(), new Component[0], false, false, 0, -1);
        narrow.init(minecraft, 100, 200);
        EditBox box = box(narrow);
        // On a 100-wide screen the box is still 120 wide.
        assertEquals(120, box.getWidth());
        type(narrow, "x".repeat(600));
        // 600 characters are typed and only 512 are kept.
        assertEquals(512, box.getValue().length());
        narrow.render(new GuiGraphics(), 0, 0, 0);
        // Empty text still gives one empty wrapped line once rendered.
        assertEquals(List.of(""), narrow.getWrappedLines());
    }
}
