// Stand-in for Minecraft's ConfirmLinkScreen: shows the link; open, copy (to the clipboard) or cancel.
package net.minecraft.client.gui.screens;

import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class ConfirmLinkScreen extends Screen {
    private final Consumer<Boolean> callback;
    private final String url;

    public ConfirmLinkScreen(Consumer<Boolean> callback, String url, boolean trusted) {
        // trusted is ignored and the trusted-link title is always used, whereas Minecraft uses
        // chat.link.confirm and adds a warning for an untrusted link.
        super(Component.m_237115_("chat.link.confirmTrusted"));
        this.callback = callback;
        this.url = url;
    }

    @Override
    protected void m_7856_() {
        m_142416_(new Button(f_96543_ / 2 - 153, f_96544_ / 2 + 20, 100, 20, Component.m_237115_("chat.link.open"), b -> callback.accept(true), null));
        m_142416_(new Button(f_96543_ / 2 - 50, f_96544_ / 2 + 20, 100, 20, Component.m_237115_("chat.copy"), b -> {
            f_96541_.f_91068_.m_90911_(url);
            callback.accept(false);
        }, null));
        m_142416_(new Button(f_96543_ / 2 + 53, f_96544_ / 2 + 20, 100, 20, Component.m_237115_("gui.cancel"), b -> callback.accept(false), null));
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, f_96544_ / 2 - 30, -1);
        graphics.m_280653_(f_96547_, Component.m_237113_(url), f_96543_ / 2, f_96544_ / 2 - 10, -1);
        super.m_88315_(graphics, mouseX, mouseY, delta);
    }
}
