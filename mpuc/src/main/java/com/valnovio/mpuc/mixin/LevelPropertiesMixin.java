/*
 * Stores modpack info in the level's saved data and reads it back. On save, the hook writes the
 * running modpack's name, version and release type, taken from MpucApi, into a modpackInfo tag. On
 * load, the static hook reads the same three keys from the Dynamic and sets them on the returned
 * level data. The key names must match in both directions.
 */
package com.valnovio.mpuc.mixin;

import com.valnovio.mpuc.api.ModpackInfo;
import com.valnovio.mpuc.api.MpucApi;
import com.valnovio.mpuc.extension.SimpleBrandingVersionExtension;
import com.valnovio.mpuc.util.MpInfo;
import com.mojang.datafixers.DataFixer;
import com.mojang.serialization.Dynamic;
import com.mojang.serialization.Lifecycle;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.LevelSettings;
import net.minecraft.world.level.levelgen.WorldOptions;
import net.minecraft.world.level.storage.LevelVersion;
import net.minecraft.world.level.storage.PrimaryLevelData;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PrimaryLevelData.class)
public class LevelPropertiesMixin implements SimpleBrandingVersionExtension {
    @Unique @Mutable @Final
    private ModpackInfo modpackInfo;

    /**
     * Runs after the vanilla write, so the added tag sits beside the level's own data. It stamps
     * the pack currently running, not the value held in the field, so a world loaded under a newer
     * pack and then saved is rewritten with the newer info.
     */
    @Inject(method = "updateProperties", at = @At("RETURN"))
    private void mpuc$updateProperties(RegistryAccess registryManager, CompoundTag levelNbt, CompoundTag playerNbt, CallbackInfo ci) {
        ModpackInfo modpackInfo = MpucApi.getInstance();
        CompoundTag modpackInfoTag = new CompoundTag();
        modpackInfoTag.m_128359_("modpackName", modpackInfo.getModpackName());
        modpackInfoTag.m_128359_("modpackVersion", modpackInfo.getModpackVersion());
        modpackInfoTag.m_128359_("modpackReleaseType", modpackInfo.getModpackReleaseType());
        // The outer key and the three inner keys must match those read in mpuc$readProperties.
        levelNbt.m_128365_("modpackInfo", modpackInfoTag);
    }

    @Inject(method = "readProperties", at = @At("RETURN"))
    private static void mpuc$readProperties(Dynamic<Tag> dynamic, DataFixer dataFixer, int dataVersion, @Nullable CompoundTag playerData, LevelSettings levelInfo, LevelVersion saveVersionInfo, PrimaryLevelData.SpecialWorldProperty specialProperty, WorldOptions generatorOptions, Lifecycle lifecycle, CallbackInfoReturnable<PrimaryLevelData> cir) {
        PrimaryLevelData properties = cir.getReturnValue();
        // Worlds saved without the tag give null for all three fields, which later checks treat as
        // a world with no modpack name.
        String modpackName = dynamic.get("modpackInfo").get("modpackName").asString(null);
        String modpackVersion = dynamic.get("modpackInfo").get("modpackVersion").asString(null);
        String modpackReleaseType = dynamic.get("modpackInfo").get("modpackReleaseType").asString(null);
        ModpackInfo modpackInfo = new MpInfo(modpackName, modpackVersion, modpackReleaseType);
        ((SimpleBrandingVersionExtension)(Object)properties).setModpackInfo(modpackInfo);
    }

    @Override
    public ModpackInfo getModpackInfo() {
        return modpackInfo;
    }

    @Override
    public void setModpackInfo(ModpackInfo information) {
        this.modpackInfo = information;
    }


}
