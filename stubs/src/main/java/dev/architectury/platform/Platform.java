// Stand-in for Architectury's Platform: only the members the mods call.
package dev.architectury.platform;

import net.neoforged.fml.ModList;

public final class Platform {
    private Platform() {
    }

    public static boolean isModLoaded(String modId) {
        return ModList.get().isLoaded(modId);
    }
}
