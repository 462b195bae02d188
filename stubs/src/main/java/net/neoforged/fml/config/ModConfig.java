// Stand-in for NeoForge's ModConfig: only its Type, which names a config's side and default file name.
package net.neoforged.fml.config;

public class ModConfig {
    public enum Type {
        COMMON,
        CLIENT
    }
}
