/*
 * Shows a scrolling text widget above a row of three buttons: one to an info screen, one back to
 * parent, and one to a new HotfixScreen. The InfoScreen is created once in the constructor and
 * reused on each click. This screen is passed as its otherScreen, so that screen's first button
 * comes back here. Closing always returns to parent.
 */
package com.valnovio.mpuc.client.gui.screen;

import com.valnovio.mpuc.Hotfixes;
import com.valnovio.mpuc.client.gui.widget.ScrollableTextWidget;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

@Deprecated
public class ModpackUpdateScreen extends TemplateScreen {

    private final Screen parent;
    /**
     * Held in a field so each click on the info button shows this same instance instead of
     * constructing a new one.
     */
    private final InfoScreen infoScreen;
    public ModpackUpdateScreen(Screen parent) {
        super(Component.m_237119_());
        this.parent = parent;
        // Built once with the same parent, so leaving the info screen goes to parent, not here.
        // Its constructor's cache clear runs only at this point.
        this.infoScreen = new InfoScreen(parent, this);
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // The list runs from y=32 to height-32, which leaves the bottom strip for the buttons at
        // height-25.
        this.m_142416_(new ScrollableTextWidget(this.f_96541_, this.f_96543_, this.f_96544_, 32, this.f_96544_ - 32, null));
        Component text = Component.m_237115_("screen.modpack-update-checker.info.title");
        this.addButtonWidget(this.createButton(this.f_96543_ / 2 - 153, this.f_96544_ - 25, 98, 20, text, button -> f_96541_.m_91152_(infoScreen)));
        this.addButtonWidget(this.createButton(this.f_96543_ / 2 - 51, this.f_96544_ - 25, 98, 20, CommonComponents.f_130655_, button -> this.f_96541_.m_91152_(this.parent)));
        text = Component.m_237115_("screen.modpack-update-checker.hotfix.title");
        Button button;
        // HotfixScreen gets this screen as its parent. f_93623_ follows Hotfixes.hotfixesEnabled
        // as it was when m_7856_ ran.
        this.addButtonWidget(button = createButton(this.f_96543_ / 2 + 51, this.f_96544_ - 25, 98, 20, text, button1 -> this.f_96541_.m_91152_(new HotfixScreen(this))));
        button.f_93623_ = Hotfixes.hotfixesEnabled;
        addCredits();
    }

    @Override
    public void m_7379_() {
        this.f_96541_.m_91152_(this.parent);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, delta);
        // The title is drawn after super, so it lies above the widgets, centred at x = width/2 and
        // y = 5.
        graphics.m_280653_(this.f_96547_, Component.m_237115_("screen.modpack-update-checker.modpack-update.title"), this.f_96543_ / 2, 5, 0xFFFFFF);
    }
}
