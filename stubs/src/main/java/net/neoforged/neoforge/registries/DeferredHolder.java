// Stand-in for NeoForge's DeferredHolder: a registry entry's id, bound to its value when the registers fire.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.util.function.Supplier;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceKey<R> key;
    private T value;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    public ResourceLocation getId() {
        return key.location();
    }

    @Override
    public T get() {
        // Set only by bind here; NeoForge's holder looks itself up in the registry on access.
        if (value == null) throw new NullPointerException("Trying to access unbound value: " + key);
        return value;
    }

    @SuppressWarnings("unchecked")
    void bind(Registry<R> registry) {
        value = (T) registry.get(key.location());
    }
}
