// Stand-in for NeoForge's IPayloadContext: who a payload concerns, and the main thread's work queue.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

import java.util.concurrent.CompletableFuture;

public interface IPayloadContext {
    Player player();

    default CompletableFuture<Void> enqueueWork(Runnable task) {
        // Runs at once, not queued on the main thread.
        task.run();
        return CompletableFuture.completedFuture(null);
    }
}
