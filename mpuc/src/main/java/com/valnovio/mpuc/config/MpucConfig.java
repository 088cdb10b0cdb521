/*
 * Gson maps config.json's keys onto the public fields by name and skips the two transient fields,
 * which hold runtime state only. Keys missing from the file keep the defaults written here,
 * because Gson builds the object through the no-argument constructor. The online info is attached
 * later through the setter, and the info text is fetched lazily.
 */
package com.valnovio.mpuc.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valnovio.mpuc.Mpuc;
import com.valnovio.mpuc.util.OnlineInfo;
import com.valnovio.mpuc.util.Platform;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/**
 * config.json in the mod's config folder. A missing file gives the defaults below.
 */
public class MpucConfig {
    public static final Path MPUC_CONFIG_FOLDER = Platform.getGameDir().resolve("config").resolve("modpack-update-checker");
    public static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * The order of this list fixes the ids that getId returns.
     */
    private static final List<String> TYPES = List.of("release", "beta", "alpha", "development");

    public String modpackName = "Modpack";
    public String currentVersion = "1.0";
    /**
     * The modpack's release type: release, beta, alpha or development.
     */
    public String type = "release";
    /**
     * Base URL of the update source, ending in '/'. Unset disables the online checks.
     */
    public String updateCheckerId;
    public boolean retroAllow = true;
    public boolean retroWarning = true;
    public boolean forceModpackCompatible = false;

    private transient OnlineInfo associatedOnlineInfo;
    private transient String cachedInfoText;

    public static MpucConfig load() {
        Path file = MPUC_CONFIG_FOLDER.resolve("config.json");
        if (!Files.exists(file)) return new MpucConfig();
        try {
            // A read failure surfaces as UncheckedIOException, so callers need no checked
            // handling.
            return GSON.fromJson(Files.readString(file), MpucConfig.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Index of the release type: 0 release, 1 beta, 2 alpha, 3 development; -1 for any other.
     */
    public static int getId(String type) {
        return TYPES.indexOf(type);
    }

    public OnlineInfo getAssociatedOnlineInfo() {
        return associatedOnlineInfo;
    }

    public void setAssociatedOnlineInfo(OnlineInfo associatedOnlineInfo) {
        this.associatedOnlineInfo = associatedOnlineInfo;
    }

    /**
     * Fetched once, then cached until clearCachedText. A failed fetch shows its error as the text.
     */
    public String getInfoText() {
        if (cachedInfoText == null) {
            try {
                // With updateCheckerId base/ and currentVersion 1.0, the request goes to
                // base/info/1.0/info.txt.
                cachedInfoText = Mpuc.fetchUrlAsString(updateCheckerId + "info/" + currentVersion + "/info.txt");
            } catch (Exception e) {
                e.printStackTrace();
                // The failure text is cached like a real result, so nothing is retried until
                // clearCachedText is called.
                cachedInfoText = e.toString();
            }
        }
        return cachedInfoText;
    }

    public void clearCachedText() {
        cachedInfoText = null;
    }
}
