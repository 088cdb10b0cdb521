// Stand-in for Minecraft's SystemToast: a title and a description.
package net.minecraft.client.gui.components.toasts;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class SystemToast implements Toast {
    public enum SystemToastIds { PACK_COPY_FAILURE }

    public final Component title;
    public final Component description;

    /**
     * The id is dropped here; Minecraft keeps it to reuse a shown toast with that id.
     */
    public SystemToast(SystemToastIds id, Component title, Component description) {
        this.title = title;
        this.description = description;
    }

    /** onPackCopyFailure */
    public static void m_94852_(Minecraft minecraft, String levelName) {
        minecraft.m_91300_().m_94922_(new SystemToast(SystemToastIds.PACK_COPY_FAILURE, Component.m_237115_("selectWorld.edit.backupFailed"), Component.m_237113_(levelName)));
    }

    @Override
    public String toString() {
        return title.getString() + ": " + description.getString();
    }
}
