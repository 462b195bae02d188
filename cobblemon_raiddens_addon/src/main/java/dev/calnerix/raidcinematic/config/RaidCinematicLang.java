/*
 * Provides the add-on's UI strings as chat components, merged from English defaults and an
 * optional JSON override file. get loads on first use, falls back to the key itself for unknown
 * keys, and fills placeholders with String.format. load starts from the defaults, lays any file
 * entries over them and saves the merge, so new default keys are added to the file.
 */
package dev.calnerix.raidcinematic.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import dev.calnerix.raidcinematic.RaidCinematic;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.IllegalFormatException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;

public final class RaidCinematicLang {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path PATH = Path.of("config", "cobblemon-raiddens-addon-lang.json");
    private static final Type MAP_TYPE = new TypeToken<Map<String, String>>() {}.getType();
    /**
     * Records keys already logged as malformed, so each bad key is reported only once per run.
     */
    private static final Set<String> LOGGED_BAD_KEYS = ConcurrentHashMap.newKeySet();

    /**
     * Null until the first load, which get triggers.
     */
    private static Map<String, String> messages;

    private RaidCinematicLang() {}

    public static Component get(String key, Object... args) {
        if (messages == null) load();
        String template = messages.getOrDefault(key, key);
        // Without arguments the template is returned as is, so a literal % in it is never parsed
        // as a format sign.
        if (args.length == 0) return Component.literal(template);
        try {
            // For example, "%s/%s players" with the arguments 2 and 4 gives "2/4 players".
            return Component.literal(String.format(template, args));
        } catch (IllegalFormatException e) {
            if (LOGGED_BAD_KEYS.add(key)) {
                RaidCinematic.LOGGER.error("Malformed lang template for key '{}': \"{}\"", key, template, e);
            }
            // For example, "%s/%s players" with only one argument throws, and the raw template is
            // shown instead.
            return Component.literal(template);
        }
    }

    public static void load() {
        Map<String, String> merged = new LinkedHashMap<>(defaults());
        try {
            if (Files.exists(PATH)) {
                Map<String, String> onDisk = GSON.fromJson(Files.readString(PATH), MAP_TYPE);
                // File entries replace defaults that have the same key, and keys found only in the
                // file are kept too.
                if (onDisk != null) merged.putAll(onDisk);
            }
        } catch (Exception e) {
            // On a read or parse error only the defaults remain, and the file is left as it is so
            // its translations are not lost.
            RaidCinematic.LOGGER.error("Failed to read lang file, using English defaults", e);
            messages = merged;
            return;
        }

        messages = merged;
        // Writing the merge back adds any default keys the file lacks.
        save();
    }

    public static void save() {
        if (messages == null) return;
        try {
            if (PATH.getParent() != null) Files.createDirectories(PATH.getParent());
            Files.writeString(PATH, GSON.toJson(messages, MAP_TYPE));
        } catch (IOException e) {
            RaidCinematic.LOGGER.error("Failed to write lang file", e);
        }
    }

    private static Map<String, String> defaults() {
        // Insertion order is kept, so the saved file lists these keys in this order, followed by
        // any extra keys from the file.
        Map<String, String> m = new LinkedHashMap<>();
        m.put("screen.raidcinematic.team.title",          "Prepare Raid");
        m.put("screen.raidcinematic.team.boss_label",    "RAID BOSS");
        m.put("screen.raidcinematic.team.tiers",          "TIERS");
        m.put("screen.raidcinematic.team.select",         "Choose your team");
        m.put("screen.raidcinematic.team.rules.party",        "Up to %s Pokémon");
        m.put("screen.raidcinematic.team.rules.lives",        "%s faint allowed");
        m.put("screen.raidcinematic.team.rules.lives_shared", "%s faints (shared)");
        m.put("screen.raidcinematic.team.players",        "%s/%s players");
        m.put("screen.raidcinematic.team.start",          "Start Raid");
        m.put("screen.raidcinematic.team.leave",          "Leave");
        return m;
    }
}
