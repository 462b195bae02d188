/*
 * Reads and flips a player's experience and effort-value sharing switches, kept per player UUID in
 * ExpAllPlayerSettingsData. Each toggle reads the current value, stores its inverse, shows the new
 * state on the action bar and returns it.
 */
package net.torteto.cobblemonexpall.service;

import net.torteto.cobblemonexpall.data.ExpAllPlayerSettingsData;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public final class ExpAllToggleService {

    private ExpAllToggleService() {
    }

    public static boolean isExperienceSharingEnabled(ServerPlayer player) {
        return ExpAllPlayerSettingsData.get(player).isExperienceSharingEnabled(player.getUUID());
    }

    public static boolean isEffortValueSharingEnabled(ServerPlayer player) {
        return ExpAllPlayerSettingsData.get(player).isEffortValueSharingEnabled(player.getUUID());
    }

    /**
     * The read and the write go through the same data object fetched once, so the stored value is
     * the inverse of the one just read. Example: a player with sharing on gets false stored and
     * sees the disabled message.
     */
    public static boolean toggleExperienceSharing(ServerPlayer player) {
        ExpAllPlayerSettingsData data = ExpAllPlayerSettingsData.get(player);
        boolean enabled = !data.isExperienceSharingEnabled(player.getUUID());
        data.setExperienceSharingEnabled(player.getUUID(), enabled);
        player.displayClientMessage(Component.translatable(enabled
                ? "message.cobblemonexpall.exp_sharing.enabled"
                : "message.cobblemonexpall.exp_sharing.disabled"), true);
        return enabled;
    }

    /**
     * Follows the same steps as the experience toggle, on the separate effort-value setting with
     * its own message keys.
     */
    public static boolean toggleEffortValueSharing(ServerPlayer player) {
        ExpAllPlayerSettingsData data = ExpAllPlayerSettingsData.get(player);
        boolean enabled = !data.isEffortValueSharingEnabled(player.getUUID());
        data.setEffortValueSharingEnabled(player.getUUID(), enabled);
        player.displayClientMessage(Component.translatable(enabled
                ? "message.cobblemonexpall.ev_sharing.enabled"
                : "message.cobblemonexpall.ev_sharing.disabled"), true);
        return enabled;
    }
}
