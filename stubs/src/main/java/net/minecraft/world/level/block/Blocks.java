// Stand-in for Minecraft's Blocks: only the blocks the mods and stand-ins name.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block AIR = new Block();
    public static final Block STONE = new Block();
    public static final Block WATER = new Block();
}
