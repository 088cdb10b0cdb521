// Stand-in for Minecraft's LevelStorageSource: worlds are folders under saves/ with a level.dat (JSON here).
package net.minecraft.world.level.storage;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mojang.serialization.Dynamic;
import com.mojang.serialization.Lifecycle;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.LevelSettings;
import net.minecraft.world.level.WorldDataConfiguration;
import net.minecraft.world.level.levelgen.WorldOptions;

public class LevelStorageSource {
    private final Path baseDir;

    public LevelStorageSource(Path baseDir) {
        this.baseDir = baseDir;
    }

    /** createAccess: a world that is not there cannot be opened */
    public LevelStorageAccess m_78260_(String levelId) throws IOException {
        // Minecraft's createAccess creates the folder and takes its session.lock; this stub takes
        // no lock.
        if (!Files.isDirectory(baseDir.resolve(levelId))) throw new IOException("No world " + levelId);
        return new LevelStorageAccess(levelId);
    }

    public List<LevelSummary> loadLevelSummaries() throws IOException {
        List<LevelSummary> summaries = new ArrayList<>();
        if (!Files.isDirectory(baseDir)) return summaries;
        try (Stream<Path> worlds = Files.list(baseDir)) {
            for (Path world : worlds.sorted().toList()) {
                if (!Files.isRegularFile(world.resolve("level.dat"))) continue;
                try (LevelStorageAccess access = new LevelStorageAccess(world.getFileName().toString())) {
                    summaries.add(access.getSummary());
                }
            }
        }
        return summaries;
    }

    public class LevelStorageAccess implements AutoCloseable {
        private final String levelId;

        LevelStorageAccess(String levelId) {
            this.levelId = levelId;
        }

        public Path getLevelPath() {
            return baseDir.resolve(levelId);
        }

        public void saveDataTag(RegistryAccess registryAccess, PrimaryLevelData data) throws IOException {
            CompoundTag root = new CompoundTag();
            root.m_128365_("Data", data.m_6626_(registryAccess, null));
            Files.createDirectories(getLevelPath());
            // Writes level.dat in place; Minecraft writes a temporary file first and keeps the old
            // one as level.dat_old.
            Files.writeString(getLevelPath().resolve("level.dat"), root.toJson().toString());
        }

        private Dynamic<Tag> readData() throws IOException {
            JsonObject root = new Gson().fromJson(Files.readString(getLevelPath().resolve("level.dat")), JsonObject.class);
            return new Dynamic<>(CompoundTag.fromJson(root.getAsJsonObject("Data")));
        }

        public PrimaryLevelData getDataTag() throws IOException {
            Dynamic<Tag> data = readData();
            LevelSettings settings = LevelSettings.parse(data, WorldDataConfiguration.DEFAULT);
            LevelVersion version = new LevelVersion(data.get("Version").get("Name").asString("?"));
            WorldOptions options = new WorldOptions(Long.parseLong(data.get("Seed").asString("0")));
            return PrimaryLevelData.parse(data, null, 3465, null, settings, version, PrimaryLevelData.SpecialWorldProperty.NONE, options, Lifecycle.stable());
        }

        /** A world is locked while another game holds its session.lock. */
        public LevelSummary getSummary() throws IOException {
            Dynamic<Tag> data = readData();
            LevelSettings settings = LevelSettings.parse(data, WorldDataConfiguration.DEFAULT);
            LevelVersion version = new LevelVersion(data.get("Version").get("Name").asString("?"));
            return new LevelSummary(settings, version, levelId, Files.exists(getLevelPath().resolve("session.lock")));
        }

        /** makeWorldBackup: copies the world folder to backups/ */
        public Path makeWorldBackup() throws IOException {
            // Copies files into a folder here; Minecraft's zips the world into backups and returns
            // the zip's size in bytes.
            Path target = baseDir.resolveSibling("backups").resolve(levelId + "_" + System.currentTimeMillis());
            Files.createDirectories(target.getParent());
            try (Stream<Path> files = Files.walk(getLevelPath())) {
                for (Path file : files.toList()) Files.copy(file, target.resolve(getLevelPath().relativize(file).toString()));
            }
            return target;
        }

        /**
         * Releases nothing here, as no lock was taken; Minecraft's releases the session lock.
         */
        @Override
        public void close() throws IOException {
        }
    }
}
