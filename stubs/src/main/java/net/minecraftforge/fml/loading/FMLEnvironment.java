// Stand-in for Forge's FMLEnvironment: the side and the production flag, set by whoever starts the game
// (system properties forge.dist = CLIENT or DEDICATED_SERVER, forge.production = true or false).
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    public static Dist dist = Dist.valueOf(System.getProperty("forge.dist", "CLIENT"));
    public static boolean production = Boolean.parseBoolean(System.getProperty("forge.production", "true"));
}
