/*
 * Thin layer over Forge's loader state: which side is running, the game directory, whether this is
 * a development run, and the loaded mods as plain id and version pairs. Every value is read from
 * the loader on each call, so anything the loader changes later is seen by the next call.
 */
package com.valnovio.mpuc.util;

import java.nio.file.Path;
import java.util.List;
import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * What the mod needs from the loader: side, game dir, development flag and the loaded mods.
 */
public class Platform {
    public enum Environment {
        CLIENT, SERVER
    }

    public static Environment getEnvironment() {
        // Any side other than the client, such as a dedicated server, counts as SERVER.
        return FMLEnvironment.dist == Dist.CLIENT ? Environment.CLIENT : Environment.SERVER;
    }

    /**
     * The supplier is only called on the given side, so the other side's classes are never loaded.
     */
    public static void executeDist(Environment environment, Supplier<Runnable> runnable) {
        if (getEnvironment() == environment) runnable.get().run();
    }

    public static Path getGameDir() {
        return FMLPaths.GAMEDIR.get();
    }

    public static boolean isDevelopmentEnvironment() {
        return !FMLEnvironment.production;
    }

    public static List<Mod> getModList() {
        // Builds a new unmodifiable list of fresh Mod copies on each call, keeping only each mod's
        // id and version.
        return ModList.get().getMods().stream().map(mod -> new Mod(mod.getModId(), mod.getVersion())).toList();
    }

    public static boolean mpucAuthor() {
        // Always gives the same answer as isDevelopmentEnvironment.
        return isDevelopmentEnvironment();
    }

    /**
     * Immutable id and version pair, independent of Forge's own mod info type.
     */
    public static final class Mod {
        private final String id;
        private final String version;

        public Mod(String id, String version) {
            this.id = id;
            this.version = version;
        }

        public String getId() {
            return id;
        }

        public String getVersion() {
            return version;
        }
    }
}
