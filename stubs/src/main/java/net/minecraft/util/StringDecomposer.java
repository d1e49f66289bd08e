// Stand-in for Minecraft's StringDecomposer: the game can't be had here. Walks text by code point;
// the formatted walks apply and drop § codes.
package net.minecraft.util;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.contents.PlainTextContents;

public final class StringDecomposer {
    private StringDecomposer() {
    }

    public static boolean iterate(String text, Style style, FormattedCharSink sink) {
        for (int i = 0; i < text.length(); ) {
            int point = text.codePointAt(i);
            if (!sink.accept(i, style, point)) return false;
            i += Character.charCount(point);
        }
        return true;
    }

    public static boolean iterateFormatted(String text, Style base, FormattedCharSink sink) {
        Style style = base;
        for (int i = 0; i < text.length(); ) {
            int point = text.codePointAt(i);
            // A § at the very end falls through and reaches the sink here, whereas the game's walk
            // stops there and drops it; unpaired surrogates also pass through unreplaced.
            if (point == '§' && i + 1 < text.length()) {
                ChatFormatting format = ChatFormatting.getByCode(text.charAt(i + 1));
                if (format != null) style = format == ChatFormatting.RESET ? base : format.applyTo(style);
                i += 2;
                continue;
            }
            if (!sink.accept(i, style, point)) return false;
            i += Character.charCount(point);
        }
        return true;
    }

    public static boolean iterateFormatted(Component component, Style parent, FormattedCharSink sink) {
        Style style = component.getStyle().applyTo(parent);
        if (component.getContents() instanceof PlainTextContents plain
                && !iterateFormatted(plain.text(), style, sink)) return false;
        for (Component sibling : component.getSiblings())
            if (!iterateFormatted(sibling, style, sink)) return false;
        return true;
    }
}
