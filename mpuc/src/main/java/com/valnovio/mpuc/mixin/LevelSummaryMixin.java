/*
 * Makes the world list mark worlds whose modpack differs from the running one. The details line
 * gains the world's pack name and version, coloured by how far that version lies from the current
 * one in the online version list. Worlds judged incompatible show a red incompatibility message
 * instead. A thread-local flag decides whether the isUnavailable hook adds the modpack check, so
 * the vanilla answer and the combined answer can be asked for separately. All version ranking
 * compares the internalId of entries in the configured online info.
 */
package com.valnovio.mpuc.mixin;

import com.valnovio.mpuc.api.MpucApi;
import com.valnovio.mpuc.extension.LevelSummaryExtension;
import com.valnovio.mpuc.util.OnlineInfo;
import com.valnovio.mpuc.util.OnlineInfo.UpdateType;
import com.valnovio.mpuc.util.OnlineInfo.Version;

import java.util.Comparator;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.world.level.LevelSettings;
import net.minecraft.world.level.storage.LevelSummary;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import static com.valnovio.mpuc.config.ConfigInstances.getModpackUpdateCheckerConfig;

@Mixin(LevelSummary.class)
public abstract class LevelSummaryMixin implements LevelSummaryExtension {
    /**
     * Settings of the summarised world, used as the key for looking up its stored modpack info.
     */
    @Shadow @Final private LevelSettings f_78344_;

    /**
     * Zero-based, so the eighth matching call in createDetails has its argument rewritten.
     */
    @Unique private static final int ORDINAL = 7;
    @Unique private static final String METHOD_NAME = "createDetails";
    @Unique private static final String LOCKED = "isUnavailable";

    // While false, isUnavailable also reports modpack incompatibility
    @Unique private final ThreadLocal<Boolean> invokeWithout = ThreadLocal.withInitial(() -> true);

    @Shadow public abstract boolean m_164916_();

    @Unique
    private boolean isLocked() {
        return this.m_164916_();
    }

    @Inject(method = "createDetails", at = @At("HEAD"), cancellable = true)
    private void mpuc$createDetails0(CallbackInfoReturnable<Component> cir) {
        // A world the vanilla check already locks keeps its vanilla details. Otherwise the flag is
        // cleared only around the second call, so the modpack check in mpuc$isUnavailable takes
        // part in that call alone.
        boolean actuallyLocked = isLocked();
        if (actuallyLocked) {
            return;
        }
        invokeWithout.set(false);
        boolean mixinLocked = isLocked();
        // Restoring before the branch matters: left false, every later isUnavailable call on this
        // thread would include the modpack check.
        invokeWithout.set(true);
        if (mixinLocked) {
            cir.setReturnValue(Component.m_237115_("screen.modpack-update-checker.select-world.incompatible-modpack-version").m_130940_(ChatFormatting.RED));
        }
    }


    /**
     * Replaces the argument of the eighth component append in createDetails with ", name:
     * version". When either stored value is null, the original argument is passed through
     * unchanged.
     */
    @ModifyArg(method = METHOD_NAME, at = @At(value = "INVOKE", target = "Lnet/minecraft/network/chat/MutableComponent;m_7220_(Lnet/minecraft/network/chat/Component;)Lnet/minecraft/network/chat/MutableComponent;", ordinal = ORDINAL))
    private Component mpuc$createDetails(Component text) {
        String modpackName = MpucApi.getInstance().getModpackInfo(this.f_78344_).getModpackName();
        String modpackVersion = MpucApi.getInstance().getModpackInfo(this.f_78344_).getModpackVersion();
        if (modpackName == null || modpackVersion == null) return text;
        MutableComponent nameText = Component.m_237113_(modpackName);
        MutableComponent colonText = Component.m_237113_(": ");
        MutableComponent versionText = Component.m_237113_(modpackVersion);
        // A pack name different from the running one turns the name, the colon and the version all
        // red.
        if (!modpackName.equals(MpucApi.getInstance().getModpackName())) {
            nameText = nameText.m_130940_(ChatFormatting.RED);
            colonText = colonText.m_130940_(ChatFormatting.RED);
            versionText = versionText.m_130940_(ChatFormatting.RED);
        }
        // Example: a world at 1.2 under a pack at 1.4, both listed online, takes its version style
        // from calculateStyle. A world version missing from the online list is shown red.
        if (!modpackVersion.equals(MpucApi.getInstance().getModpackVersion())) {
            Map<String, Version> versions = getModpackUpdateCheckerConfig().getAssociatedOnlineInfo().versions;
            Version worldVersion = versions.get(modpackVersion);
            Style formatting;
            if (worldVersion == null) {
                if (!modpackVersion.equals(MpucApi.getInstance().getModpackVersion())) {
                    formatting = Style.f_131099_.m_131140_(ChatFormatting.RED);
                } else {
                    formatting = Style.f_131099_;
                }
            } else {
                formatting = calculateStyle(worldVersion);
            }
            versionText = versionText.m_130948_(formatting);
        }
        return Component.m_237113_(", ").m_7220_(nameText).m_7220_(colonText).m_7220_(versionText);
    }

    /**
     * Ranks the world version against the config's currentVersion by internalId. An unlisted
     * current version gets the INCOMPATIBLE style and a newer world the MAJOR style. Otherwise,
     * the strongest update type among versions from the world's id up to, but excluding, the
     * current id picks the style. Example: world id 2 and current id 5 check ids 2, 3 and 4, with
     * a null type counting as MINOR.
     */
    @Unique
    private Style calculateStyle(Version worldVersion) {
        Version currentModpackVersion = getModpackUpdateCheckerConfig().getAssociatedOnlineInfo().versions.get(getModpackUpdateCheckerConfig().currentVersion);
        if (currentModpackVersion == null) {
            return Style.f_131099_.m_131140_(ChatFormatting.RED).m_131136_(true);
        }
        OnlineInfo associatedOnlineInfo = getModpackUpdateCheckerConfig().getAssociatedOnlineInfo();
        if (worldVersion.internalId > currentModpackVersion.internalId) {
            return Style.f_131099_.m_131140_(ChatFormatting.RED);
        }
        // Strongest update type between the world's version and the current one
        Optional<UpdateType> updateType = associatedOnlineInfo.versions.values().stream().filter(version -> version.internalId < currentModpackVersion.internalId && version.internalId >= worldVersion.internalId).map(version -> version.updateType == null ? UpdateType.MINOR : version.updateType).max(Comparator.naturalOrder());
        // Empty when the world and current ids are equal, or when no listed version falls in the
        // range.
        if (updateType.isEmpty()) {
            return null;
        }
        // The max above follows the enum's natural order, which is its declaration order.
        return switch (updateType.get()) {
            case INCOMPATIBLE -> Style.f_131099_.m_131140_(ChatFormatting.RED).m_131136_(true);
            case MAJOR -> Style.f_131099_.m_131140_(ChatFormatting.RED);
            case MINOR_BREAKING -> Style.f_131099_.m_131155_(true).m_131136_(true);
            case MINOR -> Style.f_131099_.m_131155_(true);
            // Any constant without a case here throws.
            default -> throw new IllegalArgumentException();};

    }

    /**
     * Same rules as calculateStyle, but it returns the update type. An unknown current version or a
     * newer world counts as INCOMPATIBLE.
     */
    @Unique
    private UpdateType calculateUpdateType(Version worldVersion) {
        Version currentModpackVersion = getModpackUpdateCheckerConfig().getAssociatedOnlineInfo().versions.get(getModpackUpdateCheckerConfig().currentVersion);
        if (currentModpackVersion == null) {
            return UpdateType.INCOMPATIBLE;
        }
        OnlineInfo associatedOnlineInfo = getModpackUpdateCheckerConfig().getAssociatedOnlineInfo();
        if (worldVersion.internalId > currentModpackVersion.internalId) {
            return UpdateType.INCOMPATIBLE;
        }
        Optional<UpdateType> updateType = associatedOnlineInfo.versions.values().stream().filter(version -> version.internalId < currentModpackVersion.internalId && version.internalId >= worldVersion.internalId).map(version -> version.updateType == null ? UpdateType.MINOR : version.updateType).max(Comparator.naturalOrder());
        // An empty range gives null, which modpackUnavailable treats as not incompatible.
        if (updateType.isEmpty()) {
            return null;
        }
        return updateType.get();
    }

    /**
     * Only ever forces true. While the flag holds its default true, the vanilla result is
     * untouched.
     */
    @Inject(method = LOCKED, at = @At("HEAD"), cancellable = true)
    private void mpuc$isUnavailable(CallbackInfoReturnable<Boolean> cir) {
        if (invokeWithout.get()) return;
        if (modpackUnavailable())
            cir.setReturnValue(true);
    }

    @Unique
    private boolean modpackUnavailable() {
        String modpackName = MpucApi.getInstance().getModpackInfo(this.f_78344_).getModpackName();
        String modpackVersion = MpucApi.getInstance().getModpackInfo(this.f_78344_).getModpackVersion();
        // Worlds saved without modpack info count as available when retroAllow is set. Otherwise
        // they fail the name check below, unless no modpack name is running either.
        if (modpackName == null && getModpackUpdateCheckerConfig().retroAllow) {
            return false;
        }
        if (!Objects.equals(MpucApi.getInstance().getModpackName(), modpackName)) return true;
        Map<String, Version> versions = getModpackUpdateCheckerConfig().getAssociatedOnlineInfo().versions;
        // A world version absent from the online list is not treated as incompatible.
        Version worldVersion = versions.get(modpackVersion);
        if (worldVersion == null) return false;
        if (calculateUpdateType(worldVersion) == UpdateType.INCOMPATIBLE) {
            return true;
        }
        return false;
    }

    /**
     * Public entry used by the world list entry. It runs the check directly, independent of the
     * thread-local flag.
     */
    @Override
    public boolean mpuc$modpackUnavailable() {
        return modpackUnavailable();
    }
}
