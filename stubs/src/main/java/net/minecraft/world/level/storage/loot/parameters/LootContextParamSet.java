// Stand-in for Minecraft's LootContextParamSet: which kind of loot roll a set of loot params is for.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParamSet {
}
