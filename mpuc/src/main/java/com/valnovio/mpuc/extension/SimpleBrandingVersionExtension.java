/*
 * Lets a holder store a ModpackInfo and also act as one: the three default getters forward to
 * whatever setModpackInfo stored, so a value must be set before they are called.
 */
package com.valnovio.mpuc.extension;

import com.valnovio.mpuc.api.ModpackInfo;

import org.jetbrains.annotations.Nullable;

public interface SimpleBrandingVersionExtension extends ModpackInfo {
    ModpackInfo getModpackInfo();

    void setModpackInfo(ModpackInfo information);

    default @Nullable String getModpackName() {
        return getModpackInfo().getModpackName();
    }

    default @Nullable String getModpackVersion() {
        return getModpackInfo().getModpackVersion();
    }

    default @Nullable String getModpackReleaseType() {
        return getModpackInfo().getModpackReleaseType();
    }
}
