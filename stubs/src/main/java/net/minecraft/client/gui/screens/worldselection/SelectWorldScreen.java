// Stand-in for Minecraft's SelectWorldScreen: the list of saved worlds.
package net.minecraft.client.gui.screens.worldselection;

import java.io.IOException;
import java.io.UncheckedIOException;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.storage.LevelSummary;

public class SelectWorldScreen extends Screen {
    public SelectWorldScreen() {
        super(Component.m_237115_("selectWorld.title"));
    }

    @Override
    protected void m_7856_() {
        // Only the list is added, whereas Minecraft also adds a search box and play, create, edit,
        // delete and cancel buttons.
        WorldSelectionList list = new WorldSelectionList(this, f_96541_, f_96543_, f_96544_, 48, f_96544_ - 64);
        try {
            for (LevelSummary summary : f_96541_.m_91392_().loadLevelSummaries()) list.addWorld(summary);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        m_142416_(list);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        super.m_88315_(graphics, mouseX, mouseY, delta);
        graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 8, -1);
    }
}
