// Stand-in for Minecraft's ChatFormatting: the game can't be had here. The § codes and what each
// does to a style.
package net.minecraft;

import java.util.regex.Pattern;

import net.minecraft.network.chat.Style;

/**
 * Only each code and its colour are kept here. The game's enum also carries names and lookups such
 * as getName and getColor, which this stub leaves out.
 */
public enum ChatFormatting {
    BLACK('0', 0x000000), DARK_BLUE('1', 0x0000AA), DARK_GREEN('2', 0x00AA00), DARK_AQUA('3', 0x00AAAA),
    DARK_RED('4', 0xAA0000), DARK_PURPLE('5', 0xAA00AA), GOLD('6', 0xFFAA00), GRAY('7', 0xAAAAAA),
    DARK_GRAY('8', 0x555555), BLUE('9', 0x5555FF), GREEN('a', 0x55FF55), AQUA('b', 0x55FFFF),
    RED('c', 0xFF5555), LIGHT_PURPLE('d', 0xFF55FF), YELLOW('e', 0xFFFF55), WHITE('f', 0xFFFFFF),
    OBFUSCATED('k', -1), BOLD('l', -1), STRIKETHROUGH('m', -1), UNDERLINE('n', -1), ITALIC('o', -1),
    RESET('r', -1);

    private static final Pattern CODES = Pattern.compile("(?i)§[0-9a-fk-or]");
    private final char code;
    private final int color;

    ChatFormatting(char code, int color) {
        this.code = code;
        this.color = color;
    }

    public static String stripFormatting(String text) {
        return text == null ? null : CODES.matcher(text).replaceAll("");
    }

    public static ChatFormatting getByCode(char code) {
        char lower = Character.toLowerCase(code);
        for (ChatFormatting format : values()) if (format.code == lower) return format;
        return null;
    }

    /** A colour code sets the colour and clears decorations; the others add their decoration. */
    public Style applyTo(Style style) {
        return switch (this) {
            case OBFUSCATED -> style.withObfuscated(true);
            case BOLD -> style.withBold(true);
            case STRIKETHROUGH -> style.withStrikethrough(true);
            case UNDERLINE -> style.withUnderlined(true);
            case ITALIC -> style.withItalic(true);
            case RESET -> Style.EMPTY;
            default -> Style.EMPTY.withColor(color);
        };
    }
}
