// Stand-in for Minecraft's LevelVersion: the game version a world was saved with.
package net.minecraft.world.level.storage;

public class LevelVersion {
    private final String name;

    public LevelVersion(String name) {
        this.name = name;
    }

    /** minecraftVersionName */
    public String m_78393_() {
        return name;
    }
}
