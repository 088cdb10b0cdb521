// Stand-in for Minecraft's dedicated server start: loads the mods and says it is up.
package net.minecraft.server;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.FMLEnvironment;

public class Main {
    public static void main(String[] args) throws Exception {
        FMLEnvironment.dist = Dist.DEDICATED_SERVER;
        ModLoader.constructMods();
        System.out.println("[server] Done: the dedicated server is running");
    }
}
