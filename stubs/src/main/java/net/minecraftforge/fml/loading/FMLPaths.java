// Stand-in for Forge's FMLPaths: the game dir, from the system property forge.gameDir (the working directory by default).
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR;

    public static Path gameDir = Path.of(System.getProperty("forge.gameDir", ".")).toAbsolutePath().normalize();

    public Path get() {
        return gameDir;
    }
}
