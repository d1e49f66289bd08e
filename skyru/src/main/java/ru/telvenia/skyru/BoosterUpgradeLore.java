/*
 * Recognizes known multi-row English booster-upgrade tooltip texts and replaces them with Russian
 * rows. The output can be plain strings, or styled text in which each fragment borrows the style
 * of a matching English fragment. Each Group pairs the exact English rows with output rows built
 * from Pieces, and a Piece names the source row and token whose style it copies. match finds a
 * group in a window covering the requested row, render splits the source rows into per-char styles
 * and assembles the translated rows, and styled and component adapt this to formatted sequences
 * and chat components. If styles are not uniform over a token, the untranslated row comes back
 * instead.
 */
package ru.telvenia.skyru;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.StringDecomposer;

final class BoosterUpgradeLore {
    /**
     * A fragment of an output row: row and token locate text in an English source row, offset and
     * length pick the slice of that token whose style is copied, and target is the text written
     * with that style.
     */
    private record Piece(int row, String token, int offset, int length,
            String target) {}
    /**
     * source holds the exact English rows to find and target holds one list of pieces per output
     * row; both lists have the same size in every group, so output row i replaces source row start
     * + i.
     */
    private record Group(List<String> source, List<List<Piece>> target) {}
    /**
     * A group found in a tooltip, where start is the index of its first row there.
     */
    private record Match(Group group, int start) {}

    /**
     * Shared prefix of row 0 in every group; as a token it must occur only once in that row.
     */
    private static final String APPLY = "Apply to an item with a ";

    /**
     * Piece whose style slice is the whole token.
     */
    private static Piece p(int row, String token, String target) {
        return new Piece(row, token, 0, token.length(), target);
    }

    // Covers only the space that follows the word, keeping its style.
    private static Piece s(int row, String word) {
        // Example: s(1, "Booster") has token "Booster ", offset 7 and length 1, so the output
        // space takes the style of the space after "Booster".
        return new Piece(row, word + " ", word.length(), 1, " ");
    }

    private static List<Piece> line(Piece... pieces) {
        return List.of(pieces);
    }

    /**
     * Tokens may come from a different row than the output line, so Russian word order can differ.
     * For example, the second output row takes "усилителем" in the style of "Booster" from row 1,
     * then "удачи" styled like "Fortune", then "лесорубства" styled like "Foraging".
     */
    private static final List<Group> GROUPS = List.of(new Group(List.of(
        "Apply to an item with a Common", "Foraging Fortune Booster to",
        "upgrade it to an Uncommon Foraging", "Fortune Booster, which increases",
        "the amount of \ue054 Foraging Fortune it", "gives."
    ), List.of(line(
            p(0, APPLY, "Примените к предмету с "),
            p(0, "Common", "обычным")),
        line(p(1, "Booster", "усилителем"), s(1, "Booster"),
            p(1, "Fortune", "удачи"), s(1, "Foraging"),
            p(1, "Foraging", "лесорубства"), p(1, " to", ", чтобы")),
        line(p(2, "upgrade it to an ", "улучшить его до "),
            p(2, "Uncommon", "необычного"), s(2, "Uncommon"),
            p(3, "Booster", "усилителя")),
        line(p(3, "Fortune", "удачи"), s(3, "Fortune"),
            p(2, "Foraging", "лесорубства"),
            p(3, ", which increases", ", который увеличивает")),
        line(p(4, "the amount of ", "количество "), p(4, "\ue054", "\ue054"),
            s(4, "\ue054"), p(4, "Fortune", "удачи"), s(4, "Foraging"),
            p(4, "Foraging", "лесорубства"), p(4, " it", ",")),
        line(p(5, "gives.", "которое даёт этот усилитель.")))
    ), wisdom("Foraging", "лесорубства", false),
    wisdom("Hunting", "охоты", true));

    /**
     * Builds the Wisdom variant for a skill; hunting moves " it" from the start of the third row
     * to the end of the second. For Foraging the rows read "Foraging Wisdom Booster to upgrade"
     * and "it to an Uncommon Foraging Wisdom", for Hunting "Hunting Wisdom Booster to upgrade it"
     * and "to an Uncommon Hunting Wisdom".
     */
    private static Group wisdom(String skill, String noun, boolean hunting) {
        String second = skill + " Wisdom Booster to upgrade"
                + (hunting ? " it" : "");
        String third = (hunting ? "to" : "it to") + " an Uncommon "
                + skill + " Wisdom";
        // Source text covered by no piece is dropped, such as "of " at the start of row 4; a token
        // used twice, like ", which increases the amount", lends its style to both output rows.
        return new Group(List.of(
            "Apply to an item with a Common", second, third,
            "Booster, which increases the amount",
            "of \u262f " + skill + " Wisdom it gives."
        ), List.of(line(
                p(0, APPLY, "Примените к предмету с "),
                p(0, "Common", "обычным")),
            line(p(1, "Booster", "усилителем"), s(1, "Booster"),
                p(1, "Wisdom", "мудрости"), s(1, skill), p(1, skill, noun),
                p(1, " to upgrade" + (hunting ? " it" : ""),
                    ", чтобы улучшить" + (hunting ? " его" : ""))),
            line(p(2, (hunting ? "to" : "it to") + " an ",
                    hunting ? "до " : "его до "),
                p(2, "Uncommon", "необычного"), s(2, "Uncommon"),
                p(3, "Booster", "усилителя"), s(3, "Booster,"),
                p(2, "Wisdom", "мудрости"), s(2, skill), p(2, skill, noun),
                p(3, ", which increases the amount", ",")),
            line(p(3, ", which increases the amount",
                    "который увеличивает количество")),
            line(p(4, "\u262f", "\u262f"), s(4, "\u262f"),
                p(4, "Wisdom", "мудрости"), s(4, skill), p(4, skill, noun),
                p(4, " it gives.", ", которую даёт."))));
    }

    // Finds a known group whose rows cover the given index; oversized tooltips are skipped.
    private static Match match(List<String> source, int index) {
        if (source.size() > 512)
            return null;
        for (var group : GROUPS) {
            // Only windows containing index are tried: start runs from index - size + 1, clamped
            // at 0, up to index. Example: a 5-row group and index 6 try starts 2 through 6.
            for (int start = Math.max(0,
                    index - group.source.size() + 1); start <= index; start++) {
                // The bound check keeps subList in range near the end of the list.
                if (start + group.source.size() <= source.size()
                        && source.subList(start, start + group.source.size())
                        .equals(group.source)) {
                    // The keys passed on are every source row followed by every piece token,
                    // duplicates included.
                    var keys = new ArrayList<>(group.source);
                    for (var line : group.target)
                        for (var piece : line)
                            keys.add(piece.token);
                    // The first window equal to a group decides the result; if the check refuses
                    // it, null is returned without trying later groups.
                    return SkyRuClient.tooltipRewriteAllowed(keys)
                            ? new Match(group, start) : null;
                }
            }
        }
        return null;
    }

    /**
     * Plain-string variant: every position of every group in source is tested, and each match
     * whose keys pass verdict overwrites the matching translations rows with the concatenated
     * piece targets. Example: row 0 of the Foraging Fortune group becomes "Примените к предмету с
     * обычным".
     */
    static List<String> plain(List<String> source, List<String> translations,
            Predicate<List<String>> verdict) {
        // Rows are replaced by position, so mismatched sizes or more than 512 rows return
        // translations unchanged.
        if (source.size() > 512 || source.size() != translations.size())
            return translations;
        // The copy is made lazily, so the same translations instance is returned when nothing is
        // replaced.
        List<String> result = null;
        for (var group : GROUPS) {
            for (int start = 0; start + group.source.size() <= source.size();
                    start++) {
                if (source.subList(start, start + group.source.size())
                        .equals(group.source)) {
                    var keys = new ArrayList<>(group.source);
                    for (var line : group.target)
                        for (var piece : line)
                            keys.add(piece.token);
                    // A refused match is skipped and scanning goes on, unlike match, which stops.
                    if (!verdict.test(keys))
                        continue;
                    if (result == null)
                        result = new ArrayList<>(translations);
                    for (int i = 0; i < group.target.size(); i++) {
                        var text = new StringBuilder();
                        for (var piece : group.target.get(i))
                            text.append(piece.target);
                        result.set(start + i, text.toString());
                    }
                }
            }
        }
        return result == null ? translations : result;
    }

    /**
     * Joins a row's code points without styles, for comparison with the group's English text.
     */
    private static String plain(FormattedCharSequence row) {
        var text = new StringBuilder();
        row.accept((i, s, p) -> {
            text.appendCodePoint(p);
            return true;
        });
        return text.toString();
    }

    // Rebuilds the translated rows, reusing the style of each source token; gives up on mixed styles.
    private static List<FormattedCharSequence> render(
            List<FormattedCharSequence> rows, Match match) {
        // One style is stored per UTF-16 char, so positions line up with String.indexOf offsets in
        // the source row; a supplementary code point adds its style twice.
        var styles = new ArrayList<List<Style>>();
        for (int i = 0; i < match.group.source.size(); i++) {
            var row = rows.get(match.start + i);
            // A row whose text differs from the group row is rejected, since style offsets would
            // no longer line up.
            if (!plain(row).equals(match.group.source.get(i)))
                return null;
            var current = new ArrayList<Style>();
            row.accept((n, s, cp) -> {
                for (int j = 0; j < Character.charCount(cp); j++)
                    current.add(s);
                return true;
            });
            styles.add(current);
        }
        var out = new ArrayList<FormattedCharSequence>();
        for (var line : match.group.target) {
            var parts = new ArrayList<FormattedCharSequence>();
            for (var piece : line) {
                String source = match.group.source.get(piece.row);
                int at = source.indexOf(piece.token);
                // A token missing from its row, or found there twice, is ambiguous, so the whole
                // render fails.
                if (at < 0 || source.indexOf(piece.token,
                        at + piece.token.length()) >= 0) return null;
                int from = at + piece.offset, end = from + piece.length;
                var rowStyles = styles.get(piece.row);
                var style = rowStyles.get(from);
                // Every char of the slice must share one style; a slice crossing a style change
                // aborts.
                for (int i = from + 1; i < end; i++) {
                    if (!style.equals(rowStyles.get(i))) return null;
                }
                parts.add(FormattedCharSequence.forward(piece.target, style));
            }
            // Each target line becomes one row, so out has as many rows as the group's source.
            out.add(FormattedCharSequence.composite(parts));
        }
        return out;
    }

    /**
     * Returns null when translations has no known group around index; otherwise the translated row
     * at index, or the unwrapped original row when rendering fails.
     */
    static FormattedCharSequence styled(
            List<FormattedCharSequence> source,
            List<String> translations, int index) {
        var match = match(translations, index);
        if (match == null)
            return null;
        // All rows are converted because render indexes them from match.start.
        var rows = source.stream().map(OriginalItemTitle::unwrap).toList();
        var drawn = render(rows, match);
        return drawn == null ? rows.get(index) : drawn.get(index - match.start);
    }

    /**
     * Flattens each row into one single-code-point sequence per code point with its resolved
     * style, renders the match, then rebuilds the row at index as a component of single-code-point
     * literals.
     */
    static Component component(
            List<Component> source,
            List<String> translations, int index) {
        var match = match(translations, index);
        if (match == null)
            return null;
        var sequences = new ArrayList<FormattedCharSequence>();
        for (int i = 0; i < source.size(); i++) {
            var row = source.get(i);
            // Any row inside the matched window that is not plain text all the way down makes the
            // original row come back untouched.
            if (i >= match.start && i < match.start + match.group.source.size()
                    && !literal(row, 0)) {
                return source.get(index);
            }
            var pieces = new ArrayList<FormattedCharSequence>();
            // iterateFormatted walks the component and its siblings, yielding each code point with
            // the style in force.
            StringDecomposer.iterateFormatted(row, Style.EMPTY, (n, s, cp) -> {
                pieces.add(FormattedCharSequence.forward(
                        new String(Character.toChars(cp)), s));
                return true;
            });
            sequences.add(FormattedCharSequence.composite(pieces));
        }
        var drawn = render(sequences, match);
        if (drawn == null)
            return source.get(index);
        var result = Component.empty();
        // Only the row at index is converted; the other rendered rows are discarded.
        drawn.get(index - match.start).accept((n, s, cp) -> {
            result.append(Component
                    .literal(new String(Character.toChars(cp))).setStyle(s));
            return true;
        });
        return result;
    }

    // True when the component and all its siblings are plain text, up to a fixed depth.
    private static boolean literal(
            Component row, int depth) {
        // Depth grows by one per sibling nesting level; past 18 the row counts as not plain.
        if (depth > 18
                || !(row.getContents() instanceof PlainTextContents)) {
            return false;
        }
        for (var child : row.getSiblings()) {
            if (!literal(child, depth + 1)) return false;
        }
        return true;
    }
}
