// Stand-in for Minecraft's font: the game can't be had here. It measures text with the default
// font's advances (narrow punctuation, wide letters, one more pixel for bold).
package net.minecraft.client.gui;

import net.minecraft.util.FormattedCharSequence;

public class Font {
    public int width(FormattedCharSequence text) {
        int[] width = {0};
        text.accept((index, style, point) -> {
            width[0] += advance(point) + (style.isBold() ? 1 : 0);
            return true;
        });
        return width[0];
    }

    /**
     * Unlike the game, whose width skips § codes, this counts them as characters and ignores bold.
     */
    public int width(String text) {
        return text.codePoints().map(Font::advance).sum();
    }

    private static int advance(int point) {
        return switch (point) {
            case 'i', '!', '.', ',', ':', ';', '|', '\'' -> 2;
            case 'l', '`' -> 3;
            case ' ', 'I', 't', '[', ']', '"', '*', '(', ')', '<', '>', 'f', 'k', '{', '}' -> 4;
            case '@', '~' -> 7;
            default -> 6;
        };
    }
}
