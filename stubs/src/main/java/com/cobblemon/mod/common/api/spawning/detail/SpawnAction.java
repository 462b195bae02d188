// Stand-in for Cobblemon's SpawnAction: a planned spawn; complete() carries it out and fills the future.
package com.cobblemon.mod.common.api.spawning.detail;

import java.util.concurrent.CompletableFuture;

public abstract class SpawnAction<R> {
    private final CompletableFuture<R> future = new CompletableFuture<>();

    public CompletableFuture<R> getFuture() {
        return future;
    }

    /** Carries the spawn out; the future then holds what spawned, or null when nothing did. */
    public void complete() {
        future.complete(run());
    }

    protected abstract R run();
}
