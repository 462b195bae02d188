// Stand-in for Architectury's DeferredRegister: entries bound into the game's registry on the mod bus's RegisterEvent.
package dev.architectury.registry.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.registries.RegisterEvent;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public class DeferredRegister<T> {
    private final String modId;
    private final ResourceKey<Registry<T>> key;
    private final Map<ResourceLocation, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private Registry<T> registry;

    private DeferredRegister(String modId, ResourceKey<Registry<T>> key) {
        this.modId = modId;
        this.key = key;
    }

    public static <T> DeferredRegister<T> create(String modId, ResourceKey<Registry<T>> key) {
        return new DeferredRegister<>(modId, key);
    }

    @SuppressWarnings("unchecked")
    public <R extends T> RegistrySupplier<R> register(String name, Supplier<? extends R> supplier) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(modId, name);
        entries.put(id, supplier);
        return () -> (R) registry.get(id);
    }

    /** Binds every entry when the mod's bus fires RegisterEvent. */
    public void register() {
        ModList.get().getModContainerById(modId).orElseThrow().getEventBus().addListener(RegisterEvent.class, event -> {
            registry = event.getRegistry(key);
            entries.forEach((id, supplier) -> Registry.register(registry, id, supplier.get()));
        });
    }
}
