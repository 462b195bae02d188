// Stand-in for Minecraft's NarratableEntry: narration does nothing here.
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}
