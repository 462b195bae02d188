// Stand-in for Minecraft's ClientChunkCache: the chunks the client holds, by chunk x and z.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.status.ChunkStatus;

import java.util.HashMap;
import java.util.Map;

public class ClientChunkCache {
    private final Map<Long, LevelChunk> chunks = new HashMap<>();

    /** A chunk the client does not hold is null: the client never loads one itself. */
    public LevelChunk getChunk(int x, int z, ChunkStatus status, boolean load) {
        return chunks.get(key(x, z));
    }

    LevelChunk chunkAt(int x, int z) {
        return chunks.computeIfAbsent(key(x, z), k -> new LevelChunk());
    }

    private static long key(int x, int z) {
        return (long) x & 0xFFFFFFFFL | ((long) z & 0xFFFFFFFFL) << 32;
    }
}
