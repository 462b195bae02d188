/*
 * Forwards the command registration event so the spawn-pool spawn command is added to the
 * dispatcher.
 */
package com.ixvitor.cobblerods.command;

import net.neoforged.neoforge.event.RegisterCommandsEvent;

public final class CobbleRodsCommands {

    private CobbleRodsCommands() {
    }

    public static void onRegisterCommands(RegisterCommandsEvent event) {
        SpawnFromSpawnPoolCommand.register(event.getDispatcher());
    }
}
