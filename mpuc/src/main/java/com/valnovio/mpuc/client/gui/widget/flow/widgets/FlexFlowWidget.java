/*
 * Sizes itself from its children. The constructor's size holds only until the first child is
 * added, because addChild is what first triggers markDirty.
 */
package com.valnovio.mpuc.client.gui.widget.flow.widgets;

import net.minecraft.client.Minecraft;

/**
 * A FlowWidget as large as its children: their sum along its direction, the largest across it.
 */
public class FlexFlowWidget extends FlowWidget {
    public FlexFlowWidget(Minecraft client, int width, int height, Direction direction) {
        super(client, width, height, direction);
    }

    @Override
    public void markDirty() {
        // Example: a horizontal widget whose children request 20x10 and 30x15 asks for 50 wide and
        // 15 high. Only the requested size changes; the laid-out size is left to the parent.
        int along = 0;
        int across = 0;
        for (Widget child : children) {
            along += direction == Direction.HORIZONTAL ? child.getRequestedWidth() : child.getRequestedHeight();
            across = Math.max(across, direction == Direction.HORIZONTAL ? child.getRequestedHeight() : child.getRequestedWidth());
        }
        requestedWidth = direction == Direction.HORIZONTAL ? along : across;
        requestedHeight = direction == Direction.HORIZONTAL ? across : along;
        super.markDirty();
    }
}
