/*
 * Holds the process-wide update checker config and the platform mod list in AtomicReferences, so
 * every thread sees the most recently set instance. reload swaps a freshly loaded config into the
 * given reference and then fires CONFIG_RELOADED.
 */
package com.valnovio.mpuc.config;

import com.valnovio.mpuc.util.Events;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ConfigInstances {
    public static final AtomicReference<MpucConfig> MODPACK_UPDATE_CHECKER_CONFIG = new AtomicReference<>();
    public static final AtomicReference<List<PlatformMods.PlatformMod>> PLATFORM_MODS = new AtomicReference<>();

    public static MpucConfig getModpackUpdateCheckerConfig() {
        return MODPACK_UPDATE_CHECKER_CONFIG.get();
    }

    public static void setModpackUpdateCheckerConfig(MpucConfig config) {
        MODPACK_UPDATE_CHECKER_CONFIG.set(config);
    }

    public static List<PlatformMods.PlatformMod> getPlatformMods() {
        return PLATFORM_MODS.get();
    }

    public static void setPlatformMods(List<PlatformMods.PlatformMod> platformMods) {
        PLATFORM_MODS.set(platformMods);
    }

    public static MpucConfig reload(AtomicReference<MpucConfig> config) {
        MpucConfig loaded = MpucConfig.load();
        // The reference is updated before listeners run, so a listener reading the getter already
        // sees the new config.
        config.set(loaded);
        Events.invoker(Events.CONFIG_RELOADED).onReload(loaded);
        return loaded;
    }

    private ConfigInstances() {
        // Throws so this static holder is never instantiated.
        throw new RuntimeException();
    }
}
