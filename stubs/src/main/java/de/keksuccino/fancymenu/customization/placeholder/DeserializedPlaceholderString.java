// Stand-in for FancyMenu 3's DeserializedPlaceholderString.
package de.keksuccino.fancymenu.customization.placeholder;

public class DeserializedPlaceholderString {
    /**
     * FancyMenu's class also holds a values map.
     */
    public String placeholderIdentifier;
}
