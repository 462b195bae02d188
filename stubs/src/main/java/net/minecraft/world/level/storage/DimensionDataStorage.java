// Stand-in for Minecraft's DimensionDataStorage: a level's saved data by name, saved as NBT and read back.
package net.minecraft.world.level.storage;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

import java.util.HashMap;
import java.util.Map;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    /** The data files: what save() wrote, by name. */
    private final Map<String, CompoundTag> files = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        // Passes null registries; Minecraft passes the level's provider.
        return (T) cache.computeIfAbsent(name, n -> files.containsKey(n)
                ? factory.deserializer().apply(files.get(n), null)
                : factory.constructor().get());
    }

    /** Writes each dirty data; the cache is dropped, as when the world is closed and opened again. */
    public void save() {
        cache.forEach((name, data) -> {
            if (data.isDirty()) files.put(name, data.save(new CompoundTag(), null));
            data.setDirty(false);
        });
        cache.clear();
    }
}
