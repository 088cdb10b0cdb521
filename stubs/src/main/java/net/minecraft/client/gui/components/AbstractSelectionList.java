// Stand-in for Minecraft's AbstractSelectionList: a scrolling column of entries between top and bottom.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.util.Mth;

public abstract class AbstractSelectionList<E extends AbstractSelectionList.Entry<E>> implements Renderable, GuiEventListener {
    /** minecraft */
    protected final Minecraft f_93386_;
    /** itemHeight */
    protected int f_93387_;
    /** width, height, top, bottom, right, left, headerHeight */
    protected int f_93388_, f_93389_, f_93390_, f_93391_, f_93392_, f_93393_, f_93395_;
    private final List<E> children = new ArrayList<>();
    private double scrollAmount;
    private boolean renderBackground = true;

    protected AbstractSelectionList(Minecraft minecraft, int width, int height, int top, int bottom, int itemHeight) {
        this.f_93386_ = minecraft;
        this.f_93388_ = width;
        this.f_93389_ = height;
        this.f_93390_ = top;
        this.f_93391_ = bottom;
        this.f_93387_ = itemHeight;
        this.f_93393_ = 0;
        this.f_93392_ = width;
    }

    /** children */
    public List<E> m_6702_() {
        return children;
    }

    /** addEntry */
    protected int m_7085_(E entry) {
        children.add(entry);
        return children.size() - 1;
    }

    /** getRowWidth */
    public int m_5759_() {
        return 220;
    }

    /** getRowLeft */
    public int m_5747_() {
        return f_93393_ + f_93388_ / 2 - m_5759_() / 2 + 2;
    }

    /** getRowRight */
    public int m_93520_() {
        return m_5747_() + m_5759_();
    }

    /** getScrollbarPosition */
    protected int m_5756_() {
        return f_93388_ / 2 + 124;
    }

    /** getMaxPosition */
    protected int m_5775_() {
        return children.size() * f_93387_ + f_93395_;
    }

    public int getMaxScroll() {
        return Math.max(0, m_5775_() - (f_93391_ - f_93390_ - 4));
    }

    /** getScrollAmount */
    public double m_93517_() {
        return scrollAmount;
    }

    /** setScrollAmount, kept between 0 and the end of the content */
    public void m_93410_(double amount) {
        scrollAmount = Math.max(0, Math.min(amount, getMaxScroll()));
    }

    /** sets the scroll amount as it stands, before the content is known */
    protected void m_93514_(double amount) {
        scrollAmount = amount;
    }

    /** setRenderHeader */
    protected void m_93473_(boolean renderHeader, int headerHeight) {
        this.f_93395_ = renderHeader ? headerHeight : 0;
    }

    /** setRenderBackground */
    public void m_93488_(boolean renderBackground) {
        this.renderBackground = renderBackground;
    }

    /** setRenderTopAndBottom */
    public void m_93496_(boolean renderTopAndBottom) {
    }

    /** isFocused */
    public boolean m_93696_() {
        return false;
    }

    /** updateNarration */
    public abstract void m_142291_(NarrationElementOutput output);

    protected int getRowTop(int index) {
        return f_93390_ + 4 - (int) scrollAmount + index * f_93387_ + f_93395_;
    }

    @Override
    public boolean m_5953_(double mouseX, double mouseY) {
        return mouseY >= f_93390_ && mouseY <= f_93391_ && mouseX >= f_93393_ && mouseX <= f_93392_;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        if (renderBackground) m_7733_(graphics);
        m_239227_(graphics, mouseX, mouseY, delta);
    }

    /** renderBackground */
    protected void m_7733_(GuiGraphics graphics) {
    }

    /** renderList: the entries that show between top and bottom */
    protected void m_239227_(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        for (int i = 0; i < children.size(); i++) {
            int top = getRowTop(i);
            if (top + f_93387_ >= f_93390_ && top <= f_93391_) {
                int height = f_93387_ - 4;
                boolean hovered = m_5953_(mouseX, mouseY) && mouseY >= top && mouseY < top + f_93387_ && mouseX >= m_5747_() && mouseX <= m_93520_();
                m_240140_(graphics, top, m_5759_(), height, -1, 0xFF000000);
                children.get(i).m_6311_(graphics, i, top, m_5747_(), m_5759_(), height, mouseX, mouseY, hovered, delta);
            }
        }
    }

    /** renderSelection */
    protected void m_240140_(GuiGraphics graphics, int y, int entryWidth, int entryHeight, int borderColor, int fillColor) {
    }

    /** The entry under the pointer gets the click. */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (!m_5953_(mouseX, mouseY) || mouseX < m_5747_() || mouseX > m_93520_()) return false;
        int index = Mth.m_14107_(mouseY - f_93390_ - 4 + scrollAmount - f_93395_) / f_93387_;
        if (index < 0 || index >= children.size()) return false;
        children.get(index).m_6375_(mouseX, mouseY, button);
        return true;
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double amount) {
        m_93410_(scrollAmount - amount * f_93387_ / 2.0);
        return true;
    }

    public abstract static class Entry<E extends Entry<E>> implements GuiEventListener {
        /** render */
        public abstract void m_6311_(GuiGraphics graphics, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float delta);
    }
}
