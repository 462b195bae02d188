/*
 * Builds and starts the dialogue shared by the bridge tests, with a plain Player named Oak as its
 * NPC. On the first page Go on calls nextPage; Secret also would, but its third argument returns
 * false and the tests see it missing from the choices; Wait's action does nothing, so the page
 * stays. The name page's input records each value in TYPED and either repeats the page or moves
 * on. The name page also runs two MoLang actions, and the last page continues on its own.
 */
package com.garlania.cobblemonnpcarcquestcompat;

import com.cobblemon.mod.common.api.dialogue.ActiveDialogue;
import com.cobblemon.mod.common.api.dialogue.Dialogue;
import com.cobblemon.mod.common.api.dialogue.DialogueManager;
import com.cobblemon.mod.common.api.dialogue.DialoguePage;
import com.cobblemon.mod.common.api.dialogue.DialogueSpeaker;
import com.cobblemon.mod.common.api.dialogue.input.DialogueAutoContinueInput;
import com.cobblemon.mod.common.api.dialogue.input.DialogueOption;
import com.cobblemon.mod.common.api.dialogue.input.DialogueOptionSetInput;
import com.cobblemon.mod.common.api.dialogue.input.DialogueTextInput;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A three-page Cobblemon dialogue: options (one hidden, one that stays), a name to type, an auto-continue. */
public final class Dialogues {
    /**
     * Static and shared by every test; start clears it, so it holds only the answers typed since
     * the last start.
     */
    public static final List<String> TYPED = new ArrayList<>();

    private Dialogues() {
    }

    public static ActiveDialogue start(ServerPlayer player) {
        DialoguePage options = new DialoguePage("oak", List.of(
                d -> Component.literal("Hello " + d.getPlayerEntity().getName().getString()), d -> Component.literal("Pick one")),
                new DialogueOptionSetInput(List.of(
                        new DialogueOption(d -> Component.literal("Go on"), "go", d -> true, d -> true, ActiveDialogue::nextPage),
                        new DialogueOption(d -> Component.literal("Secret"), "secret", d -> false, d -> true, ActiveDialogue::nextPage),
                        new DialogueOption(d -> Component.literal("Wait"), "wait", d -> true, d -> true, d -> { }))),
                List.of());
        DialoguePage name = new DialoguePage("oak", List.of(d -> Component.literal("What is your name?")),
                new DialogueTextInput((d, value) -> {
                    // Added before the digit check, so a rejected name is recorded too.
                    TYPED.add(value);
                    // A name with a digit is asked for again.
                    if (value.chars().anyMatch(Character::isDigit)) d.setPage(d.getCurrentPage());
                    else d.nextPage();
                }), List.of("q.missing('x')", "q.remember('name page')"));
        // An empty speaker id and a 1.5-second auto-continue, which the bridge turns into a 1500
        // ms delay.
        DialoguePage bye = new DialoguePage("", List.of(d -> Component.literal("Goodbye")), new DialogueAutoContinueInput(1.5F), List.of());
        Dialogue dialogue = new Dialogue(List.of(options, name, bye), Map.of("oak", new DialogueSpeaker(d -> Component.literal("Professor Oak"))));
        ActiveDialogue active = new ActiveDialogue(player, dialogue);
        // The NPC's entity id is what the screens and packets carry as entityId.
        active.setNpc(new Player(player.level(), "Oak"));
        // Cleared before startDialogue, so answers left over from a previous test are gone before
        // the first page is shown.
        TYPED.clear();
        DialogueManager.startDialogue(active);
        return active;
    }
}
