// Stand-in for NeoForge's BiomeModifier: a change the game makes to biomes when the world loads.
package net.neoforged.neoforge.common.world;

/**
 * Lacks NeoForge's modify and codec methods.
 */
public interface BiomeModifier {
}
