/*
 * A flex-flow container drawn as a quote block. The children are drawn 5 pixels to the right, with
 * a 3-pixel gray bar filled down the left edge.
 */
package com.valnovio.mpuc.client.gui.widget.flow.widgets;

import com.valnovio.mpuc.client.util.Context;

import java.awt.Color;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;

public class QuotedFlexFlowWidget extends FlexFlowWidget {
    public QuotedFlexFlowWidget(Minecraft client, Direction direction) {
        super(client, 0, 0, direction);
    }

    @Override
    public void markDirty() {
        super.markDirty();
        // This runs after super.markDirty() so the extra 5 pixels for the bar column land on top
        // of the width the parent just computed.
        this.requestedWidth+=5;
    }

    @Override
    public void render(Context context, int width, int height, int mouseX, int mouseY, boolean hovered, float tickDelta) {
        context.getMatrices().m_85836_();
        context.getMatrices().m_252880_(5, 0, 0);
        // mouseX is reduced by 5 to match the drawing offset, so children hit-test where they
        // appear.
        super.render(context, width, height, mouseX - 5, mouseY, hovered, tickDelta);
        context.getMatrices().m_85849_();
        context.fill(0, 0, 3, height, new Color(ChatFormatting.GRAY.m_126665_()).getRGB());
    }

}
