// Stand-in for Arc Quest's dialogue screen: shows a node's speaker, text and choices.
package org.arcadia.arc_quest.client.hud.dialogue;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import java.util.List;

public class DialogueScreen extends Screen {
    private Component text;
    private Component[] choices;
    private int entityId;
    private List<String> wrappedLines = List.of();

    public DialogueScreen(String dialogueId, Component speaker, Component text, Component[] choices, boolean terminal,
                          boolean autoNext, int delayMs, int entityId) {
        super(speaker);
        this.text = text;
        this.choices = choices;
        this.entityId = entityId;
    }

    /** Speaker, timing and cooldowns are not kept: nothing is drawn and no timer runs here. */
    public void updateNode(Component speaker, Component text, Component[] choices, boolean terminal, boolean autoNext,
                           int delayMs, long[] lastSelectTimes, long[] purchaseGameTimes, long[] purchaseDayTimes,
                           int[] cooldownTypes, long[] cooldownValues, int[] resetTimeTicks) {
        this.text = text;
        this.choices = choices;
    }

    public void updateEntityId(int entityId) {
        this.entityId = entityId;
    }

    @Override
    protected void init() {
        wrappedLines = List.of();
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        String shown = text.getString();
        wrappedLines = shown.isEmpty() ? List.of() : List.of(shown.split("\n"));
        super.render(graphics, mouseX, mouseY, partialTick);
    }

    public Component getText() {
        return text;
    }

    public Component[] getChoices() {
        return choices;
    }

    public int getEntityId() {
        return entityId;
    }

    public List<String> getWrappedLines() {
        return wrappedLines;
    }
}
