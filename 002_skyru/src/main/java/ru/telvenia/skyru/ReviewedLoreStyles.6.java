package ru.telvenia.skyru;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.StringDecomposer;

/**
 * Matches reviewed lore lines against known row groups and renders the matched text with its
 * original styling.
 */
final class ReviewedLoreStyles {
    private static final List<List<Row>> GROUPS = allGroups();
    private static List<List<Row>> allGroups() {
        ArrayList<List<Row>> out = new ArrayList<>(sacks());
        out.addAll(BASE_GROUPS);
        out.addAll(catalogue64());
        out.addAll(turbo65());
        out.addAll(dungeon68());
        out.addAll(dense77());
        return List.copyOf(out);
    }
    private record Group(int id, List<Row> rows, List<String> templateKeys, boolean paragraphEnd) {}
    private record Candidate(Group group, int start, List<Row> bound) {}
    private static final class PrefixBuilder {
        final SortedMap<Character, PrefixBuilder> children = new TreeMap<>();
        final List<Group> own = new ArrayList<>();
        void add(String prefix, Group group) {
            PrefixBuilder node = this;
            for (int i = 0; i < prefix.length(); i++) {
                node = node.children.computeIfAbsent(prefix.charAt(i), c -> new PrefixBuilder());
            }
            node.own.add(group);
        }

        PrefixNode freeze(List<Group> ancestors) {
            PrefixBuilder terminal = this;
            StringBuilder tail = new StringBuilder();
            while (terminal.own.isEmpty() && terminal.children.size() == 1) {
                Map.Entry<Character, PrefixBuilder> edge = terminal.children.entrySet().iterator().next();
                tail.append(edge.getKey());
                terminal = edge.getValue();
            }
            ArrayList<Group> candidates = new ArrayList<>(ancestors);
            candidates.addAll(terminal.own);
            candidates.sort(Comparator.comparingInt(Group::id));
            List<Group> ordered = List.copyOf(candidates);
            char[] chars = new char[terminal.children.size()];
            PrefixNode[] nodes = new PrefixNode[terminal.children.size()];
            int i = 0;
            for (Map.Entry<Character, PrefixBuilder> entry : terminal.children.entrySet()) {
                chars[i] = entry.getKey();
                nodes[i++] = entry.getValue().freeze(ordered);
            }
            return new PrefixNode(tail.toString(), chars, nodes, ordered);
        }
    }

    private static final class PrefixNode {
        private final String tail;
        private final char[] chars;
        private final PrefixNode[] children;
        private final List<Group> candidates;

        PrefixNode(String tail, char[] chars, PrefixNode[] children, List<Group> candidates) {
            this.tail = tail;
            this.chars = chars;
            this.children = children;
            this.candidates = candidates;
        }

        List<Group> groups(String text) {
            PrefixNode node = this;
            int offset = 0;
            List<Group> fallback = List.of();
            while (text.startsWith(node.tail, offset)) {
                offset += node.tail.length();
                if (offset >= text.length() || node.chars.length == 0) return node.candidates;
                char c = text.charAt(offset);
                int at = node.chars.length == 1 ? (node.chars[0] == c ? 0 : -1) : Arrays.binarySearch(node.chars, c);
                if (at < 0) return node.candidates;
                fallback = node.candidates;
                node = node.children[at];
                offset++;
            }
            return fallback;
        }
    }

    private static final class GroupIndex {
        final Map<String, List<Group>> constantHeads;
        private final PrefixNode numericHeads;
        final List<Group> empty;
        final int longest;

        GroupIndex() {
            PrefixBuilder numeric = new PrefixBuilder();
            HashMap<String, List<Group>> constants = new HashMap<>();
            ArrayList<Group> blank = new ArrayList<>();
            int max = 0;
            for (int id = 0; id < GROUPS.size(); id++) {
                List<Row> rows = GROUPS.get(id);
                max = Math.max(max, rows.size());
                Row first = rows.getFirst();
                ArrayList<String> keys = new ArrayList<>();
                for (Row row : rows) {
                    keys.add(row.text());
                    keys.addAll(row.source());
                    for (String piece : row.source()) {
                        String alias = ENGLISH_ALIASES.get(piece);
                        if (alias != null) {
                            keys.add(alias);
                            keys.add(row.text().replace(piece, alias));
                        }
                    }
                }
                Group group = new Group(id, rows, List.copyOf(keys),
                        rows.size() == 2 && first.text().equals("Regen +{0}\ue028 Vitality every time you")
                                && rows.get(1).text().equals("hit a mob."));
                if (first.text().isEmpty()) {
                    blank.add(group);
                } else if (first.numeric() == null) {
                    constants.computeIfAbsent(first.text(), k -> new ArrayList<>()).add(group);
                } else if (first.prefix().isEmpty()) {
                    numeric.add(first.text().substring(0, 1), group);
                    for (char c = '0'; c <= '9'; c++) numeric.add(String.valueOf(c), group);
                } else {
                    numeric.add(first.prefix(), group);
                }
            }
            numericHeads = numeric.freeze(List.of());
            HashMap<String, List<Group>> combined = new HashMap<>();
            for (Map.Entry<String, List<Group>> entry : constants.entrySet()) {
                ArrayList<Group> candidates = new ArrayList<>(entry.getValue());
                candidates.addAll(numericHeads.groups(entry.getKey()));
                candidates.sort(Comparator.comparingInt(Group::id));
                combined.put(entry.getKey(), List.copyOf(candidates));
            }
            constantHeads = Map.copyOf(combined);
            this.empty = List.copyOf(blank);
            this.longest = max;
        }

        List<Group> groups(String text) {
            if (text.isEmpty()) return empty;
            List<Group> exact = constantHeads.get(text);
            return exact != null ? exact : numericHeads.groups(text);
        }
    }

    private static final GroupIndex GROUP_INDEX = new GroupIndex();

    private static Match reviewed(List<String> rows, int index) {
        if (index < 0 || index >= rows.size()) return null;
        Candidate best = null;
        for (int start = Math.max(0, index - GROUP_INDEX.longest + 1); start <= index; start++) {
            for (Group candidate : GROUP_INDEX.groups(rows.get(start))) {
                if (best != null && candidate.id() >= best.group().id()) continue;
                List<Row> group = candidate.rows();
                if (start + group.size() > rows.size() || index >= start + group.size()) continue;
                if (candidate.paragraphEnd() && start + group.size() < rows.size()
                        && !rows.get(start + group.size()).isBlank()) continue;
                if (!group.getFirst().shape(rows.get(start))) continue;
                boolean possible = true;
                for (int i = 1; i < group.size(); i++)
                    if (!group.get(i).shape(rows.get(start + i))) {
                        possible = false;
                        break;
                    }
                if (!possible) continue;
                Row first = group.getFirst().bind(rows.get(start));
                if (first == null) continue;
                boolean matches = true;
                ArrayList<Row> bound = new ArrayList<>(group.size());
                bound.add(first);
                for (int i = 1; i < group.size(); i++) {
                    Row row = group.get(i).bind(rows.get(start + i));
                    if (row == null) {
                        matches = false;
                        break;
                    }
                    bound.add(row);
                }
                if (!matches) continue;
                best = new Candidate(candidate, start, bound);
            }
        }
        if (best == null) return null;
        if (!SkyRuClient.tooltipPowerAllowed(best.group().templateKeys())) return null;
        ArrayList<String> keys = new ArrayList<>();
        for (int r = 0; r < best.bound().size(); r++) {
            Row row = best.bound().get(r);
            Row template = best.group().rows().get(r);
            if (row != template) {
                keys.add(row.text());
                for (int p = 0; p < row.source().size(); p++)
                    if (!row.source().get(p).equals(template.source().get(p))) keys.add(row.source().get(p));
            }
        }
        if (!keys.isEmpty() && !SkyRuClient.tooltipPowerAllowed(keys)) return null;
        return new Match(best.bound().get(index - best.start()));
    }

    private record Match(Row row) {}

    private record Part(int source, String target) {}

    static FormattedCharSequence render(FormattedCharSequence original, List<String> rows, int index) {
        Match match = reviewed(rows, index);
        return match == null ? null : render(original, match);
    }

    private static FormattedCharSequence render(FormattedCharSequence original, Match match) {
        StyledRuns current = StyledRuns.collect(original);
        if (!current.text.equals(match.row().text())) return original;
        if (match.row().constantTarget() != null && current.runs.size() == 1)
            return FormattedCharSequence.forward(match.row().constantTarget(), current.runs.getFirst().style());
        List<String> source = match.row().source();
        int[] offsets = new int[source.size() + 1];
        Style[] semanticStyles = new Style[source.size()];
        for (int i = 0; i < source.size(); i++) {
            offsets[i + 1] = offsets[i] + source.get(i).length();
            boolean copied = false, copyOnly = true;
            for (Part part : match.row().target())
                if (part.source()==i) { copied = true; copyOnly &= part.target().equals(source.get(i)); }
            if (copied && copyOnly) continue;
            if (!current.uniform(offsets[i], offsets[i + 1])) return original;
            semanticStyles[i] = current.styleAt(offsets[i]);
        }
        ArrayList<FormattedCharSequence> out = new ArrayList<>();
        for (Part part : match.row().target()) {
            if (part.target().isEmpty()) continue;
            int i = part.source();
            if (part.target().equals(source.get(i))) {
                current.appendOriginal(out, offsets[i], offsets[i + 1]);
            } else {
                out.add(FormattedCharSequence.forward(part.target(), semanticStyles[i]));
            }
        }
        return FormattedCharSequence.composite(out);
    }

    static Component render(Component original, List<String> rows, int index) {
        Match match = reviewed(rows, index);
        if (match == null || !literalOnly(original, 0)) return null;
        FormattedCharSequence sequence = sink -> StringDecomposer.iterateFormatted(original, Style.EMPTY, sink);
        FormattedCharSequence next = render(sequence, match);
        if (next == sequence) return original;
        MutableComponent out = Component.empty();
        StringBuilder run = new StringBuilder();
        Style[] style = new Style[]{null};
        Runnable flush = () -> {
            if (!run.isEmpty()) {
                out.append(Component.literal(run.toString()).setStyle(style[0]));
                run.setLength(0);
            }
        };
        next.accept((i, s, cp) -> {
            if (!s.equals(style[0])) flush.run();
            style[0] = s;
            run.appendCodePoint(cp);
            return true;
        });
        flush.run();
        return out;
    }

    private static boolean literalOnly(Component source, int depth) {
        if (depth > 18 || !(source.getContents() instanceof PlainTextContents)) return false;
        for (Component child : source.getSiblings()) if (!literalOnly(child, depth + 1)) return false;
        return true;
    }

}
