// Stand-in for Minecraft's FormattedText: text made of styled pieces.
package net.minecraft.network.chat;

import java.util.function.BiConsumer;

public interface FormattedText {
    /** Hands each piece of text with its full style to the sink, in order. */
    void visit(BiConsumer<String, Style> sink, Style parent);

    default String getString() {
        StringBuilder builder = new StringBuilder();
        visit((text, style) -> builder.append(text), Style.f_131099_);
        return builder.toString();
    }
}
