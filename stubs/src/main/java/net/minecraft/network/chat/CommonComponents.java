// Stand-in for Minecraft's CommonComponents.
package net.minecraft.network.chat;

public class CommonComponents {
    /** GUI_BACK */
    public static final Component f_130655_ = Component.m_237115_("gui.back");
}
