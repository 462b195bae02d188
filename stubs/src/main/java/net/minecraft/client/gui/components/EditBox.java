// Stand-in for Minecraft's EditBox: a one-line text field that takes typed characters while editable.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private boolean editable = true;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setHint(Component hint) {
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        // Stores the text as given, unlike Minecraft's setValue, which cuts text longer than the
        // max length.
        this.value = value;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public boolean charTyped(char c, int modifiers) {
        // Appends at the end and needs no focus here, unlike Minecraft, which inserts at the
        // cursor only while focused.
        if (!editable || value.length() >= maxLength) return false;
        value += c;
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // 259 is GLFW Backspace.
        if (keyCode != 259 || !editable || value.isEmpty()) return false;
        value = value.substring(0, value.length() - 1);
        return true;
    }
}
