// Stand-in for Minecraft's ServerLevel: a level on the server.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    public ServerLevel(MinecraftServer server) {
        // The server is dropped here, while Minecraft's level keeps it.
        super(false);
    }

    // Saved data (cobblemonexpall).
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }
}
