/*
 * Registers one network payload listener at mod construction, chosen by physical side: the client
 * handler setup on a client, otherwise the server's registration of the same client-bound payload,
 * then logs that the compatibility is on.
 */
package com.garlania.cobblemonnpcarcquestcompat;

import com.mojang.logging.LogUtils;
import com.garlania.cobblemonnpcarcquestcompat.bridge.ArcQuestServerNetworkCompat;
import com.garlania.cobblemonnpcarcquestcompat.client.CompatClientNetwork;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;

import org.slf4j.Logger;

@Mod(CobblemonNpcArcQuestCompatMod.MOD_ID)
public final class CobblemonNpcArcQuestCompatMod {
    public static final String MOD_ID = "cobblemonnpcarcquestcompat";
    public static final Logger LOGGER = LogUtils.getLogger();

    public CobblemonNpcArcQuestCompatMod(IEventBus modEventBus) {
        // A singleplayer game's integrated server runs in the client process, so it takes this
        // client branch too.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            modEventBus.addListener(CompatClientNetwork::register);
        } else {
            modEventBus.addListener(ArcQuestServerNetworkCompat::register);
        }
        LOGGER.info("Cobblemon NPC dialogue compatibility with Arc Quest enabled");
    }
}
