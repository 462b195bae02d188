// Stand-in for Minecraft's LightTexture: packed light values.
package net.minecraft.client.renderer;

public class LightTexture {
    /** Block light 15 and sky light 15, packed as the game packs them. */
    public static final int FULL_BRIGHT = 15 << 4 | 15 << 20;
}
