// Stand-in for NeoForge's FMLEnvironment: the side the stand-in loader runs on.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    public static Dist dist = "server".equalsIgnoreCase(System.getProperty("standin.side")) ? Dist.DEDICATED_SERVER : Dist.CLIENT;
}
