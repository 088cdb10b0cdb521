// Stand-in for Minecraft's TitleScreen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {
    /**
     * No widgets are added, whereas Minecraft's title screen has its menu buttons.
     */
    public TitleScreen() {
        super(Component.m_237113_("Minecraft"));
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        graphics.m_280653_(f_96547_, Component.m_237113_("Title screen"), f_96543_ / 2, 40, -1);
        super.m_88315_(graphics, mouseX, mouseY, delta);
    }
}
