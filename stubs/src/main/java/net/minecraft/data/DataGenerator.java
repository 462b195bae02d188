// Stand-in for Minecraft's DataGenerator: collects the providers to run, by name.
package net.minecraft.data;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

public class DataGenerator {
    private final PackOutput packOutput;
    private final Map<String, DataProvider> providersToRun = new LinkedHashMap<>();

    public DataGenerator(Path outputFolder) {
        this.packOutput = new PackOutput(outputFolder);
    }

    public PackOutput getPackOutput() {
        return packOutput;
    }

    /** Keeps the provider only when run is true, as the game runs only those. */
    public <T extends DataProvider> T addProvider(boolean run, T provider) {
        if (run) providersToRun.put(provider.getName(), provider);
        return provider;
    }

    public Map<String, DataProvider> getProvidersView() {
        return providersToRun;
    }
}
