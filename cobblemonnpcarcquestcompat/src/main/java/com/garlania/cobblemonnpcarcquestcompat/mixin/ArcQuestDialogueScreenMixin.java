/*
 * Extends ArcQuest's dialogue screen so it can show a Cobblemon dialogue. While
 * CobblemonDialogueClientState is active, wrappedLines is kept non-empty after init, after
 * updateNode and after each assignment in render. When that state holds a text input id, one
 * EditBox is placed below the dialogue and gets keys and clicks before the screen does. On Enter
 * it sends its trimmed text to the server with that id, then locks. Each updateNode throws the box
 * away and builds a new one, so every node starts with an empty, editable field.
 */
package com.garlania.cobblemonnpcarcquestcompat.mixin;

import com.cobblemon.mod.common.net.messages.server.dialogue.InputToDialoguePacket;
import com.garlania.cobblemonnpcarcquestcompat.client.CobblemonDialogueClientState;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

import org.arcadia.arc_quest.client.hud.dialogue.DialogueScreen;
import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(DialogueScreen.class)
public abstract class ArcQuestDialogueScreenMixin {
    /**
     * Shadow of the screen's wrapped text lines; replaced here only when it is empty.
     */
    @Shadow private List<String> wrappedLines;

    /**
     * Null whenever the current dialogue has no text input; otherwise the box last built by
     * syncTextInput.
     */
    @Unique private EditBox cobblemonNpcArcQuestCompat$textInput;

    /**
     * Runs after the screen has rebuilt its widgets, so the box is added after them.
     */
    @Inject(method = "init", at = @At("TAIL"))
    private void cobblemonNpcArcQuestCompat$init(CallbackInfo ci) {
        cobblemonNpcArcQuestCompat$ensureWrappedLine();
        cobblemonNpcArcQuestCompat$syncTextInput();
    }

    /**
     * Takes all twelve updateNode arguments only to match its signature; none are used.
     */
    @Inject(method = "updateNode", at = @At("TAIL"))
    private void cobblemonNpcArcQuestCompat$updateNode(Component speaker, Component text, Component[] choices,
                                                       boolean terminal, boolean autoNext, int delayMs,
                                                       long[] lastSelectTimes, long[] purchaseGameTimes,
                                                       long[] purchaseDayTimes, int[] cooldownTypes,
                                                       long[] cooldownValues, int[] resetTimeTicks,
                                                       CallbackInfo ci) {
        cobblemonNpcArcQuestCompat$ensureWrappedLine();
        // Each node is a new prompt, so a box locked by the last submit gives way to a new one.
        if (cobblemonNpcArcQuestCompat$textInput != null) {
            ((ScreenAccessors) (Object) this).cobblemonNpcArcQuestCompat$removeWidget(cobblemonNpcArcQuestCompat$textInput);
            cobblemonNpcArcQuestCompat$textInput = null;
        }
        cobblemonNpcArcQuestCompat$syncTextInput();
    }

    @Unique
    private void cobblemonNpcArcQuestCompat$ensureWrappedLine() {
        // A null list is left as it is; only an empty one is replaced.
        if (CobblemonDialogueClientState.isActive() && wrappedLines != null && wrappedLines.isEmpty()) {
            // Keep at least one (blank) line while a Cobblemon dialogue is active.
            wrappedLines = List.of("");
        }
    }

    @Unique
    private void cobblemonNpcArcQuestCompat$syncTextInput() {
        DialogueScreen screen = (DialogueScreen) (Object) this;
        // With no text input id, any leftover box is removed and nothing is shown.
        if (!CobblemonDialogueClientState.hasTextInput()) {
            if (cobblemonNpcArcQuestCompat$textInput != null) {
                ((ScreenAccessors) (Object) screen).cobblemonNpcArcQuestCompat$removeWidget(cobblemonNpcArcQuestCompat$textInput);
                cobblemonNpcArcQuestCompat$textInput = null;
            }
            return;
        }
        // Creates the box once; later syncs keep the existing one and what has been typed. When init
        // has cleared the screen's widgets (a resize), the box is made again at the new size with that text.
        if (cobblemonNpcArcQuestCompat$textInput != null && screen.children().contains(cobblemonNpcArcQuestCompat$textInput)) return;
        String typed = cobblemonNpcArcQuestCompat$textInput != null ? cobblemonNpcArcQuestCompat$textInput.getValue() : "";
        int width = screen.width;
        int height = screen.height;
        // Width is the screen width minus 40, kept between 120 and 320: a 400-wide screen gives
        // min(320, 360) = 320 and x = 40; a 100-wide screen gives 60, raised to 120, so x = -10.
        int inputWidth = Math.max(120, Math.min(320, width - 40));
        // The box sits 84 pixels above the bottom edge but never at a y below 20.
        cobblemonNpcArcQuestCompat$textInput = new EditBox(screen.getMinecraft().font,
                (width - inputWidth) / 2, Math.max(20, height - 84), inputWidth, 20,
                Component.translatable("cobblemonnpcarcquestcompat.dialogue.input"));
        cobblemonNpcArcQuestCompat$textInput.setMaxLength(512);
        // setValue comes after setMaxLength, so carried-over text is also cut to 512 characters.
        cobblemonNpcArcQuestCompat$textInput.setValue(typed);
        cobblemonNpcArcQuestCompat$textInput.setHint(Component.translatable("cobblemonnpcarcquestcompat.dialogue.input_hint"));
        ((ScreenAccessors) (Object) screen).cobblemonNpcArcQuestCompat$addRenderableWidget(cobblemonNpcArcQuestCompat$textInput);
        ((ScreenAccessors) (Object) screen).cobblemonNpcArcQuestCompat$setInitialFocus(cobblemonNpcArcQuestCompat$textInput);
    }

    /**
     * Blank or whitespace-only text sends nothing and leaves the box editable; otherwise the
     * trimmed text is sent and the box is locked until the next node replaces it.
     */
    @Unique
    private void cobblemonNpcArcQuestCompat$submit() {
        if (cobblemonNpcArcQuestCompat$textInput == null) return;
        String value = cobblemonNpcArcQuestCompat$textInput.getValue().trim();
        if (value.isEmpty()) return;
        // No packet goes out if the stored id is null.
        InputSender.send(CobblemonDialogueClientState.textInputId(), value);
        cobblemonNpcArcQuestCompat$textInput.setEditable(false);
    }

    /**
     * 257 and 335 are GLFW's Enter and keypad Enter, and 256 is Escape; while a box exists Enter
     * is always consumed, and other keys only when the box uses them.
     */
    @Inject(method = "keyPressed", at = @At("HEAD"), cancellable = true)
    private void cobblemonNpcArcQuestCompat$key(int keyCode, int scanCode, int modifiers, CallbackInfoReturnable<Boolean> cir) {
        if (cobblemonNpcArcQuestCompat$textInput == null) return;
        if (keyCode == 257 || keyCode == 335) {
            cobblemonNpcArcQuestCompat$submit();
            cir.setReturnValue(true);
        } else if (keyCode == 256) {
            // Escape is left to the screen's own handling.
        } else if (cobblemonNpcArcQuestCompat$textInput.keyPressed(keyCode, scanCode, modifiers)) {
            cir.setReturnValue(true);
        }
    }

    /**
     * Clicks the box accepts stop there; all others reach the screen.
     */
    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void cobblemonNpcArcQuestCompat$mouse(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        if (cobblemonNpcArcQuestCompat$textInput != null
                && cobblemonNpcArcQuestCompat$textInput.mouseClicked(mouseX, mouseY, button)) {
            cir.setReturnValue(true);
        }
    }

    /**
     * Runs right after render assigns wrappedLines, so an empty list written during render is
     * replaced straight away.
     */
    @Inject(method = "render",
            at = @At(value = "FIELD",
                    target = "Lorg/arcadia/arc_quest/client/hud/dialogue/DialogueScreen;wrappedLines:Ljava/util/List;",
                    opcode = Opcodes.PUTFIELD, shift = At.Shift.AFTER))
    private void cobblemonNpcArcQuestCompat$guardWrappedLines(GuiGraphics graphics, int mouseX, int mouseY,
                                                              float partialTick, CallbackInfo ci) {
        cobblemonNpcArcQuestCompat$ensureWrappedLine();
    }

    /**
     * The box is drawn after everything the screen's own render has drawn.
     */
    @Inject(method = "render", at = @At("TAIL"))
    private void cobblemonNpcArcQuestCompat$renderTextInput(GuiGraphics graphics, int mouseX, int mouseY,
                                                            float partialTick, CallbackInfo ci) {
        if (cobblemonNpcArcQuestCompat$textInput != null) {
            cobblemonNpcArcQuestCompat$textInput.render(graphics, mouseX, mouseY, partialTick);
        }
    }

    private static final class InputSender {
        private static void send(UUID inputId, String value) {
            // A null id sends nothing; otherwise Cobblemon's input packet carries the id and the
            // text to the server.
            if (inputId != null) new InputToDialoguePacket(inputId, value).sendToServer();
        }
    }
}
