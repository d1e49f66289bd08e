/*
 * Runs NPC dialogue lines, option groups and speaker names through the SkyRuClient overlay. If the
 * overlay is inactive, the input is rejected, or a RuntimeException is thrown, the caller's
 * component comes back unchanged. Dialogue and options are first wrapped in a synthetic chat line
 * ("[NPC] name: " or "Select an option: ") so that overlayChat can match them. The translated part
 * is then cut back out with slice, which keeps per-character styles. When the whole line has no
 * translation, each literal fragment or bracketed option is tried on its own, and overlayComponent
 * runs last.
 */
package ru.telvenia.skyru;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.util.StringDecomposer;

public final class SkyCubedDialogueBridge {
    /**
     * Group 1 is one bracketed label of 1 to 180 characters with no nested brackets or line
     * breaks; "[Yes] [No]" yields "Yes", then "No".
     */
    private static final Pattern OPTIONS = Pattern.compile("\\[([^\\[\\]\\r\\n]{1,180})\\]");

    private SkyCubedDialogueBridge() {}

    public static Component dialogue(Component name, Component body) {
        // The literal-tree check is required because dialogueFragments casts every node's contents
        // to PlainTextContents.
        if (name == null || body == null || !SkyRuClient.overlayDialogueActive() || !literalTree(body, 0)) {
            return body;
        }
        String speaker = LegacyFormatting.strip(name.getString());
        // Accepts a letter followed by 1 to 35 letters, spaces, apostrophes, dots or hyphens, so
        // speaker names are 2 to 36 characters long.
        if (!speaker.matches("[A-Za-z][A-Za-z '.-]{1,35}") || body.getString().length() > 4096) return body;
        try {
            String prefix = "[NPC] " + speaker + ": ";
            MutableComponent envelope = Component.literal("[NPC] ").append(name).append(": ").append(body);
            Component translated = SkyRuClient.overlayChat(envelope);
            Component result = body;
            // A translation is recognised only by overlayChat returning a different instance from
            // the one it was given.
            if (translated != envelope) {
                String text = LegacyFormatting.strip(translated.getString());
                // For speaker "Bob" the prefix "[NPC] Bob: " is 11 characters, so slicing from 11
                // drops the envelope. If the prefix is missing, result stays body.
                if (text.startsWith(prefix)) result = slice(translated, prefix.length(), text.length());
            } else if (!body.getSiblings().isEmpty()) {
                // Per-fragment translation is tried only when the whole line did not match and the
                // body has child components.
                result = dialogueFragments(name, body, Style.EMPTY);
            }
            result = SkyRuClient.overlayComponent(result);
            // Returning the original instance when the visible text is equal lets callers detect
            // that nothing changed.
            return sameText(body, result) ? body : result;
        } catch (RuntimeException unsupported) {
            return body;
        }
    }

    public static Component options(Component group) {
        if (group == null || !SkyRuClient.overlayDialogueActive() || group.getString().length() > 4096 || !literalTree(group, 0)) return group;
        try {
            MutableComponent envelope = Component.literal("Select an option: ").append(group);
            Component translated = SkyRuClient.overlayChat(envelope);
            Component result = group;
            if (translated != envelope) {
                String text = LegacyFormatting.strip(translated.getString());
                int first = text.indexOf('[');
                // Cuts from the first '[' so the translated "Select an option: " text is dropped.
                // Without any '[' the group is kept.
                if (first >= 0) result = slice(translated, first, text.length());
            }
            result = optionFragments(SkyRuClient.overlayComponent(result));
            return sameText(group, result) ? group : result;
        } catch (RuntimeException unsupported) {
            return group;
        }
    }

    /**
     * Unlike dialogue and options, names are not restricted to plain-text trees.
     */
    public static Component name(Component original) {
        if (original == null || !SkyRuClient.overlayDialogueActive()) return original;
        try {
            return SkyRuClient.overlayComponent(original);
        } catch (RuntimeException unsupported) {
            return original;
        }
    }

    private static boolean sameText(Component a, Component b) {
        return a == b || LegacyFormatting.strip(a.getString()).equals(LegacyFormatting.strip(b.getString()));
    }
    private static Component optionFragments(Component group) {
        String text = LegacyFormatting.strip(group.getString());
        Matcher buttons = OPTIONS.matcher(text);
        MutableComponent out = Component.empty();
        int end = 0, count = 0;
        boolean changed = false;
        while (buttons.find()) {
            // A group with more than 11 labels is returned untouched.
            if (++count > 11) return group;
            Component label = slice(group, buttons.start(1), buttons.end(1));
            Component next = label;
            MutableComponent wrapped = Component.literal("Select an option: [").append(label).append("]");
            Component translated = SkyRuClient.overlayChat(wrapped);
            if (translated != wrapped) {
                String value = LegacyFormatting.strip(translated.getString());
                int first = value.indexOf('['), last = value.lastIndexOf(']');
                // Keeps only the text strictly between the first '[' and the last ']' of the
                // translated line.
                if (first >= 0 && last > first) next = slice(translated, first + 1, last);
            }
            next = SkyRuClient.overlayComponent(next);
            changed |= !sameText(label, next);
            // Copies the styled text between the previous label and this one, brackets included,
            // before the new label.
            out.append(slice(group, end, buttons.start(1))).append(next);
            end = buttons.end(1);
        }
        // Adds any text after the last label; if no label changed, the original group is returned.
        return changed ? out.append(slice(group, end, text.length())) : group;
    }
    private static Component dialogueFragments(Component name, Component original, Style parent) {
        // Merges in the parent's style so a fragment translated out of its tree keeps its
        // effective formatting.
        Style style = original.getStyle().applyTo(parent);
        String source = ((PlainTextContents) original.getContents()).text();
        Component head = Component.literal(source).setStyle(style);
        boolean changed = false;
        if (!source.isEmpty()) {
            String prefix = "[NPC] " + LegacyFormatting.strip(name.getString()) + ": ";
            MutableComponent wrapped = Component.literal("[NPC] ").append(name).append(": ").append(head);
            Component translated = SkyRuClient.overlayChat(wrapped);
            if (translated != wrapped) {
                String text = LegacyFormatting.strip(translated.getString());
                if (text.startsWith(prefix)) {
                    head = slice(translated, prefix.length(), text.length());
                    changed = !sameText(head, Component.literal(source));
                }
            }
        }
        MutableComponent out = Component.empty().setStyle(style).append(head);
        for (Component child : original.getSiblings()) {
            Component next = dialogueFragments(name, child, style);
            // The recursive call returns the same child when nothing below it changed, so identity
            // reveals any change.
            changed |= next != child;
            out.append(next);
        }
        return changed ? out : original;
    }

    // Copies the characters in [start, end) of the flattened text, keeping their styles.
    private static Component slice(Component source, int start, int end) {
        MutableComponent out = Component.empty();
        // Single-element arrays give the lambda mutable state. at counts UTF-16 units, so it lines
        // up with String indexes.
        int[] at = {0};
        StringBuilder text = new StringBuilder();
        Style[] previous = {null};
        StringDecomposer.iterateFormatted(source, Style.EMPTY, (index, style, point) -> {
            int next = at[0] + Character.charCount(point);
            if (at[0] >= start && next <= end) {
                // Starts a new styled run only when the style changes, merging adjacent characters
                // of equal style.
                if (!style.equals(previous[0]) && text.length() > 0) {
                    out.append(Component.literal(text.toString()).setStyle(previous[0]));
                    text.setLength(0);
                }
                previous[0] = style;
                text.appendCodePoint(point);
            }
            at[0] = next;
            // Returning false stops iteration once end is reached; for "[NPC] Bob: Hi", slice(11,
            // 13) gives "Hi".
            return next < end;
        });
        if (text.length() > 0) out.append(Component.literal(text.toString()).setStyle(previous[0]));
        return out;
    }

    private static boolean literalTree(Component source, int depth) {
        // Nesting deeper than 18 levels, or any non-literal content, rejects the whole tree.
        if (depth > 18 || !(source.getContents() instanceof PlainTextContents)) return false;
        for (Component child : source.getSiblings()) if (!literalTree(child, depth + 1)) return false;
        return true;
    }
}
