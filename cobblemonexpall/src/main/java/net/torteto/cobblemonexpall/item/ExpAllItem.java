package net.torteto.cobblemonexpall.item;

import net.torteto.cobblemonexpall.service.ExpAllToggleService;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Equipable;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Worn in the head slot so the helmet check finds it; using it toggles experience sharing, or EV
 * sharing while sneaking.
 */
public class ExpAllItem extends Item implements Equipable {

    public ExpAllItem(Properties properties) {
        super(properties);
    }

    @Override
    public EquipmentSlot getEquipmentSlot() {
        // The head slot is where equipping places it, and the equip check looks there.
        return EquipmentSlot.HEAD;
    }

    /**
     * The toggle runs on the server only, where the player's settings are stored.
     */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer) {
            // The sneak state at the moment of use picks the flag; each use flips exactly one of
            // the two.
            if (player.isShiftKeyDown()) {
                ExpAllToggleService.toggleEffortValueSharing(serverPlayer);
            } else {
                ExpAllToggleService.toggleExperienceSharing(serverPlayer);
            }
        }

        // Success is returned on both sides, so the client treats the use as handled. The stack is
        // handed back unchanged.
        return InteractionResultHolder.success(player.getItemInHand(hand));
    }
}
