/*
 * Entry point the mod loader finds by its id; the constructor receives the event bus but registers
 * nothing.
 */
package icu.kudikan.aowneo;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

@Mod(Aowneo.MODID)
public class Aowneo {
    public static final String MODID = "aowneo";

    public Aowneo(IEventBus modEventBus, ModContainer modContainer) {
    }

}
