// Stand-in for NeoForge's ModContainer: one per mod id, with the mod's own event bus.
package net.neoforged.fml;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.ModConfigSpec;

import java.util.Locale;

public class ModContainer {
    private final String modId;
    private final IEventBus eventBus = BusBuilder.builder().markerType(IModBusEvent.class).build();

    public ModContainer(String modId) {
        this.modId = modId;
    }

    public String getModId() {
        return modId;
    }

    public IEventBus getEventBus() {
        return eventBus;
    }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        registerConfig(type, spec, modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml");
    }

    /** Reads, corrects and writes {@code <config dir>/<fileName>} and binds the spec to it. */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec, String fileName) {
        // Loads at once; NeoForge defers reading the file to its config stage.
        spec.load(FMLPaths.CONFIGDIR.get().resolve(fileName));
    }
}
