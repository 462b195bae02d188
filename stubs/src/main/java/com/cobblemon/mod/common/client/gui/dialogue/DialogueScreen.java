// Stand-in for Cobblemon's dialogue screen: the dialogue it shows, its MoLang runtime, and the query functions add-ons give it.
package com.cobblemon.mod.common.client.gui.dialogue;

import com.bedrockk.molang.runtime.MoLangRuntime;
import com.bedrockk.molang.runtime.MoParams;
import com.cobblemon.mod.common.net.messages.client.dialogue.dto.DialogueDTO;
import kotlin.jvm.functions.Function1;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class DialogueScreen extends Screen {
    public static final Companion Companion = new Companion();
    /** Each entry gives, for a screen, query functions by name (a Kotlin companion's list). */
    private static final List<Function1<DialogueScreen, Map<String, Function<MoParams, Object>>>> dialogueMoLangFunctions = new ArrayList<>();
    private final MoLangRuntime runtime = new MoLangRuntime();

    public DialogueScreen(DialogueDTO dialogueDTO) {
        // The DTO is ignored here, unlike Cobblemon, whose screen shows that dialogue.
        super(Component.empty());
    }

    public MoLangRuntime getRuntime() {
        return runtime;
    }

    public static List<Function1<DialogueScreen, Map<String, Function<MoParams, Object>>>> access$getDialogueMoLangFunctions$cp() {
        return dialogueMoLangFunctions;
    }

    public static final class Companion {
        private Companion() {
        }

        public List<Function1<DialogueScreen, Map<String, Function<MoParams, Object>>>> getDialogueMoLangFunctions() {
            return dialogueMoLangFunctions;
        }
    }
}
