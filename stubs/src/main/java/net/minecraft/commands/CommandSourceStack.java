// Stand-in for Minecraft's CommandSourceStack: who runs a command, with what permission, and where its messages go.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import java.util.function.Supplier;

public class CommandSourceStack {
    private final CommandSource source;
    private final int permissionLevel;
    private final ServerPlayer player;

    /** {@code player} is null for the server console. */
    public CommandSourceStack(CommandSource source, int permissionLevel, ServerPlayer player) {
        this.source = source;
        this.permissionLevel = permissionLevel;
        this.player = player;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        // allowLogging is ignored; Minecraft also tells operators when true.
        source.sendSystemMessage(message.get());
    }

    public void sendFailure(Component message) {
        source.sendSystemMessage(message);
    }
}
