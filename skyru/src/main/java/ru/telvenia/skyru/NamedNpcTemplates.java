/*
 * Loads closed NPC chat templates from three bundled JSON resources and turns each one into
 * precomputed edit plans, one for every capture length from 1 to 16 characters. The constructor
 * validates every row. It compiles the fixed text before and after the captured name or number
 * into ChatNotificationTranslator edits at absolute body offsets, and stores immutable rule lists
 * keyed by the exact speaker prefix. At chat time plan() looks up the rules for the message's
 * prefix and works out the capture length from the space left by the before text, the after text
 * and any trailing repeat counter. It then validates the captured run and returns the plan stored
 * for that length.
 */
package ru.telvenia.skyru;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

// Translation plans for reviewed closed NPC chat templates with one captured name or number.
final class NamedNpcTemplates {
    /**
     * Keyed by the full prefix including ": " and the optional marker; each list keeps templates
     * in resource and row order, which is the order plan() tries them.
     */
    private final Map<String, List<Rule>> rules;

    /**
     * Decides how plan() validates the captured text: USERNAME allows only ASCII letters, digits
     * and underscore, while INTEGER and STAT_NUMBER are checked by number().
     */
    private enum CaptureKind {
        USERNAME,
        INTEGER,
        STAT_NUMBER
    }

    /**
     * plans holds sixteen lists, index n - 1 for a capture of n characters, because the after
     * edit's offsets move with the capture length.
     */
    private record Rule(String before, String after, List<String> keys,
                        List<String> excluded,
                        List<List<ChatNotificationTranslator.Edit>> plans,
                        CaptureKind captureKind) {
    }

    NamedNpcTemplates() {
        try {
            var rows = new HashMap<String, List<Rule>>();
            var identities = new HashSet<String>();
            for (String resource : new String[]{
                    "/data/witherskyru/npc-names103.json",
                    "/data/witherskyru/npc-structured113.json",
                    "/data/witherskyru/npc-structured115.json"}) {
                // Every failure here, including a missing resource or a wrong schema, throws, and
                // the catch at the end rewraps it, so construction either loads all three files or
                // fails as a whole.
                try (var raw = NamedNpcTemplates.class.getResourceAsStream(resource)) {
                    if (raw == null) {
                        throw new IllegalStateException("Missing reviewed name templates");
                    }
                    try (var reader = new InputStreamReader(raw,
                            StandardCharsets.UTF_8)) {
                        var root = JsonParser.parseReader(reader).getAsJsonObject();
                        if (root.get("schema").getAsInt() != 1) {
                            throw new IllegalStateException(
                                    "Unsupported name template schema");
                        }
                        for (var element : root.getAsJsonArray("templates")) {
                            var value = element.getAsJsonObject();
                            var prefix = value.get("prefix").getAsString();
                            // Searching from index 6 skips "[NPC] ", and separator < 7 rejects an
                            // empty speaker name; since && binds tighter than ||, the last two
                            // tests together reject only a prefix with trailing text other than
                            // the same two-character marker plan() accepts after ": ".
                            int separator = prefix.indexOf(": ", 6);
                            if (!prefix.startsWith("[NPC] ") || separator < 7
                                    || prefix.length() != separator + 2
                                    && !prefix.substring(separator + 2).equals("\u2706 ")) {
                                throw new IllegalStateException(
                                        "Invalid closed NPC prefix");
                            }
                            var before = value.getAsJsonObject("before");
                            var after = value.getAsJsonObject("after");
                            String beforeText = before.get("source").getAsString();
                            String afterText = after.get("source").getAsString();
                            // A row without capture_type is treated as a username template.
                            CaptureKind captureKind = value.has("capture_type")
                                    ? switch (value.get("capture_type").getAsString()) {
                                case "username" -> CaptureKind.USERNAME;
                                case "integer" -> CaptureKind.INTEGER;
                                case "stat_number" -> CaptureKind.STAT_NUMBER;
                                default -> throw new IllegalStateException(
                                        "Unknown closed NPC capture kind");
                            }
                                    : CaptureKind.USERNAME;
                            // The identity joins prefix, before and after around a fixed
                            // placeholder, so the same template listed twice, even in two
                            // different resources, stops the load.
                            if (prefix.length() + beforeText.length()
                                    + afterText.length() > 4096 || !identities.add(
                                            prefix + beforeText + "{name}"
                                                    + afterText)) {
                                throw new IllegalStateException(
                                        "Duplicate or oversized name template");
                            }
                            var keys = new ArrayList<String>();
                            for (var key : value.getAsJsonArray("override_keys")) {
                                keys.add(key.getAsString());
                            }
                            var excluded = new ArrayList<String>();
                            for (var name : value.getAsJsonArray("excluded_names")) {
                                excluded.add(name.getAsString());
                            }
                            // The before text always starts right after the prefix, so its offsets
                            // do not depend on the capture length; it is compiled once and copied
                            // into each of the sixteen plans.
                            var beforePlan =
                                    new ArrayList<ChatNotificationTranslator.Edit>(1);
                            compile(before, prefix.length(), beforePlan);
                            var plans = new ArrayList<List<ChatNotificationTranslator.Edit>>(
                                    16);
                            // Example: with a prefix of 11 characters, a before text of 3 and a
                            // capture of 5, the after edit is compiled at offset 11 + 3 + 5 = 19.
                            for (int length = 1; length <= 16; ++length) {
                                var plan =
                                        new ArrayList<ChatNotificationTranslator.Edit>(2);
                                plan.addAll(beforePlan);
                                compile(after,
                                        prefix.length() + beforeText.length() + length,
                                        plan);
                                // An empty plan means both the before and the after text translate
                                // to themselves, which would make the template do nothing.
                                if (plan.isEmpty()) {
                                    throw new IllegalStateException(
                                            "Identity name template");
                                }
                                plans.add(List.copyOf(plan));
                            }
                            rows.computeIfAbsent(prefix, key -> new ArrayList<>()).add(
                                    new Rule(beforeText, afterText,
                                            List.copyOf(keys), List.copyOf(excluded),
                                            List.copyOf(plans),
                                            captureKind));
                        }
                    }
                }
            }
            // Lists and map are copied into immutable collections, so plan() can return the stored
            // plan lists directly to callers.
            var frozen = new HashMap<String, List<Rule>>();
            rows.forEach((key, value) -> frozen.put(key, List.copyOf(value)));
            rules = Map.copyOf(frozen);
        } catch (Exception e) {
            throw new IllegalStateException("Invalid reviewed name templates", e);
        }
    }

    /**
     * Requires the parts to tile the source exactly, from 0 to its end with no gap, overlap or
     * empty span, and their texts to concatenate to the target. Each Part pairs replacement text
     * with the source range it maps to, shifted by offset; for example, source "Hi " at offset 11
     * with one part 0 to 3 gives a part over 11 to 14. An edit over the whole source is added only
     * when target differs from source, so an untranslated side adds nothing.
     */
    private static void compile(JsonObject row, int offset,
            List<ChatNotificationTranslator.Edit> edits) {
        String source = row.get("source").getAsString();
        String replacement = row.get("target").getAsString();
        var parts = new ArrayList<ChatNotificationTranslator.Part>();
        var copied = new StringBuilder();
        int at = 0;
        for (var element : row.getAsJsonArray("parts")) {
            var part = element.getAsJsonObject();
            int start = part.get("start").getAsInt();
            int end = part.get("end").getAsInt();
            String text = part.get("text").getAsString();
            // start != at catches both a gap and an overlap with the previous span.
            if (start != at || end <= start || end > source.length()) {
                throw new IllegalStateException("Invalid name-template style span");
            }
            parts.add(new ChatNotificationTranslator.Part(text, offset + start,
                    offset + end));
            copied.append(text);
            at = end;
        }
        if (at != source.length() || !copied.toString().equals(replacement)) {
            throw new IllegalStateException("Incomplete name-template plan");
        }
        if (!source.equals(replacement)) {
            edits.add(new ChatNotificationTranslator.Edit(offset,
                    offset + source.length(), List.copyOf(parts)));
        }
    }

    /**
     * Returns the stored edit list of the first rule whose before text, capture and after text
     * fill the body exactly up to any trailing counter, or an empty list. Example: "[NPC] Bob: Hi
     * Steve! (x2)" with before "Hi " and after "!" gives separator 9, prefix 11, counter start 20,
     * capture start 14 and length 20 - 14 - 1 = 5, so plans index 4 is returned.
     */
    List<ChatNotificationTranslator.Edit> plan(String body,
            OfflineDictionary dictionary) {
        int separator = body.indexOf(": ", 6);
        if (separator < 7) {
            return List.of();
        }
        int prefix = separator + 2;
        // The marker is optional in bodies, so a body carrying it only finds rules whose stored
        // prefix also includes it.
        if (body.startsWith("✆ ", prefix)) {
            prefix += 2;
        }
        var candidates = rules.get(body.substring(0, prefix));
        if (candidates == null) {
            return List.of();
        }
        // Measuring up to the counter lets repeated messages ending in something like " (x2)"
        // still match; the after text must end exactly where the counter begins.
        int counterStart = counterStart(body);
        for (int i = 0; i < candidates.size(); ++i) {
            var rule = candidates.get(i);
            int captureStart = prefix + rule.before().length();
            int captureLength =
                    counterStart - captureStart - rule.after().length();
            // Lengths outside 1 to 16 have no stored plan, and the before and after texts are
            // checked against the body only after that cheap bound.
            if (captureLength < 1 || captureLength > 16
                    || !body.startsWith(rule.before(), prefix)
                    || !body.regionMatches(captureStart + captureLength,
                    rule.after(), 0, rule.after().length())) {
                continue;
            }
            boolean validName = true;
            if (rule.captureKind() == CaptureKind.USERNAME) {
                for (int j = captureStart;
                     j < captureStart + captureLength; ++j) {
                    var c = body.charAt(j);
                    if (!(c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z'
                            || c >= '0' && c <= '9' || c == '_')) {
                        validName = false;
                        break;
                    }
                }
            } else {
                validName = number(body, captureStart, captureLength,
                        rule.captureKind());
            }
            if (validName) {
                // An excluded name blocks the rule only when it equals the whole capture; a longer
                // or shorter run containing it is still accepted.
                for (int j = 0; j < rule.excluded().size(); ++j) {
                    var excluded = rule.excluded().get(j);
                    if (excluded.length() == captureLength
                            && body.regionMatches(captureStart, excluded, 0,
                            captureLength)) {
                        validName = false;
                        break;
                    }
                }
            }
            // When the dictionary reports a custom override for this rule's keys, the rule is
            // skipped and later candidates are still tried.
            if (!validName || dictionary.hasCustomOverride(rule.keys())) {
                continue;
            }
            return rule.plans().get(captureLength - 1);
        }
        return List.of();
    }

    /**
     * Accepts an integer with optional comma thousands grouping: the first group has 1 to 3
     * digits, every later one exactly 3, and a leading zero is allowed only for a lone 0.
     * STAT_NUMBER also allows one leading + or - and a fraction of one or two digits after a dot.
     * Examples: "1,234" passes, "12,34" and "007" fail, "+1.5" passes only as STAT_NUMBER, and
     * "1.234" fails for both kinds.
     */
    private static boolean number(String text, int start, int length,
            CaptureKind kind) {
        int index = start;
        int end = start + length;
        if (kind == CaptureKind.STAT_NUMBER && (text.charAt(index) == '-'
                || text.charAt(index) == '+')) {
            if (++index == end) {
                return false;
            }
        }
        int integerStart = index;
        int group = 0;
        int total = 0;
        boolean grouped = false;
        while (index < end && text.charAt(index) != '.') {
            var c = text.charAt(index++);
            if (c >= '0' && c <= '9') {
                ++group;
                ++total;
                continue;
            }
            // Rejects any non-digit other than a comma, a comma with no digits before it, and a
            // comma closing a group of the wrong size.
            if (c != ',' || group == 0
                    || (grouped ? group != 3 : group > 3)) {
                return false;
            }
            grouped = true;
            group = 0;
        }
        // group == 0 here means an empty integer part, such as ".5", or a trailing comma.
        if (group == 0 || grouped && group != 3 || total > 1
                && text.charAt(integerStart) == '0') {
            return false;
        }
        if (index == end) {
            return true;
        }
        int fraction = end - index - 1;
        if (kind != CaptureKind.STAT_NUMBER || fraction < 1 || fraction > 2) {
            return false;
        }
        while (++index < end) {
            var c = text.charAt(index);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }

    /**
     * Finds a trailing repeat counter " (x" or " (×" followed by digits and ")", returning where
     * it starts, or the body length when there is none. The 5 to 10 character span allows one to
     * six digits; for example, "Hi (x12)" returns 2.
     */
    private static int counterStart(String body) {
        int end = body.length();
        if (end < 6 || body.charAt(end - 1) != ')') {
            return end;
        }
        int start = body.lastIndexOf(" (");
        if (start < 0 || end - start < 5 || end - start > 10) {
            return end;
        }
        var kind = body.charAt(start + 2);
        if (kind != 'x' && kind != '×') {
            return end;
        }
        for (int i = start + 3; i < end - 1; ++i) {
            var c = body.charAt(i);
            if (c < '0' || c > '9') {
                return end;
            }
        }
        return start;
    }
}
