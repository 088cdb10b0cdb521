package com.valnovio.mpuc.api;

import com.valnovio.mpuc.util.MpucApiImpl;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.ApiStatus;

/**
 * The public API for getting information from Modpack Update Checker
 * <p>You can use {@linkplain #getInstance()} to obtain an instance of
 * this class to get information about the current installation.</p>
 */
@ApiStatus.Experimental
@ApiStatus.AvailableSince("0.7.0")
@ApiStatus.NonExtendable
public interface MpucApi extends ModpackInfo {
    /**
     * Gets an instance of MPUC.
     * @return The MPUC instance
     */
    static MpucApi getInstance() {
        // Every call returns the same shared instance.
        return MpucApiImpl.INSTANCE;
    }

    @Override
    String getModpackName();

    String getCurrentModpackVersion();
    String getLatestModpackVersion();
    @Override
    @ApiStatus.AvailableSince("0.10.2")
    String getModpackReleaseType();

    @ApiStatus.AvailableSince("0.8.0")
    String getModVersion();

    @Override
    @ApiStatus.AvailableSince("0.10.2")
    default String getModpackVersion() {
        return getCurrentModpackVersion();
    }

    @ApiStatus.AvailableSince("0.10.2")
    ModpackInfo getModpackInfo(Object node);

    /**
     * Marked client-only. The id later becomes translation keys, with ':' and '/' replaced by
     * dots.
     */
    @OnlyIn(Dist.CLIENT)
    @ApiStatus.AvailableSince("0.15.0")
    void registerMarkdownRenderer(String id, MarkdownRenderer renderer);
}
