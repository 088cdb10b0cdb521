/*
 * Turns text into a widget for given size limits, and derives translation keys from the id a
 * renderer is registered under in FlowMarkdownUtils.COMPILERS. BASIC parses the text with
 * ChangelogUtils.fromString, optionally styles it, and wraps it in a TextWidget. The key methods
 * all build on getBaseTranslationKey, so they work only for registered instances.
 */
package com.valnovio.mpuc.api;

import com.valnovio.mpuc.client.gui.widget.flow.FlowMarkdownUtils;
import com.valnovio.mpuc.client.gui.widget.flow.widgets.AbstractWidget;
import com.valnovio.mpuc.client.gui.widget.flow.widgets.TextWidget;
import com.valnovio.mpuc.util.ChangelogUtils;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;

import org.jetbrains.annotations.Nullable;

@FunctionalInterface
public interface MarkdownRenderer {
    /**
     * BASIC uses only assumedOutputWidth and ignores maxWidth and maxHeight.
     */
    MarkdownRenderer BASIC = (assumedOutputWidth, maxWidth, maxHeight, txt, formatting) -> {
        var mutableComponent = ChangelogUtils.fromString(txt);
        // The style is applied only when a formatting is given; the four-argument render passes
        // null, so its text keeps the parsed styling.
        if (formatting != null) mutableComponent.m_130940_(formatting);
        return new TextWidget(Minecraft.m_91087_(), mutableComponent, assumedOutputWidth, 0, 1.0, true);
    };
    AbstractWidget render(int assumedOutputWidth, int maxWidth, int maxHeight, String txt, @Nullable ChatFormatting formatting);
    default AbstractWidget render(int assumedOutputWidth, int maxWidth, int maxHeight, String txt) {
        return this.render(assumedOutputWidth, maxWidth, maxHeight, txt, null);
    }

    /**
     * The id is found by identity in COMPILERS, and an unregistered renderer throws
     * NoSuchElementException. For example, id "a:b/c" gives
     * "modpack-update-checker.markdown.renderer.a.b.c".
     */
    default String getBaseTranslationKey() {
        // Because the match is by identity, an equal but distinct renderer instance is not found.
        String id = FlowMarkdownUtils.COMPILERS.entrySet().stream().filter(entry -> entry.getValue() == this).findFirst().orElseThrow().getKey();
        StringBuilder key = new StringBuilder("modpack-update-checker.markdown.renderer.");
        for (String s : id.split(":")) {
            key.append(s.replace('/', '.'));
            key.append(".");
        }
        // Removes the trailing dot left by the loop.
        key.setLength(key.length()-1);
        return key.toString();
    }

    default String getDisplayNameTranslationKey() {
        // With id "a:b/c" this gives "modpack-update-checker.markdown.renderer.a.b.c.title".
        return getBaseTranslationKey() + ".title";
    }

    default String getDescriptionTranslationKey() {
        return getBaseTranslationKey() + ".description";
    }
}
