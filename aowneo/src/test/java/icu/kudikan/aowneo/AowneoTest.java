/*
 * Checks that a fishing hook over a single water block on stone counts as open-water fishing after
 * one tick. It first confirms the mod is loaded, builds the puddle in the server overworld, then
 * places the hook inside the water and ticks it once.
 */
package icu.kudikan.aowneo;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.ModList;
import org.junit.jupiter.api.Test;
import standin.StandInLoader;

import static org.junit.jupiter.api.Assertions.assertTrue;

class AowneoTest {
    @Test
    void hookInAOneBlockPuddleFishesInOpenWater() {
        StandInLoader.load();
        assertTrue(ModList.get().isLoaded(Aowneo.MODID));
        ServerLevel level = StandInLoader.server.overworld();
        BlockPos puddle = new BlockPos(0, 64, 0);
        // Flag 3 makes setBlock both update neighbours and notify clients.
        level.setBlock(puddle, Blocks.WATER.defaultBlockState(), 3);
        level.setBlock(puddle.below(), Blocks.STONE.defaultBlockState(), 3);
        FishingHook hook = new FishingHook(new ServerPlayer(StandInLoader.server, level, "Angler"));
        // y 64.2 puts the hook inside the water block at y 64, just above its base, and x and z
        // are centred on the block.
        hook.setPos(0.5, 64.2, 0.5);
        hook.tick();
        assertTrue(hook.isOpenWaterFishing());
    }
}
