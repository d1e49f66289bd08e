/*
 * Recognizes a fixed set of chat lines that begin with "[NPC] Ryan: ", and plans span edits that
 * replace their English wording with Russian while leaving names, tiers and numbers in place. The
 * constructor reads one bundled JSON resource holding badge translations, trial tier names, the
 * greeting target, override keys and excluded names, checks the expected corpus sizes, and
 * compiles five anchored patterns. plan() tries greeting, upgrade, hold, progress and challenge in
 * that order and returns the first match's edits. It returns an empty list when nothing matches,
 * when the dictionary reports a custom override, or when the line is over 512 characters.
 * Greetings with a bare name go to NamedNpcTemplates instead.
 */
package ru.telvenia.skyru;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

final class RyanDialogueTemplates {
    private static final String PREFIX = "[NPC] Ryan: ";
    /**
     * This is an optional trailing suffix: a space, then "(x" or "(×", one to six digits and ")",
     * such as " (x3)". No edit ever covers it.
     */
    private static final String END = "(?: \\((?:x|×)[0-9]{1,6}\\))?$";
    private final Map<String, String> badges;
    private final String greetingTarget;
    private final List<String> greetingKeys;
    private final Set<String> greetingExcluded;
    private final Pattern greeting;
    private final Pattern upgrade;
    private final Pattern hold;
    private final Pattern progress;
    private final Pattern challenge;

    RyanDialogueTemplates() {
        try (InputStream in = RyanDialogueTemplates.class
                .getResourceAsStream("/data/witherskyru/npc-ryan117.json")) {
            if (in == null) throw new IllegalStateException("Missing closed Ryan data");
            JsonObject root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            greetingTarget = root.get("greeting_target").getAsString();
            ArrayList<String> exactKeys = new ArrayList<>();
            for (JsonElement key : root.getAsJsonArray("greeting_override_keys")) exactKeys.add(key.getAsString());
            greetingKeys = List.copyOf(exactKeys);
            HashSet<String> excludedNames = new HashSet<>();
            for (JsonElement name : root.getAsJsonArray("greeting_excluded_names")) {
                excludedNames.add(name.getAsString());
            }
            greetingExcluded = Set.copyOf(excludedNames);
            LinkedHashMap<String, String> values = new LinkedHashMap<>();
            for (var e : root.getAsJsonObject("badges").entrySet()) {
                if (values.put(e.getKey(), e.getValue().getAsString()) != null) {
                    throw new IllegalStateException("Duplicate badge");
                }
            }
            if (values.size() != 29) throw new IllegalStateException("Unreviewed badge corpus");
            badges = Map.copyOf(values);
            // Badge names are quoted literally and joined into one non-capturing alternation, so
            // names containing regex characters match as plain text.
            String badgeGroup = values.keySet().stream().map(Pattern::quote)
                    .collect(Collectors.joining("|", "(?:", ")"));
            ArrayList<String> tiers = new ArrayList<>();
            for (JsonElement tier : root.getAsJsonArray("tiers")) tiers.add(tier.getAsString());
            if (tiers.size() != 30 || new HashSet<>(tiers).size() != 30) {
                throw new IllegalStateException("Unreviewed trial corpus");
            }
            String tierGroup = tiers.stream().map(Pattern::quote)
                    .collect(Collectors.joining("|", "(?:", ")"));
            String start = "^" + Pattern.quote(PREFIX);
            // The name is 1–16 letters, digits or underscores, optionally preceded either by a
            // "[name head]" tag (group 1) or by a U+FFFC object marker; group 2 is the spoken
            // name.
            greeting = Pattern.compile(start
                    + Pattern.quote("A Campfire Initiate Badge I, for our latest initiate, ")
                    + "(?:\\[([A-Za-z0-9_]{1,16}) head\\]|\\uFFFC)?([A-Za-z0-9_]{1,16})!" + END);
            upgrade = Pattern.compile(start + "Congrats! Your (" + badgeGroup + ") was upgraded to a ("
                    + badgeGroup + ")!" + END);
            hold = Pattern.compile(start + "I need you to hold your (" + badgeGroup
                    + ") so I can upgrade it!" + END);
            // Damage is either 1–9 digits without a leading zero, or comma-grouped with one or two
            // thousands groups, such as "1,234" or "12,345,678"; "0" and "01" do not match.
            String damage = "(?:[1-9][0-9]{0,8}|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,2})";
            progress = Pattern.compile(start + "Next step is the Trial of Fire (" + tierGroup
                    + ")! \\((" + damage + ") damage\\)" + END);
            challenge = Pattern.compile(start + "Try the Trial of Fire Trial (" + tierGroup
                    + ") for a greater challenge!" + END);
        } catch (Exception e) {
            // Any failure here is wrapped so that construction fails with one exception type: a
            // missing key, a failed count check or an invalid pattern.
            throw new IllegalStateException("Invalid closed Ryan grammars", e);
        }
    }

    private static void edit(List<ChatNotificationTranslator.Edit> edits,
            int start, int end, String target) {
        // Empty or inverted spans add nothing, so callers can pass computed boundaries without
        // checking them first.
        if (end > start) edits.add(new ChatNotificationTranslator.Edit(
                start, end, List.of(new ChatNotificationTranslator.Part(target, start, end))));
    }

    private static void before(List<ChatNotificationTranslator.Edit> edits, int end, String target) {
        // The span always begins right after the prefix, so "[NPC] Ryan: " itself is never edited.
        edit(edits, PREFIX.length(), end, target);
    }

    List<ChatNotificationTranslator.Edit> plan(String body, OfflineDictionary dictionary,
            NamedNpcTemplates reviewedNamed) {
        // The prefix check cheaply rejects most lines before any pattern runs.
        if (!body.startsWith(PREFIX) || body.length() > 512) return List.of();
        Matcher m = greeting.matcher(body);
        if (m.matches()) {
            // A head tag that names someone other than the spoken name rejects the line.
            if (m.group(1) != null && !m.group(1).equals(m.group(2))) return List.of();
            if (greetingExcluded.contains(m.group(2)) || dictionary.hasCustomOverride(greetingKeys)) return List.of();
            if (dictionary.hasCustomOverride(List.of("Campfire Initiate Badge I",
                    "A Campfire Initiate Badge I, for our latest initiate, "))) return List.of();
            // A bare name with neither head tag nor object marker goes to the named-NPC templates.
            if (m.group(1) == null && body.charAt(m.start(2) - 1) != '\uFFFC') {
                return reviewedNamed.plan(body, dictionary);
            }
            // With a head tag, m.start(1) - 1 is the '[', so the whole tag stays with the name;
            // otherwise the edit ends where the name starts.
            int nameStart = m.start(1) >= 0 ? m.start(1) - 1 : m.start(2);
            if (nameStart > 0 && body.charAt(nameStart - 1) == '\uFFFC') nameStart--;
            var edits = new ArrayList<ChatNotificationTranslator.Edit>(1);
            before(edits, nameStart, greetingTarget);
            return edits;
        }
        m = upgrade.matcher(body);
        if (m.matches()) {
            // If the dictionary reports a custom override for these keys, the line is left
            // untouched.
            if (dictionary.hasCustomOverride(List.of(m.group(1), m.group(2), "Congrats!", "was upgraded to a"))) {
                return List.of();
            }
            // Five edits cover the line up to the second badge: "Congrats! ", "Your ", the first
            // badge, " was upgraded to a ", and the second badge. The closing "!" and the suffix
            // are kept.
            var edits = new ArrayList<ChatNotificationTranslator.Edit>(5);
            int o = PREFIX.length();
            edit(edits, o, o + "Congrats! ".length(), "Поздравляю! ");
            edit(edits, o + "Congrats! ".length(), m.start(1), "Знак улучшен: ");
            // The lookup cannot miss, because the pattern accepts only keys of the same badge map.
            edit(edits, m.start(1), m.end(1), badges.get(m.group(1)));
            edit(edits, m.end(1), m.start(2), " → ");
            edit(edits, m.start(2), m.end(2), badges.get(m.group(2)));
            return edits;
        }
        m = hold.matcher(body);
        if (m.matches()) {
            if (dictionary.hasCustomOverride(List.of(m.group(1), "I need you to hold your "))) return List.of();
            var edits = new ArrayList<ChatNotificationTranslator.Edit>(3);
            // The opening phrase up to the badge becomes one replacement that opens a quote, and
            // the third edit closes it.
            before(edits, m.start(1), "Возьми в руку «");
            edit(edits, m.start(1), m.end(1), badges.get(m.group(1)));
            edit(edits, m.end(1), m.end(1) + " so I can upgrade it!".length(),
                    "», чтобы я мог улучшить знак!");
            return edits;
        }
        m = progress.matcher(body);
        if (m.matches()) {
            if (dictionary.hasCustomOverride(List.of("Trial of Fire", "damage"))) return List.of();
            var edits = new ArrayList<ChatNotificationTranslator.Edit>(3);
            int o = PREFIX.length();
            edit(edits, o, o + "Next step is the ".length(), "Следующее ");
            // This span is "Trial of Fire " before the tier; the tier, the "! (" and the damage
            // number stay as written.
            edit(edits, o + "Next step is the ".length(), m.start(1),
                    "испытание огня — ");
            edit(edits, m.end(2), m.end(2) + " damage)".length(), " урона)");
            return edits;
        }
        m = challenge.matcher(body);
        if (m.matches()) {
            if (dictionary.hasCustomOverride(List.of("Trial of Fire", "Trial of Fire Trial "))) return List.of();
            var edits = new ArrayList<ChatNotificationTranslator.Edit>(3);
            int o = PREFIX.length();
            edit(edits, o, o + "Try the ".length(), "Попробуй ");
            // This span covers "Trial of Fire Trial " before the tier, and the tier itself is
            // kept.
            edit(edits, o + "Try the ".length(), m.start(1), "испытание огня ");
            edit(edits, m.end(1), m.end(1) + " for a greater challenge!".length(),
                    ", если хочешь задачу посложнее!");
            return edits;
        }
        return List.of();
    }
}
