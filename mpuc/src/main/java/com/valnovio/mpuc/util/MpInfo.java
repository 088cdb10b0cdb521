/*
 * Immutable value holding a modpack's name, version and release type as given to the constructor;
 * MpucApiImpl builds one with all three null for objects that carry no info, so any getter may
 * return null.
 */
package com.valnovio.mpuc.util;

import com.valnovio.mpuc.api.ModpackInfo;

public class MpInfo implements ModpackInfo {
    private final String modpackName;
    private final String modpackVersion;
    private final String modpackReleaseType;

    public MpInfo(String modpackName, String modpackVersion, String modpackReleaseType) {
        this.modpackName = modpackName;
        this.modpackVersion = modpackVersion;
        this.modpackReleaseType = modpackReleaseType;
    }

    @Override
    public String getModpackName() {
        return modpackName;
    }

    @Override
    public String getModpackVersion() {
        return modpackVersion;
    }

    @Override
    public String getModpackReleaseType() {
        return modpackReleaseType;
    }
}
