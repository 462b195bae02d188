// Stand-in for Cobblemon's CobblemonItemTags: only the tags the mods check.
package com.cobblemon.mod.common.api.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public final class CobblemonItemTags {
    public static final TagKey<Item> EXPERIENCE_SHARE = TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("cobblemon", "experience_share"));

    private CobblemonItemTags() {
    }
}
