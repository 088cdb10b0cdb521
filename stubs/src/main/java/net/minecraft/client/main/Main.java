// Stand-in for Minecraft's client start: loads the mods, opens the title screen and prints what it shows.
// Each argument "x,y" is a click there, after which the screen is printed again.
package net.minecraft.client.main;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.FMLEnvironment;

public class Main {
    public static void main(String[] args) throws Exception {
        FMLEnvironment.dist = Dist.CLIENT;
        ModLoader.constructMods();
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.m_91152_(new TitleScreen());
        minecraft.renderFrame(0, 0);
        for (String click : args) {
            String[] at = click.split(",");
            System.out.println("[click] " + click);
            minecraft.click(Double.parseDouble(at[0]), Double.parseDouble(at[1]));
            minecraft.renderFrame(0, 0);
        }
    }
}
