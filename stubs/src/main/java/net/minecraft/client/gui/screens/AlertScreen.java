// Stand-in for Minecraft's AlertScreen: a title, a message and one button that runs the callback.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class AlertScreen extends Screen {
    private final Runnable callback;
    private final Component message;

    public AlertScreen(Runnable callback, Component title, Component message) {
        super(title);
        this.callback = callback;
        this.message = message;
    }

    @Override
    protected void m_7856_() {
        m_142416_(new Button(f_96543_ / 2 - 100, f_96544_ - 40, 200, 20, Component.m_237115_("gui.back"), b -> callback.run(), null));
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 70, -1);
        // The message is drawn as one unwrapped line, whereas Minecraft wraps it to the screen
        // width.
        graphics.m_280653_(f_96547_, message, f_96543_ / 2, 90, -1);
        super.m_88315_(graphics, mouseX, mouseY, delta);
    }
}
