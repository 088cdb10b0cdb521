// Stand-in for Minecraft's Style: colour, bold, italic, underline and click event of a piece of text.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style f_131099_ = new Style(null, false, false, false, null);

    public final Integer color;
    public final boolean bold;
    public final boolean italic;
    public final boolean underlined;
    public final ClickEvent clickEvent;

    private Style(Integer color, boolean bold, boolean italic, boolean underlined, ClickEvent clickEvent) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.clickEvent = clickEvent;
    }

    /** applyFormat */
    public Style m_131140_(ChatFormatting formatting) {
        return switch (formatting) {
            case BOLD -> m_131136_(true);
            case ITALIC -> m_131155_(true);
            case UNDERLINE -> m_131162_(true);
            // Every other formatting value only sets the colour and keeps the flags, whereas
            // Minecraft's RESET gives the empty style.
            default -> new Style(formatting.m_126665_(), bold, italic, underlined, clickEvent);
        };
    }

    /** withBold */
    public Style m_131136_(Boolean bold) {
        return new Style(color, bold, italic, underlined, clickEvent);
    }

    /** withItalic */
    public Style m_131155_(Boolean italic) {
        return new Style(color, bold, italic, underlined, clickEvent);
    }

    /** withUnderlined */
    public Style m_131162_(Boolean underlined) {
        return new Style(color, bold, italic, underlined, clickEvent);
    }

    /** withClickEvent */
    public Style m_131142_(ClickEvent clickEvent) {
        return new Style(color, bold, italic, underlined, clickEvent);
    }

    /** applyTo: this style over a parent's */
    public Style applyTo(Style parent) {
        // Flags are OR-ed, so a child cannot turn off bold set by its parent, whereas in Minecraft
        // an explicit false overrides the parent.
        return new Style(color != null ? color : parent.color, bold || parent.bold, italic || parent.italic,
                underlined || parent.underlined, clickEvent != null ? clickEvent : parent.clickEvent);
    }
}
