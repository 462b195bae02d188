// Stand-in for Minecraft's LayoutElement: something with a position and a size.
package net.minecraft.client.gui.layouts;

public interface LayoutElement {
    int getWidth();

    int getHeight();

    void setPosition(int x, int y);
}
