/*
 * Keeps client-side state for a Cobblemon dialogue whose display has been taken over. capture
 * records that a dialogue is open and, when its input is text, the input id; clear resets both.
 * runClientActions evaluates the current page's client-action MoLang strings against the runtime
 * of a Cobblemon DialogueScreen built from the packet, after registerDialogueFunctions copies that
 * screen's dialogue query functions into the runtime's query struct. The ArcQuest screen mixin
 * reads the volatile static fields to decide whether to keep a blank line, whether to show a text
 * box and which id to send with its value.
 */
package com.garlania.cobblemonnpcarcquestcompat.client;

import com.bedrockk.molang.runtime.MoLangRuntime;
import com.bedrockk.molang.runtime.MoParams;
import com.cobblemon.mod.common.api.molang.ExpressionLike;
import com.cobblemon.mod.common.api.molang.MoLangFunctions;
import com.cobblemon.mod.common.client.gui.dialogue.DialogueScreen;
import com.cobblemon.mod.common.net.messages.client.dialogue.DialogueOpenedPacket;
import com.cobblemon.mod.common.net.messages.client.dialogue.dto.DialogueInputDTO;
import com.cobblemon.mod.common.util.MoLangExtensionsKt;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Captures the opening input id and runs Cobblemon's client-action hook.
 */
public final class CobblemonDialogueClientState {
    private static final Logger LOGGER = LoggerFactory.getLogger("CobblemonNpcArcQuestCompat");
    /**
     * Set by capture and reset by clear; while true, the ArcQuest screen keeps at least one
     * wrapped line.
     */
    private static volatile boolean active;
    /**
     * Non-null only when the opened dialogue asks for text input; the ArcQuest screen shows its
     * text box on that and sends this id with the typed value.
     */
    private static volatile UUID textInputId;

    private CobblemonDialogueClientState() {}

    public static void capture(DialogueOpenedPacket packet) {
        active = true;
        DialogueInputDTO input = packet.getDialogueDTO().getDialogueInput();
        // Any other input type, or no input at all, leaves the id null, so no text box is shown.
        textInputId = input != null && input.getInputType() == DialogueInputDTO.InputType.TEXT
                ? input.getInputId() : null;
    }

    public static void runClientActions(DialogueOpenedPacket packet) {
        List<String> actions = packet.getDialogueDTO().getCurrentPageDTO().getClientActions();
        // Pages without actions skip building a screen and runtime.
        if (actions == null || actions.isEmpty()) return;
        try {
            // The screen is never shown; it is built only so its MoLang runtime, and the functions
            // bound to it, can run the actions.
            DialogueScreen screen = new DialogueScreen(packet.getDialogueDTO());
            MoLangRuntime runtime = screen.getRuntime();
            registerDialogueFunctions(screen, runtime);
            for (String action : actions) {
                if (action == null || action.isBlank()) continue;
                // Each action is wrapped on its own, so one failing expression is logged and the
                // rest still run.
                try {
                    ExpressionLike expression = MoLangExtensionsKt.asExpressionLike(action);
                    expression.resolve(runtime, Collections.emptyMap());
                } catch (Throwable throwable) {
                    LOGGER.warn("Cobblemon dialogue client action failed: {}", action, throwable);
                }
            }
        } catch (Throwable throwable) {
            // A failure while building the screen or registering functions drops every action on
            // this page, with one warning.
            LOGGER.warn("Could not initialize Cobblemon dialogue client-action runtime", throwable);
        }
    }

    /**
     * Throws if the accessor is absent or a function has no one-argument invoke; runClientActions
     * then logs the failure and runs no actions.
     */
    @SuppressWarnings("unchecked")
    private static void registerDialogueFunctions(DialogueScreen screen, MoLangRuntime runtime) throws Exception {
        // Reads DialogueScreen's MoLang function list through its generated static accessor.
        Method functionListGetter = DialogueScreen.class.getDeclaredMethod("access$getDialogueMoLangFunctions$cp");
        functionListGetter.setAccessible(true);
        Iterable<?> functions = (Iterable<?>) functionListGetter.invoke(null);
        Map<String, Function<MoParams, Object>> queryFunctions = new HashMap<>();
        for (Object function : functions) {
            Method invoke = function.getClass().getMethod("invoke", Object.class);
            invoke.setAccessible(true);
            // Each list entry is called with the screen and is expected to yield a map of query
            // names to functions.
            Object result = invoke.invoke(function, screen);
            // Results that are not maps add nothing.
            if (!(result instanceof Map<?, ?> map)) continue;
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                // Entries with a non-String key or a non-Function value are skipped; a later entry
                // with the same name replaces an earlier one.
                if (entry.getKey() instanceof String name && entry.getValue() instanceof Function<?, ?> fn) {
                    queryFunctions.put(name, (Function<MoParams, Object>) fn);
                }
            }
        }
        MoLangFunctions.INSTANCE.addFunctions(runtime.getEnvironment().query, queryFunctions);
    }

    /**
     * Called when a compat close packet arrives, so a later ArcQuest screen shows no text box for
     * a finished dialogue.
     */
    public static void clear() {
        active = false;
        textInputId = null;
    }

    public static boolean isActive() { return active; }
    public static boolean hasTextInput() { return textInputId != null; }
    public static UUID textInputId() { return textInputId; }
}
