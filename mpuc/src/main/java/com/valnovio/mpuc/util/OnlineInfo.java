/*
 * Gson model of an update source's versions.json, together with the fetch that fills it. create
 * reads the config's updateCheckerId, downloads the file and always attaches some OnlineInfo to
 * the config. It marks that info disabled when no source is set and errored when the download or
 * parse fails. The two flags are transient, so Gson neither reads nor writes them.
 */
package com.valnovio.mpuc.util;

import com.valnovio.mpuc.Mpuc;
import com.valnovio.mpuc.config.MpucConfig;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The update source's versions.json: the latest version and every version by name.
 */
public class OnlineInfo {
    public enum UpdateType {
        MINOR, MINOR_BREAKING, MAJOR, INCOMPATIBLE
    }

    public static class Version {
        public int internalId;
        public UpdateType updateType;
        public String changelog;
    }

    public String latest;
    public Map<String, Version> versions = new LinkedHashMap<>();
    /**
     * Set only by create; a parsed instance keeps the default false for both.
     */
    private transient boolean disabled;
    private transient boolean errored;

    /**
     * Fetches versions.json from the config's update source and becomes the config's online info.
     */
    public static OnlineInfo create(MpucConfig config) {
        OnlineInfo info = new OnlineInfo();
        // A null or empty id means there is no update source, so nothing is fetched and latest
        // stays null.
        if (config.updateCheckerId == null || config.updateCheckerId.isEmpty()) {
            info.disabled = true;
        } else {
            try {
                // The id is a prefix joined by plain concatenation, so it must end in a separator:
                // "local/" gives "local/versions.json".
                OnlineInfo fetched = MpucConfig.GSON.fromJson(Mpuc.fetchUrlAsString(config.updateCheckerId + "versions.json"), OnlineInfo.class);
                // Gson yields null for empty input, and an explicit null versions map is refused
                // the same way, so an attached instance never has null versions.
                if (fetched == null || fetched.versions == null) throw new IllegalStateException("versions.json has no versions");
                info = fetched;
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, including the one above, leaves the fresh instance with latest null
                // and no versions, flagged as errored.
                info.errored = true;
            }
        }
        // Reached on every path, so after create the config always has online info.
        config.setAssociatedOnlineInfo(info);
        return info;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public boolean isErrored() {
        return errored;
    }
}
