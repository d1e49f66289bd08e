/*
 * Translates chat messages whose flattened text matches a loaded dialogue record, and rebuilds the
 * message so the original styling survives. Construction reads JSON records from the classpath
 * into an immutable map keyed by the exact source line. It checks each record's speaker prefix,
 * optional kept counter suffix and style anchors, and attaches reviewed style corrections as a
 * fallback anchor set. At translate time an Input flattens the component and strips legacy colour
 * codes. resolve finds an entry directly or after cutting a leading clock timestamp or a trailing
 * repeat counter, and render maps the original styled spans onto the translation, returning the
 * original component on any mismatch.
 */
package ru.telvenia.skyru;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.util.StringDecomposer;

/** Applies reviewed NPC dialogue translations without replacing Minecraft's rich chat components. */
public final class NpcDialogueTranslator {
    /**
     * Matches a section sign followed by a legacy formatting code, in either case; Input removes
     * these so lookup keys compare against plain text.
     */
    private static final Pattern LEGACY_COLORS =
        Pattern.compile("(?i)§[0-9a-fk-or]");

    /**
     * Keyed by the full source line, including the speaker prefix and any kept suffix; a source
     * may appear only once across all resources of one instance.
     */
    private final Map<String, Entry> entries;

    /**
     * Offsets count from the end of the speaker prefix, so they stay valid when resolve lengthens
     * the prefix by a timestamp. An occurrence of 0 means the fragment must occur exactly once in
     * the body; 1 to 16 picks that numbered match.
     */
    private record Anchor(String source, String target, boolean wholeWord, int sourceOccurrence, int targetOccurrence, int sourceOffset, int targetOffset) {}
    /**
     * prefixLength and suffixLength mark the untranslated ends, which render copies from the
     * original spans; targetBody is the target with both cut off. overrideKeys holds the source
     * and every anchor source text, deduplicated in first-seen order.
     */
    private record Entry(String target, int prefixLength, List<Anchor> anchors, int suffixLength, List<Anchor> alternateAnchors, List<String> overrideKeys, String targetBody) {}
    /**
     * A reviewed target plus its anchors, used only when the target equals a loaded entry's target
     * exactly.
     */
    private record StyleCorrection(String target, List<Anchor> anchors) {}
    /**
     * source is the colour-stripped full text; key drops the timestamp and padding; baseKey is key
     * without a trailing counter, or null when no counter was found or counters are off.
     */
    private record Resolved(String source, String key, String baseKey, Entry entry) {}
    /**
     * A run of consecutive characters sharing one style, with [start, end) in UTF-16 units of the
     * visible text.
     */
    private record Span(int start, int end, String text, Style style) {}
    /**
     * A range in source or target text with its style; copyStart and copyEnd give the source range
     * to copy verbatim, or -1 when the target text is written in style instead.
     */
    private record Region(int start, int end, Style style, int copyStart, int copyEnd) {}

    /**
     * When set, a trailing " (xN)" or " (×N)" counter may be cut off to find an entry for the base
     * line.
     */
    private final boolean allowCounters;
    /**
     * When set, spaces after a timestamp become part of the kept prefix instead of the lookup key.
     */
    private final boolean allowObjectivePadding;

    /**
     * Loads the general set with only the NPC tag, without counters or padding.
     */
    public NpcDialogueTranslator() throws IOException {
        this("/data/witherskyru/npc-dialogues.json", Set.of("NPC"));
    }

    /**
     * This set and the quest and winter sets below accept only NPC lines and allow a trailing
     * counter.
     */
    public static NpcDialogueTranslator gardenDialogues() throws IOException {
        return new NpcDialogueTranslator("/data/witherskyru/garden-dialogues.json",
            Set.of("NPC"), true);
    }

    public static NpcDialogueTranslator questDialogues() throws IOException {
        return new NpcDialogueTranslator("/data/witherskyru/quest-dialogues.json",
            Set.of("NPC"), true);
    }

    /**
     * Merges many resources into one map, so a source repeated in any two of them fails loading;
     * NPC and SECURITY lines and counters are accepted, objective padding is not.
     */
    public static NpcDialogueTranslator storyDialogues() throws IOException {
        return new NpcDialogueTranslator(new String[] {
            "/data/witherskyru/story-dialogues.json",
            "/data/witherskyru/hub-dialogues.json",
            "/data/witherskyru/npc-continuations70.json",
            "/data/witherskyru/npc-expansion74.json",
            "/data/witherskyru/npc-expansion75.json",
            "/data/witherskyru/npc-expansion76.json",
            "/data/witherskyru/npc-expansion77.json",
            "/data/witherskyru/npc-expansion78.json",
            "/data/witherskyru/npc-expansion79.json",
            "/data/witherskyru/npc-expansion80.json",
            "/data/witherskyru/npc-expansion81.json",
            "/data/witherskyru/npc-expansion82.json",
            "/data/witherskyru/npc-expansion83.json",
            "/data/witherskyru/npc-expansion84.json",
            "/data/witherskyru/npc-expansion85.json",
            "/data/witherskyru/npc-expansion86.json",
            "/data/witherskyru/npc-expansion87.json",
            "/data/witherskyru/npc-expansion88.json",
            "/data/witherskyru/npc-raw-repairs88.json",
            "/data/witherskyru/npc-expansion89.json",
            "/data/witherskyru/npc-extras89.json",
            "/data/witherskyru/npc-expansion90.json",
            "/data/witherskyru/npc-expansion91.json",
            "/data/witherskyru/npc-expansion92.json",
            "/data/witherskyru/npc-expansion93.json",
            "/data/witherskyru/npc-expansion99.json",
            "/data/witherskyru/npc-expansion100.json",
            "/data/witherskyru/npc-expansion101.json",
            "/data/witherskyru/npc-expansion102.json",
            "/data/witherskyru/npc-current102.json",
            "/data/witherskyru/npc-expansion106.json",
            "/data/witherskyru/npc-expansion111.json",
            "/data/witherskyru/npc-expansion112.json",
            "/data/witherskyru/npc-literals113.json",
            "/data/witherskyru/npc-recovery115.json",
            "/data/witherskyru/npc-reviewed117.json"
        }, Set.of("NPC", "SECURITY"), true, false);
    }

    public static NpcDialogueTranslator winterDialogues() throws IOException {
        return new NpcDialogueTranslator("/data/witherskyru/winter-dialogues.json",
            Set.of("NPC"), true);
    }

    /**
     * Objective lines carry the SYSTEM tag, so they have an empty speaker and no prefix; both
     * counters and padding after a timestamp are allowed.
     */
    public static NpcDialogueTranslator questObjectives() throws IOException {
        return new NpcDialogueTranslator(new String[] {
            "/data/witherskyru/quest-objectives.json",
            "/data/witherskyru/system-expansion107.json",
            "/data/witherskyru/skins-expansion109.json",
            "/data/witherskyru/game-expansion110.json",
            "/data/witherskyru/system-expansion111.json",
            "/data/witherskyru/system-expansion112.json",
            "/data/witherskyru/eggs-expansion114.json"
        }, Set.of("SYSTEM"), true, true);
    }

    /**
     * Accepts NPC, STATUE and BOSS speaker lines, with no counter or padding handling.
     */
    public static NpcDialogueTranslator dungeonDialogues() throws IOException {
        return new NpcDialogueTranslator(new String[] {
            "/data/witherskyru/dungeon-dialogues.json",
            "/data/witherskyru/dungeon-expansion98.json",
            "/data/witherskyru/boss-expansion108.json"
        }, Set.of("NPC", "STATUE", "BOSS"), false, false);
    }

    /**
     * SYSTEM lines only, through the single-resource chain that turns counters and padding off.
     */
    public static NpcDialogueTranslator dungeonNotifications() throws IOException {
        return new NpcDialogueTranslator("/data/witherskyru/dungeon-notifications.json",
            Set.of("SYSTEM"));
    }

    /**
     * The shorter constructors chain down to the array form, defaulting each missing flag to
     * false.
     */
    private NpcDialogueTranslator(String resource, Set<String> tags) throws IOException {
        this(resource, tags, false);
    }

    private NpcDialogueTranslator(String resource, Set<String> tags,
                                  boolean allowCounters) throws IOException {
        this(resource, tags, allowCounters, false);
    }

    private NpcDialogueTranslator(String resource, Set<String> tags,
                                  boolean allowCounters, boolean allowObjectivePadding)
            throws IOException {
        this(new String[] {resource}, tags, allowCounters, allowObjectivePadding);
    }

    /**
     * Resources are read in order; a missing resource, a JSON or field error, or any broken rule
     * aborts the whole construction with an IOException, so no partly loaded translator is
     * returned.
     */
    private NpcDialogueTranslator(String[] resources, Set<String> tags,
                                  boolean allowCounters, boolean allowObjectivePadding)
            throws IOException {
        this.allowCounters = allowCounters;
        this.allowObjectivePadding = allowObjectivePadding;
        Map<String, Entry> loaded = new HashMap<>();
        for (String resource : resources) {
            // getResourceAsStream returns null rather than throwing for an absent path, hence the
            // explicit check.
            try (InputStream stream = NpcDialogueTranslator.class
                .getResourceAsStream(resource)) {
                if (stream == null) throw new IOException(
                    "Missing NPC dialogue resource");
                try (InputStreamReader reader = new InputStreamReader(stream,
                    StandardCharsets.UTF_8)) {
                var root = JsonParser.parseReader(reader).getAsJsonObject();
                for (var element : root.getAsJsonArray("records")) {
                    var object = element.getAsJsonObject();
                    String source = object.get("source").getAsString();
                    String target = object.get("translation").getAsString();
                    // A record without a tag counts as NPC, so it still has to be allowed by tags.
                    String tag = object.has("tag") ? object.get("tag").getAsString() : "NPC";
                    var speaker = object.get("speaker").getAsString();
                    // A SYSTEM line with a non-empty speaker is rejected, matching the empty
                    // prefix SYSTEM gets below.
                    if (!tags.contains(tag)
                            || (tag.equals("SYSTEM") && !speaker.isEmpty())) throw new IOException(
                        "Invalid closed dialogue tag");
                    // Tag NPC and speaker Bob give "[NPC] Bob: " of length 11; both texts must
                    // begin with it so the name never falls inside the translated body.
                    String prefix = tag.equals("SYSTEM") ? "" : "[" + tag + "] "
                        + speaker + ": ";
                    if (!source.startsWith(prefix) || !target.startsWith(prefix)) throw new IOException(
                        "NPC name/prefix must be retained");
                    // A "✆ " marker right after the prefix on both sides is folded into the
                    // prefix, so it is copied from the original instead of translated.
                    if (source.startsWith("✆ ", prefix.length())
                            && target.startsWith("✆ ", prefix.length()))
                        prefix += "✆ ";
                    // Identical source and target are rejected, so every entry changes the text.
                    if (source.length() > 4096 || target.length() > 4096
                            || source.equals(target)) throw new IOException(
                        "Invalid NPC translation");
                    String suffix = object.has("preserve_suffix")
                        ? object.get("preserve_suffix").getAsString() : "";
                    // The kept suffix must look like " (x12)" with 1 to 8 digits, end both texts
                    // and leave a non-empty body on each side; source "[NPC] Bob: Hi (x2)" keeps
                    // the body "Hi".
                    if (!suffix.isEmpty() && (!suffix.matches(" \\(x[0-9]{1,8}\\)")
                            || !source.endsWith(suffix) || !target.endsWith(suffix)
                            || source.length() - suffix.length() <= prefix.length()
                            || target.length() - suffix.length() <= prefix.length())) throw new IOException(
                        "Invalid retained NPC counter");
                    List<Anchor> anchors = new ArrayList<>();
                    if (object.has("style_anchors")) for (var anchorElement : object
                        .getAsJsonArray("style_anchors")) {
                        var anchor = anchorElement.getAsJsonObject();
                        String anchorSource = anchor.get("source").getAsString();
                        String anchorTarget = anchor.get("target").getAsString();
                        boolean wholeWord = anchor.has("whole_word")
                            && anchor.get("whole_word").getAsBoolean();
                        int sourceOccurrence = occurrence(anchor, "source_occurrence");
                        int targetOccurrence = occurrence(anchor, "target_occurrence");
                        // Searches only between the prefix and the kept suffix, so an anchor can
                        // never land in the copied ends.
                        int anchorSourceAt = anchorPosition(source, anchorSource,
                            prefix.length(), wholeWord, sourceOccurrence,
                            source.length() - suffix.length());
                        int anchorTargetAt = anchorPosition(target, anchorTarget,
                            prefix.length(), wholeWord, targetOccurrence,
                            target.length() - suffix.length());
                        // A missing or ambiguous match gives -1 from anchorPosition, which ends
                        // loading here.
                        if (anchorSource.isEmpty() || anchorTarget.isEmpty()
                                || anchorSourceAt < 0 || anchorTargetAt < 0) throw new IOException(
                            "Ambiguous NPC style anchor");
                        anchors.add(new Anchor(anchorSource, anchorTarget, wholeWord,
                            sourceOccurrence, targetOccurrence,
                            anchorSourceAt - prefix.length(),
                            anchorTargetAt - prefix.length()));
                    }
                    // Source and target are checked separately because the translation may reorder
                    // anchors; adjacent anchors are allowed, overlapping ones are not.
                    validateAnchorRanges(source, prefix.length(),
                        source.length() - suffix.length(), anchors, true);
                    validateAnchorRanges(target, prefix.length(),
                        target.length() - suffix.length(), anchors, false);
                    // The first reference to ENTRIES triggers the one-time load of all correction
                    // files.
                    StyleCorrection correction = StyleCorrections.ENTRIES.get(source);
                    var alternate = correction == null ? List.<Anchor> of() : correction.anchors();
                    if (correction != null) {
                        // A correction may only add another anchor set, never change the
                        // translation it belongs to.
                        if (!correction.target().equals(target)) throw new IOException(
                            "Style correction changed a dialogue target");
                        // Alternate anchors are re-checked against this entry's own prefix and
                        // suffix bounds.
                        validateAnchorRanges(source, prefix.length(),
                            source.length() - suffix.length(), alternate, true);
                        validateAnchorRanges(target, prefix.length(),
                            target.length() - suffix.length(), alternate, false);
                    }
                    // These keys go to the dictionary's override check in translate; if it reports
                    // an override, the original line is kept.
                    var overrideKeys = new LinkedHashSet<String>();
                    overrideKeys.add(source);
                    for (Anchor anchor : anchors) overrideKeys.add(anchor.source());
                    for (Anchor anchor : alternate) overrideKeys.add(anchor.source());
                    String targetBody = target.substring(prefix.length(),
                        target.length() - suffix.length());
                    // putIfAbsent returns the earlier value for a repeated source, which becomes a
                    // load error instead of letting a later file win.
                    if (loaded.putIfAbsent(source, new Entry(target, prefix.length(),
                        List.copyOf(anchors), suffix.length(), alternate,
                        List.copyOf(overrideKeys), targetBody)) != null) throw new IOException(
                        "Duplicate NPC source");
                }
                }
            } catch (RuntimeException exception) {
                // Gson throws unchecked exceptions for malformed JSON or wrong types, and
                // JsonObject.get returns null for an absent field, which leads to a
                // NullPointerException; all of these become one IOException.
                throw new IOException("Invalid NPC dialogue JSON", exception);
            }
        }
        // An unmodifiable copy, so later lookups cannot change the loaded set.
        entries = Map.copyOf(loaded);
    }

    /**
     * Counts distinct source lines across all loaded resources.
     */
    public int phraseCount() { return entries.size(); }

    /**
     * Holder class: its static map loads once, when first referenced while constructing any
     * translator; a load failure is rethrown unchecked from class initialization.
     */
    private static final class StyleCorrections {
        private static final Map<String, StyleCorrection> ENTRIES = load();

        private static Map<String, StyleCorrection> load() {
            try {
                var result = new HashMap<String, StyleCorrection>();
                for (String path : new String[] {
                    "/data/witherskyru/npc-styles78.json",
                    "/data/witherskyru/npc-styles83.json",
                    "/data/witherskyru/npc-styles104.json"
                }) try (var stream = NpcDialogueTranslator.class
                    .getResourceAsStream(path)) {
                    if (stream == null) throw new IOException(
                        "Missing reviewed NPC style corrections");
                    try (var reader = new InputStreamReader(stream,
                    StandardCharsets.UTF_8)) {
                    for (var element : JsonParser.parseReader(reader).getAsJsonObject()
                        .getAsJsonArray("records")) {
                        var object = element.getAsJsonObject();
                        String source = object.get("source").getAsString();
                        String target = object.get("translation").getAsString();
                        // The prefix ends after the first ": "; "[NPC] Bob: Hi" gives 9 + 2 = 11.
                        // Without ": " the result is -1 + 2 = 1, which prefix < 8 rejects.
                        int prefix = source.indexOf(": ") + 2;
                        if (!source.startsWith("[NPC] ") || prefix < 8
                                || !target.startsWith(source.substring(0, prefix))
                                || source.length() > 4096 || target.length() > 4096) throw new IOException(
                            "Invalid closed style correction");
                        // Same phone marker rule as the dialogue loader.
                        if (source.startsWith("✆ ", prefix)
                                && target.startsWith("✆ ", prefix))
                            prefix += 2;
                        var anchors = new ArrayList<Anchor>();
                        // These records have no kept suffix, so the anchor search runs to the end
                        // of each text.
                        for (var anchorElement : object.getAsJsonArray("style_anchors")) {
                            var anchor = anchorElement.getAsJsonObject();
                            String anchorSource = anchor.get("source").getAsString();
                            String anchorTarget = anchor.get("target").getAsString();
                            boolean wholeWord = anchor.has("whole_word")
                                && anchor.get("whole_word").getAsBoolean();
                            int sourceOccurrence = occurrence(anchor, "source_occurrence");
                            int targetOccurrence = occurrence(anchor, "target_occurrence");
                            int sourceAt = anchorPosition(source, anchorSource, prefix,
                                wholeWord, sourceOccurrence, source.length());
                            int targetAt = anchorPosition(target, anchorTarget, prefix,
                                wholeWord, targetOccurrence, target.length());
                            if (anchorSource.isEmpty() || anchorTarget.isEmpty()
                                    || sourceAt < 0 || targetAt < 0) throw new IOException(
                                "Invalid reviewed style anchor");
                            anchors.add(new Anchor(anchorSource, anchorTarget, wholeWord,
                                sourceOccurrence, targetOccurrence, sourceAt - prefix,
                                targetAt - prefix));
                        }
                        validateAnchorRanges(source, prefix, source.length(), anchors, true);
                        validateAnchorRanges(target, prefix, target.length(), anchors, false);
                        // Duplicates across the correction files are rejected the same way as
                        // duplicate dialogue sources.
                        if (result.putIfAbsent(source, new StyleCorrection(target,
                            List.copyOf(anchors))) != null) throw new IOException(
                            "Duplicate reviewed style source");
                    }
                    }
                }
                return Map.copyOf(result);
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
        }
    }

    /**
     * Builds a fresh Input for this message; null passes through as null.
     */
    public Component translate(Component original, OfflineDictionary dictionary) {
        if (original == null) return null;
        return translate(original, dictionary, new Input(original));
    }

    /**
     * Takes a prebuilt Input so one flattened string and its cached counter lookup can be shared
     * between translators. Returns the original when nothing matches or when the dictionary
     * reports an override for the line, any anchor fragment, or, with a counter present, the key
     * and base key.
     */
    Component translate(Component original, OfflineDictionary dictionary,
                        Input input) {
        if (original == null) return null;
        var resolved = resolve(input);
        if (resolved == null) return original;
        if (dictionary.hasCustomOverride(resolved.entry().overrideKeys())) return original;
        if (resolved.baseKey() != null && dictionary.hasCustomOverride(
            List.of(resolved.key(), resolved.baseKey()))) return original;
        return render(original, resolved.source(), resolved.entry());
    }

    /**
     * Variant without dictionary checks: any resolved entry is rendered.
     */
    public Component translate(Component original) {
        if (original == null) return null;
        var resolved = resolve(new Input(original));
        return resolved == null ? original
            : render(original, resolved.source(), resolved.entry());
    }

    /**
     * With allowObjectivePadding, "[12:34:56]   Kill 3" has a timestamp of length 11; the two
     * extra spaces raise timeLength to 13 and the key becomes "Kill 3". The skipped text is later
     * copied back as part of the prefix.
     */
    private Resolved resolve(Input input) {
        String source = input.source;
        int timeLength = input.timestampLength;
        if (allowObjectivePadding) while (timeLength < source.length()
                && source.charAt(timeLength) == ' ') timeLength++;
        // Without a timestamp or padding the key is the whole source.
        String key = timeLength == 0 ? source : source.substring(timeLength);
        String baseKey = null;
        var entry = entries.get(key);
        // A trailing counter such as " (x3)" or " (×3)" is only used when there is no exact entry
        // for the full key. The base entry's target gets the counter added, and the counter
        // joins the base entry's own kept suffix.
        if (allowCounters) {
            // The counter start is the index of the space before the bracket; "[NPC] Bob: Hi (x3)"
            // gives baseKey "[NPC] Bob: Hi".
            int counter = input.counterStart();
            if (counter >= 0) {
                baseKey = source.substring(timeLength, counter);
                var base = entry == null ? entries.get(baseKey) : null;
                if (base != null) {
                    // For " (x3)" this adds 5 to suffixLength, so render copies the counter from
                    // the original line.
                    String suffix = source.substring(counter);
                    entry = new Entry(base.target() + suffix, base.prefixLength(),
                        base.anchors(), base.suffixLength() + suffix.length(), base.alternateAnchors(),
                        base.overrideKeys(), base.targetBody());
                }
            }
        }
        // The source's timestamp text is put in front of the target and counted into prefixLength,
        // so render copies it from the original spans and target positions line up with source
        // positions; anchor offsets need no change because they count from the prefix end.
        if (entry != null && timeLength > 0) entry = new Entry(
            source.substring(0, timeLength) + entry.target(),
            entry.prefixLength() + timeLength, entry.anchors(),
            entry.suffixLength(), entry.alternateAnchors(),
            entry.overrideKeys(), entry.targetBody());
        return entry == null ? null : new Resolved(source, key, baseKey, entry);
    }

    /**
     * Accepts 1 to 6 digits after a Latin x or a multiplication sign at the very end; the match
     * start includes the leading space.
     */
    private static final Pattern COUNTER =
        Pattern.compile(" (\\((?:x|\u00D7)[0-9]{1,6}\\))$");

    /**
     * Holds the flattened form of one message so it is computed only once.
     */
    static final class Input {
        final String raw;
        final String source;
        final int timestampLength;
        // -2 means the counter position has not been looked up yet
        private int counterStart = -2;

        /**
         * The regex runs only when a section sign is present; otherwise source is the same string
         * as raw.
         */
        Input(Component original) {
            raw = original.getString();
            source = raw.indexOf('\u00A7') >= 0
                ? LEGACY_COLORS.matcher(raw).replaceAll("") : raw;
            timestampLength = timestampLength(source);
        }

        /**
         * Computes the counter start on first call and caches it; the value is -1 when the line
         * has no counter.
         */
        int counterStart() {
            if (counterStart == -2) {
                var matcher = COUNTER.matcher(source);
                counterStart = matcher.find() ? matcher.start() : -1;
            }
            return counterStart;
        }
    }

    /**
     * Accepts exactly "[dd:dd:dd] " with any digits and returns 11, else 0; "[07:05:09] Hi" gives
     * 11, "[7:05:09] Hi" gives 0.
     */
    private static int timestampLength(String source) {
        if (source.length() < 11 || source.charAt(0) != '[' || source.charAt(3) != ':'
                || source.charAt(6) != ':' || source.charAt(9) != ']'
                || source.charAt(10) != ' ') return 0;
        for (int index = 1; index < 9; index++) {
            if (index == 3 || index == 6) continue;
            char character = source.charAt(index);
            if (character < '0' || character > '9') return 0;
        }
        return 11;
    }

    /**
     * Rebuilds only literal component trees whose visible text equals the resolved source exactly;
     * otherwise, or when no style plan fits, the original is returned.
     */
    private Component render(Component original, String source, Entry entry) {
        // Any node with non-plain-text contents leaves the whole message untouched.
        if (!literalTree(original, 0, new int[] {0})) return original;
        var spans = new ArrayList<Span>();
        int[] offset = {0};
        var run = new StringBuilder();
        var visible = new StringBuilder();
        Style[] currentStyle = {null};
        // Closes the current run into a Span when the style changes, and once at the end; offsets
        // are in UTF-16 units so they index the source string directly.
        Runnable flush = () -> {
            if (!run.isEmpty()) {
                spans.add(new Span(offset[0] - run.length(), offset[0], run.toString(),
                    currentStyle[0]));
                run.setLength(0);
            }
        };
        // iterateFormatted yields visible code points with their effective style, so spans
        // describe what is shown rather than how the components nest.
        StringDecomposer.iterateFormatted(original, Style.EMPTY, (character, style, codePoint) -> {
            if (!Objects.equals(currentStyle[0], style)) flush.run();
            currentStyle[0] = style;
            run.appendCodePoint(codePoint);
            visible.appendCodePoint(codePoint);
            offset[0] += Character.charCount(codePoint);
            return true;
        });
        flush.run();
        // Ensures span offsets and the entry's prefix and suffix lengths refer to the same text.
        if (!visible.toString().equals(source)) return original;

        int bodyEnd = source.length() - entry.suffixLength();
        // Fast path: a body in one style needs no anchors; prefix and suffix keep their original
        // spans and the whole translated body takes that style.
        var uniform = uniformStyle(spans, entry.prefixLength(), bodyEnd);
        if (uniform != null) {
            var fast = Component.empty();
            appendSource(fast, spans, 0, entry.prefixLength());
            append(fast, entry.targetBody(), uniform);
            appendSource(fast, spans, bodyEnd, source.length());
            return fast;
        }

        // An identity check against original detects a failed plan, and only then do the alternate
        // anchors from style corrections get a second try.
        var result = renderPlan(original, source, entry, spans, entry.anchors());
        if (result == original && !entry.alternateAnchors().isEmpty()) {
            return renderPlan(original, source, entry, spans,
                entry.alternateAnchors());
        }
        return result;
    }

    /**
     * Gives anchored fragments their source style and writes the rest of the translated body in
     * one body style, refusing when the source body holds styled text the anchors do not account
     * for.
     */
    private Component renderPlan(Component original, String source, Entry entry,
                                 List<Span> spans, List<Anchor> anchors) {
        int sourceBodyEnd = source.length() - entry.suffixLength();
        // The target keeps the same suffix length as the source, so its body ends at its length
        // minus that suffix; with a timestamp, prefixLength already includes it on both sides.
        int targetBodyEnd = entry.target().length() - entry.suffixLength();
        var sourceAnchors = new ArrayList<Region>();
        var targetAnchors = new ArrayList<Region>();
        for (var anchor : anchors) {
            int sourceAt = entry.prefixLength() + anchor.sourceOffset();
            int targetAt = entry.prefixLength() + anchor.targetOffset();
            // An anchor whose source and target texts are equal is copied span by span from the
            // source, so it may mix styles; any other anchor needs one uniform style.
            boolean copied = anchor.source().equals(anchor.target());
            var style = uniformStyle(spans, sourceAt,
                sourceAt + anchor.source().length());
            if (style == null && !copied) return original;
            sourceAnchors.add(new Region(sourceAt, sourceAt + anchor.source().length(),
                style, copied ? sourceAt : -1,
                copied ? sourceAt + anchor.source().length() : -1));
            targetAnchors.add(new Region(targetAt, targetAt + anchor.target().length(),
                style, copied ? sourceAt : -1,
                copied ? sourceAt + anchor.source().length() : -1));
        }
        Style bodyStyle = null;
        // The body style comes from the first non-space body character outside every anchor; in
        // "[NPC] Bob: Take the Sword" with anchor "Sword" it is the style of "T".
        scan: for (var span : spans) {
            for (int position = Math.max(span.start(), entry.prefixLength());
                    position < Math.min(span.end(), sourceBodyEnd); position++) {
                if (Character.isWhitespace(source.charAt(position))) continue;
                boolean anchored = false;
                for (var region : sourceAnchors) {
                    if (position >= region.start() && position < region.end()) {
                        anchored = true;
                        break;
                    }
                }
                if (anchored) continue;
                bodyStyle = span.style();
                break scan;
            }
        }
        // When every body character is anchored or whitespace, the style at the body start is
        // used.
        if (bodyStyle == null) bodyStyle = styleAt(spans, entry.prefixLength());
        if (bodyStyle == null) return original;
        // Sorting by target start lets the build loop walk the target once; an overlap would make
        // substring ranges run backwards, so it ends the plan.
        targetAnchors.sort(Comparator.comparingInt(Region::start));
        int previousEnd = entry.prefixLength();
        for (var region : targetAnchors) {
            if (region.start() < previousEnd) return original;
            previousEnd = region.end();
        }
        // A body span in another style passes if its non-space characters are all covered by
        // copied anchors or by anchors of that same style. Otherwise it must look like the body
        // under bodyAppearance, which compares only colour and the five decorations, so text
        // differing in things like click or hover events is written in bodyStyle.
        Style comparableBody = null;
        for (var span : spans) {
            int nonspaceStart = Math.max(entry.prefixLength(), span.start());
            int nonspaceEnd = Math.min(span.end(), sourceBodyEnd);
            while (nonspaceStart < nonspaceEnd
                    && Character.isWhitespace(source.charAt(nonspaceStart))) nonspaceStart++;
            while (nonspaceEnd > nonspaceStart
                    && Character.isWhitespace(source.charAt(nonspaceEnd - 1))) nonspaceEnd--;
            // Spans that are all whitespace or already in the body style need no check; the ==
            // test is a shortcut before equals.
            if (nonspaceStart >= nonspaceEnd || span.style() == bodyStyle
                    || span.style().equals(bodyStyle)) continue;
            boolean fullyAnchored = true;
            for (int position = nonspaceStart; position < nonspaceEnd; position++) {
                if (Character.isWhitespace(source.charAt(position))) continue;
                boolean anchored = false;
                for (var region : sourceAnchors) {
                    if (position >= region.start() && position < region.end()
                            && (region.copyStart() >= 0 || span.style().equals(region.style()))) {
                        anchored = true;
                        break;
                    }
                }
                if (!anchored) {
                    fullyAnchored = false;
                    break;
                }
            }
            if (!fullyAnchored) {
                if (comparableBody == null) comparableBody = bodyAppearance(bodyStyle);
                if (!bodyAppearance(span.style()).equals(comparableBody)) return original;
            }
        }

        // Output order: original prefix spans, then for each target anchor the gap before it in
        // body style and the anchor itself, then the rest of the target body, then the original
        // suffix spans.
        var result = Component.empty();
        appendSource(result, spans, 0, entry.prefixLength());
        int cursor = entry.prefixLength();
        for (var region : targetAnchors) {
            append(result, entry.target().substring(cursor, region.start()), bodyStyle);
            if (region.copyStart() >= 0) appendSource(result, spans, region.copyStart(), region.copyEnd());
            else append(result, entry.target().substring(region.start(), region.end()), region.style());
            cursor = region.end();
        }
        append(result, entry.target().substring(cursor, targetBodyEnd), bodyStyle);
        appendSource(result, spans, sourceBodyEnd, source.length());
        return result;
    }

    /**
     * Accepts only trees where every node has plain text contents, depth is at most 18 and there
     * are at most 128 nodes in total, counted through the shared array.
     */
    private static boolean literalTree(Component component, int depth, int[] count) {
        if (depth > 18 || ++count[0] > 128) return false;
        if (!(component.getContents() instanceof PlainTextContents)) return false;
        for (var sibling : component.getSiblings())
            if (!literalTree(sibling, depth + 1, count)) return false;
        return true;
    }

    /**
     * Recomputes every anchor position and fails on any overlap after sorting; touching ranges
     * pass. An anchor that is not found gives -1, below start, which is never negative, so it
     * fails here too.
     */
    private static void validateAnchorRanges(String text, int start, int bodyEnd,
                                                  List<Anchor> anchors, boolean source)
            throws IOException {
        var ranges = new ArrayList<int[]>();
        for (var anchor : anchors) {
            String word = source ? anchor.source() : anchor.target();
            int at = anchorPosition(text, word, start, anchor.wholeWord(),
                source ? anchor.sourceOccurrence() : anchor.targetOccurrence(), bodyEnd);
            ranges.add(new int[] {at, at + word.length()});
        }
        ranges.sort(Comparator.comparingInt(range -> range[0]));
        int end = start;
        for (var range : ranges) {
            if (range[0] < end) throw new IOException("Overlapping NPC style anchors");
            end = range[1];
        }
    }

    /**
     * A missing key gives 0, meaning the fragment must be unique. Otherwise the value must be a
     * JSON number written exactly as an integer from 1 to 16, so 2.0, 02 or 17 are rejected.
     */
    private static int occurrence(JsonObject anchor, String key)
            throws IOException {
        if (!anchor.has(key)) return 0;
        var value = anchor.get(key);
        if (!value.isJsonPrimitive() || !value.getAsJsonPrimitive().isNumber()) {
            throw new IOException("Invalid anchor occurrence");
        }
        int result = value.getAsInt();
        if (result < 1 || result > 16 || !value.getAsString().equals(Integer.toString(result))) {
            throw new IOException("Invalid anchor occurrence");
        }
        return result;
    }

    /**
     * Scans every match, overlapping ones included, from start until a match would end past
     * bodyEnd. With occurrence 0 it returns the only qualifying match, or -1 for none or several;
     * "ab ab" searched for "ab" gives -1, while occurrence 2 gives 3.
     */
    private static int anchorPosition(String text, String fragment, int start,
                                      boolean wholeWord, int occurrence, int bodyEnd) {
        int result = -1;
        int seen = 0;
        for (int at = text.indexOf(fragment, start); at >= 0;
                at = text.indexOf(fragment, at + 1)) {
            int end = at + fragment.length();
            if (end > bodyEnd) break;
            // Whole-word neighbours are checked against the whole text, so a letter in the prefix
            // or suffix still blocks a match at the body edge.
            if (wholeWord && (at > 0 && wordCharacter(text.charAt(at - 1))
                    || end < text.length() && wordCharacter(text.charAt(end)))) continue;
            if (occurrence > 0) {
                if (++seen == occurrence) return at;
            } else {
                if (result >= 0) return -1;
                result = at;
            }
        }
        return occurrence > 0 ? -1 : result;
    }

    /**
     * Letters, digits and underscore count as word characters for whole-word anchors.
     */
    private static boolean wordCharacter(char character) {
        return Character.isLetterOrDigit(character) || character == '_';
    }

    /**
     * Returns the style of the span covering position, or null when none does, as at the very end
     * of the text.
     */
    private static Style styleAt(List<Span> spans, int position) {
        for (var span : spans) if (span.start() <= position && span.end() > position) return span.style();
        return null;
    }

    private static Style bodyAppearance(Style style) {
        return Style.EMPTY.withColor(style.getColor() == null ? 0xFFFFFF : style.getColor().getValue())
            .withBold(style.isBold()).withItalic(style.isItalic())
            .withUnderlined(style.isUnderlined()).withStrikethrough(style.isStrikethrough())
            .withObfuscated(style.isObfuscated());
    }

    /**
     * Returns the one style covering all of [start, end), or null when styles differ or any
     * position is uncovered; spans A[0,5) and A[5,9) give A for 3 to 7 because overlap 2 + 2
     * equals 4. An empty range also gives null.
     */
    private static Style uniformStyle(List<Span> spans, int start, int end) {
        Style result = null;
        int covered = 0;
        for (var span : spans) {
            int overlap = Math.min(end, span.end()) - Math.max(start, span.start());
            if (overlap <= 0) continue;
            if (result != null && !result.equals(span.style())) return null;
            result = span.style();
            covered += overlap;
        }
        return covered == end - start ? result : null;
    }

    /**
     * Copies the source text in [start, end) with each span's original style, clipping the first
     * and last spans.
     */
    private static void appendSource(MutableComponent result, List<Span> spans, int start, int end) {
        for (var span : spans) {
            int from = Math.max(start, span.start()), to = Math.min(end, span.end());
            if (from < to) append(result, span.text().substring(from - span.start(), to - span.start()), span.style());
        }
    }

    /**
     * Empty pieces are skipped, so zero-length gaps add no child component.
     */
    private static void append(MutableComponent result, String text, Style style) {
        if (!text.isEmpty()) result.append(Component.literal(text).setStyle(style));
    }
}
