// Stand-in for Minecraft's Font: every character is 6 px wide, a line 9 px high; wraps at spaces.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public static final int CHAR_WIDTH = 6;
    /** lineHeight, under the names the callers use */
    public final int f_92710_ = 9;
    public final int f_92593_ = 9;
    public final int f_92713_ = 9;

    /** width */
    public int m_92895_(String text) {
        return text.length() * CHAR_WIDTH;
    }

    /** width */
    public int m_92724_(FormattedCharSequence text) {
        return m_92895_(text.getText());
    }

    /** split: word-wraps the text to the width; a new line starts at each '\n' */
    public List<FormattedCharSequence> m_92923_(FormattedText text, int width) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        StringBuilder chars = new StringBuilder();
        List<Style> styles = new ArrayList<>();
        text.visit((piece, style) -> {
            chars.append(piece);
            for (int i = 0; i < piece.length(); i++) styles.add(style);
        }, Style.f_131099_);
        int maxChars = Math.max(1, width / CHAR_WIDTH);
        int start = 0;
        while (start <= chars.length()) {
            int end = start, lastSpace = -1;
            while (end < chars.length() && chars.charAt(end) != '\n' && end - start < maxChars) {
                if (chars.charAt(end) == ' ') lastSpace = end;
                end++;
            }
            boolean full = end < chars.length() && chars.charAt(end) != '\n';
            if (full && chars.charAt(end) != ' ' && lastSpace > start) end = lastSpace;
            lines.add(line(chars.substring(start, end), styles.subList(start, end)));
            if (end >= chars.length()) break;
            // The space or line break where the line was cut is dropped.
            start = chars.charAt(end) == ' ' || chars.charAt(end) == '\n' ? end + 1 : end;
        }
        return lines;
    }

    /** The text as one line. */
    public FormattedCharSequence line(FormattedText text) {
        List<String> pieces = new ArrayList<>();
        List<Style> styles = new ArrayList<>();
        text.visit((piece, style) -> {
            pieces.add(piece);
            styles.add(style);
        }, Style.f_131099_);
        return new FormattedCharSequence(pieces, styles);
    }

    private static FormattedCharSequence line(String chars, List<Style> styles) {
        List<String> pieces = new ArrayList<>();
        List<Style> pieceStyles = new ArrayList<>();
        for (int i = 0; i < chars.length(); i++) {
            if (i == 0 || styles.get(i) != styles.get(i - 1)) {
                pieces.add("");
                pieceStyles.add(styles.get(i));
            }
            pieces.set(pieces.size() - 1, pieces.get(pieces.size() - 1) + chars.charAt(i));
        }
        return new FormattedCharSequence(pieces, pieceStyles);
    }

    /** getSplitter */
    public StringSplitter m_92865_() {
        return new StringSplitter();
    }

    public class StringSplitter {
        /** componentStyleAtWidth: the style of the character under the x offset, or null */
        public Style m_92338_(FormattedCharSequence text, int x) {
            return x < 0 ? null : text.styleAt(x / CHAR_WIDTH);
        }

        /** componentStyleAtWidth */
        public Style m_92386_(FormattedText text, int x) {
            return m_92338_(line(text), x);
        }
    }
}
