// Stand-in for DataFixerUpper's Dynamic, over Minecraft's tags only.
package com.mojang.serialization;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.StringTag;

public class Dynamic<T> {
    private final T value;

    /**
     * Takes no DynamicOps, unlike DataFixerUpper's Dynamic, so only Minecraft tags can be read.
     */
    public Dynamic(T value) {
        this.value = value;
    }

    public OptionalDynamic<T> get(String key) {
        return new OptionalDynamic<>(this).get(key);
    }

    public String asString(String fallback) {
        return value instanceof StringTag string ? string.value() : fallback;
    }

    /** A missing value, which reads as the fallback. */
    public static class OptionalDynamic<T> {
        private final Dynamic<T> dynamic;

        OptionalDynamic(Dynamic<T> dynamic) {
            this.dynamic = dynamic;
        }

        @SuppressWarnings("unchecked")
        public OptionalDynamic<T> get(String key) {
            if (dynamic != null && dynamic.value instanceof CompoundTag compound && compound.m_128423_(key) != null) {
                return new OptionalDynamic<>(new Dynamic<>((T) compound.m_128423_(key)));
            }
            return new OptionalDynamic<>(null);
        }

        public String asString(String fallback) {
            return dynamic == null ? fallback : dynamic.asString(fallback);
        }
    }
}
