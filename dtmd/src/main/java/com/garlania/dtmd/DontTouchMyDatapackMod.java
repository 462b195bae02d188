/*
 * Keeps a weak set of replacement buttons that the screen mixins register through addButton. On
 * every client tick, each registered button under the mouse jumps by a random offset, so it dodges
 * the cursor. getButtonTranslationKey lets the mixins pick out a vanilla button by its label's
 * translation key.
 */
package com.garlania.dtmd;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

@Mod(DontTouchMyDatapackMod.MOD_ID)
public class DontTouchMyDatapackMod {

    public static final String MOD_ID = "dtmd";

    /**
     * Weak keys let the replacements of a closed or rebuilt screen go once nothing else holds them,
     * so the set does not grow each time a screen is rebuilt.
     */
    private static final Set<Button> runawayButtons = Collections.newSetFromMap(new WeakHashMap<>());
    public DontTouchMyDatapackMod(final ModContainer modContainer) {
        NeoForge.EVENT_BUS.addListener(this::onClientTick);
        modContainer.registerConfig(ModConfig.Type.CLIENT, DontTouchMyDatapackConfig.SPEC);
    }

    /**
     * Returns a key only for a Button whose label is a MutableComponent with translatable
     * contents. Any other element, including null or a button with a literal label, yields null.
     */
    public static String getButtonTranslationKey(Object element) {
        if (element instanceof Button button && button.getMessage() instanceof MutableComponent comp && comp.getContents() instanceof TranslatableContents trans) {
            return trans.getKey();
        }
        return null;
    }

    public static void addButton(Button button) {
        runawayButtons.add(button);
    }

    /**
     * 每个客户端 tick 随机移动被鼠标悬停的按钮
     */
    public void onClientTick(ClientTickEvent.Pre event) {
        if (!runawayButtons.isEmpty()) {
            runawayButtons.forEach(button -> {
                if(button.isHovered()) {
                    // Each axis gets an offset from -50 to 49. For example, a random value of 0.73
                    // gives 73 - 50 = 23 pixels.
                    int x = (int) (Math.random() * 100) - 50;
                    int y = (int) (Math.random() * 100) - 50;
                    button.setPosition(button.getX() + x, button.getY() + y);
                }
            });
        }

    }

}
