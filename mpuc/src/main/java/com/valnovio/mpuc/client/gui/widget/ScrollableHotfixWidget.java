/*
 * Lists the names in Hotfixes.availableHotfixes as centred, toggleable entries. Each click flips
 * an entry's selection. Callers can read or set the selection and read the name through
 * isSelected, setSelected and getFileName.
 */
package com.valnovio.mpuc.client.gui.widget;

import com.valnovio.mpuc.Hotfixes;

import java.util.ArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSelectionList;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public class ScrollableHotfixWidget extends AbstractSelectionList<ScrollableHotfixWidget.TextEntry> {
    private final Font textRenderer;
    private final ArrayList<String> textList;

    public ScrollableHotfixWidget(Minecraft client, int width, int height, int top, int bottom, Component text) {
        // Each row is a font line plus 7 px, leaving room for the selection outline around centred
        // text.
        super(client, width, height, top, bottom, client.f_91062_.f_92710_ + 1 + 6);
        textRenderer = Minecraft.m_91087_().f_91062_;
        textList = new ArrayList<>();
        // The names are copied once at construction, so later changes to availableHotfixes are not
        // shown.
        for (String hotfix : Hotfixes.availableHotfixes) {
            textList.add(hotfix);
        }
        for (String hotfixName : textList) {
            m_7085_(new TextEntry(hotfixName));
        }
    }

    @Override
    public void m_142291_(NarrationElementOutput builder) {

    }

    public class TextEntry extends AbstractSelectionList.Entry<ScrollableHotfixWidget.TextEntry> {
        private final Component text;
        private final String name;
        private boolean selected = false;

        public TextEntry(String text) {
            this.name = text;
            this.text = Component.m_237113_(text);
        }

        public void m_6311_(GuiGraphics graphics, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            if (this.selected) {
                // A green rectangle with a black rectangle inset by 1 px leaves a 1 px green
                // outline.
                graphics.m_280509_(x, y, x + entryWidth, y + entryHeight, 0xFF00FF00);
                graphics.m_280509_(x + 1, y + 1, x + entryWidth - 1, y + entryHeight - 1, 0xFF000000);
            }
            // The text is centred vertically. For example, with a row of 16 and a line of 9, it is
            // drawn at y + 8 - 4 = y + 4, in green when selected and white otherwise.
            graphics.m_280653_(textRenderer, this.text, x + entryWidth / 2, y + entryHeight / 2 - textRenderer.f_92710_ / 2, !this.selected ? 0xFFFFFF : 0x00FF00);
        }

        @Override
        public boolean m_6375_(double mouseX, double mouseY, int button) {
            // The selection flips before the default handling runs, on every click whatever the
            // mouse button.
            this.selected = !this.selected;
            return super.m_6375_(mouseX, mouseY, button);
        }

        public boolean isSelected() {
            return selected;
        }

        public String getFileName() {
            // Returns the name exactly as it was read from availableHotfixes.
            return name;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
