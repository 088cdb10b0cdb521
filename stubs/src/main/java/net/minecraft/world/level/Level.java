// Stand-in for Minecraft's Level; recipes are only handed one.
package net.minecraft.world.level;

public class Level {
}
