/*
 * Builds the client config spec with one option, which the options-screen mixin reads.
 */
package com.garlania.dtmd;

import net.neoforged.neoforge.common.ModConfigSpec;

public class DontTouchMyDatapackConfig {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * Defaults to false, so the resource pack button is left alone unless a player turns this on.
     */
    public static final ModConfigSpec.BooleanValue AFFECT_RESOURCE_PACK_BUTTON = BUILDER
            .define("affect_resource_pack_button", false);


    public static final ModConfigSpec SPEC = BUILDER.build();
}
