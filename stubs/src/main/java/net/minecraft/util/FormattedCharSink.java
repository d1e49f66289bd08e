// Stand-in for Minecraft's FormattedCharSink: the game can't be had here.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

@FunctionalInterface
public interface FormattedCharSink {
    /** Takes one code point at a UTF-16 index; false stops the walk. */
    boolean accept(int index, Style style, int codePoint);
}
