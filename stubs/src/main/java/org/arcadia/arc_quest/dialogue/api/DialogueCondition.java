// Stand-in for Arc Quest's DialogueCondition: whether a choice is offered to a player.
package org.arcadia.arc_quest.dialogue.api;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import java.util.function.BiPredicate;

public interface DialogueCondition {
    boolean test(ServerPlayer player, Entity npc);

    /** A condition registered by name in RegisteredConditions; an unknown name never holds. */
    record CustomCondition(String name) implements DialogueCondition {
        @Override
        public boolean test(ServerPlayer player, Entity npc) {
            BiPredicate<ServerPlayer, Entity> condition = RegisteredConditions.get(name);
            return condition != null && condition.test(player, npc);
        }
    }
}
