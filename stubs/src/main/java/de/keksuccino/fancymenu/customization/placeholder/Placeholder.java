// Stand-in for FancyMenu 3's Placeholder: a named value that menus can show.
package de.keksuccino.fancymenu.customization.placeholder;

import java.util.List;

public abstract class Placeholder {
    private final String identifier;

    public Placeholder(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public abstract String getReplacementFor(DeserializedPlaceholderString dps);

    public abstract List<String> getValueNames();

    public abstract String getDisplayName();

    public abstract List<String> getDescription();

    public abstract String getCategory();

    public abstract DeserializedPlaceholderString getDefaultPlaceholderString();
}
