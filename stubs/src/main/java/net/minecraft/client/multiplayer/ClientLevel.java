// Stand-in for Minecraft's ClientLevel: a level on the client.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ClientLevel extends Level {
    public ClientLevel() {
        super(true);
    }

    // Used by cobblemon_raiddens_addon: chunks holding the block entities, and the game time.
    private final ClientChunkCache chunkSource = new ClientChunkCache();
    /**
     * Only setGameTime moves it; Minecraft also ticks it.
     */
    private long gameTime;

    public ClientChunkCache getChunkSource() {
        return chunkSource;
    }

    @Override
    public void setBlockEntity(BlockEntity blockEntity) {
        super.setBlockEntity(blockEntity);
        chunkSource.chunkAt(blockEntity.getBlockPos().getX() >> 4, blockEntity.getBlockPos().getZ() >> 4).setBlockEntity(blockEntity);
    }

    public long getGameTime() {
        return gameTime;
    }

    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }
}
