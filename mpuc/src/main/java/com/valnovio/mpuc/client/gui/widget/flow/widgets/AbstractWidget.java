/*
 * Stores the client, the laid-out width and height, and the parent link that a parent's addChild
 * fills in. The setters hand assignment to WidgetAccess. markDirty forwards upward until it
 * reaches a widget with no parent.
 */
package com.valnovio.mpuc.client.gui.widget.flow.widgets;

import net.minecraft.client.Minecraft;

import org.jetbrains.annotations.Nullable;

/**
 * Base of the flow widgets: the size its parent gave it and the parent to tell of changes.
 */
public abstract class AbstractWidget implements Widget {
    protected final Minecraft client;
    int width;
    int height;
    private Widget parent;

    protected AbstractWidget(Minecraft client) {
        this.client = client;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void setWidth(int width) {
        WidgetAccess.setWidth(this, width);
    }

    @Override
    public void setHeight(int height) {
        WidgetAccess.setHeight(this, height);
    }

    /**
     * A change of requested size is passed up, so the parents can lay out again.
     */
    @Override
    public void markDirty() {
        // FlexFlowWidget recomputes its own request before calling this, so every ancestor resizes
        // in turn, up to the root.
        if (parent != null) parent.markDirty();
    }

    @Override
    public void passThrough() {
    }

    @Override
    public @Nullable Widget getParent() {
        return parent;
    }

    @Override
    public void setParent(Widget element) {
        this.parent = element;
    }
}
