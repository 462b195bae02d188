// Stand-in for Architectury's RegistrySupplier: the entry a DeferredRegister bound under its id.
package dev.architectury.registry.registries;

import java.util.function.Supplier;

/**
 * This stub has only get. Architectury's RegistrySupplier also has getId and isPresent.
 */
public interface RegistrySupplier<T> extends Supplier<T> {
}
