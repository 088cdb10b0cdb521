/*
 * Arranges its children in one row or column with no gaps. render and mouseClicked recompute every
 * position through place on each call, so a changed request takes effect on the next frame or
 * click. addChild links the parent and then calls markDirty, which lets subclasses resize and
 * tells the ancestors.
 */
package com.valnovio.mpuc.client.gui.widget.flow.widgets;

import com.valnovio.mpuc.client.util.Context;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

/**
 * Lays its children one after another in its direction, each at its requested size, and passes
 * clicks to the child under the pointer in that child's own coordinates.
 */
public class FlowWidget extends AbstractWidget implements ParentWidget {
    public enum Direction {
        HORIZONTAL, VERTICAL
    }

    protected final List<Widget> children = new ArrayList<>();
    protected final Direction direction;
    protected int requestedWidth;
    protected int requestedHeight;

    public FlowWidget(Minecraft client, int width, int height, Direction direction) {
        super(client);
        this.requestedWidth = width;
        this.requestedHeight = height;
        this.direction = direction;
        setWidth(width);
        setHeight(height);
    }

    @Override
    public void addChild(Widget element) {
        addChild(children.size(), element);
    }

    @Override
    public void addChild(int index, Widget element) {
        // Inserts before the element currently at index, so addChild(0, e) puts e first.
        children.add(index, element);
        element.setParent(this);
        markDirty();
    }

    /**
     * Sizes the child at the index to its request and gives where it starts: {x, y}.
     */
    private int[] place(int index) {
        Widget child = children.get(index);
        child.setWidth(child.getRequestedWidth());
        child.setHeight(child.getRequestedHeight());
        // The offset is the sum of the requests of the earlier children. Horizontal children 20,
        // 30 and 10 wide start at x 0, 20 and 50, all at y 0.
        int offset = 0;
        for (int i = 0; i < index; i++) {
            offset += direction == Direction.HORIZONTAL ? children.get(i).getRequestedWidth() : children.get(i).getRequestedHeight();
        }
        return direction == Direction.HORIZONTAL ? new int[]{offset, 0} : new int[]{0, offset};
    }

    @Override
    public void render(Context context, int width, int height, int mouseX, int mouseY, boolean hovered, float tickDelta) {
        for (int i = 0; i < children.size(); i++) {
            Widget child = children.get(i);
            int[] at = place(i);
            int x = at[0], y = at[1];
            context.getMatrices().m_85836_();
            context.getMatrices().m_252880_(x, y, 0);
            // The child gets the pointer relative to its own corner. It counts as hovered only
            // when this widget is hovered and the pointer lies inside the child.
            child.render(context, child.getWidth(), child.getHeight(), mouseX - x, mouseY - y, hovered && child.isMouseOver(mouseX - x, mouseY - y), tickDelta);
            context.getMatrices().m_85849_();
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (int i = 0; i < children.size(); i++) {
            Widget child = children.get(i);
            int[] at = place(i);
            int x = at[0], y = at[1];
            // The first child in order that contains the pointer takes the click, and its result
            // is returned. The test uses whole-number coordinates, while the child receives the
            // fractional ones.
            if (child.isMouseOver((int) mouseX - x, (int) mouseY - y)) {
                return child.mouseClicked(mouseX - x, mouseY - y, button);
            }
        }
        return false;
    }

    @Override
    public int getRequestedWidth() {
        return requestedWidth;
    }

    @Override
    public int getRequestedHeight() {
        return requestedHeight;
    }
}
