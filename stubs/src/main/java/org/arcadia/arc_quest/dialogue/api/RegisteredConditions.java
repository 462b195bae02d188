// Stand-in for Arc Quest's RegisteredConditions: conditions that dialogues name.
package org.arcadia.arc_quest.dialogue.api;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiPredicate;

public final class RegisteredConditions {
    private static final Map<String, BiPredicate<ServerPlayer, Entity>> CONDITIONS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT = new AtomicInteger();

    private RegisteredConditions() {
    }

    public static String autoRegister(BiPredicate<ServerPlayer, Entity> condition) {
        String name = "auto_" + NEXT.incrementAndGet();
        CONDITIONS.put(name, condition);
        return name;
    }

    public static void unregister(String name) {
        CONDITIONS.remove(name);
    }

    public static BiPredicate<ServerPlayer, Entity> get(String name) {
        return CONDITIONS.get(name);
    }
}
