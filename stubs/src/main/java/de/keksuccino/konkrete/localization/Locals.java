// Stand-in for Konkrete's Locals: holds no localizations, so each key comes back as it is.
package de.keksuccino.konkrete.localization;

public class Locals {
    /**
     * Konkrete's Locals looks keys up in its loaded localization files.
     */
    public static String localize(String key) {
        return key;
    }
}
