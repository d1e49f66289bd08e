/*
 * Replaces the interaction label CLICK with a Russian literal, but only when the component tree is
 * plain text written in one style.
 */
package ru.telvenia.skyru;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.util.StringDecomposer;

final class NpcInteractionLabel {
    private NpcInteractionLabel() {
    }

    /**
     * Returns source untouched while technical text or user input is rendering; a custom CLICK
     * override hands the component to SkyRuClient.component instead. Collection stops at the sixth
     * code point or the first style change, so only an exact single-style CLICK is replaced, and
     * the replacement keeps that style.
     */
    static Component translate(Component source, OfflineDictionary dictionary) {
        if (TechnicalText.active() || UserInputText.rendering()) return source;
        if (dictionary.hasCustomOverride(List.of("CLICK"))) {
            return SkyRuClient.component(source);
        }
        if (!literal(source, 0, new int[]{0})) return source;
        Style[] style = {null};
        boolean[] uniform = {true};
        var text = new StringBuilder(5);
        StringDecomposer.iterateFormatted(source, Style.EMPTY, (index,
                                                                current, point) -> {
            if (style[0] != null && !style[0].equals(current)) {
                uniform[0] = false;
                return false;
            }
            style[0] = current;
            text.appendCodePoint(point);
            return text.length() <= 5;
        });
        return uniform[0] && text.toString().equals("CLICK")
                ? Component.literal("НАЖМИТЕ").setStyle(style[0]) : source;
    }

    /**
     * Recurses over siblings with one node count shared through the array, refusing trees deeper
     * than 18 levels or above 128 nodes before any text is read.
     */
    private static boolean literal(Component source, int depth, int[] nodes) {
        if (depth > 18 || ++nodes[0] > 128
                || !(source.getContents() instanceof PlainTextContents)) {
            return false;
        }
        for (var child : source.getSiblings()) {
            if (!literal(child, depth + 1, nodes)) return false;
        }
        return true;
    }
}
