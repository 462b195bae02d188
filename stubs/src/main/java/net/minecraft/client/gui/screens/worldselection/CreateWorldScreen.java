// Stand-in for Minecraft's CreateWorldScreen: only its More tab, whose buttons the screen shows.
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.layouts.GridLayout;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class CreateWorldScreen extends Screen {
    public CreateWorldScreen() {
        super(Component.translatable("selectWorld.create"));
    }

    @Override
    protected void init() {
        MoreTab more = new MoreTab();
        more.layout.arrangeElements();
        more.layout.visitWidgets(this::addRenderableWidget);
    }

    public class MoreTab {
        final GridLayout layout = new GridLayout();

        // The screens these buttons open are not stood in: pressing them does nothing here.
        MoreTab() {
            GridLayout.RowHelper rows = layout.spacing(8).createRowHelper(1);
            rows.addChild(Button.builder(Component.translatable("selectWorld.gameRules"), button -> {}).width(210).build());
            rows.addChild(Button.builder(Component.translatable("selectWorld.experiments"), button -> {}).width(210).build());
            rows.addChild(Button.builder(Component.translatable("selectWorld.dataPacks"), button -> {}).width(210).build());
        }
    }
}
