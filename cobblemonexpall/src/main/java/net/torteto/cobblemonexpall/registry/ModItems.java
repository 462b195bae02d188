/*
 * Declares two single-stack items in a deferred register that register() flushes to the item
 * registry: an ExpAllItem and a plain Item.
 */
package net.torteto.cobblemonexpall.registry;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.torteto.cobblemonexpall.item.ExpAllItem;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;

public final class ModItems {

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create("cobblemonexpall", Registries.ITEM);

    public static final RegistrySupplier<Item> EXP_ALL =
            ITEMS.register("exp_all", () -> new ExpAllItem(new Item.Properties().stacksTo(1)));

    /**
     * This is a plain Item with no custom behaviour. The equip checks in this document look only
     * for EXP_ALL, so wearing this one counts for nothing.
     */
    public static final RegistrySupplier<Item> EXP_ALL_FLAT =
            ITEMS.register("exp_all_flat", () -> new Item(
                    new Item.Properties().stacksTo(1)));

    private ModItems() {
    }

    public static void register() {
        ITEMS.register();
    }
}
