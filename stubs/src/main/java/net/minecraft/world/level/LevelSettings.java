// Stand-in for Minecraft's LevelSettings: name, game mode and difficulty of a world; the with... calls derive new settings.
package net.minecraft.world.level;

import com.mojang.serialization.Dynamic;

public final class LevelSettings {
    private final String levelName;
    /**
     * Game type and difficulty are plain strings here; Minecraft's LevelSettings uses GameType and
     * Difficulty and also keeps hardcore, allowCommands and game rules.
     */
    private final String gameType;
    private final String difficulty;
    private final WorldDataConfiguration dataConfiguration;

    public LevelSettings(String levelName, String gameType, String difficulty, WorldDataConfiguration dataConfiguration) {
        this.levelName = levelName;
        this.gameType = gameType;
        this.difficulty = difficulty;
        this.dataConfiguration = dataConfiguration;
    }

    public static LevelSettings parse(Dynamic<?> dynamic, WorldDataConfiguration dataConfiguration) {
        return new LevelSettings(dynamic.get("LevelName").asString("Unnamed"), dynamic.get("GameType").asString("survival"), dynamic.get("Difficulty").asString("normal"), dataConfiguration);
    }

    /** levelName */
    public String m_46917_() {
        return levelName;
    }

    public String gameType() {
        return gameType;
    }

    public String difficulty() {
        return difficulty;
    }

    public LevelSettings withGameType(String gameType) {
        return new LevelSettings(levelName, gameType, difficulty, dataConfiguration);
    }

    public LevelSettings withDifficulty(String difficulty) {
        return new LevelSettings(levelName, gameType, difficulty, dataConfiguration);
    }

    public LevelSettings withDataConfiguration(WorldDataConfiguration dataConfiguration) {
        return new LevelSettings(levelName, gameType, difficulty, dataConfiguration);
    }

    public LevelSettings copy() {
        return new LevelSettings(levelName, gameType, difficulty, dataConfiguration);
    }
}
