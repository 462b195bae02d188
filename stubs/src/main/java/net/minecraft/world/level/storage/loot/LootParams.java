// Stand-in for Minecraft's LootParams: the luck of a loot roll.
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public class LootParams {
    private final float luck;

    private LootParams(float luck) {
        this.luck = luck;
    }

    public float getLuck() {
        return luck;
    }

    public static class Builder {
        private float luck;

        public Builder(ServerLevel level) {
        }

        public Builder withLuck(float luck) {
            this.luck = luck;
            return this;
        }

        /**
         * Ignores the param set; Minecraft's create throws when a required param is missing.
         */
        public LootParams create(LootContextParamSet paramSet) {
            return new LootParams(luck);
        }
    }
}
