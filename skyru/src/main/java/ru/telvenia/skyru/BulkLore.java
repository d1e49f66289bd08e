/*
 * Loads reviewed whole-line translations from seven bundled JSON resources into an immutable map
 * keyed by source text, and validates each record's part list while building it. find() looks a
 * line up after trimming surrounding spaces, and returns a Match that remembers how many leading
 * spaces it removed. Match.edits() shifts the plan's span edits by that padding, but only when the
 * caller's target text, once stripped, equals the plan's translation. The map is built once during
 * class initialization, so initialize() exists only to force that load.
 */
package ru.telvenia.skyru;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

final class BulkLore {
    /**
     * target is the record's full translation. keys holds the source first, then each distinct
     * non-empty part source in first-seen order. edits carry offsets into the trimmed source text.
     */
    record Plan(String target, List<String> keys, List<OfflineDictionary.TitleEdit> edits) {}
    record Match(Plan plan, int padding) {
        List<OfflineDictionary.TitleEdit> edits(String actualTarget) {
            // A mismatched target yields no edits, so offsets computed for one line are never
            // applied to another.
            if (!actualTarget.strip().equals(plan.target())) return List.of();
            if (padding == 0) return plan.edits();
            // For example, for "  Foo bar" find() sets padding to 2, so a plan edit (4, 7) becomes
            // (6, 9) in the padded line.
            return plan.edits().stream()
                    .map(e -> new OfflineDictionary.TitleEdit(e.start() + padding, e.end() + padding, e.replacement()))
                    .toList();
        }
    }
    private static final Map<String, Plan> PLANS = load();

    /**
     * The body is empty, but calling it triggers class initialization, which runs load() and
     * throws at that point if a resource is missing or invalid.
     */
    static void initialize() {}

    static Match find(String source) {
        // Only the space character is trimmed, not other whitespace; start ends as the count of
        // leading spaces, which becomes the Match padding.
        int start = 0, end = source.length();
        while (start < end && source.charAt(start) == ' ') start++;
        while (end > start && source.charAt(end - 1) == ' ') end--;
        // A substring is allocated only when spaces were actually trimmed.
        Plan p = PLANS.get(start == 0 && end == source.length() ? source : source.substring(start, end));
        return p == null ? null : new Match(p, start);
    }

    private static Map<String, Plan> load() {
        HashMap<String, Plan> mutable = new HashMap<>();
        for (String file : List.of("bulk117-001.json", "bulk117-002.json", "bulk117-003.json",
                "bulk117-004.json", "bulk117-005.json", "bulk117-006.json", "bulk117-007.json")) {
            try (InputStream in = BulkLore.class.getResourceAsStream("/data/witherskyru/" + file)) {
                if (in == null) throw new IllegalStateException("Missing reviewed bulk117 resource");
                try (var reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
                    for (JsonElement recordElement : root.getAsJsonArray("records")) {
                        JsonObject record = recordElement.getAsJsonObject();
                        String source = record.get("source").getAsString();
                        String translation = record.get("translation").getAsString();
                        var old = new StringBuilder();
                        var neu = new StringBuilder();
                        LinkedHashSet<String> keys = new LinkedHashSet<>();
                        keys.add(source);
                        ArrayList<OfflineDictionary.TitleEdit> edits = new ArrayList<>();
                        for (JsonElement partElement : record.getAsJsonArray("parts")) {
                            JsonArray part = partElement.getAsJsonArray();
                            String s = part.get(0).getAsString();
                            String t = part.get(1).getAsString();
                            // An empty source part contributes no offset, so a non-empty
                            // translation for it would have no span to attach to; empty pairs are
                            // skipped.
                            if (s.isEmpty()) {
                                if (!t.isEmpty()) throw new IllegalStateException("Unanchored bulk span");
                                continue;
                            }
                            int start = old.length();
                            old.append(s);
                            neu.append(t);
                            keys.add(s);
                            // Offsets are into the source, and unchanged parts still advance them
                            // but produce no edit. For example, parts ("Hello ", X) and ("world",
                            // "world") rebuild "Hello world" and give one edit (0, 6).
                            if (!s.equals(t)) edits.add(new OfflineDictionary.TitleEdit(start, start + s.length(), t));
                        }
                        // Rejects a record when its parts don't rebuild both full texts exactly,
                        // when it translates nothing, or when its source is over 400 characters.
                        if (!old.toString().equals(source)
                                || !neu.toString().equals(translation)
                                || source.equals(translation)
                                || source.length() > 400) {
                            throw new IllegalStateException("Invalid reviewed bulk117 span mapping");
                        }
                        Plan p = new Plan(translation, List.copyOf(keys), List.copyOf(edits));
                        // Duplicate sources are detected across all seven files, not only within
                        // one file.
                        if (mutable.putIfAbsent(source, p) != null) {
                            throw new IllegalStateException("Duplicate reviewed bulk117 source");
                        }
                    }
                }
            } catch (IOException e) { throw new UncheckedIOException(e); }
        }
        return Map.copyOf(mutable);
    }
}
