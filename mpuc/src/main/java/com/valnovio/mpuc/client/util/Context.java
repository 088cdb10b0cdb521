/*
 * Forwards each call, with its arguments unchanged and in order, to one method of the GuiGraphics
 * it was built with, and keeps no other state. getContext exposes that instance for calls not
 * wrapped here. FlowWidget uses getMatrices to offset each child while it draws.
 */
package com.valnovio.mpuc.client.util;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

/**
 * Wraps GuiGraphics under the names the flow widgets use.
 */
public class Context {
    private final GuiGraphics context;

    public Context(GuiGraphics context) {
        this.context = context;
    }

    public PoseStack getMatrices() {
        return context.m_280168_();
    }

    public GuiGraphics getContext() {
        return context;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        context.m_280509_(x1, y1, x2, y2, color);
    }

    public void drawTexture(ResourceLocation texture, int x, int y, int width, int height, float u, float v, int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        context.m_280411_(texture, x, y, width, height, u, v, regionWidth, regionHeight, textureWidth, textureHeight);
    }

    public void drawTextWithShadow(Font font, FormattedCharSequence text, int x, int y, int color) {
        // This is the only wrapper that adds an argument. The final true is fixed, so every text
        // drawn through here has it set.
        context.m_280649_(font, text, x, y, color, true);
    }

    public void enableScissor(int x1, int y1, int x2, int y2) {
        context.m_280588_(x1, y1, x2, y2);
    }

    public void disableScissor() {
        context.m_280618_();
    }
}
