// Stand-in for Minecraft's InteractionResult: only the results the mods give.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS,
    PASS
}
