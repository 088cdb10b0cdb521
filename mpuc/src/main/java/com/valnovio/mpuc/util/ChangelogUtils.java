/*
 * Passes the changelog text unchanged to Component.m_237113_.
 */
package com.valnovio.mpuc.util;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class ChangelogUtils {
    public static MutableComponent fromString(String text) {
        return Component.m_237113_(text);
    }
}
