// Stand-in for FancyMenu 2's DeserializedPlaceholderString.
package de.keksuccino.fancymenu.menu.placeholder.v2;

public class DeserializedPlaceholderString {
    /**
     * FancyMenu's class also holds a values map.
     */
    public String placeholder;
}
