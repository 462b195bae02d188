// Stand-in for Minecraft's LootContextParamSets: only the sets the mods' hosts use.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParamSets {
    public static final LootContextParamSet FISHING = new LootContextParamSet();
}
