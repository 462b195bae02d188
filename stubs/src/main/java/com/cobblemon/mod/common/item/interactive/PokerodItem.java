// Stand-in for Cobblemon's PokerodItem: a fishing rod that carries bait.
package com.cobblemon.mod.common.item.interactive;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import java.util.Map;
import java.util.WeakHashMap;

public class PokerodItem extends Item {
    public static final Companion Companion = new Companion();
    private static final Map<ItemStack, ItemStack> BAIT = new WeakHashMap<>();

    public PokerodItem(Properties properties) {
        super(properties);
    }

    public static final class Companion {
        private Companion() {
        }

        public ItemStack getBait(ItemStack rod) {
            return BAIT.getOrDefault(rod, ItemStack.EMPTY);
        }

        public void setBait(ItemStack rod, ItemStack bait) {
            BAIT.put(rod, bait);
        }

        /** Uses up one of the bait on the rod. */
        public void consumeBait(ItemStack rod) {
            ItemStack bait = getBait(rod);
            if (!bait.isEmpty()) bait.shrink(1);
        }
    }
}
