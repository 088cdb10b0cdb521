// Stand-in for Minecraft's GuiGraphics: prints each text it draws with its screen position, and keeps them for the frame.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    public final List<String> drawn = new ArrayList<>();

    /** A colour other than white (the text's own, or else the one given) is shown after the text. */
    private void print(String what, float x, float y, int color) {
        String line = "[" + pose.screenX(x) + "," + pose.screenY(y) + "] " + what + ((color & 0xFFFFFF) == 0xFFFFFF ? "" : String.format(" #%06X", color & 0xFFFFFF));
        drawn.add(line);
        System.out.println(line);
    }

    /** pose */
    public PoseStack m_280168_() {
        return pose;
    }

    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
    }

    /** hLine */
    public void m_280656_(int x1, int x2, int y, int color) {
    }

    /** vLine */
    public void m_280315_(int x, int y1, int y2, int color) {
    }

    /** drawCenteredString */
    public void m_280653_(Font font, Component text, int x, int y, int color) {
        print(text.getString(), x - font.m_92895_(text.getString()) / 2f, y, text.m_7383_().color != null ? text.m_7383_().color : color);
    }

    /** drawString */
    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        if (!text.getText().isEmpty()) print(text.getText(), x, y, text.styleAt(0).color != null ? text.styleAt(0).color : color);
        return x + font.m_92724_(text);
    }

    /** blit */
    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v, int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        print("<" + texture + ">", x, y, -1);
    }

    /** enableScissor */
    public void m_280588_(int x1, int y1, int x2, int y2) {
    }

    /** disableScissor */
    public void m_280618_() {
    }
}
