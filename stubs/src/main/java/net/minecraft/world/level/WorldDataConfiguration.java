// Stand-in for Minecraft's WorldDataConfiguration.
package net.minecraft.world.level;

public class WorldDataConfiguration {
    /**
     * Holds nothing here; Minecraft's keeps the data pack and feature flag settings.
     */
    public static final WorldDataConfiguration DEFAULT = new WorldDataConfiguration();
}
