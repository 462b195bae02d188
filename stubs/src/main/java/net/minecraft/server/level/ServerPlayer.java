// Stand-in for Minecraft's ServerPlayer: a player as the server knows it.
package net.minecraft.server.level;

import com.cobblemon.mod.common.PlayerSpawnerAccessor;
import com.cobblemon.mod.common.api.spawning.spawner.PlayerSpawner;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

import java.util.ArrayList;
import java.util.List;

public class ServerPlayer extends Player implements PlayerSpawnerAccessor {
    public final MinecraftServer server;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.server = server;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    // Messages (cobblemonexpall): what the player's screen shows, chat lines and the action bar.
    public final List<Component> chat = new ArrayList<>();
    public Component actionBar;

    public void sendSystemMessage(Component message) {
        // The message is kept in chat rather than sent to the client as Minecraft does.
        chat.add(message);
    }

    public void displayClientMessage(Component message, boolean overlay) {
        if (overlay) actionBar = message;
        else chat.add(message);
    }

    private PlayerSpawner playerSpawner;

    /** Cobblemon's spawner for this player (its mixin adds it to every server player). */
    @Override
    public PlayerSpawner getPlayerSpawner() {
        if (playerSpawner == null) playerSpawner = new PlayerSpawner(this);
        return playerSpawner;
    }
}
