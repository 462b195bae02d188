/*
 * Holds the deferred register for this mod's world-generation features and declares the single
 * tumblestone feature. The feature is built with the config codec so its settings can be read from
 * data.
 */
package net.lanlatra.mc.tumblestonelegends.world;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public abstract class ModFeature<FC extends FeatureConfiguration> {

    public static final DeferredRegister<Feature<?>> FEATURES = DeferredRegister.create(Registries.FEATURE, "tumblestonelegends");

    public static final DeferredHolder<Feature<?>, ModTumblestoneFeature> TUMBLESTONE = FEATURES.register("tumblestone",
            () -> new ModTumblestoneFeature(ModTumblestoneFeatureConfig.CODEC));

    /**
     * Attaches the deferred register to the mod event bus. Until this runs, TUMBLESTONE has no
     * bound value.
     */
    public static final void register(IEventBus eventBus) {
        FEATURES.register(eventBus);
    }

}
