/*
 * Answers the public API from the live config and the loaded mod list, through the single
 * INSTANCE. Every name and version getter re-reads the config through config(), so after a reload
 * replaces the config, the answers follow it without a restart. Modpack info is read from objects
 * that carry the branding extension. Markdown renderers are stored in FlowMarkdownUtils.COMPILERS
 * under their id.
 */
package com.valnovio.mpuc.util;

import com.valnovio.mpuc.api.MarkdownRenderer;
import com.valnovio.mpuc.api.ModpackInfo;
import com.valnovio.mpuc.api.MpucApi;
import com.valnovio.mpuc.client.gui.widget.flow.FlowMarkdownUtils;
import com.valnovio.mpuc.config.ConfigInstances;
import com.valnovio.mpuc.config.MpucConfig;
import com.valnovio.mpuc.extension.SimpleBrandingVersionExtension;

public class MpucApiImpl implements MpucApi {
    public static final MpucApiImpl INSTANCE = new MpucApiImpl();

    /**
     * Looked up on every call and never cached, so a config swapped in by ConfigInstances.reload
     * is seen at once.
     */
    private static MpucConfig config() {
        return ConfigInstances.getModpackUpdateCheckerConfig();
    }

    @Override
    public String getModpackName() {
        return config().modpackName;
    }

    @Override
    public String getCurrentModpackVersion() {
        return config().currentVersion;
    }

    @Override
    public String getLatestModpackVersion() {
        // Null when the attached OnlineInfo came from a disabled or failed fetch, since
        // OnlineInfo.create then attaches a fresh instance whose latest was never set.
        return config().getAssociatedOnlineInfo().latest;
    }

    @Override
    public String getModpackReleaseType() {
        return config().type;
    }

    @Override
    public String getModVersion() {
        // Null when no loaded mod has the id "modpackupdatechecker"; if several do, the first
        // match wins.
        return Platform.getModList().stream().filter(mod -> mod.getId().equals("modpackupdatechecker")).map(Platform.Mod::getVersion).findFirst().orElse(null);
    }

    /**
     * The info the mixins attached to a LevelSettings or PrimaryLevelData; all nulls for anything else.
     */
    @Override
    public ModpackInfo getModpackInfo(Object node) {
        // An extension whose info is null falls through to the all-null result, as does any other
        // object.
        if (node instanceof SimpleBrandingVersionExtension extension && extension.getModpackInfo() != null) {
            return extension.getModpackInfo();
        }
        // A new all-null MpInfo rather than null, so callers may use its getters without a null
        // check.
        return new MpInfo(null, null, null);
    }

    @Override
    public void registerMarkdownRenderer(String id, MarkdownRenderer renderer) {
        FlowMarkdownUtils.COMPILERS.put(id, renderer);
    }
}
