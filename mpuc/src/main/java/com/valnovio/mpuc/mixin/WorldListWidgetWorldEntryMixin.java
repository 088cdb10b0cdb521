/*
 * Intercepts starting a world from the world list when its stored modpack differs from the running
 * one. Matching worlds, unnamed worlds with retroWarning off, and same-pack worlds whose update
 * type is MINOR start normally. The rest get either an alert that only returns to the list, or a
 * backup prompt that then continues loading through m_101744_. The incompatibility check comes
 * from the level summary's extension.
 */
package com.valnovio.mpuc.mixin;

import com.valnovio.mpuc.api.ModpackInfo;
import com.valnovio.mpuc.api.MpucApi;
import com.valnovio.mpuc.config.ConfigInstances;
import com.valnovio.mpuc.extension.LevelSummaryExtension;
import com.valnovio.mpuc.util.OnlineInfo;
import com.valnovio.mpuc.util.OnlineInfo.UpdateType;
import com.valnovio.mpuc.util.OnlineInfo.Version;

import java.io.IOException;
import java.util.Comparator;
import java.util.Objects;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.toasts.SystemToast;
import net.minecraft.client.gui.screens.AlertScreen;
import net.minecraft.client.gui.screens.BackupConfirmScreen;
import net.minecraft.client.gui.screens.worldselection.EditWorldScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.client.gui.screens.worldselection.WorldSelectionList;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.level.storage.LevelStorageSource;
import net.minecraft.world.level.storage.LevelSummary;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import static com.valnovio.mpuc.config.ConfigInstances.getModpackUpdateCheckerConfig;

@Mixin(WorldSelectionList.WorldListEntry.class)
public abstract class WorldListWidgetWorldEntryMixin {
    /**
     * Summary of the world this entry represents; its settings and modpack check drive every
     * decision below.
     */
    @Shadow @Final private LevelSummary f_101695_;

    @Shadow @Final private SelectWorldScreen f_101694_;

    @Shadow @Final private Minecraft f_101693_;

    @Shadow protected abstract void m_101744_();

    @Shadow public abstract void m_101704_();

    @Inject(method = "play", at = @At("HEAD"), cancellable = true)
    private void mpuc$play(CallbackInfo ci) {
        // Combines the summary's own m_164916_ answer with the modpack check, which is called
        // directly, so the thread-local flag in LevelSummaryMixin plays no part.
        boolean unavailable = f_101695_.m_164916_() || ((LevelSummaryExtension)f_101695_).mpuc$modpackUnavailable();
        ModpackInfo modpackInfo = MpucApi.getInstance().getModpackInfo(f_101695_.m_164913_());
        MpucApi api = MpucApi.getInstance();
        if (modpackInfo.getModpackName() == null && !ConfigInstances.getModpackUpdateCheckerConfig().retroWarning) {
            return;
        }
        // Same name and same version leave nothing to warn about, so vanilla play continues.
        if (Objects.equals(api.getModpackName(), modpackInfo.getModpackName()) && api.getCurrentModpackVersion().equals(modpackInfo.getModpackVersion())) return;
        Version version;
        // The assignment inside the condition only runs once the names match. A version unknown
        // online, or a null type from equal ids, still prompts.
        if (Objects.equals(api.getModpackName(), modpackInfo.getModpackName())
                && (version = ConfigInstances.getModpackUpdateCheckerConfig().getAssociatedOnlineInfo().versions.get(modpackInfo.getModpackVersion())) != null && calculateUpdateType(version) == UpdateType.MINOR) return;
        // Incompatible worlds get a different title and a different message key.
        String titleKey = unavailable ? "pack.incompatible" : "selectWorld.backupQuestion.snapshot";
        MutableComponent title = Component.m_237115_(titleKey);
        // Format arguments are the world's pack name and version, then the running pack's name and
        // version. A world with no pack name shows "Minecraft" and a version taken from the
        // summary itself.
        MutableComponent message = Component.m_237110_("screen.modpack-update-checker.select-world." + (unavailable ? "modpack-backup.incompatible" : "modpack-backup"), modpackInfo.getModpackName() == null ? "Minecraft" : modpackInfo.getModpackName(), modpackInfo.getModpackName() == null ? f_101695_.m_78371_().m_78393_() : modpackInfo.getModpackVersion(), api.getModpackName(), api.getCurrentModpackVersion());
        // With forceModpackCompatible set, even incompatible worlds reach the backup prompt
        // instead of the alert.
        if (unavailable && !ConfigInstances.getModpackUpdateCheckerConfig().forceModpackCompatible) {
            this.f_101693_.m_91152_(new AlertScreen(() -> this.f_101693_.m_91152_(f_101694_), title, message));
        } else {
            this.f_101693_.m_91152_(new BackupConfirmScreen(f_101694_, (backup, eraseCache) -> {
                // Try-with-resources closes the storage access before loading continues. An
                // IOException only shows a toast naming the level.
                if (backup) {
                    String levelName = f_101695_.m_78358_();
                    try (LevelStorageSource.LevelStorageAccess session = this.f_101693_.m_91392_().m_78260_(levelName)) {
                        EditWorldScreen.m_101258_(session);
                    } catch (IOException e) {
                        SystemToast.m_94852_(this.f_101693_, levelName);
                    }
                }
                // Runs whether or not a backup was chosen or succeeded.
                this.m_101744_();
            }, title, message, false));
        }
        // Cancelling stops vanilla play here; loading resumes only if the player confirms the
        // backup prompt.
        ci.cancel();
    }

    /**
     * Same rules as LevelSummaryMixin.calculateUpdateType. An unknown current version or a newer world
     * counts as INCOMPATIBLE, and an empty range gives null.
     */
    @Unique
    private UpdateType calculateUpdateType(Version worldVersion) {
        // Mirrors the ranking in LevelSummaryMixin. Both must change together to keep the list
        // colouring and the play prompt in agreement.
        Version currentModpackVersion = getModpackUpdateCheckerConfig().getAssociatedOnlineInfo().versions.get(getModpackUpdateCheckerConfig().currentVersion);
        if (currentModpackVersion == null) {
            return UpdateType.INCOMPATIBLE;
        }
        OnlineInfo associatedOnlineInfo = getModpackUpdateCheckerConfig().getAssociatedOnlineInfo();
        if (worldVersion.internalId > currentModpackVersion.internalId) {
            return UpdateType.INCOMPATIBLE;
        }
        // Strongest update type between the world's version and the current one
        Optional<UpdateType> updateType = associatedOnlineInfo.versions.values().stream().filter(version -> version.internalId < currentModpackVersion.internalId && version.internalId >= worldVersion.internalId).map(version -> version.updateType == null ? UpdateType.MINOR : version.updateType).max(Comparator.naturalOrder());
        if (updateType.isEmpty()) {
            return null;
        }
        return updateType.get();
    }
}
