// Stand-in for Minecraft's LevelSummary: a world's line in the world list, and whether it can be opened.
package net.minecraft.world.level.storage;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.level.LevelSettings;

public class LevelSummary {
    private final LevelSettings f_78344_;
    private final LevelVersion levelVersion;
    private final String levelId;
    private final boolean locked;
    private Component info;

    public LevelSummary(LevelSettings settings, LevelVersion levelVersion, String levelId, boolean locked) {
        this.f_78344_ = settings;
        this.levelVersion = levelVersion;
        this.levelId = levelId;
        this.locked = locked;
    }

    /** getSettings */
    public LevelSettings m_164913_() {
        return f_78344_;
    }

    /** getLevelId */
    public String m_78358_() {
        return levelId;
    }

    /** levelVersion */
    public LevelVersion m_78371_() {
        return levelVersion;
    }

    /** isDisabled */
    public boolean m_164916_() {
        return locked;
    }

    public Component getInfo() {
        if (info == null) info = createInfo();
        return info;
    }

    /** The details line: "id (game mode, Version: x)" with a slot after the version. */
    private Component createInfo() {
        if (m_164916_()) return Component.m_237115_("selectWorld.locked").m_130940_(ChatFormatting.RED);
        // Unlike Minecraft, no hardcore or cheats part is added: the game mode text always comes
        // from the settings' game type.
        MutableComponent details = Component.m_237119_();
        details.m_7220_(Component.m_237113_(levelId));
        details.m_7220_(Component.m_237113_(" ("));
        details.m_7220_(Component.m_237115_("gameMode." + f_78344_.gameType()));
        details.m_7220_(Component.m_237113_(", "));
        details.m_7220_(Component.m_237115_("selectWorld.version"));
        details.m_7220_(Component.m_237113_(" "));
        details.m_7220_(Component.m_237113_(levelVersion.m_78393_()));
        details.m_7220_(Component.m_237119_());
        details.m_7220_(Component.m_237113_(")"));
        return details;
    }
}
