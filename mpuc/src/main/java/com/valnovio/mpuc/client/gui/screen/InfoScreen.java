/*
 * Shows the configured info text in a scrolling widget above a row of three buttons: one to
 * otherScreen, one back to parent, and one to a new HotfixScreen. When Platform.mpucAuthor() is
 * true, the constructor clears the config's cached text, so the next getInfoText call in m_7856_
 * sees the cleared cache. The hotfix button's f_93623_ copies Hotfixes.hotfixesEnabled as it
 * stands when m_7856_ runs, so a later change shows only after m_7856_ runs again. Both closing
 * and the back button lead to parent.
 */
package com.valnovio.mpuc.client.gui.screen;

import com.valnovio.mpuc.Hotfixes;
import com.valnovio.mpuc.client.gui.widget.ScrollableGenericTextWidget;
import com.valnovio.mpuc.config.ConfigInstances;
import com.valnovio.mpuc.util.Platform;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

@Deprecated
public class InfoScreen extends TemplateScreen {

    private final Screen parent;
    private final Screen otherScreen;
    public InfoScreen(Screen parent, @Nullable Screen otherScreen) {
        super(Component.m_237119_());
        this.parent = parent;
        this.otherScreen = otherScreen;
        // The cache is cleared in the constructor, before m_7856_ reads getInfoText.
        if (Platform.mpucAuthor())
            ConfigInstances.getModpackUpdateCheckerConfig().clearCachedText();
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // The text widget spans from y=32 to height-32, which keeps the bottom 32px free for the
        // button row at height-25.
        this.m_142416_(new ScrollableGenericTextWidget(this.f_96541_, this.f_96543_, this.f_96544_, 32, this.f_96544_ - 32, ConfigInstances.getModpackUpdateCheckerConfig().getInfoText()));
        Component text = Component.m_237115_("screen.modpack-update-checker.modpack-update.title");
        Button button;
        // Three 98px buttons at centre-153, -51 and +51 sit 102px apart, leaving 4px gaps.
        addButtonWidget(button = createButton(this.f_96543_ / 2 - 153, this.f_96544_ - 25, 98, 20, text, button1 -> this.f_96541_.m_91152_(this.otherScreen)));
        // otherScreen may be null, and f_93623_ is tied to that check.
        button.f_93623_ = otherScreen != null;
        this.addButtonWidget(this.createButton(this.f_96543_ / 2 - 51, this.f_96544_ - 25, 98, 20, CommonComponents.f_130655_, button1 -> this.f_96541_.m_91152_(this.parent)));
        text = Component.m_237115_("screen.modpack-update-checker.hotfix.title");
        // This screen is passed as the parent, so leaving HotfixScreen returns here.
        this.addButtonWidget(button = createButton(this.f_96543_ / 2 + 51, this.f_96544_ - 25, 98, 20, text, button1 -> this.f_96541_.m_91152_(new HotfixScreen(this))));
        button.f_93623_ = Hotfixes.hotfixesEnabled;
        addCredits();
    }

    @Override
    public void m_7379_() {
        // Unlike HotfixScreen, closing is never held back and always leads to parent, the same
        // target as the back button.
        this.f_96541_.m_91152_(this.parent);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, delta);
        // The title is drawn after super, so it sits above the widgets, centred at x = width/2 and
        // y = 5.
        graphics.m_280653_(this.f_96547_, Component.m_237115_("screen.modpack-update-checker.info.title"), this.f_96543_ / 2, 5, 0xFFFFFF);
    }
}
