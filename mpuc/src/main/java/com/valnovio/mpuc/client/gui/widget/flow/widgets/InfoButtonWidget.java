/*
 * A full-width button that draws a gray "Modpack Info" label beside a 15x15 info icon, and on
 * click plays a sound and sets the changelog screen's current version to null. While that screen's
 * current version is null, the button also draws a white outline with a black fill. That is the
 * same state its own click sets, so the outline shows once the button has been pressed. Its
 * requested height is twice the label's height plus 10, and its width is the one passed in.
 */
package com.valnovio.mpuc.client.gui.widget.flow.widgets;

import com.valnovio.mpuc.client.gui.screen.changelog.NewChangelogScreen;
import com.valnovio.mpuc.client.util.Context;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;

public class InfoButtonWidget extends AbstractWidget {

    private final int width;
    private final TextWidget textWidget;
    private final NewChangelogScreen screen;

    public InfoButtonWidget(Minecraft client, NewChangelogScreen screen, int width) {
        super(client);
        this.width = width;
        // The label gets width - 20 so it fits right of the icon column, and wrap is on so long
        // text breaks within that width.
        this.textWidget = new TextWidget(client, Component.m_237113_("Modpack Info").m_130940_(ChatFormatting.GRAY), width - 20, 20, 1, true);
        this.screen = screen;
        // The label's own size is set from its requested size because render centers it with
        // getHeight().
        textWidget.setHeight(textWidget.getRequestedHeight());
        textWidget.setWidth(textWidget.getRequestedWidth());
    }

    @Override
    public void render(Context context, int width, int height, int mouseX, int mouseY, boolean hovered, float tickDelta) {
        if (this.screen.getCurrentVersion() == null) {
            context.fill(0, 0, width, height, -1);
            context.fill(1, 1, width - 2, height - 2, 0xFF000000);
        }

        context.getMatrices().m_85836_();
        // The text starts at x = 21, just right of the icon drawn from x = 3 to x = 18.
        int textX = 20 + 1;
        // This centers the text vertically: with a height of 30 and a label height of 9, textY =
        // 15 - 4 = 11.
        final int textY = height / 2 - textWidget.getHeight() / 2;
        // The mouse coordinates passed to the label are shifted by the same textX and textY, so
        // its hit tests run in its own space.
        context.getMatrices().m_252880_(textX, textY, 0);
        //noinspection DuplicatedCode
        textWidget.render(context, textWidget.getRequestedWidth(), textWidget.getRequestedHeight(), mouseX - textX, mouseY - textY, textWidget.isMouseOver(mouseX - textX, mouseY - textY), tickDelta);
        context.getMatrices().m_85849_();

        // Subtracting 7.5, half the 15-pixel icon, centers it vertically: a height of 30 gives a y
        // of 7.5.
        float mid = height / 2f - 7.5f;

        context.getMatrices().m_85836_();
        context.getMatrices().m_252880_(0, mid, 0);
        context.drawTexture(new ResourceLocation("modpack-update-checker", "textures/gui/info.png"), 3, 0, 15, 15, 0, 0, 15, 15, 15, 15);
        context.getMatrices().m_85849_();
    }

    @Override
    public int getRequestedWidth() {
        return this.width;
    }

    @Override
    public int getRequestedHeight() {
        // For example, a label height of 9 gives 9 * 2 + 10 = 28.
        return textWidget.getRequestedHeight() * 2 + 10;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        playDownSound(client.m_91106_());
        this.screen.setCurrentVersion(null);
        // It reports false even though the click changed the screen's state.
        return false;
    }

    public void playDownSound(SoundManager soundManager) {
        soundManager.m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0F));
    }
}
