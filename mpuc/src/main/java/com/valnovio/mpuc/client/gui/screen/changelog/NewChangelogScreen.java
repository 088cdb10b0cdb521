/*
 * Holds the version this changelog screen shows. It is set at construction and can be replaced
 * through the setter, and the title comes from Component.m_237119_.
 */
package com.valnovio.mpuc.client.gui.screen.changelog;

import com.valnovio.mpuc.client.gui.screen.TemplateScreen;
import com.valnovio.mpuc.util.OnlineInfo;

import net.minecraft.network.chat.Component;

/**
 * Changelog screen; a null current version means the modpack info is shown.
 */
public class NewChangelogScreen extends TemplateScreen {
    private OnlineInfo.Version currentVersion;

    public NewChangelogScreen(OnlineInfo.Version currentVersion) {
        super(Component.m_237119_());
        this.currentVersion = currentVersion;
    }

    public OnlineInfo.Version getCurrentVersion() {
        return currentVersion;
    }

    /**
     * Nothing is rebuilt here. Readers simply get the new value on their next getCurrentVersion
     * call.
     */
    public void setCurrentVersion(OnlineInfo.Version currentVersion) {
        this.currentVersion = currentVersion;
    }
}
