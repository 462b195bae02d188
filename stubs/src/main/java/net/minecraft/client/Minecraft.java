// Stand-in for Minecraft's client: the open screen, the local player and level, the font.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public Screen screen;
    public LocalPlayer player;
    public ClientLevel level;
    public final Font font = new Font();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void setScreen(Screen next) {
        screen = next;
        // The size is fixed at 427x240 here. Minecraft uses the scaled window size.
        if (next != null) next.init(this, 427, 240);
    }

    // Used by cobblemon_raiddens_addon: the buffers the level is drawn into.
    private final RenderBuffers renderBuffers = new RenderBuffers();

    public RenderBuffers renderBuffers() {
        return renderBuffers;
    }
}
