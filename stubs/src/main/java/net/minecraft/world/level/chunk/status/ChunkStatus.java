// Stand-in for Minecraft's ChunkStatus: only the status the mods ask for.
package net.minecraft.world.level.chunk.status;

public class ChunkStatus {
    public static final ChunkStatus FULL = new ChunkStatus();
}
