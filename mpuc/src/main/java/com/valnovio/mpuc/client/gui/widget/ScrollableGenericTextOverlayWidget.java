package com.valnovio.mpuc.client.gui.widget;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

/**
 * A text list drawn on top of other screen content, inside a dark framed backdrop.
 */
public class ScrollableGenericTextOverlayWidget extends ScrollableGenericTextWidget {

    public ScrollableGenericTextOverlayWidget(Minecraft client, int width, int height, int top, int bottom, String text) {
        super(client, width, height, top, bottom, text);
        this.m_93473_(false, 0);
        this.m_93496_(false);
        this.m_93488_(false);

    }
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float delta) {

        PoseStack matrices = graphics.m_280168_();
        matrices.m_85836_();
        // Lifted 50 on z so it draws over what was rendered before it.
        matrices.m_252880_(0.0F, 0.0F, 50.0F);
        super.m_88315_(graphics, mouseX, mouseY, delta);
        matrices.m_85849_();

    }
    @Override
    protected void m_239227_(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        // Scissor coordinates are in framebuffer pixels, so GUI coordinates are multiplied by the
        // GUI scale, and y is measured up from the bottom of the screen. For example, scale 2 and
        // bottom 208 on a screen 240 high give 64.
        double scale = this.f_93386_.m_91268_().m_85449_();
        RenderSystem.enableScissor((int)(this.m_5747_() * scale), (int)((this.f_93386_.f_91080_.f_96544_ - this.$getBottom()) * scale), (int)(this.m_5759_() * scale), (int)((this.$getBottom() - this.$getTop()) * scale));
        super.m_239227_(graphics, mouseX, mouseY, delta);
        RenderSystem.disableScissor();

    }

    @Override
    protected int m_5756_() {
        return this.m_93520_()+4;
    }

    @Override
    protected void m_7733_(GuiGraphics graphics) {
        // The backdrop reaches 10 px past both sides and stops 3 px short of the top and bottom of
        // the screen, in a mostly opaque black. The white (-1) border sits 1 px further out.
        fill(graphics,this.m_5747_() - 10, 3, this.m_93520_() + 10, this.f_93386_.f_91080_.f_96544_ - 3,0xCC000000);
        this.drawHorizontalLine(graphics, this.m_5747_() - 11, this.m_93520_() + 10, 3, -1);
        this.drawHorizontalLine(graphics, this.m_5747_() - 11, this.m_93520_() + 10, this.f_93386_.f_91080_.f_96544_ - 4, -1);
        this.drawVerticalLine(graphics, this.m_5747_() - 11, 3, this.f_93386_.f_91080_.f_96544_ - 3, -1);
        this.drawVerticalLine(graphics, this.m_93520_() + 10, 3, this.f_93386_.f_91080_.f_96544_ - 3, -1);
    }

    private void drawHorizontalLine(GuiGraphics graphics, int x1, int x2, int y, int color) {
        graphics.m_280656_(x1, x2, y, color);
    }

    private void drawVerticalLine(GuiGraphics graphics, int x, int y1, int y2, int color) {
        graphics.m_280315_(x, y1, y2, color);
    }

    private static void fill(GuiGraphics graphics, int x1, int y1, int x2, int y2, int color) {
        graphics.m_280509_(x1, y1, x2, y2, color);
    }

    private int $getTop() {
        return this.f_93390_;
    }
    private int $getBottom() {
        return this.f_93391_;
    }
}
