/*
 * On construction this creates an API instance, listens for screen openings on the Forge event
 * bus, and starts automatic mod downloads if the platform-mods config asks for them. Only the
 * first title screen is intercepted. Missing mods take priority over an update notice.
 */
package com.valnovio.mpuc.client;

import com.valnovio.mpuc.API;
import com.valnovio.mpuc.client.gui.screen.ModpackUpdateScreen;
import com.valnovio.mpuc.client.gui.screen.missingmods.MissingModsScreen;
import com.valnovio.mpuc.config.ConfigInstances;
import com.valnovio.mpuc.config.MpucConfig;
import com.valnovio.mpuc.config.PlatformMods;
import com.valnovio.mpuc.util.OnlineInfo;

import java.util.Objects;

import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * The client's start. The first time the title screen opens, missing mods or an update are shown
 * in its place.
 */
public class MpucClient {
    /**
     * This is set on the first title-screen opening before any check. Later openings then pass
     * straight through, even when nothing was replaced.
     */
    private boolean titleScreenShown = false;

    public MpucClient() {
        new API();
        MinecraftForge.EVENT_BUS.addListener(ScreenEvent.Opening.class, this::onScreenOpening);
        if (PlatformMods.isAutomatic(ConfigInstances.getPlatformMods())) {
            PlatformMods.autoDownloadMods(ConfigInstances.getPlatformMods());
        }
    }

    private void onScreenOpening(ScreenEvent.Opening event) {
        if (titleScreenShown || !(event.getNewScreen() instanceof TitleScreen)) return;
        titleScreenShown = true;
        if (PlatformMods.hasMissingMods()) {
            event.setNewScreen(new MissingModsScreen(Component.m_237115_("screen.modpack-update-checker.missing-mods.title")));
            return;
        }
        MpucConfig config = ConfigInstances.getModpackUpdateCheckerConfig();
        OnlineInfo info = config.getAssociatedOnlineInfo();
        // The update screen appears only when the info is neither disabled nor errored and latest
        // differs from currentVersion, for example latest 1.2 against 1.0. Objects.equals also
        // copes with a null latest. The update screen receives the title screen that was about to
        // open.
        if (!info.isDisabled() && !info.isErrored() && !Objects.equals(info.latest, config.currentVersion)) {
            event.setNewScreen(new ModpackUpdateScreen(event.getNewScreen()));
        }
    }
}
