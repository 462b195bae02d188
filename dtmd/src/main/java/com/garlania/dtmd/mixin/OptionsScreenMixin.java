/*
 * Wraps the addChild calls in the options screen's init. When the client option is on, the
 * resource pack button is swapped for a button with the same label that jumps on click and is
 * registered for the per-tick hover movement. With the option off, or for any other element, the
 * original call runs unchanged.
 */
package com.garlania.dtmd.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.garlania.dtmd.DontTouchMyDatapackConfig;
import com.garlania.dtmd.DontTouchMyDatapackMod;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.layouts.GridLayout;
import net.minecraft.client.gui.layouts.LayoutElement;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(OptionsScreen.class)
public class OptionsScreenMixin {

    @Unique
    private static final Component RESOURCEPACK = Component.translatable("options.resourcepack");

    /**
     * 配置开启时，把资源包按钮换成会随机移动的按钮
     */
    @WrapOperation(method = "init", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/layouts/GridLayout$RowHelper;addChild(Lnet/minecraft/client/gui/layouts/LayoutElement;)Lnet/minecraft/client/gui/layouts/LayoutElement;"))
    private <T extends LayoutElement> T dtmd$wrapAddChild(GridLayout.RowHelper instance, T layoutElement, Operation<T> original) {
        // The option is read on each call, so a change takes effect the next time the screen runs
        // init.
        if(DontTouchMyDatapackConfig.AFFECT_RESOURCE_PACK_BUTTON.get()) {
            String key = DontTouchMyDatapackMod.getButtonTranslationKey(layoutElement);
            if (key != null && key.equals("options.resourcepack")) {
                Button button = Button.builder(RESOURCEPACK, btn -> {
                    int x = (int) (Math.random() * 100) - 50;
                    int y = (int) (Math.random() * 100) - 50;
                    btn.setPosition(btn.getX() + x, btn.getY() + y);
                }).build();
                instance.addChild(button);
                DontTouchMyDatapackMod.addButton(button);
                // The vanilla resource pack button is never added, and the caller receives null in
                // its place.
                return null;
            }
        }
        return original.call(instance, layoutElement);
    }
}
