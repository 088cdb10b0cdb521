// Stand-in for FancyMenu 3's PlaceholderRegistry: placeholders by identifier.
package de.keksuccino.fancymenu.customization.placeholder;

import java.util.LinkedHashMap;
import java.util.Map;

public class PlaceholderRegistry {
    public static final Map<String, Placeholder> PLACEHOLDERS = new LinkedHashMap<>();

    public static void register(Placeholder placeholder) {
        PLACEHOLDERS.put(placeholder.getIdentifier(), placeholder);
    }
}
