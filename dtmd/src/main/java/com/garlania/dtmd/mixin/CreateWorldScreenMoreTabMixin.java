/*
 * Wraps every addChild call made while the world-creation screen's More tab is constructed. When
 * the element is the experiments or data packs button, a 210-wide button with the same label is
 * added in its place. Clicking it makes it jump by a random offset, and it is registered for the
 * per-tick hover movement. Every other element passes through to the original call.
 */
package com.garlania.dtmd.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.garlania.dtmd.DontTouchMyDatapackMod;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.layouts.GridLayout;
import net.minecraft.client.gui.layouts.LayoutElement;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(CreateWorldScreen.MoreTab.class)
public class CreateWorldScreenMoreTabMixin {

    @Unique
    private static final Component EXPERIMENTS_LABEL = Component.translatable("selectWorld.experiments");

    @Unique
    private static final Component DATA_PACKS_LABEL = Component.translatable("selectWorld.dataPacks");

    /**
     * 把实验性内容和数据包按钮换成点击或悬停时会随机移动的按钮
     */
    @WrapOperation(method = "<init>", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/layouts/GridLayout$RowHelper;addChild(Lnet/minecraft/client/gui/layouts/LayoutElement;)Lnet/minecraft/client/gui/layouts/LayoutElement;"))
    private <T extends LayoutElement> T dtmd$wrapAddChild(GridLayout.RowHelper instance, T layoutElement, Operation<T> original) {
        // This is null for anything that is not a translatable button, so such elements fall
        // through to the original call.
        String key = DontTouchMyDatapackMod.getButtonTranslationKey(layoutElement);
        if (key != null && (key.equals("selectWorld.experiments") || key.equals("selectWorld.dataPacks"))) {
            // Only these two keys reach this line, so any key other than the experiments one is
            // the data packs one.
            Component label = key.equals("selectWorld.experiments") ? EXPERIMENTS_LABEL : DATA_PACKS_LABEL;
            Button button = Button.builder(label, btn -> {
                int x = (int) (Math.random() * 100) - 50;
                int y = (int) (Math.random() * 100) - 50;
                btn.setPosition(btn.getX() + x, btn.getY() + y);
            }).width(210).build();
            // The original element is not added in this branch, so the vanilla button and its
            // action are absent from the tab.
            instance.addChild(button);
            DontTouchMyDatapackMod.addButton(button);
            // The caller receives null instead of the added element.
            return null;
        } else {
            return original.call(instance, layoutElement);
        }
    }
}
