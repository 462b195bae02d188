// Stand-in for Cobblemon's ExperienceSource: where a Pokemon's experience came from.
package com.cobblemon.mod.common.api.pokemon.experience;

public interface ExperienceSource {
}
