// Stand-in for Minecraft's OptionsScreen: a grid of buttons, resource packs among them, built on each init.
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.layouts.GridLayout;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class OptionsScreen extends Screen {
    public OptionsScreen() {
        super(Component.translatable("options.title"));
    }

    // The screens these buttons open are not stood in: pressing them does nothing here.
    @Override
    protected void init() {
        GridLayout grid = new GridLayout().spacing(4);
        GridLayout.RowHelper rows = grid.createRowHelper(2);
        rows.addChild(Button.builder(Component.translatable("options.video"), button -> {}).build());
        rows.addChild(Button.builder(Component.translatable("options.controls"), button -> {}).build());
        rows.addChild(Button.builder(Component.translatable("options.language"), button -> {}).build());
        rows.addChild(Button.builder(Component.translatable("options.resourcepack"), button -> {}).build());
        grid.arrangeElements();
        grid.visitWidgets(this::addRenderableWidget);
    }
}
