// Stand-in for Minecraft's WorldOptions.
package net.minecraft.world.level.levelgen;

/**
 * Only the seed here; Minecraft's also holds the structure and bonus chest flags.
 */
public record WorldOptions(long seed) {
}
