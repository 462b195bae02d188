// Stand-in for NeoForge's RegisterEvent: fired on each mod bus, DeferredRegisters bind their holders on it.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

import java.lang.reflect.Field;

public class RegisterEvent extends Event implements IModBusEvent {
    // Added for NeoForge's DeferredRegister (tumblestonelegends).
    /** The game's registry of that key: the BuiltInRegistries field that has it. */
    @SuppressWarnings("unchecked")
    public <T> Registry<T> getRegistry(ResourceKey<? extends Registry<T>> key) {
        try {
            for (Field field : BuiltInRegistries.class.getFields()) {
                // NeoForge fires once per registry; here any built-in key resolves.
                if (field.get(null) instanceof Registry<?> registry && registry.key().equals(key)) return (Registry<T>) registry;
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalArgumentException("No registry " + key.location());
    }
}
