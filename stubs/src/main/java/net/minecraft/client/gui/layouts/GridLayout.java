// Stand-in for Minecraft's GridLayout: elements added row by row, then placed in columns and rows.
package net.minecraft.client.gui.layouts;

import net.minecraft.client.gui.components.AbstractWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class GridLayout {
    private final List<LayoutElement> children = new ArrayList<>();
    private final List<int[]> cells = new ArrayList<>();
    private int spacing;

    public GridLayout spacing(int spacing) {
        this.spacing = spacing;
        return this;
    }

    public RowHelper createRowHelper(int columns) {
        return new RowHelper(columns);
    }

    /** Each column as wide as its widest element, each row as tall as its tallest, with the spacing between. */
    public void arrangeElements() {
        int[] widths = new int[cells.stream().mapToInt(c -> c[1] + 1).max().orElse(0)];
        int[] heights = new int[cells.stream().mapToInt(c -> c[0] + 1).max().orElse(0)];
        for (int i = 0; i < children.size(); i++) {
            int[] cell = cells.get(i);
            widths[cell[1]] = Math.max(widths[cell[1]], children.get(i).getWidth());
            heights[cell[0]] = Math.max(heights[cell[0]], children.get(i).getHeight());
        }
        for (int i = 0; i < children.size(); i++) {
            int[] cell = cells.get(i);
            // Offsets start at 0 because this stub grid has no position of its own, unlike
            // Minecraft's, which adds its own x and y to every child.
            int x = 0, y = 0;
            for (int c = 0; c < cell[1]; c++) x += widths[c] + spacing;
            for (int r = 0; r < cell[0]; r++) y += heights[r] + spacing;
            children.get(i).setPosition(x, y);
        }
    }

    public void visitWidgets(Consumer<AbstractWidget> visitor) {
        children.stream().filter(AbstractWidget.class::isInstance).map(AbstractWidget.class::cast).forEach(visitor);
    }

    public class RowHelper {
        private final int columns;
        private int index;

        RowHelper(int columns) {
            this.columns = columns;
        }

        public <T extends LayoutElement> T addChild(T child) {
            children.add(child);
            cells.add(new int[]{index / columns, index % columns});
            index++;
            return child;
        }
    }
}
