/*
 * Runs one single-player test: it loads the game, checks the compat packet is registered at
 * version 1, and then walks the shared dialogue through Arc Quest's DialogueScreen, from opening
 * through one choice to the stop.
 */
package com.garlania.cobblemonnpcarcquestcompat;

import com.cobblemon.mod.common.api.dialogue.DialogueManager;
import com.garlania.cobblemonnpcarcquestcompat.network.CompatDialoguePacket;
import net.minecraft.client.Minecraft;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.arcadia.arc_quest.client.hud.dialogue.DialogueScreen;
import org.arcadia.arc_quest.dialogue.runtime.DialogueSessionManager;
import org.junit.jupiter.api.Test;
import standin.StandInLoader;

import static org.junit.jupiter.api.Assertions.*;

/** Single player: the integrated server shows the bridged dialogue through Arc Quest's own packets. */
class SinglePlayerBridgeTest {
    @Test
    void arcQuestShowsTheBridgedDialogueAndClosesItWhenCobblemonStops() {
        StandInLoader.load();
        assertEquals("1", PayloadRegistrar.TO_CLIENT.get(CompatDialoguePacket.TYPE.id()).version());
        Minecraft minecraft = Minecraft.getInstance();
        Dialogues.start(StandInLoader.player);
        DialogueScreen screen = (DialogueScreen) minecraft.screen;
        assertEquals("Hello Dev\nPick one", screen.getText().getString());
        // Two choices, not three, because the Secret option is hidden.
        assertEquals(2, screen.getChoices().length);
        DialogueSessionManager.INSTANCE.handleChoice(StandInLoader.player, 0);
        // Picking Go on updates the open screen instead of opening a new one.
        assertSame(screen, minecraft.screen);
        assertEquals("What is your name?", screen.getText().getString());
        // Stopping the dialogue on the Cobblemon side also closes the Arc Quest screen.
        DialogueManager.stopDialogue(StandInLoader.player);
        assertNull(minecraft.screen);
    }
}
