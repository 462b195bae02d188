/*
 * Defines the block tag key, in the tumblestonelegends namespace, that the world-generation rule
 * test uses to decide which blocks a tumblestone may attach to.
 */
package net.lanlatra.mc.tumblestonelegends.util;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public class ModTags {
    public static class Blocks {
        public static final TagKey<Block> TUMBLESTONE_PLACEABLES = createTag("tumblestone_placeables");

        /**
         * Builds a block-registry tag key under the mod namespace from the given path.
         */
        private static TagKey<Block> createTag(String name) {
            return TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("tumblestonelegends", name));
        }
    }
}
