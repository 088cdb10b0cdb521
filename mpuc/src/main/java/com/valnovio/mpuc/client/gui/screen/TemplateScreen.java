/*
 * Gives subclasses two ways to build buttons, a helper that adds them, and an opt-in credits line
 * drawn over everything else. Because m_7856_ clears the flag, the line appears only if addCredits
 * is called after that method runs.
 */
package com.valnovio.mpuc.client.gui.screen;

import com.valnovio.mpuc.api.MpucApi;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Base of the mod's screens: button helpers and the credits line.
 */
public abstract class TemplateScreen extends Screen {
    private boolean credits = false;

    protected TemplateScreen(Component title) {
        super(title);
    }

    @Override
    protected void m_7856_() {
        // Clearing the flag here means the credits line never carries over from an earlier run of
        // this method.
        credits = false;
    }

    protected Button createButton(int x, int y, int width, int height, Component text, Button.OnPress onPress) {
        // Passes null as the last argument; the other overload puts its tooltip function there.
        return new Button(x, y, width, height, text, onPress, null);
    }

    /**
     * The button is active while the supplier says so, checked each time it is drawn or clicked.
     */
    protected Button createButton(int x, int y, int width, int height, Component text, Button.OnPress onPress, Function<Button, Component> tooltip, Supplier<Boolean> active) {
        return new Button(x, y, width, height, text, onPress, tooltip) {
            @Override
            public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
                // Both overrides write f_93623_ before deferring to super, so super always reads
                // the supplier's latest answer.
                this.f_93623_ = active.get();
                super.m_88315_(graphics, mouseX, mouseY, delta);
            }

            @Override
            public boolean m_6375_(double mouseX, double mouseY, int button) {
                this.f_93623_ = active.get();
                return super.m_6375_(mouseX, mouseY, button);
            }
        };
    }

    protected void addButtonWidget(Button button) {
        this.m_142416_(button);
    }

    protected void addCredits() {
        credits = true;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        super.m_88315_(graphics, mouseX, mouseY, delta);
        // Drawn after super, so the text lies on top of the screen's widgets. x is half the value
        // m_92895_ gives for the text plus 2; a value of 120 gives 62. y is f_96544_ minus
        // f_92710_ minus 2.
        if (credits) {
            Component text = Component.m_237113_("Modpack Update Checker " + MpucApi.getInstance().getModVersion());
            graphics.m_280653_(this.f_96547_, text, this.f_96547_.m_92895_(text.getString()) / 2 + 2, this.f_96544_ - this.f_96547_.f_92710_ - 2, 0x808080);
        }
    }
}
