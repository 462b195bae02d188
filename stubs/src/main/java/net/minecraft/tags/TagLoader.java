// Stand-in for Minecraft's TagLoader: a tag's entry ids from every data/<ns>/tags/<registry>/<path>.json of the mods.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import net.minecraft.resources.ResourceLocation;
import standin.StandInLoader;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Each entry is read as a plain id string, unlike Minecraft, which also takes {"id", "required"}
 * objects, resolves "#" references to other tags and honours "replace".
 */
public class TagLoader {
    private static final Map<TagKey<?>, Set<ResourceLocation>> LOADED = new HashMap<>();

    /** The ids the tag holds. */
    public static synchronized Set<ResourceLocation> ids(TagKey<?> tag) {
        Set<ResourceLocation> ids = LOADED.get(tag);
        if (ids != null) return ids;
        ids = new HashSet<>();
        LOADED.put(tag, ids);
        String file = "data/" + tag.location().getNamespace() + "/tags/" + tag.registry().location().getPath() + "/" + tag.location().getPath() + ".json";
        for (Path root : StandInLoader.modRoots()) {
            Path path = root.resolve(file);
            if (!Files.exists(path)) continue;
            try (Reader reader = Files.newBufferedReader(path)) {
                for (JsonElement value : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values")) {
                    ids.add(ResourceLocation.parse(value.getAsString()));
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return ids;
    }
}
