package net.lanlatra.mc.tumblestonelegends;

import net.lanlatra.mc.tumblestonelegends.world.ModFeature;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

/**
 * Registers the tumblestone feature on the mod bus and hooks the world generation data provider.
 */
@Mod(TumblestoneLegends.MOD_ID)
public class TumblestoneLegends {
    public static final String MOD_ID = "tumblestonelegends";

    public TumblestoneLegends(IEventBus modEventBus) {
        ModFeature.register(modEventBus);
        // Data events are posted on the mod bus, so gatherData is hooked there and not on the game
        // bus.
        modEventBus.addListener(ModWorldGenProvider::gatherData);
    }
}
