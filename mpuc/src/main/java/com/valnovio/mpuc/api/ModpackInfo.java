/*
 * Read-only view of a modpack's name, version and release type; each getter may return null.
 */
package com.valnovio.mpuc.api;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.Nullable;

@ApiStatus.Experimental
@ApiStatus.AvailableSince("0.10.2")
public interface ModpackInfo {
    @Nullable
    String getModpackName();
    @Nullable
    String getModpackVersion();
    /**
     * Returns the modpack release type.
     */
    @Nullable
    String getModpackReleaseType();
}
