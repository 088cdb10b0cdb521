/*
 * Lays out formatted text with the client font, either wrapped to a width or as a single line, and
 * draws the lines scaled with a shadow. The constructor fixes the size. Height is line count times
 * font line height times scale, rounded up. For unwrapped text, width is the measured width of the
 * one line. A click is mapped back through the scale to the text style under the cursor, which is
 * handed to the current screen if one is open.
 */
package com.valnovio.mpuc.client.gui.widget.flow.widgets;

import com.valnovio.mpuc.client.util.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;

public class TextWidget extends AbstractWidget {

    private final FormattedText text;
    private int width;
    private final double scale;
    private final boolean wrap;
    private int height;
    private List<FormattedCharSequence> orderedTexts;
    public TextWidget(Minecraft client, FormattedText text, int width, int height, double scale, boolean wrap) {
        super(client);
        this.text = text;
        this.width = width;
        this.height = height;
        this.scale = scale;
        this.wrap = wrap;
        // When wrap is false, singleLine hands the whole text to the language as one entry
        // instead of splitting it by width.
        this.orderedTexts = wrap ? client.f_91062_.m_92923_(text, width) : singleLine(text);
        // This replaces the height passed in: at scale 1 with a line height of 9, three lines give
        // 27.
        this.height = Mth.m_14165_(scale * client.f_91062_.f_92593_ * orderedTexts.size());

        if (!wrap) {
            // The width passed in is replaced by the scaled width of the single line: a 100-pixel
            // line at scale 1.5 gives 150.
            this.width = Mth.m_14165_(scale * client.f_91062_.m_92724_(orderedTexts.get(0)));
        }
    }

    private List<FormattedCharSequence> singleLine(FormattedText text) {
        ArrayList<FormattedText> texts = new ArrayList<>();
        texts.add(text);
        return Language.m_128107_().m_128112_(texts);
    }

    @Override
    public void render(Context context, int width, int height, int mouseX, int mouseY, boolean hovered, float tickDelta) {
        int y = 0;
        context.getMatrices().m_85836_();
        // The scale wraps the whole loop, so y advances by the unscaled line height and the lines
        // still stack correctly once scaled.
        context.getMatrices().m_85841_((float) scale, (float) scale, 1f);
        for (var line : orderedTexts) {
            context.drawTextWithShadow(client.f_91062_, line, 0, y, 0xFFFFFFFF);
            y+= client.f_91062_.f_92593_;
        }
        context.getMatrices().m_85849_();
    }

    @Override
    public int getRequestedWidth() {
        return width;
    }

    @Override
    public int getRequestedHeight() {
        return height;
    }
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Dividing by scale undoes the render scaling: a click at x = 30 with scale 1.5 looks up x
        // = 20.
        var style = getTextStyleAt(mouseX / scale, mouseY / scale);
        if (style != null && client.f_91080_ != null) {
            client.f_91080_.m_5561_(style);
        }
        // The base click handling still runs after any style is forwarded.
        return super.mouseClicked(mouseX, mouseY, button);
    }

    private Style getTextStyleAt(double x, double y) {
        if (wrap) {
            // The row is found from y: at y = 20 with a line height of 9 it is row 2, the third
            // line. Negative or past-end rows return null.
            int row = (int) (y / client.f_91062_.f_92593_);
            if (row >= 0 && row < orderedTexts.size()) {
                FormattedCharSequence text = orderedTexts.get(row);
                return client.f_91062_.m_92865_().m_92338_(text, Mth.m_14107_(x));
            }
        } else {
            // The unwrapped path looks up the style by x alone in the original text, so y is
            // ignored.
            return client.f_91062_.m_92865_().m_92386_(text, Mth.m_14107_(x));
        }
        return null;
    }

}
