// Stand-in for Minecraft's MutableComponent: keeps its text (or translation key and arguments), style and siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    MutableComponent(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    @Override
    public Style m_7383_() {
        return style;
    }

    @Override
    public List<Component> m_7360_() {
        return siblings;
    }

    /** append */
    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    /** withStyle(ChatFormatting) */
    public MutableComponent m_130940_(ChatFormatting formatting) {
        style = style.m_131140_(formatting);
        return this;
    }

    /** setStyle; a null style counts as the empty one */
    public MutableComponent m_130948_(Style style) {
        this.style = style == null ? Style.f_131099_ : style;
        return this;
    }

    /** withStyle(UnaryOperator) */
    public MutableComponent m_130938_(UnaryOperator<Style> operator) {
        style = operator.apply(style);
        return this;
    }

    @Override
    public void visit(BiConsumer<String, Style> sink, Style parent) {
        Style own = style.applyTo(parent);
        if (literal != null) {
            sink.accept(literal, own);
        } else {
            // %s and %1$s take the arguments, which may be components themselves.
            String format = Language.m_128107_().m_6834_(key, key);
            int next = 0, i = 0;
            StringBuilder plain = new StringBuilder();
            while (i < format.length()) {
                char c = format.charAt(i);
                if (c == '%' && i + 1 < format.length()) {
                    int end = i + 1, index = -1;
                    while (end < format.length() && Character.isDigit(format.charAt(end))) end++;
                    if (end > i + 1 && end + 1 < format.length() && format.charAt(end) == '$' && format.charAt(end + 1) == 's') {
                        index = Integer.parseInt(format.substring(i + 1, end)) - 1;
                        end += 2;
                    } else if (format.charAt(i + 1) == 's') {
                        index = next++;
                        end = i + 2;
                    } else if (format.charAt(i + 1) == '%') {
                        plain.append('%');
                        i += 2;
                        continue;
                    }
                    if (index >= 0) {
                        sink.accept(plain.toString(), own);
                        plain.setLength(0);
                        // A missing argument becomes empty text here, whereas Minecraft treats it
                        // as a format error and shows the raw translation text instead.
                        Object arg = index < args.length ? args[index] : "";
                        if (arg instanceof Component component) component.visit(sink, own);
                        else sink.accept(String.valueOf(arg), own);
                        i = end;
                        continue;
                    }
                }
                // An unknown conversion such as %d stays as plain text here, whereas Minecraft
                // rejects the whole format and shows its raw text.
                plain.append(c);
                i++;
            }
            sink.accept(plain.toString(), own);
        }
        for (Component sibling : siblings) sibling.visit(sink, own);
    }
}
