// Stand-in for Minecraft's EquipmentSlot: only the slots the mods name.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND,
    OFFHAND,
    HEAD
}
