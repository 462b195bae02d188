// Stand-in for Minecraft's Blocks: only the blocks the mods and stand-ins name.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Blocks {
    public static final Block AIR = new Block();
    public static final Block STONE = new Block();
    public static final Block WATER = new Block();

    // World generation (tumblestonelegends): snow, a block of the tumblestone_placeables tag, and their ids.
    public static final Block SNOW = new Block().notSolid();
    public static final Block DEEPSLATE = new Block();

    static {
        AIR.notSolid();
        WATER.notSolid();
        register("air", AIR);
        register("stone", STONE);
        register("water", WATER);
        register("snow", SNOW);
        register("deepslate", DEEPSLATE);
    }

    private static void register(String name, Block block) {
        Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block);
    }
}
