package ru.telvenia.skyru;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.util.StringDecomposer;

public final class ChatNotificationTranslator {
    private static final Pattern HEAD_DECORATION =
            Pattern.compile("^(?:\\[[^\\]\\n]{1,60} head\\]|\\uFFFC)\\s*");

    private final OfflineDictionary dictionary;

    // Translates a matched item name, leaving any leading head decoration untouched.
    private void item(List<Edit> edits, Matcher m, int group) {
        String full = m.group(group);
        String plain = HEAD_DECORATION.matcher(full).replaceFirst("");
        String translated = dictionary.translate(plain);
        if (!plain.equals(translated)) {
            // The edit starts at the group end minus the stripped name's length, so a head prefix
            // is left outside it. For example, with "[Steve head] Apple" ending at 30, only 25..30
            // is replaced.
            replace(edits, m.end(group) - plain.length(), m.end(group), translated);
        }
    }

    private static void literal(List<Edit> edits, String source, String old, String translated) {
        // Only the first occurrence of old is replaced. If old is absent, nothing is added.
        int at = source.indexOf(old);
        if (at >= 0) {
            replace(edits, at, at + old.length(), translated);
        }
    }

    private static void replace(List<Edit> edits, int start, int end, String translated) {
        edits.add(new Edit(start, end, List.of(new Part(translated, start, end))));
    }

    private static String noun(String number, String single, String few, String many) {
        String digits = number.replace(",", "");
        // Only the last two digits choose the form, after commas are removed. "1,012" gives 12,
        // which is "many". 21 gives single, 23 gives few, and 111 gives 11, which is "many".
        int last = Integer.parseInt(digits.substring(Math.max(0, digits.length() - 2)));
        if (last >= 11 && last <= 14) {
            return many;
        }
        return last % 10 == 1 ? single : last % 10 >= 2 && last % 10 <= 4 ? few : many;
    }

    // Flattens the component tree into styled atoms; rejects trees that are too deep, too large or too long.
    private static void collect(Component node, Style inherited, List<Atom> atoms, StringBuilder visible, int depth,
            int[] count) {
        // count is a one-element array so the node total is shared across all recursive calls.
        // depth, node count and visible length are all capped, and exceeding any of them aborts
        // the whole flatten.
        if (depth > 18 || ++count[0] > 256 || visible.length() > 8192) {
            throw new IllegalArgumentException("Large tree");
        }
        Style style = node.getStyle().applyTo(inherited);
        if (node.getContents() instanceof PlainTextContents plain) {
            StringBuilder run = new StringBuilder();
            Style[] current = {null};
            Runnable flush = () -> {
                if (run.isEmpty()) return;
                int runStart = visible.length();
                visible.append(run);
                atoms.add(new Atom(runStart, visible.length(), run.toString(), current[0], null));
                run.setLength(0);
            };
            StringDecomposer.iterateFormatted(plain.text(), style, (index, glyphStyle, point) -> {
                // iterateFormatted applies § codes to each glyph's style. A change of style closes
                // the current run, so every atom has exactly one style.
                if (!glyphStyle.equals(current[0])) {
                    flush.run();
                }
                current[0] = glyphStyle;
                run.appendCodePoint(point);
                return true;
            });
            flush.run();
        } else {
            // Content that is not plain text keeps its own component as an opaque atom. Only its
            // resolved string counts toward visible.
            Component opaque = node.plainCopy().setStyle(style);
            String text = opaque.getString();
            // An empty opaque atom would have no span. Resolved text containing § would carry
            // formatting that this atom's single style cannot represent.
            if (text.isEmpty() || text.indexOf(167) >= 0) {
                throw new IllegalArgumentException("Opaque text");
            }
            int start = visible.length();
            visible.append(text);
            atoms.add(new Atom(start, visible.length(), text, style, opaque));
        }
        for (Component sibling : node.getSiblings()) {
            // Siblings inherit this node's resolved style.
            collect(sibling, style, atoms, visible, depth + 1, count);
        }
    }

    private static Style uniform(List<Atom> atoms, int start, int end) {
        int contentStart = start;
        int contentEnd = end;
        while (contentStart < contentEnd && Character.isWhitespace(characterAt(atoms, contentStart))) contentStart++;
        while (contentEnd > contentStart && Character.isWhitespace(characterAt(atoms, contentEnd - 1))) contentEnd--;
        // Surrounding whitespace is ignored unless the span is whitespace only.
        if (contentStart < contentEnd) {
            start = contentStart;
            end = contentEnd;
        }
        Style result = null;
        int covered = 0;
        for (Atom atom : atoms) {
            int overlap = Math.min(end, atom.end) - Math.max(start, atom.start);
            if (overlap <= 0) continue;
            // A span that touches an opaque atom or mixes styles has no single style.
            if (atom.opaque != null
                || (result != null && !result.equals(atom.style))) return null;
            result = atom.style;
            covered += overlap;
        }
        // If the atoms do not cover the whole trimmed span, the result is null rather than a style
        // for part of it.
        return covered == end - start ? result : null;
    }

    private static char characterAt(List<Atom> atoms, int index) {
        for (Atom atom : atoms) {
            if (index >= atom.start && index < atom.end) {
                return atom.text.charAt(index - atom.start);
            }
        }
        throw new IllegalArgumentException("Uncovered text");
    }

    private static void appendOriginal(
            MutableComponent result, List<Atom> atoms, int start, int end
    ) {
        for (Atom atom : atoms) {
            int from = Math.max(start, atom.start);
            int to = Math.min(end, atom.end);
            if (to <= from) continue;
            if (atom.opaque != null) {
                // An opaque atom can only be copied whole. A range cutting through it is rejected.
                if (from != atom.start || to != atom.end) {
                    throw new IllegalArgumentException("Split icon");
                }
                result.append(atom.opaque);
            } else {
                result.append(Component.literal(atom.text.substring(
                        from - atom.start, to - atom.start)).setStyle(atom.style));
            }
        }
    }

    private record Atom(int start, int end, String text, Style style, Component opaque) {
    }

    record Edit(int start, int end, List<Part> parts) {
    }

    record Part(String text, int start, int end) {
    }
}
