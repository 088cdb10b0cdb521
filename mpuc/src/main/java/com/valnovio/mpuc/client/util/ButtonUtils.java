/*
 * Sends the user through a confirmation screen before opening a link.
 */
package com.valnovio.mpuc.client.util;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ConfirmLinkScreen;
import net.minecraft.client.gui.screens.Screen;

public class ButtonUtils {
    /**
     * Asks to confirm the link; a yes opens it. Either way the screen comes back.
     */
    public static void confirmLink(Screen screen, boolean trusted, String link) {
        // Captured for the callback, which runs only once the user answers.
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.m_91152_(new ConfirmLinkScreen(open -> {
            if (open) Util.m_137581_().m_137646_(link);
            minecraft.m_91152_(screen);
        }, link, trusted));
    }
}
