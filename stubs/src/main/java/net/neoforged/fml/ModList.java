// Stand-in for NeoForge's ModList: the mods the stand-in loader found.
package net.neoforged.fml;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    final Map<String, ModContainer> mods = new LinkedHashMap<>();

    public static ModList get() {
        return INSTANCE;
    }

    /**
     * NeoForge's ModList has no such method; a repeated id gives back the first container.
     */
    public ModContainer add(String modId) {
        return mods.computeIfAbsent(modId, ModContainer::new);
    }

    public void forEachModContainer(java.util.function.BiConsumer<String, ModContainer> action) {
        mods.forEach(action);
    }

    public boolean isLoaded(String modId) {
        return mods.containsKey(modId);
    }

    public Optional<? extends ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(mods.get(modId));
    }
}
