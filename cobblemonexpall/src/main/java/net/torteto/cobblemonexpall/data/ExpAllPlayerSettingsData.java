/*
 * Keeps each player's experience-sharing and EV-sharing flags as saved world data. get fetches the
 * one instance from the overworld's data storage: load builds it from a saved tag, or the
 * no-argument constructor makes an empty one. The setters mark it dirty so the game later writes
 * it through save. Each map is stored as a compound tag whose keys are player UUID strings, and
 * read turns those keys back into UUIDs.
 */
package net.torteto.cobblemonexpall.data;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Each player's two sharing flags, kept on the overworld so they are the same in every dimension.
 * A player with no entry has both flags on.
 */
public final class ExpAllPlayerSettingsData extends SavedData {

    private static final String DATA_NAME = "cobblemonexpall_player_settings";
    private static final String EXPERIENCE_SHARING_KEY = "experienceSharing";
    private static final String EFFORT_VALUE_SHARING_KEY = "effortValueSharing";

    private final Map<UUID, Boolean> experienceSharing = new HashMap<>();
    private final Map<UUID, Boolean> effortValueSharing = new HashMap<>();

    public static ExpAllPlayerSettingsData get(ServerPlayer player) {
        // The overworld's storage is used whatever level the player is in. computeIfAbsent caches
        // the instance under DATA_NAME, so later calls return the same object and a change made
        // through one caller is seen by all.
        return player.server.overworld().getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(ExpAllPlayerSettingsData::new, ExpAllPlayerSettingsData::load),
                DATA_NAME);
    }

    public boolean isExperienceSharingEnabled(UUID playerUuid) {
        return experienceSharing.getOrDefault(playerUuid, true);
    }

    public void setExperienceSharingEnabled(UUID playerUuid, boolean enabled) {
        experienceSharing.put(playerUuid, enabled);
        // Without setDirty the change would stay in memory only, because the game saves just the
        // data marked as changed.
        setDirty();
    }

    public boolean isEffortValueSharingEnabled(UUID playerUuid) {
        return effortValueSharing.getOrDefault(playerUuid, true);
    }

    public void setEffortValueSharingEnabled(UUID playerUuid, boolean enabled) {
        effortValueSharing.put(playerUuid, enabled);
        setDirty();
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        tag.put(EXPERIENCE_SHARING_KEY, write(experienceSharing));
        tag.put(EFFORT_VALUE_SHARING_KEY, write(effortValueSharing));
        return tag;
    }

    public static ExpAllPlayerSettingsData load(CompoundTag tag, HolderLookup.Provider registries) {
        ExpAllPlayerSettingsData data = new ExpAllPlayerSettingsData();
        // getCompound gives an empty tag when the key is absent, so a save without one of the maps
        // loads with every player at the default of on.
        read(tag.getCompound(EXPERIENCE_SHARING_KEY), data.experienceSharing);
        read(tag.getCompound(EFFORT_VALUE_SHARING_KEY), data.effortValueSharing);
        return data;
    }

    private static CompoundTag write(Map<UUID, Boolean> flags) {
        CompoundTag tag = new CompoundTag();
        flags.forEach((uuid, enabled) -> tag.putBoolean(uuid.toString(), enabled));
        return tag;
    }

    private static void read(CompoundTag tag, Map<UUID, Boolean> flags) {
        for (String key : tag.getAllKeys()) {
            // Each key must be a UUID string as written by write; any other key makes
            // UUID.fromString throw, and the whole load fails.
            flags.put(UUID.fromString(key), tag.getBoolean(key));
        }
    }
}
