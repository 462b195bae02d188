// Stand-in for Minecraft's Language: en_us from every assets/*/lang/en_us.json on the class path.
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import standin.StandInLoader;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

public class Language {
    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
            for (Path root : StandInLoader.modRoots()) {
                Path assets = root.resolve("assets");
                if (!Files.isDirectory(assets)) continue;
                try (Stream<Path> dirs = Files.list(assets)) {
                    for (Path lang : (Iterable<Path>) dirs.map(d -> d.resolve("lang/en_us.json")).filter(Files::exists)::iterator) {
                        try (Reader reader = Files.newBufferedReader(lang)) {
                            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                            // A key found in several files keeps whichever is read last, in no set
                            // order, where the game lets later resource packs override earlier
                            // ones.
                            json.entrySet().forEach(e -> instance.entries.put(e.getKey(), e.getValue().getAsString()));
                        }
                    }
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return instance;
    }

    public String getOrDefault(String key) {
        return entries.getOrDefault(key, key);
    }
}
