// Stand-in for Minecraft's BackupConfirmScreen: "Back up and load", "Load" or cancel back to the parent.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class BackupConfirmScreen extends Screen {
    public interface Listener {
        void proceed(boolean backup, boolean eraseCache);
    }

    private final Screen parent;
    private final Listener listener;
    private final Component message;

    public BackupConfirmScreen(Screen parent, Listener listener, Component title, Component message, boolean promptForCacheErase) {
        super(title);
        this.parent = parent;
        this.listener = listener;
        this.message = message;
    }

    @Override
    protected void m_7856_() {
        // promptForCacheErase is ignored and eraseCache is always false, whereas Minecraft shows
        // an erase-cache checkbox when it is set and passes on its state.
        m_142416_(new Button(f_96543_ / 2 - 155, 100, 150, 20, Component.m_237115_("selectWorld.backupJoinConfirmButton"), b -> listener.proceed(true, false), null));
        m_142416_(new Button(f_96543_ / 2 + 5, 100, 150, 20, Component.m_237115_("selectWorld.backupJoinSkipButton"), b -> listener.proceed(false, false), null));
        m_142416_(new Button(f_96543_ / 2 - 155 + 80, 124, 150, 20, Component.m_237115_("gui.cancel"), b -> f_96541_.m_91152_(parent), null));
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 50, -1);
        graphics.m_280653_(f_96547_, message, f_96543_ / 2, 70, -1);
        super.m_88315_(graphics, mouseX, mouseY, delta);
    }
}
