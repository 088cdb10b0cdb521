// Stand-in for Minecraft's PrimaryLevelData: a world's saved data, written to and read from its level tag.
package net.minecraft.world.level.storage;

import com.mojang.datafixers.DataFixer;
import com.mojang.serialization.Dynamic;
import com.mojang.serialization.Lifecycle;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.LevelSettings;
import net.minecraft.world.level.levelgen.WorldOptions;

public class PrimaryLevelData {
    public enum SpecialWorldProperty { NONE, FLAT, DEBUG }

    public static final String GAME_VERSION = "1.20.1";
    private final LevelSettings settings;
    private final WorldOptions worldOptions;

    public PrimaryLevelData(LevelSettings settings, WorldOptions worldOptions, SpecialWorldProperty specialWorldProperty, Lifecycle lifecycle) {
        this.settings = settings;
        this.worldOptions = worldOptions;
    }

    public static PrimaryLevelData parse(Dynamic<Tag> dynamic, DataFixer dataFixer, int dataVersion, CompoundTag playerData, LevelSettings settings, LevelVersion levelVersion, SpecialWorldProperty specialWorldProperty, WorldOptions worldOptions, Lifecycle lifecycle) {
        // Reads nothing from the tag and ignores all but settings and options; Minecraft's parse
        // reads spawn, time, weather, game rules and more from it.
        return new PrimaryLevelData(settings, worldOptions, specialWorldProperty, lifecycle);
    }

    /** createTag */
    public CompoundTag m_6626_(RegistryAccess registryAccess, CompoundTag playerData) {
        CompoundTag levelTag = new CompoundTag();
        setTagData(registryAccess, levelTag, playerData);
        return levelTag;
    }

    private void setTagData(RegistryAccess registryAccess, CompoundTag levelTag, CompoundTag playerData) {
        levelTag.m_128359_("LevelName", settings.m_46917_());
        levelTag.m_128359_("GameType", settings.gameType());
        levelTag.m_128359_("Difficulty", settings.difficulty());
        levelTag.m_128359_("Seed", Long.toString(worldOptions.seed()));
        CompoundTag version = new CompoundTag();
        version.m_128359_("Name", GAME_VERSION);
        levelTag.m_128365_("Version", version);
    }
}
