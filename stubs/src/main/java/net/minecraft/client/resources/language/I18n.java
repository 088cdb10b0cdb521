// Stand-in for Minecraft's I18n.
package net.minecraft.client.resources.language;

import net.minecraft.network.chat.Component;

public class I18n {
    /** get */
    public static String m_118938_(String key, Object... args) {
        return Component.m_237110_(key, args).getString();
    }
}
