// Stand-in for Minecraft's ChatFormatting: the text colours the mods name.
package net.minecraft;

public enum ChatFormatting {
    /**
     * This enum has fewer values than Minecraft's, so its ordinals differ.
     */
    DARK_GRAY, GRAY, BLUE, GREEN, AQUA, LIGHT_PURPLE, GOLD
}
