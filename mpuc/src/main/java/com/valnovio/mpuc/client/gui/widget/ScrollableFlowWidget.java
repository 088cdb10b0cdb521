/*
 * Shows one growable vertical FlexFlowWidget as the only entry of a selection list, so flow
 * layouts can scroll and be clipped. Children added through addChild go into that backing flow.
 * The list's content height comes from the backing flow's requested height, so the scroll range
 * tracks the children added. The entry translates drawing and clicks into the flow's own
 * coordinates.
 */
package com.valnovio.mpuc.client.gui.widget;

import com.valnovio.mpuc.client.gui.widget.flow.widgets.FlexFlowWidget;
import com.valnovio.mpuc.client.gui.widget.flow.widgets.FlowWidget;
import com.valnovio.mpuc.client.gui.widget.flow.widgets.ParentWidget;
import com.valnovio.mpuc.client.gui.widget.flow.widgets.Widget;
import com.valnovio.mpuc.client.util.Context;

import java.util.ArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSelectionList;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.util.FormattedCharSequence;

public class ScrollableFlowWidget extends AbstractSelectionList<ScrollableFlowWidget.FlowEntry> implements ParentWidget {
    private final Font textRenderer;
    private final ArrayList<FormattedCharSequence> textList;
    private FlowWidget backing;

    public ScrollableFlowWidget(Minecraft client, int width, int height, int top, int bottom) {
        // The entry height passed up is the whole list height.
        super(client, width, height, top, bottom, height);
        textRenderer = Minecraft.m_91087_().f_91062_;
        textList = new ArrayList<>();
        // The flow is 20 px narrower than the list and starts with height 0, growing through its
        // requested height.
        backing = new FlexFlowWidget(client, width - 20, 0, FlowWidget.Direction.VERTICAL);
        this.m_7085_(new FlowEntry(backing));
    }

    @Override
    protected int m_5756_() {
        return this.m_93520_() - 3;
    }

    @Override
    public int m_5759_() {
        return f_93388_ - 10;
    }

    @Override
    protected int m_5775_() {
        // The scroll range follows the flow's requested height plus f_93395_, so adding children
        // extends it without re-adding entries.
        return backing.getRequestedHeight() + (f_93395_);
    }

    @Override
    public double m_93517_() {
        return super.m_93517_();
    }

    @Override
    public void m_142291_(NarrationElementOutput builder) {

    }

    private int $getTop() {
        return this.f_93390_;
    }
    private int $getBottom() {
        return this.f_93391_;
    }

    @Override
    protected void m_239227_(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        // Refreshed from the backing flow every frame before drawing, so children added since the
        // last frame are accounted for.
        f_93387_ = backing.getRequestedHeight();
        var ctx = new Context(graphics);
        // clip the single flow entry to the visible list area
        ctx.enableScissor(m_5747_(), $getTop(), m_5747_() + m_5759_(), f_93391_);
        super.m_239227_(graphics, mouseX, mouseY, delta);
        ctx.disableScissor();
    }

    public boolean m_6050_(double mouseX, double mouseY, double amount) {
        double scrollAmount = this.m_93517_();
        // Each wheel unit moves half of the font's f_92710_. For example, with f_92710_ 9 and
        // amount 1, the scroll drops by 4.5. It always reports the event as handled.
        this.m_93410_(scrollAmount - amount * this.f_93386_.f_91062_.f_92710_ / 2.0);
        return true;


    }

    public void addChild(Widget widget) {
        backing.addChild(widget);
    }

    public void addChild(int index, Widget widget) {
        backing.addChild(index, widget);
    }

    public void clearBacking() {
        this.m_93514_(0);
        // Builds a fresh empty flow, 20 px narrower than f_93388_ as in the constructor, and adds
        // an entry wrapping it.
        backing = new FlexFlowWidget(f_93386_, f_93388_ - 20, 0, FlowWidget.Direction.VERTICAL);
        this.m_7085_(new FlowEntry(backing));
    }

    protected void m_240140_(GuiGraphics graphics, int y, int entryWidth, int entryHeight, int borderColor, int fillColor) {
    }


    @Override
    public boolean m_93696_() {
        return true;
    }

    // EntryListWidget.Entry
    public static class FlowEntry extends AbstractSelectionList.Entry<FlowEntry> {
        private final FlowWidget widget;

        public FlowEntry(FlowWidget widget) {
            this.widget = widget;
        }

        /**
         * Remembered on each render so that clicks can be made relative to the flow's origin.
         */
        private int x;
        private int y;

        @Override
        public void m_6311_(GuiGraphics graphics, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            this.x = x;
            this.y = y;
            var ctx = new Context(graphics);
            // The flow is resized to the entry, then drawn with the pose moved to (x, y) and the
            // mouse position made relative to it.
            this.widget.setHeight(entryHeight);
            this.widget.setWidth(entryWidth);
            ctx.getMatrices().m_85836_();
            ctx.getMatrices().m_252880_(x, y, 0);
            this.widget.render(ctx, entryWidth, entryHeight, mouseX - x, mouseY - y, hovered, tickDelta);
            ctx.getMatrices().m_85849_();
        }

        @Override
        public boolean m_6375_(double mouseX, double mouseY, int button) {
            // Uses the x and y from the last render; before any render both are 0.
            return this.widget.mouseClicked((mouseX - this.x), (mouseY - this.y), button);
        }
    }
}
