// Stand-in for Cobblemon's VaryingModelRepository: the model and texture of each species.
package com.cobblemon.mod.common.client.render.models.blockbench.repository;

import com.cobblemon.mod.common.client.render.models.blockbench.FloatingState;
import com.cobblemon.mod.common.client.render.models.blockbench.PosableModel;
import net.minecraft.resources.ResourceLocation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VaryingModelRepository {
    public static final VaryingModelRepository INSTANCE = new VaryingModelRepository();
    /** The loaded models, by species id. */
    public final Map<ResourceLocation, PosableModel> posers = new ConcurrentHashMap<>();

    /**
     * Ignores the state in this stub; Cobblemon chooses among the species' model variations by the
     * state's aspects.
     */
    public PosableModel getPoser(ResourceLocation species, FloatingState state) {
        return posers.get(species);
    }

    /** textures/pokemon/<species>[_<aspect>...].png in the species' namespace. */
    public ResourceLocation getTexture(ResourceLocation species, FloatingState state) {
        StringBuilder path = new StringBuilder("textures/pokemon/").append(species.getPath());
        state.getCurrentAspects().stream().sorted().forEach(aspect -> path.append('_').append(aspect));
        return ResourceLocation.fromNamespaceAndPath(species.getNamespace(), path.append(".png").toString());
    }
}
