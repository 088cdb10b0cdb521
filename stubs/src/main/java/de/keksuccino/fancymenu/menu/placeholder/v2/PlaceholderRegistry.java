// Stand-in for FancyMenu 2's PlaceholderRegistry: placeholders by identifier.
package de.keksuccino.fancymenu.menu.placeholder.v2;

import java.util.LinkedHashMap;
import java.util.Map;

public class PlaceholderRegistry {
    public static final Map<String, Placeholder> PLACEHOLDERS = new LinkedHashMap<>();

    public static void registerPlaceholder(Placeholder placeholder) {
        PLACEHOLDERS.put(placeholder.getIdentifier(), placeholder);
    }
}
