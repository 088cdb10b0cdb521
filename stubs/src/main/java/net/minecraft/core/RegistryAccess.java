// Stand-in for Minecraft's RegistryAccess; the stand-in worlds hold no registries.
package net.minecraft.core;

public interface RegistryAccess {
    RegistryAccess EMPTY = new RegistryAccess() {};
}
