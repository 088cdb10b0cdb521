package com.valnovio.mpuc;

import com.valnovio.mpuc.api.ModpackInfo;
import com.valnovio.mpuc.api.MpucApi;

import java.util.Map;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.LevelSettings;
import net.minecraft.world.level.WorldDataConfiguration;
import net.minecraft.world.level.levelgen.WorldOptions;
import net.minecraft.world.level.storage.LevelStorageSource;
import net.minecraft.world.level.storage.PrimaryLevelData;

import com.mojang.serialization.Lifecycle;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * World jobs, run by WorldJobsTest inside the stand-in loader so that the mod's mixins are applied.
 */
public class WorldScenarios {
    public static void main(String[] args) throws Exception {
        WorldScenarios.class.getDeclaredMethod(args[0]).invoke(null);
    }

    static void saveRecordsModpackInfo() throws Exception {
        TestGame.files(Map.of("config/modpack-update-checker/config.json", TestGame.config("local/", ""), ".local/versions.json", TestGame.VERSIONS));
        TestGame.start();
        LevelStorageSource source = new LevelStorageSource(TestGame.dir().resolve("saves"));
        java.nio.file.Files.createDirectories(TestGame.dir().resolve("saves/w"));
        try (LevelStorageSource.LevelStorageAccess access = source.m_78260_("w")) {
            access.saveDataTag(RegistryAccess.EMPTY, new PrimaryLevelData(new LevelSettings("World", "survival", "easy", WorldDataConfiguration.DEFAULT), new WorldOptions(1), PrimaryLevelData.SpecialWorldProperty.NONE, Lifecycle.stable()));
            PrimaryLevelData data = access.getDataTag();
            ModpackInfo info = MpucApi.getInstance().getModpackInfo(data);
            assertEquals("Pack", info.getModpackName());
            assertEquals("1.1", info.getModpackVersion());
            LevelSettings settings = access.getSummary().m_164913_().withDifficulty("hard").withGameType("creative").copy();
            assertEquals("1.1", MpucApi.getInstance().getModpackInfo(settings).getModpackVersion());
            System.out.println(access.getSummary().getInfo().getString());
        }
    }
}
