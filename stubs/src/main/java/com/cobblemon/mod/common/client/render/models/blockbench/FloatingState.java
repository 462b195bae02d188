// Stand-in for Cobblemon's FloatingState: the pose state of a model drawn without an entity.
package com.cobblemon.mod.common.client.render.models.blockbench;

import com.cobblemon.mod.common.entity.PoseType;

import java.util.Set;

public class FloatingState {
    private Set<String> currentAspects = Set.of();

    public Set<String> getCurrentAspects() {
        return currentAspects;
    }

    public void setCurrentAspects(Set<String> currentAspects) {
        this.currentAspects = currentAspects;
    }

    /**
     * Stores nothing here, unlike Cobblemon's FloatingState.
     */
    public void setCurrentModel(PosableModel currentModel) {
    }

    public void setPoseToFirstSuitable(PoseType poseType) {
    }

    public void updatePartialTicks(float partialTicks) {
    }
}
