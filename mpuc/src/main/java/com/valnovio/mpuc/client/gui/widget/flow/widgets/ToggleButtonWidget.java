/*
 * A 34x20 switch whose 16-pixel knob slides across a background texture, using a highlighted knob
 * texture while hovered. Clicking flips the state and passes the widget and the new state to the
 * callback, while setClicked changes the state without calling it. The slide is driven by
 * progress, kept within 0 to 140. Each render steps progress toward the target, and the knob's x
 * offset is 2 + progress/10, so it runs from 2 to 16.
 */
package com.valnovio.mpuc.client.gui.widget.flow.widgets;

import com.valnovio.mpuc.client.util.Context;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.function.BiConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

public class ToggleButtonWidget extends AbstractWidget {
    private final BiConsumer<ToggleButtonWidget, Boolean> clickedEvent;

    public ToggleButtonWidget(Minecraft client, boolean _default, BiConsumer<ToggleButtonWidget, Boolean> clicked) {
        super(client);
        this.clickedEvent = clicked;
        this.clicked = _default;
        // Progress starts at the matching end, so the initial state shows without animating.
        this.progress = (this.clicked ? 140 : 0);

    }
    private final int LERP_TIME = 20;
    private boolean clicked;
    private long progress;
    private long speed = 0;
    @Override
    public void render(Context context, int width, int height, int mouseX, int mouseY, boolean hovered, float tickDelta) {
        context.drawTexture(new ResourceLocation("modpack-update-checker", "textures/gui/toggle_button_background.png"), 0, 0, 34, 20, 0, 0, 34, 20, 34, 20);
        PoseStack matrices = context.getMatrices();
        matrices.m_85836_();
        // At progress 140 the knob sits at x = 16 and spans to 32, inside the 34-pixel background.
        matrices.m_252880_(2 + (progress / 10f), 2, 0);
        context.drawTexture(new ResourceLocation("modpack-update-checker", "textures/gui/toggle_button_foreground" + (hovered ? "_highlighted" : "")  + ".png"), 0, 0, 16, 16, 0, 0, 16, 16, 16, 16);
        matrices.m_85849_();
        // Progress moves once per render call, so the animation's length is counted in frames.
        if (clicked) {
            if (progress < 140) {
                // Progress rises 0, 2, 6, 14, 30, 62, 126, 254, and the clamp below caps that last
                // value at 140, which is 7 frames.
                progress++;
                progress *= 2;
            }
        } else {
            if (progress > 0) {
                // Progress falls 140, 69, 34, 16, 7, 3, 1, 0, which is 7 frames.
                progress--;
                progress /= 2;
            }
        }
        progress = Math.max(0, Math.min(progress, 140));
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        this.clicked = !clicked;
        clickedEvent.accept(this, clicked);
        return super.mouseClicked(mouseX, mouseY, button);
    }

    public boolean isClicked() {
        return clicked;
    }

    @Override
    public int getRequestedWidth() {
        return 34;
    }

    @Override
    public int getRequestedHeight() {
        return 20;
    }

    public void setClicked(boolean clicked) {
       this.clicked = clicked;
    }
}
