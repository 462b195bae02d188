// Stand-in for Arc Quest's DialogueAction: what a chosen choice does.
package org.arcadia.arc_quest.dialogue.api;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import java.util.function.BiConsumer;

public interface DialogueAction {
    void execute(ServerPlayer player, Entity npc);

    record LambdaAction(BiConsumer<ServerPlayer, Entity> action) implements DialogueAction {
        @Override
        public void execute(ServerPlayer player, Entity npc) {
            action.accept(player, npc);
        }
    }
}
