// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import java.util.EnumMap;
import java.util.Map;

public class LivingEntity extends Entity {
    public LivingEntity(Level level) {
        super(level);
    }

    // Used by 002_dev: what the entity holds in its hands.
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands.put(hand, stack);
    }

    public ItemStack getMainHandItem() {
        return hands.getOrDefault(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
    }
}
