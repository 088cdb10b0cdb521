/*
 * A contract for flow-layout widgets. Each one reports a requested size, holds an assigned size
 * and an optional parent, and draws and takes clicks in coordinates relative to its own top-left
 * corner.
 */
package com.valnovio.mpuc.client.gui.widget.flow.widgets;

import com.valnovio.mpuc.client.util.Context;

import org.jetbrains.annotations.Nullable;

public interface Widget {
    void render(Context context, int width, int height, int mouseX, int mouseY, boolean hovered, float tickDelta);

    int getRequestedWidth();

    int getRequestedHeight();

    int getWidth();

    int getHeight();

    void markDirty();

    void passThrough();

    @Nullable
    Widget getParent();

    void setParent(Widget element);

    void setWidth(int width);

    void setHeight(int height);

    /**
     * Both far edges count as inside: for a width of 10, x = 10 is still over the widget.
     */
    default boolean isMouseOver(int mouseX, int mouseY) {
        if (mouseX < 0 || mouseY < 0) return false;
        if (mouseX > getWidth()|| mouseY > getHeight()) return false;
        return true;
    }

    default boolean mouseClicked(double mouseX, double mouseY, int button) {
        return false;
    }

    default boolean keepAspectRatio() {
        return true;
    }
}
