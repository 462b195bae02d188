// Stand-in for Minecraft's OverlayTexture: packed overlay coordinates.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    /** u 0, v 10: no hurt tint, no white flash. */
    public static final int NO_OVERLAY = 10 << 16;
}
