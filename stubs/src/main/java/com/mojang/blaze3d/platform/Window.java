// Stand-in for Mojang's Window: 854x480 at GUI scale 2.
package com.mojang.blaze3d.platform;

public class Window {
    /** getGuiScaledWidth */
    public int m_85445_() {
        // Fixed here; Minecraft's Window derives it from the framebuffer size and GUI scale.
        return 427;
    }

    /** getGuiScaledHeight */
    public int m_85446_() {
        return 240;
    }

    /** getGuiScale */
    public double m_85449_() {
        return 2.0;
    }
}
