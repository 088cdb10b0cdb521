// Stand-in for Minecraft's Button: draws its message (and tooltip when hovered) and runs its action when clicked while active.
package net.minecraft.client.gui.components;

import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    @FunctionalInterface
    public interface OnPress {
        /** onPress */
        void m_93750_(Button button);
    }

    private final OnPress onPress;
    private final Function<Button, Component> tooltip;

    public Button(int x, int y, int width, int height, Component message, OnPress onPress, Function<Button, Component> tooltip) {
        super(x, y, width, height, message);
        this.onPress = onPress;
        this.tooltip = tooltip;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        Minecraft minecraft = Minecraft.m_91087_();
        String text = "[" + m_6035_().getString() + "]" + (f_93623_ ? "" : " (inactive)");
        graphics.m_280653_(minecraft.f_91062_, Component.m_237113_(text), x + width / 2, y + (height - 8) / 2, -1);
        if (tooltip != null && m_5953_(mouseX, mouseY)) {
            graphics.m_280653_(minecraft.f_91062_, Component.m_237113_("tooltip: " + tooltip.apply(this).getString()), mouseX, mouseY - 12, -1);
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // The mouse button number is ignored and no click sound plays, unlike Minecraft, which
        // takes only the left button and plays the button click sound.
        if (!f_93623_ || !m_5953_(mouseX, mouseY)) return false;
        onPress.m_93750_(this);
        return true;
    }
}
