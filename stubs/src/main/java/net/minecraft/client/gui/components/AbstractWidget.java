// Stand-in for Minecraft's AbstractWidget: a box on the screen with a message, active or not.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable, GuiEventListener {
    protected int x, y, width, height;
    private Component message;
    public boolean f_93623_ = true;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    /** getWidth */
    public int m_5711_() {
        return width;
    }

    /** getHeight */
    public int m_93694_() {
        return height;
    }

    /** getMessage */
    public Component m_6035_() {
        return message;
    }

    /** setMessage */
    public void m_93666_(Component message) {
        this.message = message;
    }

    @Override
    public boolean m_5953_(double mouseX, double mouseY) {
        // Unlike Minecraft, whose isMouseOver also needs the widget active and visible, this stub
        // checks only the box.
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }
}
