/*
 * Shows a string as a scrolling list with one entry per wrapped line, each entry one font line
 * high. setText normalises the text, converts it through ChangelogUtils, wraps it to the row width
 * and rebuilds the entries. Clicking an entry finds the style under the cursor on that line and
 * hands it to the current screen.
 */
package com.valnovio.mpuc.client.gui.widget;

import com.valnovio.mpuc.util.ChangelogUtils;

import java.util.ArrayList;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSelectionList;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;

public class ScrollableGenericTextWidget extends AbstractSelectionList<ScrollableGenericTextWidget.TextEntry> {
    private final Font textRenderer;
    private final ArrayList<FormattedCharSequence> textList;
    private String text;

    public ScrollableGenericTextWidget(Minecraft client, int width, int height, int top, int bottom, String text) {
        // Each entry is exactly one font line high, matching one wrapped line.
        super(client, width, height, top, bottom, client.f_91062_.f_92710_);
        textRenderer = Minecraft.m_91087_().f_91062_;
        textList = new ArrayList<>();
        setText(text);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        // Both the cached lines and the list's entries are cleared, so calling this again replaces
        // the text instead of appending.
        textList.clear();
        this.m_6702_().clear();
        // Windows line endings are folded to "\n" before conversion, so wrapping never sees a
        // stray "\r".
        this.text = text.replaceAll("\r\n", "\n");
        // Lines are wrapped to m_5759_() as it stands at call time.
        for (FormattedCharSequence orderedText : textRenderer.m_92923_(ChangelogUtils.fromString(this.text), this.m_5759_())) {
            textList.add(orderedText);
        }
        for (FormattedCharSequence s : textList) {
            m_7085_(new TextEntry(s));
        }
    }

    // 'π' starts a URL and 'ˆ' ends it; the enclosed text becomes a clickable link
    private Component parseUrlsAlso(String text) {
        StringBuilder buffer = new StringBuilder();
        MutableComponent result = Component.m_237119_();
        boolean inUrl = false;
        for (var c : text.toCharArray()) {
            if (c == 'π') {
                // Plain text gathered before a start marker is flushed first. For example, "see
                // πaˆ now" yields "see ", then a blue underlined link "a", then " now".
                result = result.m_7220_(Component.m_237113_(buffer.toString()));
                buffer = new StringBuilder();
                inUrl = true;
            } else if (c == 'ˆ') {
                String url = buffer.toString();
                result = result.m_7220_(Component.m_237113_(url).m_130938_((style -> style.m_131162_(true).m_131140_(ChatFormatting.BLUE).m_131142_(new ClickEvent(ClickEvent.Action.OPEN_URL, url)))));
                buffer = new StringBuilder();
                inUrl = false;
            } else {
                buffer.append(c);
            }
        }
        // Whatever remains is added as plain text, including text after a start marker that never
        // got an end marker.
        result = result.m_7220_(Component.m_237113_(buffer.toString()));

        return result;
    }

    @Override
    public void m_142291_(NarrationElementOutput builder) {

    }

    public class TextEntry extends AbstractSelectionList.Entry<ScrollableGenericTextWidget.TextEntry> {
        private final FormattedCharSequence text;
        /**
         * Holds -999 until the entry is first drawn, after which it is the x where the line was
         * last drawn.
         */
        private int textX = -999;

        public TextEntry(FormattedCharSequence text) {
            this.text = text;
        }

        @Override
        public void m_6311_(GuiGraphics graphics, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            graphics.m_280649_(textRenderer, this.text, textX = x, y, -1,true);
        }

        @Override
        public boolean m_6375_(double mouseX, double mouseY, int button) {

            // The click's x relative to where the line was drawn picks the character whose style
            // is looked up.
            double relativeX = (mouseX - this.textX);
            Style style = getTextStyleAt(relativeX);
            if (style != null) {
                // Only when the cursor is over styled text is the style passed to the current
                // screen; the click then falls through to the default entry handling either way.
                Minecraft.m_91087_().f_91080_.m_5561_(style);
            }
            return super.m_6375_(mouseX, mouseY, button);
        }
        private Style getTextStyleAt(double x) {
            return textRenderer.m_92865_().m_92338_(text, Mth.m_14107_(x));
        }
    }
}
