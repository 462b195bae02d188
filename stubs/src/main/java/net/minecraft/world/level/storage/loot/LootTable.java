// Stand-in for Minecraft's LootTable: weighted entries, one drawn per roll; luck adds quality to each weight.
package net.minecraft.world.level.storage.loot;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

public class LootTable {
    private final List<Entry> entries;

    public LootTable(List<Entry> entries) {
        this.entries = entries;
    }

    /** One roll: an entry drawn by weight + quality * luck (floored, at least 0); nothing when every entry weighs 0. */
    public List<ItemStack> getRandomItems(LootParams params) {
        List<ItemStack> items = new ObjectArrayList<>();
        int[] weights = new int[entries.size()];
        int total = 0;
        for (int i = 0; i < weights.length; i++) {
            Entry entry = entries.get(i);
            weights[i] = Math.max((int) Math.floor(entry.weight() + entry.quality() * params.getLuck()), 0);
            total += weights[i];
        }
        if (total == 0) return items;
        // Draws from ThreadLocalRandom, so rolls can't be seeded as in Minecraft.
        int pick = ThreadLocalRandom.current().nextInt(total);
        int i = 0;
        while (pick >= weights[i]) pick -= weights[i++];
        items.add(new ItemStack(entries.get(i).item()));
        return items;
    }

    public record Entry(Item item, int weight, int quality) {
    }
}
