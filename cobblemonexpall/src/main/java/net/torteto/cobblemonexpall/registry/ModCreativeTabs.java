/*
 * Registers the mod's single creative inventory tab through an Architectury deferred register. The
 * tab lists the Exp All item and uses it as its icon. The tab is only declared here and reaches
 * the game registry when register() is called.
 */
package net.torteto.cobblemonexpall.registry;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public final class ModCreativeTabs {

    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create("cobblemonexpall", Registries.CREATIVE_MODE_TAB);

    /**
     * Item lookups sit inside suppliers, so EXP_ALL is read only when the tab's icon or contents
     * are built, after ModItems has been registered.
     */
    public static final RegistrySupplier<CreativeModeTab> MAIN =
            CREATIVE_MODE_TABS.register(
                    "main",
                    () -> CreativeModeTab.builder(CreativeModeTab.Row.TOP, 0)
                            .title(Component.translatable("itemGroup.cobblemonexpall"))
                            .icon(() -> new ItemStack(ModItems.EXP_ALL.get()))
                            .displayItems((parameters, output) -> {
                                output.accept(ModItems.EXP_ALL.get());
                            })
                            .build());

    private ModCreativeTabs() {
    }

    /**
     * Flushes the deferred tab register into the game registry. It must run during mod setup.
     */
    public static void register() {
        CREATIVE_MODE_TABS.register();
    }
}
