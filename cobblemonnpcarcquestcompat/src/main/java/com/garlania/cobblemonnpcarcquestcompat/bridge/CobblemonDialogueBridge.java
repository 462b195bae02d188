/*
 * Mirrors a running Cobblemon NPC dialogue into an Arc Quest dialogue session, while Cobblemon
 * still chooses every page. start builds an Arc Quest tree with one node per Cobblemon page plus a
 * holding node, registers one condition per option, and opens a parallel session. pageChanged then
 * points that session at the current page's node and sends it to the client. Choices and
 * auto-advances pass values back to Cobblemon through scheduleInput on the server thread. Bridges
 * are kept per player in SESSIONS, and two flag sets stop an ending on one side from ending the
 * other side again.
 */
package com.garlania.cobblemonnpcarcquestcompat.bridge;

import com.cobblemon.mod.common.api.dialogue.ActiveDialogue;
import com.cobblemon.mod.common.api.dialogue.Dialogue;
import com.cobblemon.mod.common.api.dialogue.DialoguePage;
import com.cobblemon.mod.common.api.dialogue.DialogueSpeaker;
import com.cobblemon.mod.common.api.dialogue.DialogueText;
import com.cobblemon.mod.common.api.dialogue.input.ActiveInput;
import com.cobblemon.mod.common.api.dialogue.input.DialogueAutoContinueInput;
import com.cobblemon.mod.common.api.dialogue.input.DialogueInput;
import com.cobblemon.mod.common.api.dialogue.input.DialogueOption;
import com.cobblemon.mod.common.api.dialogue.input.DialogueOptionSetInput;
import com.cobblemon.mod.common.api.dialogue.input.DialogueTextInput;
import com.garlania.cobblemonnpcarcquestcompat.mixin.DialogueSessionAccessors;
import com.garlania.cobblemonnpcarcquestcompat.mixin.DialogueSessionManagerAccessors;
import com.garlania.cobblemonnpcarcquestcompat.network.CompatDialoguePacket;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.PacketDistributor;

import org.arcadia.arc_quest.dialogue.api.CooldownType;
import org.arcadia.arc_quest.dialogue.api.DialogueAction;
import org.arcadia.arc_quest.dialogue.api.DialogueChoice;
import org.arcadia.arc_quest.dialogue.api.DialogueCondition;
import org.arcadia.arc_quest.dialogue.api.DialogueContext;
import org.arcadia.arc_quest.dialogue.api.DialogueNode;
import org.arcadia.arc_quest.dialogue.api.DialogueTree;
import org.arcadia.arc_quest.dialogue.api.RegisteredConditions;
import org.arcadia.arc_quest.dialogue.runtime.DialogueSession;
import org.arcadia.arc_quest.dialogue.runtime.DialogueSessionManager;
import org.arcadia.arc_quest.npc.spec.NpcInteractionPolicy;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CobblemonDialogueBridge {
    private static final Logger LOGGER = LoggerFactory.getLogger("CobblemonNpcArcQuestCompat");
    // Node that choices and auto-continues lead to; Cobblemon decides the real next page.
    private static final String HOLDING_NODE = "__cobblemon_holding";
    /**
     * One bridge per player UUID; start replaces the entry, and stopped, logout or a failed start
     * remove it.
     */
    private static final Map<UUID, BridgeSession> SESSIONS = new ConcurrentHashMap<>();
    // Players whose Arc Quest session is being replaced, so its ending must not close the Cobblemon dialogue.
    private static final Set<UUID> REPLACING_ARC_SESSION = ConcurrentHashMap.newKeySet();
    // Players whose Arc Quest session is being ended because the Cobblemon dialogue stopped.
    private static final Set<UUID> STOPPING_FROM_COBBLEMON = ConcurrentHashMap.newKeySet();

    private CobblemonDialogueBridge() {
    }

    /**
     * Builds a fresh bridge for a live Cobblemon dialogue and opens a parallel Arc Quest session
     * on it. Any earlier bridge for the player is disposed first, so its registered conditions are
     * unregistered.
     */
    public static void start(ActiveDialogue active) {
        if (active == null || active.getPlayerEntity() == null || active.getCompletion().isDone()) {
            return;
        }
        ServerPlayer player = active.getPlayerEntity();
        // Only the logical server bridges dialogues; a client-side player is ignored.
        if (player.level().isClientSide()) {
            return;
        }
        BridgeSession old = SESSIONS.remove(player.getUUID());
        if (old != null) {
            old.dispose();
        }
        try {
            BridgeSession state = new BridgeSession(active);
            SESSIONS.put(player.getUUID(), state);
            // Starting a new Arc Quest session may end the player's current one. This flag makes
            // arcSessionEnding ignore that ending, so the Cobblemon dialogue is not escaped.
            REPLACING_ARC_SESSION.add(player.getUUID());
            try {
                state.arcSession = arcQuestManager().invokeStartDialogue(
                        player,
                        active.getNpc(),
                        state.tree,
                        new DialogueContext()
                                .put("playerName", player.getName().getString())
                                .put("npcName", active.getNpc() == null ? "" : active.getNpc().getDisplayName().getString()),
                        NpcInteractionPolicy.PARALLEL_PRIVATE);
            } finally {
                REPLACING_ARC_SESSION.remove(player.getUUID());
            }
            // The two-argument remove drops the entry only if it still holds this state, so a
            // bridge started in between is kept.
            if (state.arcSession == null) {
                SESSIONS.remove(player.getUUID(), state);
                state.dispose();
                LOGGER.warn("Arc Quest could not start a bridge session for {}", player.getGameProfile().getName());
            }
        } catch (Throwable error) {
            // After any failure the player's entry is dropped and its conditions unregistered,
            // leaving the Cobblemon dialogue unbridged.
            BridgeSession state = SESSIONS.remove(player.getUUID());
            if (state != null) {
                state.dispose();
            }
            LOGGER.error("Failed to bridge Cobblemon dialogue for {}", player.getGameProfile().getName(), error);
        }
    }

    /**
     * Moves the Arc Quest session to the node built for Cobblemon's current page and pushes it to
     * the client. Whenever that mapping cannot be made, the whole bridge is rebuilt with start.
     */
    public static void pageChanged(ActiveDialogue active) {
        if (active == null || active.getPlayerEntity() == null || active.getCompletion().isDone()) {
            return;
        }
        BridgeSession state = SESSIONS.get(active.getPlayerEntity().getUUID());
        // Dialogues other than the bridged instance, compared by reference, are ignored.
        if (state == null || state.active != active) {
            return;
        }
        DialogueSession session = state.arcSession;
        // A missing or ended Arc Quest session is rebuilt rather than updated.
        if (session == null || session.isEnded()) {
            start(active);
            return;
        }
        String nodeId = state.nodeFor(active.getCurrentPage());
        // A page missing from the map means Cobblemon is showing a page this tree was not built
        // from, so the tree is rebuilt.
        if (nodeId == null) {
            start(active);
            return;
        }
        try {
            DialogueNode node = state.tree.getNode(nodeId);
            if (node == null) {
                start(active);
                return;
            }
            ((DialogueSessionAccessors) session).invokeSetCurrentNode(node);
            // A dedicated server sends the compat packet directly; otherwise the node goes through
            // Arc Quest's own sending code.
            if (FMLEnvironment.dist.isDedicatedServer()) {
                sendNodeToClient(session, false);
            } else {
                sendNodeThroughArcQuest(session, false);
            }
        } catch (Throwable error) {
            LOGGER.error("Failed to update Arc Quest dialogue page for {}",
                    active.getPlayerEntity().getGameProfile().getName(), error);
            start(active);
        }
    }

    /**
     * Runs when the Cobblemon dialogue stops: it drops the bridge, then ends the Arc Quest session
     * and closes its screen.
     */
    public static void stopped(ServerPlayer player) {
        if (player == null) {
            return;
        }
        BridgeSession state = SESSIONS.remove(player.getUUID());
        if (state == null) {
            return;
        }
        state.dispose();
        // Marks the stop, so the session ending caused by endDialogue does not reach
        // arcSessionEnding and escape the Cobblemon dialogue a second time.
        STOPPING_FROM_COBBLEMON.add(player.getUUID());
        try {
            DialogueSessionManager.INSTANCE.endDialogue(player);
            if (FMLEnvironment.dist.isDedicatedServer()) {
                sendClose(player);
            } else {
                arcQuestManager().invokeSendClose(player);
            }
        } finally {
            STOPPING_FROM_COBBLEMON.remove(player.getUUID());
        }
    }

    /**
     * Returns true when the bridge takes over an Arc Quest auto-advance for this player, and false
     * when there is no live bridged dialogue. A text-input page is left waiting for typed input;
     * any other page gets an empty input submitted to Cobblemon.
     */
    public static boolean handleAutoAdvance(ServerPlayer player) {
        BridgeSession state = player == null ? null : SESSIONS.get(player.getUUID());
        if (state == null || state.active.getCompletion().isDone()) {
            return false;
        }
        if (state.active.getActiveInput().getDialogueInput() instanceof DialogueTextInput) {
            return true;
        }
        scheduleInput(state, "");
        return true;
    }

    /**
     * True for the player's bridged Arc Quest session while the Cobblemon dialogue is live. Until
     * invokeStartDialogue returns, arcSession is still null, so the new session is recognised by
     * carrying the bridge's own tree.
     */
    public static boolean owns(DialogueSession session) {
        if (session == null || session.getPlayer() == null) {
            return false;
        }
        BridgeSession state = SESSIONS.get(session.getPlayer().getUUID());
        return state != null && !state.active.getCompletion().isDone()
                && (state.arcSession == session
                || (state.arcSession == null && state.tree == session.getTree()));
    }

    /**
     * Unlike owns, this stays false during start until the Arc Quest session has been stored.
     */
    public static boolean ownsPlayerSession(ServerPlayer player) {
        if (player == null) {
            return false;
        }
        BridgeSession state = SESSIONS.get(player.getUUID());
        return state != null && state.arcSession != null && !state.active.getCompletion().isDone();
    }

    /**
     * Builds the compat packet from the session's current node and sends it to that player;
     * nothing is sent when there is no current node. The auto-advance flag is set only for a node
     * with no choices and an autoNextId, and the choice texts follow the order of the visible
     * choices.
     */
    public static void sendNodeToClient(DialogueSession session, boolean openMode) {
        if (session == null || session.getCurrentNode() == null) {
            return;
        }
        Component speaker = session.processDialogueText(session.getCurrentNode().speaker());
        if (speaker == null || speaker.getString().isBlank()) {
            speaker = Component.empty();
        }
        // A blank body is replaced by a single space.
        Component text = ensureRenderableText(session.processDialogueText(session.getCurrentNode().text()));
        List<DialogueChoice> visible = session.getVisibleChoices();
        Component[] choices = new Component[visible.size()];
        for (int i = 0; i < visible.size(); i++) {
            choices[i] = session.processDialogueText(visible.get(i).text());
        }
        CompatDialoguePacket packet = new CompatDialoguePacket(
                session.getTree().dialogueId(),
                speaker,
                text,
                choices,
                session.getCurrentNode().isTerminal(),
                !session.getCurrentNode().hasChoices() && session.getCurrentNode().autoNextId() != null,
                session.getCurrentNode().delayMs(),
                session.getEntityId());
        PacketDistributor.sendToPlayer(session.getPlayer(), packet);
    }

    public static void sendClose(ServerPlayer player) {
        PacketDistributor.sendToPlayer(player, CompatDialoguePacket.closePacket());
    }

    // Calls Arc Quest's private sendNodeToClient, trying the three-argument form before the older two-argument one.
    private static void sendNodeThroughArcQuest(DialogueSession session, boolean openMode) throws Exception {
        DialogueSessionManager manager = DialogueSessionManager.INSTANCE;
        try {
            Method method = DialogueSessionManager.class.getDeclaredMethod("sendNodeToClient",
                    DialogueSession.class, boolean.class, boolean.class);
            method.setAccessible(true);
            method.invoke(manager, session, openMode, true);
        } catch (NoSuchMethodException legacy) {
            Method method = DialogueSessionManager.class.getDeclaredMethod("sendNodeToClient",
                    DialogueSession.class, boolean.class);
            method.setAccessible(true);
            method.invoke(manager, session, openMode);
        }
    }

    /**
     * Feeds a value to Cobblemon's active input on the server thread, after checking that the
     * player still has this same bridge and the dialogue is live.
     */
    private static void scheduleInput(BridgeSession state, String value) {
        if (state == null) {
            return;
        }
        ServerPlayer player = state.active.getPlayerEntity();
        player.server.execute(() -> {
            if (SESSIONS.get(player.getUUID()) != state || state.active.getCompletion().isDone()) {
                return;
            }
            ActiveInput input = state.active.getActiveInput();
            // The input id is recorded before handling, so a different id afterwards shows that
            // Cobblemon moved on.
            UUID inputId = input.getInputId();
            input.handle(value);
            // The input did not move Cobblemon to a new page, so resend the current one.
            if (SESSIONS.get(player.getUUID()) == state
                    && !state.active.getCompletion().isDone()
                    && state.active.getActiveInput().getInputId().equals(inputId)) {
                // Picking a choice or auto-advancing parks Arc Quest on the holding node, so when
                // Cobblemon stayed on the same input this restores the page's node.
                pageChanged(state.active);
            }
        });
    }

    /**
     * Reacts to Arc Quest ending the bridged session by escaping the Cobblemon dialogue, except
     * when start or stopped caused that ending.
     */
    public static void arcSessionEnding(ServerPlayer player, DialogueSession session) {
        if (player == null || session == null
                || REPLACING_ARC_SESSION.contains(player.getUUID())
                || STOPPING_FROM_COBBLEMON.contains(player.getUUID())) {
            return;
        }
        BridgeSession state = SESSIONS.get(player.getUUID());
        if (state == null || state.arcSession != session) {
            return;
        }
        // The escape is deferred to the server thread and skipped if the bridge was replaced or
        // the dialogue finished in the meantime.
        player.server.execute(() -> {
            if (SESSIONS.get(player.getUUID()) != state || state.active.getCompletion().isDone()) {
                return;
            }
            state.active.escape();
        });
    }

    /**
     * Drops the player's bridge and unregisters its conditions without sending anything to the
     * client.
     */
    public static void logout(ServerPlayer player) {
        if (player == null) {
            return;
        }
        BridgeSession state = SESSIONS.remove(player.getUUID());
        if (state != null) {
            state.dispose();
        }
    }

    /**
     * Per-player bridge state: the Cobblemon dialogue, the tree built from it, and the Arc Quest
     * session running that tree.
     */
    private static final class BridgeSession {
        private final ActiveDialogue active;
        private final DialogueTree tree;
        /**
         * Maps each Cobblemon page to its node id, page_ followed by its index; buildTree fills
         * it.
         */
        private final Map<DialoguePage, String> pageNodes = new ConcurrentHashMap<>();
        /**
         * Names of the option conditions registered for this tree, kept so dispose can unregister
         * them.
         */
        private final Set<String> conditionNames = ConcurrentHashMap.newKeySet();
        /**
         * Null until Arc Quest's start call returns, and it stays null if that call failed.
         */
        private DialogueSession arcSession;

        private BridgeSession(ActiveDialogue active) {
            this.active = active;
            this.tree = buildTree(active, pageNodes, conditionNames);
        }

        private String nodeFor(DialoguePage page) {
            return pageNodes.get(page);
        }

        /**
         * Clearing the set makes a second dispose do nothing.
         */
        private void dispose() {
            for (String condition : conditionNames) {
                RegisteredConditions.unregister(condition);
            }
            conditionNames.clear();
        }
    }

    /**
     * Casts Arc Quest's manager singleton to the mixin accessor interface to reach its methods.
     */
    private static DialogueSessionManagerAccessors arcQuestManager() {
        return (DialogueSessionManagerAccessors) DialogueSessionManager.INSTANCE;
    }

    /**
     * Resolves Cobblemon text against the dialogue. Null text, a null result and a thrown error
     * all yield an empty component, so one bad line does not break the page.
     */
    private static Component componentOf(DialogueText text, ActiveDialogue active) {
        if (text == null) {
            return Component.empty();
        }
        try {
            Component component = text.invoke(active);
            return component == null ? Component.empty() : component;
        } catch (Throwable error) {
            LOGGER.warn("Cobblemon dialogue text failed to resolve", error);
            return Component.empty();
        }
    }

    /**
     * Joins the page's lines with newlines, so lines Hi and Bye give Hi, a newline, then Bye. A
     * page with no lines becomes a single space.
     */
    private static Component pageText(DialoguePage page, ActiveDialogue active) {
        MutableComponent result = Component.empty();
        boolean first = true;
        for (DialogueText line : page.getLines()) {
            if (!first) {
                result.append("\n");
            }
            result.append(componentOf(line, active));
            first = false;
        }
        return ensureRenderableText(result);
    }

    private static Component ensureRenderableText(Component text) {
        return text != null && !text.getString().isBlank() ? text : Component.literal(" ");
    }

    /**
     * A blank speaker id gives an empty name, an id the dialogue does not define is shown as the
     * raw id, and otherwise the speaker's name is resolved.
     */
    private static Component pageSpeaker(DialoguePage page, ActiveDialogue active) {
        Dialogue dialogue = active.getDialogueReference();
        String speakerId = page.getSpeaker();
        if (speakerId == null || speakerId.isBlank()) {
            return Component.empty();
        }
        DialogueSpeaker speaker = dialogue.getSpeakers().get(speakerId);
        return speaker == null ? Component.literal(speakerId) : componentOf(speaker.getName(), active);
    }

    /**
     * An option is offered only if it is both visible and selectable; a predicate that throws
     * hides it.
     */
    private static boolean optionAvailable(DialogueOption option, ActiveDialogue active) {
        try {
            return option.isVisible().invoke(active) && option.isSelectable().invoke(active);
        } catch (Throwable error) {
            LOGGER.warn("Cobblemon dialogue option predicate failed", error);
            return false;
        }
    }

    /**
     * Turns the Cobblemon pages into Arc Quest nodes whose texts are resolved from the live
     * dialogue each time, so Cobblemon's current state decides what is shown.
     */
    private static DialogueTree buildTree(ActiveDialogue active,
                                      Map<DialoguePage, String> pageNodes,
                                      Set<String> conditionNames) {
        Dialogue dialogue = active.getDialogueReference();
        List<DialoguePage> pages = dialogue.getPages();
        // With no pages, the tree holds one blank start node that leads to the holding node.
        if (pages.isEmpty()) {
            // A delay of Integer.MAX_VALUE milliseconds is about 24.8 days, so these nodes
            // practically never advance on their own.
            DialogueNode empty = DialogueNode.builder("page_0")
                    .speaker("")
                    .text(" ")
                    .autoNext(HOLDING_NODE)
                    .delay(Integer.MAX_VALUE)
                    .build();
            DialogueNode holding = DialogueNode.builder(HOLDING_NODE)
                    .speaker("")
                    .text(" ")
                    .autoNext(HOLDING_NODE)
                    .delay(Integer.MAX_VALUE)
                    .build();
            return new DialogueTree("cobblemonnpcarcquestcompat:bridge/" + active.getDialogueId(),
                    org.arcadia.arc_quest.dialogue.api.DialogueText.literal(" "),
                    "page_0",
                    Map.of("page_0", empty, HOLDING_NODE, holding),
                    null);
        }

        Map<String, DialogueNode> nodes = new LinkedHashMap<>();
        for (int pageIndex = 0; pageIndex < pages.size(); pageIndex++) {
            DialoguePage page = pages.get(pageIndex);
            String nodeId = "page_" + pageIndex;
            pageNodes.put(page, nodeId);
            // Speaker and body are evaluated each time Arc Quest renders the node, not once at
            // build time.
            org.arcadia.arc_quest.dialogue.api.DialogueText speaker =
                    org.arcadia.arc_quest.dialogue.api.DialogueText.of(session -> pageSpeaker(page, active));
            org.arcadia.arc_quest.dialogue.api.DialogueText body =
                    org.arcadia.arc_quest.dialogue.api.DialogueText.of(session -> pageText(page, active));
            DialogueNode.Builder builder = DialogueNode.builder(nodeId)
                    .speaker(speaker)
                    .text(body);
            DialogueInput input = page.getInput();
            if (input instanceof DialogueOptionSetInput options) {
                List<DialogueChoice> choices = new ArrayList<>();
                List<DialogueOption> allOptions = options.getOptions();
                for (int optionIndex = 0; optionIndex < allOptions.size(); optionIndex++) {
                    DialogueOption option = allOptions.get(optionIndex);
                    // The index in Cobblemon's full option list, so ids such as option_1_2 stay
                    // the same when earlier options are hidden.
                    int originalIndex = optionIndex;
                    // One condition is registered per option, so Arc Quest shows only the options
                    // Cobblemon currently allows.
                    String conditionName = RegisteredConditions.autoRegister(
                            (player, npc) -> optionAvailable(option, active));
                    conditionNames.add(conditionName);
                    DialogueCondition.CustomCondition condition = new DialogueCondition.CustomCondition(conditionName);
                    org.arcadia.arc_quest.dialogue.api.DialogueText optionText =
                            org.arcadia.arc_quest.dialogue.api.DialogueText.of(session -> componentOf(option.getText(), active));
                    // The action looks up the player's bridge when the choice is made and submits
                    // the option's value; every choice leads to the holding node while Cobblemon
                    // picks the next page.
                    BiConsumer<ServerPlayer, Entity> action = (player, npc) ->
                            scheduleInput(findSession(active), option.getValue());
                    choices.add(new DialogueChoice(
                            "option_" + pageIndex + "_" + originalIndex,
                            optionText,
                            HOLDING_NODE,
                            List.of(condition),
                            List.of(new DialogueAction.LambdaAction(action)),
                            true,
                            0L,
                            CooldownType.NONE,
                            0,
                            0,
                            null,
                            null,
                            List.of()));
                }
                builder.choices(choices);
            } else {
                // Pages without options auto-advance to the holding node after the delay from
                // delayFor.
                builder.autoNext(HOLDING_NODE)
                        .delay(delayFor(input));
            }
            nodes.put(nodeId, builder.build());
        }
        // The holding node loops to itself with the maximal delay, keeping Arc Quest idle until
        // pageChanged sets a real node.
        DialogueNode holding = DialogueNode.builder(HOLDING_NODE)
                .speaker(org.arcadia.arc_quest.dialogue.api.DialogueText.literal(""))
                .text(org.arcadia.arc_quest.dialogue.api.DialogueText.literal(" "))
                .autoNext(HOLDING_NODE)
                .delay(Integer.MAX_VALUE)
                .build();
        nodes.put(HOLDING_NODE, holding);
        // The start node follows Cobblemon's current page index clamped into range: with 3 pages,
        // index 5 gives page_2 and index -1 gives page_0.
        return new DialogueTree("cobblemonnpcarcquestcompat:bridge/" + active.getDialogueId(),
                org.arcadia.arc_quest.dialogue.api.DialogueText.literal(" "),
                pageNodes.get(pages.get(Math.max(0, Math.min(pages.size() - 1, active.getCurrentPageIndex())))),
                nodes,
                null);
    }

    /**
     * An auto-continue delay is scaled by 1000 into milliseconds and floored at 0, so 1.5 gives
     * 1500 and -0.2 gives 0. Any other input gets the maximal delay and never auto-advances in
     * practice.
     */
    private static int delayFor(DialogueInput input) {
        if (input instanceof DialogueAutoContinueInput auto) {
            return Math.max(0, Math.min(Integer.MAX_VALUE, Math.round(auto.getDelay() * 1000.0F)));
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Looks up the bridge by player at call time, which may be a newer bridge than the one whose
     * tree holds the caller.
     */
    private static BridgeSession findSession(ActiveDialogue active) {
        return SESSIONS.get(active.getPlayerEntity().getUUID());
    }
}
