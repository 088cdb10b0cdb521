// Stand-in for Forge's IForgeRegistry: values by name.
package net.minecraftforge.registries;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

public class IForgeRegistry<V> {
    private final Map<ResourceLocation, V> values = new ConcurrentHashMap<>();

    public void register(ResourceLocation key, V value) {
        // Forge refuses this once the registry is frozen.
        values.put(key, value);
    }

    public V getValue(ResourceLocation key) {
        return values.get(key);
    }
}
