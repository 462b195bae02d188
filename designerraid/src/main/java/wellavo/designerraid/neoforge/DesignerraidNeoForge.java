/*
 * Loads the mod on NeoForge and, on each server start, clears the once-only flag and reapplies the
 * type-based dens.
 */
package wellavo.designerraid.neoforge;

import wellavo.designerraid.Designerraid;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

@Mod(Designerraid.MOD_ID)
public final class DesignerraidNeoForge {

    public DesignerraidNeoForge() {
        System.out.println("[DesignerRaid] NeoForge init loaded.");

        Designerraid.init();

        // Registering the class object subscribes its static handler methods, such as
        // onServerStarted.
        NeoForge.EVENT_BUS.register(DesignerraidNeoForge.class);
    }

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        Designerraid.resetDelayedFlag();
        Designerraid.reapplyRaidDensDelayed("NeoForge SERVER_STARTED");
    }
}
