// Stand-in for Minecraft's FormattedCharSequence: one laid-out line of styled characters.
package net.minecraft.util;

import java.util.List;

import net.minecraft.network.chat.Style;

public final class FormattedCharSequence {
    private final List<String> pieces;
    private final List<Style> styles;

    public FormattedCharSequence(List<String> pieces, List<Style> styles) {
        this.pieces = pieces;
        this.styles = styles;
    }

    public String getText() {
        return String.join("", pieces);
    }

    /** The style of the character at the index, or null past the end. */
    public Style styleAt(int index) {
        for (int i = 0; i < pieces.size(); i++) {
            if (index >= 0 && index < pieces.get(i).length()) return styles.get(i);
            index -= pieces.get(i).length();
        }
        return null;
    }
}
