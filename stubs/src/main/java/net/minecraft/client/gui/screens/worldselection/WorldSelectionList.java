// Stand-in for Minecraft's WorldSelectionList: one entry a world, showing its name and details; a click plays it.
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSelectionList;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.storage.LevelSummary;

public class WorldSelectionList extends AbstractSelectionList<WorldSelectionList.WorldListEntry> {
    private final SelectWorldScreen screen;

    public WorldSelectionList(SelectWorldScreen screen, Minecraft minecraft, int width, int height, int top, int bottom) {
        super(minecraft, width, height, top, bottom, 36);
        this.screen = screen;
    }

    public void addWorld(LevelSummary summary) {
        m_7085_(new WorldListEntry(this, summary));
    }

    @Override
    public void m_142291_(NarrationElementOutput output) {
    }

    public final class WorldListEntry extends AbstractSelectionList.Entry<WorldListEntry> {
        private final Minecraft f_101693_;
        private final SelectWorldScreen f_101694_;
        private final LevelSummary f_101695_;

        public WorldListEntry(WorldSelectionList list, LevelSummary summary) {
            this.f_101693_ = list.f_93386_;
            this.f_101694_ = list.screen;
            this.f_101695_ = summary;
        }

        public LevelSummary getSummary() {
            return f_101695_;
        }

        @Override
        public void m_6311_(GuiGraphics graphics, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float delta) {
            graphics.m_280653_(f_101693_.f_91062_, Component.m_237113_(f_101695_.m_164913_().m_46917_()), x + entryWidth / 2, y + 1, -1);
            graphics.m_280653_(f_101693_.f_91062_, f_101695_.getInfo(), x + entryWidth / 2, y + 12, -1);
        }

        @Override
        public boolean m_6375_(double mouseX, double mouseY, int button) {
            // Any click joins at once, whereas Minecraft selects the entry on a single click and
            // joins on a double click or a click on its icon.
            m_101704_();
            return true;
        }

        /** joinWorld */
        public void m_101704_() {
            if (f_101695_.m_164916_()) return;
            m_101744_();
        }

        /** loadWorld */
        protected void m_101744_() {
            f_101693_.openLevel(f_101695_.m_78358_());
        }
    }
}
