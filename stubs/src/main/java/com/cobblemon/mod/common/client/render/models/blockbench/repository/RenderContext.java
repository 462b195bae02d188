// Stand-in for Cobblemon's RenderContext: typed values handed to a model while it renders.
package com.cobblemon.mod.common.client.render.models.blockbench.repository;

import com.cobblemon.mod.common.client.render.models.blockbench.FloatingState;
import net.minecraft.resources.ResourceLocation;

import java.util.Set;

public class RenderContext {
    public static final Companion Companion = new Companion();

    /**
     * Keeps nothing in this stub, unlike Cobblemon's RenderContext, which stores each value under
     * its key for the model to read back.
     */
    public <T> void put(Key<T> key, T value) {
    }

    public record Key<T>(String name) {
    }

    public enum RenderState {
        WORLD
    }

    public static final class Companion {
        private static final Key<ResourceLocation> TEXTURE = new Key<>("texture");
        private static final Key<Float> SCALE = new Key<>("scale");
        private static final Key<ResourceLocation> SPECIES = new Key<>("species");
        private static final Key<Set<String>> ASPECTS = new Key<>("aspects");
        private static final Key<FloatingState> POSABLE_STATE = new Key<>("posable_state");
        private static final Key<Boolean> DO_QUIRKS = new Key<>("do_quirks");
        private static final Key<RenderState> RENDER_STATE = new Key<>("render_state");

        public Key<ResourceLocation> getTEXTURE() { return TEXTURE; }
        public Key<Float> getSCALE() { return SCALE; }
        public Key<ResourceLocation> getSPECIES() { return SPECIES; }
        public Key<Set<String>> getASPECTS() { return ASPECTS; }
        public Key<FloatingState> getPOSABLE_STATE() { return POSABLE_STATE; }
        public Key<Boolean> getDO_QUIRKS() { return DO_QUIRKS; }
        public Key<RenderState> getRENDER_STATE() { return RENDER_STATE; }
    }
}
