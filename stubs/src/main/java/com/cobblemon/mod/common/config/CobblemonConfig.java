// Stand-in for Cobblemon's CobblemonConfig: only the settings the mods read.
package com.cobblemon.mod.common.config;

public class CobblemonConfig {
    private boolean allowExperienceFromPvP = true;

    public boolean getAllowExperienceFromPvP() {
        return allowExperienceFromPvP;
    }

    public void setAllowExperienceFromPvP(boolean allowExperienceFromPvP) {
        this.allowExperienceFromPvP = allowExperienceFromPvP;
    }
}
