// Stand-in for Minecraft's MinecraftServer: runs work on its thread (here at once) and holds the overworld.
package net.minecraft.server;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;

import java.util.ArrayDeque;
import java.util.Queue;

public class MinecraftServer {
    private final boolean dedicated;
    private ServerLevel overworld;

    public MinecraftServer(boolean dedicated) {
        this.dedicated = dedicated;
    }

    public boolean isDedicatedServer() {
        return dedicated;
    }

    public ServerLevel overworld() {
        if (overworld == null) overworld = new ServerLevel(this);
        return overworld;
    }

    public void execute(Runnable task) {
        // This runs at once even off the server thread, where Minecraft queues it.
        task.run();
    }

    private final Commands commands = new Commands();

    public Commands getCommands() {
        return commands;
    }

    private final Queue<Runnable> pendingTasks = new ArrayDeque<>();

    /** Work from another thread (a client's packet): it runs at the server's next runAllTasks. */
    public void tell(Runnable task) {
        pendingTasks.add(task);
    }

    public void runAllTasks() {
        for (Runnable task; (task = pendingTasks.poll()) != null; ) task.run();
    }
}
