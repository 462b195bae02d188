/*
 * Server-side tests of the bridge that mirrors a Cobblemon dialogue as an Arc Quest session. load
 * wraps the registered client handler once, so every CompatDialoguePacket is recorded in RECEIVED
 * and then still handled. Each test joins as a new player Ash and stops its dialogue afterwards.
 * The tests cover the page_0, page_1 and so on nodes built from Cobblemon pages, and how choices,
 * text input and auto-advance move both sides together. They also cover how an end on either side,
 * or a logout, closes the other, and the packet's codec.
 */
package com.garlania.cobblemonnpcarcquestcompat.server;

import com.cobblemon.mod.common.api.dialogue.ActiveDialogue;
import com.cobblemon.mod.common.api.dialogue.Dialogue;
import com.cobblemon.mod.common.api.dialogue.DialogueManager;
import com.garlania.cobblemonnpcarcquestcompat.Dialogues;
import com.garlania.cobblemonnpcarcquestcompat.mixin.DialogueSessionManagerAccessors;
import com.garlania.cobblemonnpcarcquestcompat.network.CompatDialoguePacket;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.arcadia.arc_quest.client.hud.dialogue.DialogueScreen;
import org.arcadia.arc_quest.dialogue.api.DialogueCondition;
import org.arcadia.arc_quest.dialogue.api.RegisteredConditions;
import org.arcadia.arc_quest.dialogue.runtime.DialogueSession;
import org.arcadia.arc_quest.dialogue.runtime.DialogueSessionManager;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.StandInLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/** Runs with the agent's server side: a dedicated server, whose remote client these tests play. */
class DedicatedServerBridgeTest {
    private static final DialogueSessionManager ARC = DialogueSessionManager.INSTANCE;
    private static final List<CompatDialoguePacket> RECEIVED = new ArrayList<>();
    /**
     * The original registration, kept so the wrapper can call its handler and the tests can check
     * its version.
     */
    private static PayloadRegistrar.Registration registered;
    private ServerPlayer player;

    @BeforeAll
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void load() {
        StandInLoader.load();
        registered = PayloadRegistrar.TO_CLIENT.get(CompatDialoguePacket.TYPE.id());
        // The remote client keeps what reaches it, after the server's own handler ran.
        PayloadRegistrar.TO_CLIENT.put(CompatDialoguePacket.TYPE.id(), new PayloadRegistrar.Registration(registered.version(),
                registered.optional(), registered.codec(), (IPayloadHandler) (payload, context) -> {
                    // Recorded before being handed on, so the packet is kept even if the original
                    // handler throws.
                    RECEIVED.add((CompatDialoguePacket) payload);
                    ((IPayloadHandler) registered.handler()).handle(payload, context);
                }));
    }

    @BeforeEach
    void join() {
        // A new player for each test, so one test's session is not found by the next.
        player = new ServerPlayer(StandInLoader.server, StandInLoader.server.overworld(), "Ash");
        RECEIVED.clear();
    }

    @AfterEach
    void leave() {
        DialogueManager.stopDialogue(player);
    }

    private static CompatDialoguePacket last() {
        // Throws when nothing was received, which fails the test at that call.
        return RECEIVED.get(RECEIVED.size() - 1);
    }

    private List<String> conditionNames() {
        // Collects the custom condition names on every choice of the current node; the cast
        // expects each condition to be a CustomCondition.
        return ARC.getSession(player).getCurrentNode().choices().stream()
                .flatMap(c -> c.conditions().stream()).map(c -> ((DialogueCondition.CustomCondition) c).name()).toList();
    }

    @Test
    void startShowsTheFirstPageAsAnArcQuestSessionThroughTheCompatPacket() {
        assertEquals("1", registered.version());
        Dialogues.start(player);
        DialogueSession session = ARC.getSession(player);
        assertEquals("page_0", session.getCurrentNode().id());
        // The 1.5-second auto-continue becomes 1500 ms on page_2, while the text page page_1 gets
        // Integer.MAX_VALUE and so never advances on its own.
        assertEquals(1500, session.getTree().getNode("page_2").delayMs());
        assertEquals(Integer.MAX_VALUE, session.getTree().getNode("page_1").delayMs());
        CompatDialoguePacket shown = last();
        assertEquals("Professor Oak", shown.speaker().getString());
        assertEquals("Hello Ash\nPick one", shown.text().getString());
        // Secret is left out of the packet, as its condition is false.
        assertEquals(List.of("Go on", "Wait"), Arrays.stream(shown.choices()).map(Component::getString).toList());
        assertEquals(session.getEntityId(), shown.entityId());
        // Neither Arc Quest's own packet nor a client handler ran here: either would have opened Arc Quest's screen.
        assertFalse(Minecraft.getInstance().screen instanceof DialogueScreen);
    }

    @Test
    void pickingAnOptionMovesCobblemonOnAndTheClientGetsTheNextPage() {
        ActiveDialogue active = Dialogues.start(player);
        ARC.handleChoice(player, 0);
        assertEquals(1, active.getCurrentPageIndex());
        assertEquals("page_1", ARC.getSession(player).getCurrentNode().id());
        assertEquals("What is your name?", last().text().getString());
    }

    @Test
    void inputThatDoesNotMoveCobblemonOnResendsThePageAndAutoAdvanceWaitsOnTextFeedsOtherwise() {
        ActiveDialogue active = Dialogues.start(player);
        // Choice 1 leaves Cobblemon on page 0, so the bridge sends page_0 again.
        ARC.handleChoice(player, 1);
        assertEquals(0, active.getCurrentPageIndex());
        assertEquals("page_0", ARC.getSession(player).getCurrentNode().id());
        assertEquals("Hello Ash\nPick one", last().text().getString());
        ARC.handleChoice(player, 0);
        // Auto-advance on page_1 changes nothing, because that page waits for typed input.
        ARC.handleAutoAdvance(player);
        assertEquals(1, active.getCurrentPageIndex());
        assertEquals("page_1", ARC.getSession(player).getCurrentNode().id());
        // The text is fed straight into Cobblemon's active input; the Arc Quest session follows it
        // to page_2.
        active.getActiveInput().handle("Red");
        assertEquals("page_2", ARC.getSession(player).getCurrentNode().id());
        // On page_2 auto-advance finishes the dialogue, and the client gets a close packet.
        ARC.handleAutoAdvance(player);
        assertTrue(active.getCompletion().isDone());
        assertTrue(last().close());
    }

    @Test
    void stoppingTheCobblemonDialogueEndsTheSessionClosesTheClientAndUnregistersConditions() {
        Dialogues.start(player);
        List<String> conditions = conditionNames();
        // page_0 carries three conditions, Secret's included, and they stay registered with Arc
        // Quest while the session lives.
        assertEquals(3, conditions.size());
        assertNotNull(RegisteredConditions.get(conditions.get(0)));
        DialogueManager.stopDialogue(player);
        assertNull(ARC.getSession(player));
        assertTrue(last().close());
        // Every one of them is unregistered once the dialogue stops.
        assertTrue(conditions.stream().allMatch(name -> RegisteredConditions.get(name) == null));
    }

    @Test
    void arcQuestEndingTheSessionEscapesTheCobblemonDialogue() {
        ActiveDialogue active = Dialogues.start(player);
        // Ending the session from Arc Quest's side completes the Cobblemon dialogue and removes it
        // from the active dialogues.
        ARC.endDialogue(player);
        assertTrue(active.getCompletion().isDone());
        assertNull(DialogueManager.getActiveDialogues().get(player.getUUID()));
    }

    @Test
    void loggingOutDropsTheBridge() {
        ActiveDialogue active = Dialogues.start(player);
        List<String> conditions = conditionNames();
        // Logout unregisters the conditions and drops the link, so a later stop sends no packet
        // but still completes the dialogue.
        ARC.onPlayerLogout(player);
        assertTrue(conditions.stream().allMatch(name -> RegisteredConditions.get(name) == null));
        RECEIVED.clear();
        DialogueManager.stopDialogue(player);
        assertTrue(RECEIVED.isEmpty());
        assertTrue(active.getCompletion().isDone());
    }

    @Test
    void arcQuestsCloseOfABridgedSessionGoesAsTheCompatClosePacket() {
        Dialogues.start(player);
        RECEIVED.clear();
        ((DialogueSessionManagerAccessors) ARC).invokeSendClose(player);
        // Arc Quest's own close, called through the accessor, goes out as exactly one compat
        // packet with close set and entity id -1.
        assertEquals(1, RECEIVED.size());
        assertTrue(last().close());
        assertEquals(-1, last().entityId());
    }

    @Test
    void aDialogueWithNoPagesStillGetsAStartNode() {
        // A dialogue with no pages and no speakers still gets a page_0 node, sent with a single
        // space as its text.
        DialogueManager.startDialogue(new ActiveDialogue(player, new Dialogue(List.of(), Map.of())));
        assertEquals("page_0", ARC.getSession(player).getCurrentNode().id());
        assertEquals(" ", last().text().getString());
    }

    @Test
    void packetSurvivesItsCodecWithNegativeDelaysSentAsZero() {
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        // Sent with delay -5 and entity id 7; the decoded packet has delay 0 and keeps 7.
        CompatDialoguePacket sent = new CompatDialoguePacket("d", Component.translatable("speaker.key"),
                Component.literal("a").append("b"), new Component[]{Component.literal("x")}, false, true, -5, 7);
        CompatDialoguePacket.STREAM_CODEC.encode(buffer, sent);
        // A close packet follows in the same buffer, which checks that each decode reads exactly
        // one packet.
        CompatDialoguePacket.STREAM_CODEC.encode(buffer, CompatDialoguePacket.closePacket());
        CompatDialoguePacket got = CompatDialoguePacket.STREAM_CODEC.decode(buffer);
        assertEquals(List.of("d", "speaker.key", "ab", "x", false, true, 0, 7, false), List.of(got.dialogueId(),
                got.speaker().getString(), got.text().getString(), got.choices()[0].getString(), got.terminal(),
                got.autoNext(), got.delayMs(), got.entityId(), got.close()));
        CompatDialoguePacket close = CompatDialoguePacket.STREAM_CODEC.decode(buffer);
        // closePacket sets both close and terminal.
        assertTrue(close.close() && close.terminal());
        assertEquals(-1, close.entityId());
        // The two decodes used up every byte that was written.
        assertEquals(0, buffer.readableBytes());
    }
}
