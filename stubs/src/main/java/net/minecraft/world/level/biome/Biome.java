// Stand-in for Minecraft's Biome: only named as a registry's element type.
package net.minecraft.world.level.biome;

public class Biome {
}
