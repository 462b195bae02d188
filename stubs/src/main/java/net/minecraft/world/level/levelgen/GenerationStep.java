// Stand-in for Minecraft's GenerationStep: only the decoration steps the mods name.
package net.minecraft.world.level.levelgen;

public class GenerationStep {
    public enum Decoration {
        UNDERGROUND_DECORATION
    }
}
