// Stand-in for DataFixerUpper's Lifecycle.
package com.mojang.serialization;

public class Lifecycle {
    /**
     * The real Lifecycle also has experimental and deprecated.
     */
    private static final Lifecycle STABLE = new Lifecycle();

    public static Lifecycle stable() {
        return STABLE;
    }
}
