/*
 * Attaches modpack name, version and release type to world creation settings. The static hook
 * fills the value on settings read from a Dynamic. The copy hook carries that value across each
 * copy-producing method, so a copied settings object keeps the same info instead of an unset
 * field. Other code reads it back by casting the settings to the extension.
 */
package com.valnovio.mpuc.mixin;

import com.valnovio.mpuc.api.ModpackInfo;
import com.valnovio.mpuc.extension.SimpleBrandingVersionExtension;
import com.valnovio.mpuc.util.MpInfo;
import com.mojang.serialization.Dynamic;

import net.minecraft.world.level.LevelSettings;
import net.minecraft.world.level.WorldDataConfiguration;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LevelSettings.class)
public class LevelInfoMixin implements SimpleBrandingVersionExtension {

    @Unique @Mutable @Final
    private ModpackInfo modpackInfo;

    @Override
    public ModpackInfo getModpackInfo() {
        return modpackInfo;
    }

    @Override
    public void setModpackInfo(ModpackInfo information) {
        this.modpackInfo  = information;
    }

    @Inject(method = "fromDynamic", at = @At("RETURN"))
    private static void mpuc$fromDynamic(Dynamic<?> dynamic, WorldDataConfiguration dataConfiguration, CallbackInfoReturnable<LevelSettings> cir) {
        // Each field is read from the nested modpackInfo entry. A missing key, or a missing entry
        // altogether, gives null for that field instead of failing.
        MpInfo information = new MpInfo(dynamic.get("modpackInfo").get("modpackName").asString(null), dynamic.get("modpackInfo").get("modpackVersion").asString(null), dynamic.get("modpackInfo").get("modpackReleaseType").asString(null));
        ((SimpleBrandingVersionExtension) (Object) cir.getReturnValue()).setModpackInfo(information);
    }

    /**
     * These methods return a new settings object whose unique field starts unset. Copying the
     * reference here keeps the info, with both objects then sharing one ModpackInfo.
     */
    @Inject(method = {"withGameMode", "withDifficulty", "withDataPackSettings", "withCopiedGameRules"}, at = @At("RETURN"))
    public void mpuc$injectCopy(CallbackInfoReturnable<LevelSettings> cir) {
        ((LevelInfoMixin)(Object)cir.getReturnValue()).setModpackInfo(modpackInfo);
    }
}
