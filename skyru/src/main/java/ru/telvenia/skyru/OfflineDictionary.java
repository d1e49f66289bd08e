/*
 * Translates English game text lines into Russian by layering several strategies over phrase
 * tables read from embedded tab-separated resources and an optional overrides.tsv. The constructor
 * builds exact and case/whitespace-folded phrase maps, grammar forms, reforge and item-gender
 * metadata and a list of regex templates. translate() splits multi-line text and sends each row
 * through translateLine's caches into convertLine, which tries dictionary lookup, structural
 * helpers, item titles, enchantment lists, templates, decorated words and "key: value" pairs in
 * turn. displayEdits, itemTitleEdits and reorderedItemTitle instead return span edits so a caller
 * can rewrite parts of a styled title in place, and any custom override touching a plan's keys
 * suppresses that plan. English rows left untranslated are queued and appended to unknown.tsv by
 * one daemon writer thread unless a quiet search is running.
 */
package ru.telvenia.skyru;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/** Embedded, deduplicated dictionary of exact Minecraft phrases. */
public final class OfflineDictionary {
    /**
     * Groups are leading whitespace, a lazy core and trailing whitespace; because (?s) lets the
     * core span any character, every string matches, and an all-whitespace input leaves the core
     * empty.
     */
    private static final Pattern TRIM = Pattern.compile("(?s)^(\\s*)(.*?)(\\s*)$");
    /**
     * Lines made only of digits, whitespace, arithmetic punctuation and the listed symbols are
     * returned unchanged by convertLine; for example "+25% (3/5) ❤" matches.
     */
    private static final Pattern SAFE =
            Pattern.compile("^[\\d\\s.,+%():/\\-×*±❤✦☆★✧☘⚔❈☠✿♣♦⛏]+$");
    /**
     * Matches http(s) links, slash-led paths and hex identifiers of at least 36 characters (8 hex
     * digits, a dash, then 27 or more hex digits or dashes, which fits a standard UUID); such
     * lines are never looked up.
     */
    private static final Pattern URL = Pattern.compile("(?i)^(?:https?://\\S+|/\\S+|[0-9a-f]{8}-[0-9a-f-]{27,})$");
    /**
     * A section-sign formatting code: colour digits 0-9 and a-f, or the style letters k to o and
     * r, in either case.
     */
    private static final Pattern COLORS = Pattern.compile("(?i)§[0-9a-fk-or]");
    /**
     * A label of 2 to 60 characters without colon or newline, then ": " and a non-empty value;
     * "Damage: +50" gives groups "Damage" and "+50".
     */
    private static final Pattern COLON = Pattern.compile("^([^:\\n]{2,60}): (.+)$");
    /** Supports \$1 plus grammar-aware \${gen:1} and \${acc:1}. */
    private static final Pattern CAPTURE_REFERENCE = Pattern.compile("\\$(?:(\\d+)|\\{(gen|acc):(\\d+)\\})");
    /**
     * Optional non-letter decoration, one Latin phrase of letters, spaces, apostrophes and
     * hyphens, then a non-letter tail; any Cyrillic letter prevents a match. "✦ Speed!" gives "✦
     * ", "Speed" and "!".
     */
    private static final Pattern DECORATED =
            Pattern.compile("^([^A-Za-zА-Яа-яЁё]*)([A-Za-z][A-Za-z '’-]*)([^A-Za-zА-Яа-яЁё]*)$");
    // Preserve an enchantment's structural Roman level and, for SkyBlock
    // “Max Power V→X” progress, its target level.
    private static final Pattern ENCHANTMENT_LEVEL =
            Pattern.compile("^(.+?)( (?:[IVXLCDM]+|[0-9]+)(?:→(?:[IVXLCDM]+|[0-9]+))?)?$");

    /** Rarity tokens kept verbatim; rarity is metadata, not a display title. */
    private static final Set<String> RARITY_TOKENS = Set.of("COMMON", "UNCOMMON", "RARE", "EPIC", "LEGENDARY",
            "MYTHIC", "DIVINE", "SPECIAL", "VERY SPECIAL", "SUPREME", "ULTIMATE");

    /**
     * A compiled template with its replacement text and the lowercase ASCII letter that every
     * match must begin with, or 0 when no such letter is guaranteed; candidateRules uses the
     * letter to skip rules.
     */
    private record Rule(Pattern pattern, String replacement, int initial) {}
    /**
     * One case-insensitive, Unicode-aware pattern per letter a to z, used to test which letters a
     * non-ASCII first character is equal to under case folding.
     */
    private static final Pattern[] INITIALS = new Pattern[26];
    /**
     * Used by fold to collapse runs of whitespace to a single space.
     */
    private static final Pattern WHITESPACE = Pattern.compile("\\s+");
    static {
        // Entry i holds the letter 'a' + i, so entry 0 is "a" and entry 25 is "z".
        for (int index = 0; index < INITIALS.length; index++) {
            INITIALS[index] = Pattern.compile(String.valueOf((char) ('a' + index)), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        }
    }
    /**
     * Verbatim trimmed source text to translation, with overrides.tsv entries already laid over
     * the embedded catalogues.
     */
    private final Map<String, String> exact;
    /**
     * Folded keys of overrides.tsv; any structural plan whose keys fold into this set is skipped
     * so the user's whole-line value wins.
     */
    private final Set<String> customOverrides;
    /**
     * Folded key to translation, kept only for keys whose spellings all agree on one value;
     * consulted after an exact miss.
     */
    private final Map<String, String> folded;
    /**
     * Templates in file order; convertLine takes the first one that matches the whole core and
     * renders without error.
     */
    private final List<Rule> rules;
    /**
     * Folded word to a two-element array: genitive form at index 0 and accusative form at index 1,
     * as renderTemplate reads it.
     */
    private final Map<String, String[]> grammar;
    /**
     * Folded reforge name to four gendered forms, indexed 0 for the default code, 1 for "f", 2 for
     * "n" and 3 for "p".
     */
    private final Map<String, String[]> reforgeForms;
    /**
     * Reforge keys sorted longest first so a longer reforge is tried before a shorter one that is
     * its prefix; equal lengths fall back to alphabetical order to keep the scan deterministic.
     */
    private final List<String> reforgePrefixes;
    private final Set<String> suffixReforges;
    /**
     * Folded base item name to its gender code; membership here is also what makes a string count
     * as a base item title.
     */
    private final Map<String, String[]> itemGenders;
    private final Set<String> enchantmentNames;
    /**
     * Line-to-translation memo for the recording path; access order plus removeEldestEntry evicts
     * the least recently used entry once 4096 are held, and the synchronized wrapper is needed
     * because even get() reorders an access-ordered map.
     */
    private final Map<String, String> cache = Collections.synchronizedMap(new LinkedHashMap<>(4096, .75f, true) {
        @Override protected boolean removeEldestEntry(Map.Entry<String, String> eldest) { return size() > 4096; }
    });
    /** Bounded memo for structural item titles, including reforge-order repair. */
    private final Map<String, List<TitleEdit>> titleCache =
        Collections.synchronizedMap(new LinkedHashMap<>(4096, .75f, true) {
        // Same least-recently-used cap of 4096 as the line cache.
        @Override protected boolean removeEldestEntry(Map.Entry<String, List<TitleEdit>> eldest) {
            return size() > 4096;
        }
    });
    /**
     * Memo for the quiet search path.  Full translate() recomputes a row that
     * contains ASCII letters so its miss can still be written to unknown.tsv.
     */
    private final Map<String, String> quietCache = BoundedCache.create(4096);
    /**
     * Memo for displayEdits, keyed by the exact line.
     */
    private final Map<String, List<TitleEdit>> displayCache = BoundedCache.create(4096);

    /** One compatible result per exact original value; empty means no complete plan. */
    private final Map<String, Optional<ReorderedTitle>> reorderedCache = BoundedCache.create(4_096);
    /** Whether an atomically applied structural title must remain visible on faithful failure. */
    private final Map<String, Boolean> styleFailureCache = BoundedCache.create(4_096);
    /** Bounded first-character selectors for the generated regex tail. */
    private final Map<Integer, List<Rule>> ruleBuckets = BoundedCache.create(128);
    /**
     * Log of untranslated English lines, resolved inside the overrides directory.
     */
    private final Path unknownFile;
    /**
     * Lines already accepted for logging during this instance's life; it only grows, up to
     * UNKNOWN_FILE_LIMIT entries.
     */
    private final Set<String> misses = Collections.synchronizedSet(new HashSet<>());
    /** Hard queue and writer bounds protect the render thread under miss storms. */
    private static final int UNKNOWN_QUEUE_CAPACITY = 256;
    /**
     * Caps distinct logged lines per instance at 15,000, counted in misses rather than in the
     * file.
     */
    private static final int UNKNOWN_FILE_LIMIT = 15_000;
    /**
     * Lines waiting for the writer; logUnknown uses offer, so a full queue drops the line instead
     * of blocking the caller.
     */
    private final ArrayBlockingQueue<String> unknownQueue =
            new ArrayBlockingQueue<>(UNKNOWN_QUEUE_CAPACITY);
    /**
     * True while a drain task is queued or running, so at most one drain is submitted at a time.
     */
    private final AtomicBoolean unknownScheduled = new AtomicBoolean();
    /**
     * Number of lines lost because the queue was full.
     */
    private final AtomicLong unknownDropped = new AtomicLong();
    /**
     * One worker thread with a one-slot task queue; unknownScheduled keeps submissions to a single
     * pending drain.
     */
    private final ThreadPoolExecutor unknownWriter = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
            new ArrayBlockingQueue<>(1), runnable -> {
                Thread thread = new Thread(runnable, "WitherSkyRU-Unknown-Writer");
                // A daemon thread does not keep the JVM alive on shutdown.
                thread.setDaemon(true);
                return thread;
            });
    /**
     * Volatile so a toggle from another thread is seen by render-thread lookups.
     */
    private volatile boolean recordUnknown = true;

    /** Quiet identity lookups must not schedule file writes on the render thread. */
    private final ThreadLocal<Boolean> quietSearch = ThreadLocal.withInitial(() -> false);

    /**
     * Loads every embedded table in a fixed order and throws IOException for any missing resource
     * or malformed line, so a partly loaded dictionary is never built.
     */
    public OfflineDictionary(Path overridesDir) throws IOException {
        BulkLore.initialize();
        this.unknownFile = overridesDir.resolve("unknown.tsv");
        Map<String, String> merged = new HashMap<>();
        // parsePairs overwrites on a repeated key, so a later catalogue in this list replaces an
        // earlier one's value for the same English text.
        List<String> generatedCatalogues = List.of(
            "phrases.tsv", "vanilla-names.tsv", "lexicon-names.tsv",
            "curated.tsv", "lore.tsv", "continuation.tsv",
            "enchantments.tsv", "names.tsv", "pet-lore.tsv", "catalogue.tsv",
            "corrections.tsv", "quality-fixes.tsv", "proofread.tsv",
            // Last, so its entries win over earlier catalogues with the same
            // English source.
            "quest-interface.tsv");
        for (String name : generatedCatalogues) {
            try (InputStream in = OfflineDictionary.class.getResourceAsStream(
                "/data/witherskyru/" + name)) {
                // getResourceAsStream returns null for an absent resource.
                if (in == null) {
                    throw new IOException("Missing embedded dictionary: " + name);
                }
                try (BufferedReader r = new BufferedReader(new InputStreamReader(
                    in, StandardCharsets.UTF_8))) {
                    parsePairs(r, merged, true);
                }
            }
        }
        // overrides.tsv is optional; without it customOverrides is empty and every noCustom fast
        // path below applies.
        Path overrides = overridesDir.resolve("overrides.tsv");
        Map<String, String> curated = new HashMap<>();
        if (Files.exists(overrides)) {
            try (BufferedReader reader = Files.newBufferedReader(overrides, StandardCharsets.UTF_8)) {
                parsePairs(reader, curated, true);
            }
        }
        // Overrides go in last so they replace any embedded value for the same key.
        merged.putAll(curated);
        customOverrides = curated.keySet().stream()
                .map(OfflineDictionary::fold)
                .collect(Collectors.toUnmodifiableSet());
        this.exact = Map.copyOf(merged);
        Map<String, String> canonical = new HashMap<>();
        Set<String> ambiguous = new HashSet<>();
        // Walking a sorted copy makes the first folded spelling seen stable. If "Speed" maps to X
        // and "speed" to Y, both fold to "speed", the values differ, and the key is marked
        // ambiguous and dropped from folded.
        for (var pair : new TreeMap<>(merged).entrySet()) {
            String key = fold(pair.getKey());
            if (canonical.containsKey(key) && !canonical.get(key).equals(pair.getValue())) {
                ambiguous.add(key);
            } else {
                // An equal value for a key already present leaves the first entry in place.
                canonical.putIfAbsent(key, pair.getValue());
            }
        }
        // Removal happens after the loop because a later spelling with the first value would
        // otherwise land in the else branch and survive.
        ambiguous.forEach(canonical::remove);
        this.folded = Map.copyOf(canonical);

        Map<String, String[]> forms = new HashMap<>();
        try (InputStream in = OfflineDictionary.class.getResourceAsStream("/data/witherskyru/grammar.tsv")) {
            if (in == null) {
                throw new IOException("Missing embedded grammar");
            }
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.isBlank() || line.startsWith("#")) {
                        continue;
                    }
                    // Each grammar line must have exactly three tab-separated fields: the word,
                    // its genitive and its accusative.
                    String[] parts = line.split("\\t");
                    if (parts.length != 3) {
                        throw new IOException("Invalid grammar: " + line);
                    }
                    forms.put(fold(parts[0]), new String[] {parts[1], parts[2]});
                }
            }
        }
        this.grammar = Map.copyOf(forms);
        // Five columns give the reforge key plus its four gendered forms.
        this.reforgeForms = readMetadata("reforges.tsv", 5);
        this.reforgePrefixes = reforgeForms.keySet().stream()
                .sorted(Comparator.comparingInt(String::length).reversed().thenComparing(String::compareTo))
                .toList();
        // Only the keys of the placement table are kept; they mark reforges placed after the item.
        this.suffixReforges = Set.copyOf(readMetadata("reforge-placement.tsv", 2).keySet());
        Map<String, String[]> itemGenders =
                new HashMap<>(readMetadata("item-genders.tsv", 2));
        // Entries from the override table replace generated genders for the same folded item.
        itemGenders.putAll(readMetadata("item-gender-overrides.tsv", 2));
        this.itemGenders = Collections.unmodifiableMap(itemGenders);
        // The same enchantments resource is also read above as a phrase catalogue; here only its
        // folded keys are kept, and each line must have exactly two fields.
        this.enchantmentNames = Set.copyOf(readMetadata("enchantments.tsv", 2).keySet());
        List<Rule> compiled = new ArrayList<>();
        // Rules from earlier files are tried before rules from later files.
        List<String> patternFiles = List.of("proofread-patterns.tsv", "editorial-patterns.tsv",
            "pet-lore-patterns.tsv", "continuation-patterns.tsv", "expanded-patterns.tsv",
            "canonical-patterns.tsv");
        for (String name : patternFiles) {
            try (InputStream in = OfflineDictionary.class.getResourceAsStream(
                    "/data/witherskyru/" + name)) {
                if (in == null) throw new IOException("Missing embedded template dictionary");
                try (BufferedReader reader = new BufferedReader(
                        new InputStreamReader(in, StandardCharsets.UTF_8))) {
                    String line;
                    // Counts skipped lines too, so the error names the physical line.
                    int number = 0;
                    while ((line = reader.readLine()) != null) {
                        number++;
                        if (line.isBlank() || line.startsWith("#")) continue;
                        // Limit 2 leaves any tabs inside the replacement intact.
                        String[] parts = line.split("\\t", 2);
                        if (parts.length != 2 || parts[0].isEmpty() || parts[1].isEmpty()) {
                            throw new IOException("Bad pattern line " + number);
                        }
                        // An invalid regex makes Pattern.compile throw an unchecked
                        // PatternSyntaxException, which also aborts construction.
                        Pattern pattern = Pattern.compile(parts[0], Pattern.CASE_INSENSITIVE
                                | Pattern.UNICODE_CASE);
                        compiled.add(new Rule(pattern, parts[1], mandatoryInitial(pattern)));
                    }
                }
            }
        }
        this.rules = List.copyOf(compiled);
    }

    /**
     * Reads tab-separated key/value lines into target, skipping blank and '#' lines; with
     * allowDuplicateKeys false a repeated key with a different value throws, but both callers pass
     * true, so the last value wins.
     */
    private static void parsePairs(BufferedReader reader, Map<String, String> target,
                                   boolean allowDuplicateKeys) throws IOException {
        String line;
        int lineNo = 0;
        while ((line = reader.readLine()) != null) {
            lineNo++;
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            // Limit 2 keeps tabs in the value; both sides are then trimmed, and a blank side
            // rejects the line.
            String[] parts = line.split("\\t", 2);
            if (parts.length != 2 || parts[0].isBlank() || parts[1].isBlank()) {
                throw new IOException("Invalid phrase entry at line " + lineNo);
            }
            String key = parts[0].trim();
            String value = parts[1].trim();
            if (!allowDuplicateKeys && target.containsKey(key) && !target.get(key).equals(value)) {
                throw new IOException("Conflicting entry: " + key);
            }
            target.put(key, value);
        }
    }

    /**
     * Counts distinct exact keys after overrides are merged.
     */
    public int phraseCount() { return exact.size(); }
    public int patternCount() { return rules.size(); }

    /**
     * Returns the lowercase letter every match must start with, or 0 when that cannot be proven.
     * It gives up on CANON_EQ, LITERAL or COMMENTS flags, \Q...\E quoting, '#', a missing '^'
     * anchor, or a non-letter after it. "^Grants (\d+)" yields 'g'; "^G?rants" and "^Foo|Bar"
     * yield 0.
     */
    private static int mandatoryInitial(Pattern pattern) {
        String source = pattern.pattern();
        // Only a leading "(?i)" is stepped over; compile already adds case-insensitivity, and any
        // other inline flag group leaves '(' where '^' is expected.
        int start = source.startsWith("(?i)") ? 4 : 0;
        if ((pattern.flags() & (Pattern.CANON_EQ | Pattern.LITERAL | Pattern.COMMENTS)) != 0
                || source.contains("\\Q") || source.contains("\\E") || source.contains("#")
                || start + 1 >= source.length()
                || source.charAt(start) != '^') {
            return 0;
        }
        // An escape such as \d or a group right after '^' is not an ASCII letter, so it yields 0.
        char first = source.charAt(start + 1);
        if ((first < 'a' || first > 'z') && (first < 'A' || first > 'Z')) {
            return 0;
        }
        // A quantifier or alternation may make the guaranteed prefix optional,
        // so subset selection would change matching semantics.
        if (start + 2 < source.length() && "?*{".indexOf(source.charAt(start + 2)) >= 0) {
            return 0;
        }
        // Scans for a top-level '|', tracking group depth and character classes so "(a|b)" or
        // "[|]" do not count.
        int group = 0;
        boolean classOpen = false;
        for (int index = 0; index < source.length(); index++) {
            char value = source.charAt(index);
            // Skips the escaped character, so \( or \| are not counted.
            if (value == '\\') {
                index++;
            } else if (value == '[') {
                // A '[' inside an open class would need nested-class parsing, so the pattern gets
                // 0.
                if (classOpen) return 0;
                classOpen = true;
            } else if (value == ']' && classOpen) {
                classOpen = false;
            } else if (!classOpen) {
                if (value == '(') {
                    group++;
                } else if (value == ')') {
                    group--;
                } else if (value == '|' && group == 0) {
                    return 0;
                }
            }
        }
        // Lowercased because every rule is compiled case-insensitively; "^Grants" and "^grants"
        // both give 'g'.
        return Character.toLowerCase(first);
    }

    /**
     * Returns the rules that can match a string starting with this code point: those with initial
     * 0 plus those whose initial equals the character under case folding. Rule order is kept, so
     * first-match results are unchanged. "Grants +5" selects 'g' rules and all 0 rules; a line
     * starting with a digit or '+' gets only the 0 rules.
     */
    private List<Rule> candidateRules(String source) {
        // An empty source has no first character, so every rule stays a candidate.
        if (source.isEmpty()) return rules;
        int codePoint = source.codePointAt(0);
        List<Rule> cached = ruleBuckets.get(codePoint);
        if (cached != null) return cached;
        boolean[] initials = new boolean[26];
        if (codePoint >= 'a' && codePoint <= 'z') {
            initials[codePoint - 'a'] = true;
        } else if (codePoint >= 'A' && codePoint <= 'Z') {
            initials[codePoint - 'A'] = true;
        } else if (codePoint > 127) {
            String character = new String(Character.toChars(codePoint));
            for (int index = 0; index < INITIALS.length; index++) {
                initials[index] = INITIALS[index].matcher(character).matches();
            }
        }
        ArrayList<Rule> candidates = new ArrayList<>();
        for (Rule rule : rules) {
            if (rule.initial() == 0 || initials[rule.initial() - 'a']) {
                candidates.add(rule);
            }
        }
        // An immutable snapshot so every thread sharing the bucket sees the same unchangeable
        // list.
        List<Rule> candidateSnapshot = List.copyOf(candidates);
        ruleBuckets.put(codePoint, candidateSnapshot);
        return candidateSnapshot;
    }

    /** Disable writes to unknown.tsv. */
    public void setRecordUnknown(boolean enabled) { this.recordUnknown = enabled; }

    /** Translation that never records unknown lines. */
    public String translateForSearch(String text) {
        // Saves the previous flag so a nested quiet call does not end an outer quiet call; the
        // outermost call removes the thread-local value instead of leaving it set on the thread.
        boolean previous = quietSearch.get();
        quietSearch.set(true);
        try {
            return translate(text);
        } finally {
            if (previous) quietSearch.set(true); else quietSearch.remove();
        }
    }

    /**
     * Reads a resource whose non-comment lines each have exactly columns tab-separated fields,
     * keyed by the folded first field and storing the rest. split without a limit drops trailing
     * empty fields, so a line ending in an empty field is rejected; later duplicate keys overwrite
     * earlier ones.
     */
    private static Map<String, String[]> readMetadata(String resource, int columns) throws IOException {
        Map<String, String[]> result = new LinkedHashMap<>();
        try (InputStream stream = OfflineDictionary.class.getResourceAsStream("/data/witherskyru/" + resource)) {
            if (stream == null) {
                throw new IOException("Missing metadata: " + resource);
            }
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.isBlank() || line.startsWith("#")) {
                        continue;
                    }
                    String[] parts = line.split("\\t");
                    if (parts.length != columns) {
                        throw new IOException("Invalid metadata in " + resource);
                    }
                    result.put(fold(parts[0]), Arrays.copyOfRange(parts, 1, parts.length));
                }
            }
        }
        return Collections.unmodifiableMap(result);
    }


    /** Trim/collapse only when needed; canonical probes are on the hot path. */
    private static String fold(String value) {
        // trim() first, then a scan for tab, newline, CR, form feed, vertical tab or a double
        // space, so the regex runs only when collapsing can change something. "  Iron   Sword "
        // becomes "iron sword"; Locale.ROOT keeps lowercasing independent of the default locale.
        String trimmed = value.trim();
        boolean needsWhitespaceNormalization = false;
        char previous = '\0';
        for (int index = 0; index < trimmed.length(); index++) {
            char character = trimmed.charAt(index);
            if (character == '\t' || character == '\n' || character == '\r'
                    || character == '\f' || character == 0x0B
                    || (character == ' ' && previous == ' ')) {
                needsWhitespaceNormalization = true;
                break;
            }
            previous = character;
        }
        String normalized = needsWhitespaceNormalization
                ? WHITESPACE.matcher(trimmed).replaceAll(" ")
                : trimmed;
        return normalized.toLowerCase(Locale.ROOT);
    }

    /**
     * Null, empty and NeedsNoTranslation.numbers text are returned as given. A multi-line block is
     * translated row by row, CollectionContributors rows are left as they are, then
     * EditorialContext edits and BoosterUpgradeLore run over the whole block; a single line goes
     * straight to translateLine.
     */
    public String translate(String text) {
        if (text == null || text.isEmpty() || NeedsNoTranslation.numbers(text)) return text;
        if (text.indexOf('\n') >= 0) {
            // The -1 limit keeps an empty terminal row.
            String[] parts = text.split("\\n", -1);
            // A copy taken before parts is overwritten, so the context steps see the untranslated
            // rows.
            List<String> sourceLines = List.of(parts.clone());
            Set<Integer> curatedRows = CollectionContributors.rows(sourceLines);
            boolean changed = false;
            for (int index = 0; index < parts.length; index++) {
                // Contributor rows are left as they are.
                String next = curatedRows.contains(index) ? parts[index] : translateLine(parts[index]);
                changed |= !next.equals(parts[index]);
                parts[index] = next;
            }
            // Edits are chosen from the source rows but applied to the translated rows.
            List<String> contextual = EditorialContext.apply(contextEdits(sourceLines),
                    List.of(parts));
            // The predicate is false for any key that has a custom override.
            contextual = BoosterUpgradeLore.plain(
                    sourceLines, contextual, key -> !hasCustomOverride(key));
            // When nothing changed, the original String object is returned rather than a rejoined
            // copy.
            return !changed && contextual.equals(sourceLines)
                    ? text : String.join("\n", contextual);
        }
        return translateLine(text);
    }


    /**
     * Row-specific edits for a tooltip matched by the contextual policy.
     * Custom translations for any row of the block disable all row edits.
     */
    public List<EditorialContext.Edit> contextEdits(List<String> lines) {
        // A custom override on any row of the block disables every row edit.
        return hasCustomOverride(lines) ? List.of() : EditorialContext.edits(lines);
    }

    /**
     * Each line is folded first, so a row differing only in case or spacing from an override key
     * still counts.
     */
    boolean hasCustomOverride(List<String> lines) {
        if (customOverrides.isEmpty()) return false;
        for (String line : lines) if (customOverrides.contains(fold(line))) return true;
        return false;
    }

    boolean hasCustomOverrides() { return !customOverrides.isEmpty(); }

    /**
     * Quiet calls read both caches but write only quietCache. Recording calls reuse a quiet result
     * only for a row with no ASCII letters, because logUnknown never logs such a row; an English
     * row is converted again so a miss can reach unknown.tsv.
     */
    private String translateLine(String line) {
        if (quietSearch.get()) {
            String cached = cache.get(line);
            if (cached != null) {
                return cached;
            }
            cached = quietCache.get(line);
            if (cached != null) {
                return cached;
            }
            // convertLine may reach logUnknown here, which returns at once while quietSearch is
            // true.
            String translated = convertLine(line);
            quietCache.put(line, translated);
            return translated;
        }
        String cached = cache.get(line);
        if (cached != null) {
            return cached;
        }
        cached = quietCache.get(line);
        if (cached != null && !hasAsciiLetters(line)) {
            // A row with no ASCII letters can join the normal result cache;
            // an English row is converted again so its miss is recorded.
            cache.put(line, cached);
            return cached;
        }
        String translated = convertLine(line);
        cache.put(line, translated);
        return translated;
    }

    /**
     * Depth 0 allows the full prefix-stripping recursion in lookup.
     */
    private String lookup(String text) { return lookup(text, 0); }

    /**
     * Replaces characters start (inclusive) to end (exclusive) with replacement;
     * translateItemTitle applies a list in order, so edits must ascend and not overlap.
     */
    public record TitleEdit(int start, int end, String replacement) {}
    /** Title span whose parts are rendered in a different order. */
    public record ReorderedTitle(int start, int end, List<TitleEdit> parts) {}
    /** Cached reorder plan, or null when there is none. */
    ReorderedTitle reorderedItemTitle(String text) {
        // Absent from the map gives null, while a cached miss is stored as Optional.empty, so "no
        // plan" is not recomputed.
        Optional<ReorderedTitle> cached = reorderedCache.get(text);
        if (cached != null) return cached.orElse(null);
        ReorderedTitle plan = findReorderedItemTitle(text);
        reorderedCache.put(text, Optional.ofNullable(plan));
        return plan;
    }

    /**
     * Builds a plan whose parts are listed in display order rather than source order. A
     * DisplayDates plan wins first; then one special title may be split and reordered; otherwise a
     * single span made of a suffix reforge and a gendered item is reordered so the item comes
     * first.
     */
    private ReorderedTitle findReorderedItemTitle(String text) {
        if (DisplayDates.supports(text) && !hasCustomOverride(DisplayDates.keys(text))) {
            ReorderedTitle date = DisplayDates.plan(text);
            if (date != null) return date;
        }
        List<TitleEdit> edits = itemTitleEdits(text);
        // A custom override for the whole line leaves its span untouched.
        if (!customOverrides.contains(fold(text))) {
            boolean repaired = false, overridden = false;
            ArrayList<TitleEdit> guarded = new ArrayList<>();
            // The cursor begins at the first edit, and each gap between edits becomes a literal
            // edit, so the plan covers the span from the first edit to the last one.
            int cursor = edits.isEmpty() ? 0 : edits.getFirst().start();
            for (TitleEdit edit : edits) {
                String value = text.substring(edit.start(), edit.end());
                overridden |= customOverrides.contains(fold(value));
                if (edit.start() > cursor) {
                    guarded.add(new TitleEdit(cursor, edit.start(), text.substring(cursor, edit.start())));
                }
                // For an edit at 10–26, the parts become (13, 26, "Коса искателя ") followed by
                // (10, 13, "грехов"), so the later source span is rendered first.
                if (value.equals("Sinseeker Scythe")
                        && edit.replacement().equals("Коса искателя грехов")) {
                    guarded.add(new TitleEdit(edit.start() + 3, edit.end(), "Коса искателя "));
                    guarded.add(new TitleEdit(edit.start(), edit.start() + 3, "грехов"));
                    repaired = true;
                } else {
                    guarded.add(edit);
                }
                cursor = edit.end();
            }
            // The split plan applies only when some edit was split and no edited piece has its own
            // custom override.
            if (repaired && !overridden) {
                return new ReorderedTitle(edits.getFirst().start(), edits.getLast().end(), List.copyOf(guarded));
            }
        }
        // The reforge reorder needs exactly one span.
        if (edits.size() != 1) return null;
        TitleEdit edit = edits.getFirst();
        String source = text.substring(edit.start(), edit.end());
        if (customOverrides.contains(fold(source))) return null;
        for (String reforge : reforgePrefixes) {
            // Only suffix reforges apply, and the span must start with the reforge, compared
            // case-insensitively, followed by a space.
            if (!suffixReforges.contains(reforge) || source.length() <= reforge.length()
                    || source.charAt(reforge.length()) != ' '
                    || !source.regionMatches(true, 0, reforge, 0, reforge.length())) {
                continue;
            }
            String item = source.substring(reforge.length() + 1);
            String[] itemGender = itemGenders.get(fold(item));
            if (itemGender == null) continue;
            String itemText = lookup(item);
            // Gender codes map f to 1, n to 2, p to 3 and anything else to 0, matching the
            // reforgeForms columns.
            int grammaticalGender = switch (itemGender[0]) {case "f" -> 1; case "n" -> 2; case "p" -> 3; default -> 0;};
            String modifier = reforgeForms.get(reforge)[grammaticalGender];
            // The span's translation must be exactly item + space + modifier, the order lookup
            // builds for a suffix reforge; any other value leaves the span whole.
            if (itemText == null || !edit.replacement().equals(itemText + ' ' + modifier)) continue;

            // For "Xyz Sword" at 0–9 with a three-letter reforge, gap is 3 and the parts are (4,
            // 9, item), (3, 4, " ") and (0, 3, modifier).
            int gap = edit.start() + reforge.length();
            return new ReorderedTitle(edit.start(), edit.end(), List.of(
                new TitleEdit(gap + 1, edit.end(), itemText),
                new TitleEdit(gap, gap + 1, " "),
                new TitleEdit(edit.start(), gap, modifier)));
        }
        return null;
    }

    /**
     * Cached item-title ranges plus deliberately restricted whole-line display
     * policies.
     */
    List<TitleEdit> displayEdits(String text) {
        // Null, over-400-character and multi-line text get no edits; results are stored as
        // immutable copies keyed by the exact line.
        if (text == null || text.length() > 400 || text.indexOf('\n') >= 0) return List.of();
        List<TitleEdit> cached = displayCache.get(text);
        if (cached != null) return cached;
        List<TitleEdit> result = List.copyOf(findDisplayEdits(text));
        displayCache.put(text, result);
        return result;
    }

    /**
     * Tries structural recognisers in a fixed order and returns the first non-empty plan, falling
     * back to item-title spans. Several are accepted only when their own output equals
     * translateForSearch for the whole line, and others receive that translation as input, so span
     * edits follow the line translation. Each recogniser is skipped when its keys hit a custom
     * override.
     */
    private List<TitleEdit> findDisplayEdits(String text) {
        // With no overrides at all, the per-recogniser key folding is skipped.
        boolean noCustom = customOverrides.isEmpty();
        // A bulk plan gets the quiet line translation and may still return no edits, in which case
        // the next recogniser is tried.
        BulkLore.Match bulk = BulkLore.find(text);
        if (bulk != null && (noCustom || !hasCustomOverride(bulk.plan().keys()))) {
            List<TitleEdit> edits = bulk.edits(translateForSearch(text));
            if (!edits.isEmpty()) return edits;
        }
        if (EnchantBookFooter.supports(text)) {
            List<TitleEdit> footer = EnchantBookFooter.edits(text);
            if (!footer.isEmpty()) {
                // A custom title for the whole line replaces it entirely
                // rather than composing footer phrases beneath it.
                if (!noCustom && hasCustomOverride(List.of(text)))
                    return List.of(new TitleEdit(0, text.length(),
                        translateForSearch(text)));
                if ((noCustom || !hasCustomOverride(EnchantBookFooter.keys(text)))
                        && Objects.equals(EnchantBookFooter.translate(text), translateForSearch(text))) {
                    return footer;
                }
            }
        }
        if (ExperimentDisplay.supports(text)
                && (noCustom || !hasCustomOverride(ExperimentDisplay.keys(text)))) {
            List<TitleEdit> experiment = ExperimentDisplay.edits(text);
            if (!experiment.isEmpty()
                    && Objects.equals(ExperimentDisplay.translate(text), translateForSearch(text))) {
                return experiment;
            }
        }
        if (DisplayDates.supports(text) && (noCustom || !hasCustomOverride(DisplayDates.keys(text)))) {
            String date = DisplayDates.translate(text);
            if (date != null && Objects.equals(date, translateForSearch(text))) {
                return List.of(new TitleEdit(0, text.length(), date));
            }
        }
        if (noCustom || !hasCustomOverride(InterfaceDisplay.keys(text))) {
            List<TitleEdit> interfaceEdits = InterfaceDisplay.edits(text, this::lookup);
            if (!interfaceEdits.isEmpty()
                    && Objects.equals(InterfaceDisplay.applyEdits(text, interfaceEdits),
                            translateForSearch(text))) return interfaceEdits;
        }
        if (noCustom || !hasCustomOverride(ScreenLabels.keys(text))) {
            List<TitleEdit> screen = ScreenLabels.edits(text, translateForSearch(text));
            if (!screen.isEmpty()) return screen;
        }
        if (noCustom || !hasCustomOverride(DungeonUiLabels.keys(text))) {
            List<TitleEdit> dungeon = DungeonUiLabels.edits(text, translateForSearch(text));
            if (!dungeon.isEmpty()) return dungeon;
        }
        if (noCustom || !hasCustomOverride(MinionNameTranslation.keys(text))) {
            List<TitleEdit> minion = MinionNameTranslation.edits(text,
                    translateForSearch(text), this::lookup);
            if (!minion.isEmpty()) return minion;
        }
        if (noCustom || !hasCustomOverride(CalendarLabels.keys(text))) {
            List<TitleEdit> calendar = CalendarLabels.edits(text);
            if (!calendar.isEmpty() && Objects.equals(CalendarLabels.translate(text),
                    translateForSearch(text))) return calendar;
        }
        if (noCustom || !hasCustomOverride(SkillLabelTranslation.keys(text))) {
            List<TitleEdit> skill = SkillLabelTranslation.edits(text, translateForSearch(text));
            if (!skill.isEmpty()) return skill;
        }
        if (DurationLabels.supports(text)
                && (noCustom || !hasCustomOverride(DurationLabels.overrideKeys(text)))) {
            List<TitleEdit> duration = DurationLabels.edits(text, translateForSearch(text));
            if (!duration.isEmpty()) return duration;
        }
        if (MiningInstructions.supports(text) && text.length() <= 400
                && (noCustom || !hasCustomOverride(MiningInstructions.overrideKeys(text)))) {
            List<TitleEdit> instructions = MiningInstructions.edits(text, translateForSearch(text));
            if (!instructions.isEmpty()) return instructions;
        }
        if (text != null && text.startsWith("❣ Requires ") && text.length() <= 400
                && (noCustom || !hasCustomOverride(RequirementTranslation.overrideKeys(text)))) {
            // The requirement plan gets the exact dictionary value for the whole line, which is
            // null when there is no entry.
            List<TitleEdit> requirement = RequirementTranslation.edits(text, exact.get(text));
            if (!requirement.isEmpty()) return requirement;
        }
        // An item title inside decoration is the last candidate.
        return itemTitleEdits(text);
    }

    /**
     * Whether the line has an explicit structural plan that should be kept
     * when styling fails.
     */
    boolean preserveRequirementOnStyleFailure(String text) {
        // Caches the answer per exact line, since it is computed through several recognisers.
        Boolean cached = styleFailureCache.get(text);
        if (cached != null) return cached;
        boolean explicit = findStyleFailurePolicy(text);
        styleFailureCache.put(text, explicit);
        return explicit;
    }

    /**
     * True when any recogniser would supply a structural plan for the line, checked with
     * short-circuit ORs so later and more costly checks run only when earlier ones fail. The
     * item-title fallback is not part of this test, so a plain item title gives false.
     */
    private boolean findStyleFailurePolicy(String text) {
        boolean noCustom = customOverrides.isEmpty();
        BulkLore.Match bulk = BulkLore.find(text);
        if (bulk != null && (noCustom || !hasCustomOverride(bulk.plan().keys()))) return true;
        return (EnchantBookFooter.supports(text)
                && !EnchantBookFooter.edits(text).isEmpty())
            || (ExperimentDisplay.supports(text)
                && (noCustom || !hasCustomOverride(ExperimentDisplay.keys(text)))
                && !ExperimentDisplay.edits(text).isEmpty())
            || (DisplayDates.supports(text)
                && (noCustom || !hasCustomOverride(DisplayDates.keys(text)))
                && DisplayDates.plan(text) != null)
            || ((noCustom || !hasCustomOverride(InterfaceDisplay.keys(text)))
                && !InterfaceDisplay.edits(text, this::lookup).isEmpty())
            || ((noCustom || !hasCustomOverride(ScreenLabels.keys(text)))
                && !ScreenLabels.edits(text, translateForSearch(text)).isEmpty())
            || (MinionNameTranslation.supports(text)
                && (noCustom || !hasCustomOverride(MinionNameTranslation.keys(text))))
            || ((noCustom || !hasCustomOverride(DungeonUiLabels.keys(text)))
                && !DungeonUiLabels.edits(text, translateForSearch(text)).isEmpty())
            || ((noCustom || !hasCustomOverride(CalendarLabels.keys(text)))
                && !CalendarLabels.edits(text).isEmpty())
            || ((noCustom || !hasCustomOverride(SkillLabelTranslation.keys(text)))
                && !SkillLabelTranslation.edits(text, translateForSearch(text)).isEmpty())
            || (DurationLabels.supports(text)
                && (noCustom || !hasCustomOverride(DurationLabels.overrideKeys(text)))
                && !DurationLabels.edits(text, translateForSearch(text)).isEmpty())
            || (text.startsWith("❣ Requires ")
                && (noCustom || !hasCustomOverride(RequirementTranslation.overrideKeys(text)))
                && !RequirementTranslation.edits(text, exact.get(text)).isEmpty())
            || (MiningInstructions.supports(text)
                && (noCustom || !hasCustomOverride(MiningInstructions.overrideKeys(text)))
                && !MiningInstructions.edits(text, translateForSearch(text)).isEmpty());
    }

    /**
     * Span edits for an item title that begins after any leading decoration
     * in {@code text}, such as an emoji or rank icon.
     */
    public List<TitleEdit> itemTitleEdits(String text) {
        // Same guards as displayEdits; an empty result is cached too, so a miss is not recomputed.
        if (text == null || text.length() > 400 || text.indexOf('\n') >= 0) return List.of();
        List<TitleEdit> cached = titleCache.get(text);
        if (cached != null) return cached;
        List<TitleEdit> result = findItemTitleEdits(text);
        titleCache.put(text, result);
        return result;
    }

    /**
     * Skips leading non-letter code points such as icons, then tries the rest with trailing
     * non-letters removed one code point at a time. For "✪ Iron Sword ✪✪", start is 2 and the
     * candidates are "Iron Sword ✪✪", "Iron Sword ✪" and "Iron Sword"; returned offsets are
     * relative to the original text.
     */
    private List<TitleEdit> findItemTitleEdits(String text) {
        int start = 0;
        int end = text.length();
        // Steps by code point so an emoji stored as a surrogate pair is skipped whole.
        while (start < end && !Character.isLetter(text.codePointAt(start))) {
            start += Character.charCount(text.codePointAt(start));
        }
        for (int candidateEnd = end; candidateEnd > start;) {
            // Trailing whitespace is stripped so a space before the removed decoration does not
            // block a match.
            String candidate = text.substring(start, candidateEnd).stripTrailing();
            List<TitleEdit> edits = bareItemTitleEdits(candidate, start);
            if (!edits.isEmpty()) return edits;
            int previous = text.codePointBefore(candidateEnd);
            if (Character.isLetter(previous)) {
                // The maximal letter run already ended at this offset; shorter
                // prefixes would remove characters from an incompatible word.
                break;
            }
            candidateEnd -= Character.charCount(previous);
        }
        return List.of();
    }

    /**
     * Resolves a title with no outer decoration, in order: a whole known item; a rarity token and
     * a space before a title that resolves; then a reforge and a known item. offset moves the
     * returned spans back into the caller's string.
     */
    private List<TitleEdit> bareItemTitleEdits(String text, int offset) {
        // A known item only counts when its translation differs from the source.
        if (itemGenders.containsKey(fold(text))) {
            String translatedItem = lookup(text);
            if (translatedItem != null && !translatedItem.equals(text)) {
                return List.of(new TitleEdit(offset, offset + text.length(), translatedItem));
            }
        }
        // A complete base item takes precedence over rarity syntax.
        for (String rarity : RARITY_TOKENS) {
            // Case-sensitive, so only the uppercase token followed by a space matches; "EPIC Iron
            // Sword" at offset 0 recurses on "Iron Sword" at offset 5.
            if (text.startsWith(rarity + ' ')) {
                List<TitleEdit> nested = bareItemTitleEdits(
                    text.substring(rarity.length() + 1), offset + rarity.length() + 1);
                if (!nested.isEmpty()) {
                    // A custom override for the full rarity title replaces the whole span with its
                    // value.
                    if (customOverrides.contains(fold(text))) {
                        return List.of(new TitleEdit(offset, offset + text.length(),
                            lookup(text)));
                    }
                    // Keep the rarity in English.
                    return nested;
                }
            }
        }
        // Longest reforges first, so a longer reforge that starts with a shorter one wins.
        for (String reforge : reforgePrefixes) {
            if (text.length() <= reforge.length()
                    || text.charAt(reforge.length()) != ' '
                    || !text.regionMatches(true, 0, reforge, 0, reforge.length())) {
                continue;
            }
            String item = text.substring(reforge.length() + 1);
            String[] itemGender = itemGenders.get(fold(item));
            if (itemGender == null) continue;
            String translatedItem = lookup(item);
            // Both the item and the full title must translate to something different from their
            // source.
            if (translatedItem == null || translatedItem.equals(item)) continue;

            String fullValue = lookup(text);
            if (fullValue == null || fullValue.equals(text)) continue;
            int grammaticalGender = switch (itemGender[0]) {
                case "f" -> 1; case "n" -> 2; case "p" -> 3; default -> 0;
            };
            String modifier = reforgeForms.get(reforge)[grammaticalGender];
            // Two spans are produced only for a prefix reforge whose full value is modifier +
            // space + item.
            if (!fullValue.equals(modifier + ' ' + translatedItem)
                    || suffixReforges.contains(reforge)) {
                // A value that is not simply modifier plus item, or that uses
                // a suffix reforge, is kept as one whole span.
                return List.of(new TitleEdit(offset, offset + text.length(), fullValue));
            }
            // For "Sharp Sword" at offset 0 with a five-letter reforge, the spans are (0, 5,
            // modifier) and (6, 11, item), leaving the source space at 5 in place.
            return List.of(
                new TitleEdit(offset, offset + reforge.length(), modifier),
                new TitleEdit(offset + reforge.length() + 1, offset + text.length(), translatedItem));
        }
        return List.of();
    }

    /**
     * Applies itemTitleEdits in order, copying the source text between and after them; null when
     * there are no edits.
     */
    private String translateItemTitle(String text) {
        List<TitleEdit> edits = itemTitleEdits(text);
        if (edits.isEmpty()) return null;
        StringBuilder result = new StringBuilder();
        int cursor = 0;
        for (TitleEdit edit : edits) {
            result.append(text, cursor, edit.start()).append(edit.replacement());
            cursor = edit.end();
        }
        return result.append(text, cursor, text.length()).toString();
    }

    /**
     * Resolves in order: a bare rarity word, exact entry, built Epic/Legendary form, folded entry,
     * then, while depth is at most 2, a rarity prefix or a reforge prefix with a recursive lookup
     * of the rest. Depth 3 uses only the tables, which bounds the recursion.
     */
    private String lookup(String text, int depth) {
        // A bare rarity token is returned unchanged.
        if (!text.isEmpty() && Character.isUpperCase(text.charAt(0))
                && RARITY_TOKENS.contains(text.toUpperCase(Locale.ROOT))) {
            // The test uses the uppercased text, so "Rare" and "RARE" both come back as given,
            // while "rare" goes on to the tables.
            return text;
        }
        // The exact table is checked first; its hit is returned before any folded or built value.
        String translated = exact.get(text);
        // Without an exact entry, "Epic" or "Legendary" followed by a known item is built from
        // that word's reforge forms and the item's gender, ahead of the folded table; a whole-line
        // custom override skips this so the folded table can supply the user's value.
        if (translated == null && depth <= 2 && !customOverrides.contains(fold(text))
                && (text.startsWith("Epic ") || text.startsWith("Legendary "))) {
            int firstSpace = text.indexOf(' ');
            String[] gender = itemGenders.get(fold(text.substring(firstSpace + 1)));
            if (gender != null) {
                String itemText = lookup(text.substring(firstSpace + 1), depth + 1);
                if (itemText != null) {
                    String prefix = reforgeForms.get(fold(text.substring(0, firstSpace)))[
                        switch (gender[0]) {case "f" -> 1; case "n" -> 2; case "p" -> 3; default -> 0;}];
                    return prefix + ' ' + itemText;
                }
            }
        }
        // The folded table catches case and spacing variants that have one agreed value.
        if (translated == null) {
            translated = folded.get(fold(text));
        }
        if (translated != null) {
            return translated;
        }
        if (depth > 2) {
            return null;
        }
        // An uppercase rarity prefix is kept in English and the rest is looked up one level
        // deeper; "RARE DROP" lines are left out of this split.
        for (String rarity : List.of("VERY SPECIAL", "UNCOMMON", "COMMON", "LEGENDARY",
                "MYTHIC", "DIVINE", "SPECIAL", "SUPREME", "ULTIMATE", "RARE", "EPIC")) {
            if (text.startsWith(rarity + " ") && !text.startsWith("RARE DROP")) {
                String tail = lookup(text.substring(rarity.length() + 1), depth + 1);
                if (tail != null) {
                    // Keep the rarity name in English.
                    return rarity + ' ' + tail;
                }
            }
        }
        // Reforge and item are joined in Russian order: a suffix reforge after the item, any other
        // reforge before it, with the form chosen by the item's gender.
        for (String reforge : reforgePrefixes) {
            if (text.length() <= reforge.length()
                    || text.charAt(reforge.length()) != ' '
                    || !text.regionMatches(true, 0, reforge, 0, reforge.length())) {
                continue;
            }
            String[] modifiers = reforgeForms.get(reforge);
            String suffix = text.substring(reforge.length() + 1);
            String[] gender = itemGenders.get(fold(suffix));
            if (modifiers == null || gender == null) {
                continue;
            }
            String itemText = lookup(suffix, depth + 1);
            int form = switch (gender[0]) {case "f" -> 1; case "n" -> 2; case "p" -> 3; default -> 0;};
            if (itemText != null) {
                return suffixReforges.contains(reforge)
                    ? itemText + ' ' + modifiers[form]
                    : modifiers[form] + ' ' + itemText;
            }
        }
        return null;
    }

    /**
     * Translates a comma-separated enchantment list, optionally led by "› ", keeping whitespace,
     * commas and levels. Every part must be a known enchantment name, otherwise null; null is also
     * returned when no name changed. "Sharpness V, Smite IV" splits into "Sharpness V," and "
     * Smite IV", and the second keeps its leading space and " IV".
     */
    private String translateEnchantments(String text) {
        String prefix = text.startsWith("› ") ? "› " : "";
        String source = text.substring(prefix.length());
        // The lookbehind keeps each comma on its part, and -1 keeps an empty part after a trailing
        // comma.
        String[] parts = source.split("(?<=,)", -1);
        StringBuilder result = new StringBuilder(prefix);
        boolean changed = false;
        for (int index = 0; index < parts.length; index++) {
            String part = parts[index];
            boolean comma = part.endsWith(",");
            String body = comma ? part.substring(0, part.length() - 1) : part;
            Matcher trimmed = TRIM.matcher(body);
            if (!trimmed.matches()) {
                return null;
            }
            String enchantment = trimmed.group(2);
            // An empty part is allowed only as the final part after at least one other, as in
            // "Smite IV,".
            if (enchantment.isEmpty() && index == parts.length - 1 && index > 0) {
                result.append(body);
                continue;
            }
            Matcher parsed = ENCHANTMENT_LEVEL.matcher(enchantment);
            // The enchantment set is checked before lookup, so an ordinary comma phrase is not
            // translated word by word.
            if (!parsed.matches() || !enchantmentNames.contains(fold(parsed.group(1)))) {
                return null;
            }
            String translated = lookup(parsed.group(1));
            if (translated == null) {
                return null;
            }
            result.append(trimmed.group(1)).append(translated);
            if (parsed.group(2) != null) {
                result.append(parsed.group(2));
            }
            result.append(trimmed.group(3));
            if (comma) {
                result.append(',');
            }
            changed |= !translated.equals(parsed.group(1));
        }
        return changed ? result.toString() : null;
    }

    /**
     * An optional group that did not take part in the match gives null and renders as an empty
     * string; text without a translation is kept as it is.
     */
    private String argument(String value) {
        if (value == null) {
            return "";
        }
        String localized = lookup(value);
        return localized == null ? value : localized;
    }

    /**
     * Replaces $n with the looked-up capture and ${gen:n} or ${acc:n} with the grammar form of the
     * capture, falling back to a plain lookup when the word has no forms. A group number beyond
     * the pattern's groups throws IndexOutOfBoundsException, which convertLine catches and then
     * tries the next rule.
     */
    private String renderTemplate(Matcher match, String replacement) {
        Matcher reference = CAPTURE_REFERENCE.matcher(replacement);
        StringBuffer result = new StringBuffer();
        while (reference.find()) {
            String grammaticalCase = reference.group(2);
            String original = match.group(Integer.parseInt(
                grammaticalCase == null ? reference.group(1) : reference.group(3)));
            String[] forms = original == null ? null : grammar.get(fold(original));
            String localized = grammaticalCase == null || forms == null
                ? argument(original) : forms[grammaticalCase.equals("gen") ? 0 : 1];
            // quoteReplacement keeps any '$' or '\' in a translation literal.
            reference.appendReplacement(result, Matcher.quoteReplacement(localized));
        }
        reference.appendTail(result);
        return TranslationGrammar.polish(result.toString());
    }

    /**
     * Splits off surrounding whitespace and leading formatting codes, passes through safe, URL and
     * final lines, and translates the text between inner codes piece by piece. Otherwise it runs
     * the strategies in order; any left untranslated is logged and the line returned unchanged.
     * Found translations are wrapped back in the original whitespace and leading codes.
     */
    private String convertLine(String line) {
        Matcher split = TRIM.matcher(line);
        if (!split.matches()) {
            return line;
        }
        String leadingWhitespace = split.group(1);
        String core = split.group(2);
        String trailingWhitespace = split.group(3);
        if (core.isBlank()) {
            return line;
        }
        StringBuilder prefixFormatting = new StringBuilder();
        // Strips repeated codes, so "§6§lSword" keeps "§6§l" aside and translates "Sword".
        while (core.length() >= 2
                && core.charAt(0) == '§'
                && COLORS.matcher(core.substring(0, 2)).matches()) {
            prefixFormatting.append(core, 0, 2);
            core = core.substring(2);
        }
        // A line made only of codes leaves a blank core and is returned as it came.
        if (core.isBlank() || SAFE.matcher(core).matches() || URL.matcher(core).matches()) {
            return line;
        }
        // Preserve every formatting code and translate only the plain
        // fragments between them.
        Matcher formattingCode = COLORS.matcher(core);
        // For "Golden §rSword", the fragments "Golden " and "Sword" are each translated through
        // translateLine, and so cached, then joined around "§r"; the fragments' own whitespace is
        // kept by the nested TRIM split.
        if (formattingCode.find()) {
            StringBuilder segmented = new StringBuilder();
            int cursor = 0;
            do {
                segmented.append(translateLine(core.substring(cursor, formattingCode.start())));
                segmented.append(formattingCode.group());
                cursor = formattingCode.end();
            } while (formattingCode.find());
            segmented.append(translateLine(core.substring(cursor)));
            return leadingWhitespace + prefixFormatting + segmented + trailingWhitespace;
        }
        // Lines that ScreenLabels marks as final stay unchanged.
        if (ScreenLabels.finalText(core)) return line;

        boolean noCustom = customOverrides.isEmpty();
        // Footer, experiment, date and crop-milestone results below replace even a dictionary hit;
        // the other steps fill only a null result.
        String translated = lookup(core);
        if (EnchantBookFooter.supports(core)
                && (noCustom || !hasCustomOverride(EnchantBookFooter.keys(core)))) {
            String footer = EnchantBookFooter.translate(core);
            if (footer != null) translated = footer;
        }
        if (ExperimentDisplay.supports(core)
                && (noCustom || !hasCustomOverride(ExperimentDisplay.keys(core)))) {
            String experiment = ExperimentDisplay.translate(core);
            if (experiment != null) translated = experiment;
        }
        if (DisplayDates.supports(core) && (noCustom || !hasCustomOverride(DisplayDates.keys(core)))) {
            String date = DisplayDates.translate(core);
            if (date != null) {
                translated = date;
            }
        }
        if (translated == null && (noCustom || !hasCustomOverride(ScreenLabels.keys(core)))) {
            translated = ScreenLabels.wrappedTranslation(core);
        }
        // Assigned unconditionally, so a null from InterfaceDisplay here clears an earlier result
        // and lets the later steps try.
        if (InterfaceDisplay.cropMilestoneShape(core)
                && (noCustom || !hasCustomOverride(List.of(core)))) {
            translated = InterfaceDisplay.translate(core, this::lookup);
        }
        if (translated == null && CommissionInstructions.supports(core)
                && (noCustom || !hasCustomOverride(CommissionInstructions.keys(core)))) {
            translated = CommissionInstructions.translate(core);
        }
        if (translated == null
                // HUD shapes skip the custom override check.
                && (noCustom || InterfaceDisplay.hudShape(core)
                    || !hasCustomOverride(InterfaceDisplay.keys(core)))) {
            translated = InterfaceDisplay.translate(core, this::lookup);
        }
        if (translated == null && (noCustom || !hasCustomOverride(DungeonUiLabels.keys(core)))) {
            translated = DungeonUiLabels.translate(core);
        }
        if (translated == null && (noCustom || !hasCustomOverride(MinionNameTranslation.keys(core)))) {
            translated = MinionNameTranslation.translate(core, this::lookup);
        }
        if (translated == null && (noCustom || !hasCustomOverride(CalendarLabels.keys(core)))) {
            translated = CalendarLabels.translate(core);
        }
        if (translated == null && (noCustom || !hasCustomOverride(SkillLabelTranslation.keys(core)))) {
            translated = SkillLabelTranslation.translate(core);
        }
        if (translated == null) {
            translated = translateItemTitle(core);
        }
        if (translated == null) {
            translated = translateEnchantments(core);
        }
        if (translated == null) {
            // The first rule that matches the whole core and renders wins; a rendering exception
            // moves on to the next rule.
            for (Rule rule : candidateRules(core)) {
                Matcher match = rule.pattern.matcher(core);
                if (!match.matches()) {
                    continue;
                }
                try {
                    translated = renderTemplate(match, rule.replacement);
                } catch (IllegalArgumentException | IndexOutOfBoundsException ignored) {
                    translated = null;
                }
                if (translated != null) {
                    break;
                }
            }
        }
        if (translated == null) {
            // Translates one decorated word or phrase and keeps the decoration on both sides.
            Matcher styledWord = DECORATED.matcher(core);
            if (styledWord.matches()) {
                String inner = lookup(styledWord.group(2).trim());
                String innerRawSuffix = styledWord.group(2);
                // Keeps any spaces between the word and its trailing decoration, as in "Speed ✦".
                String spacingBeforeSuffix =
                    innerRawSuffix.substring(innerRawSuffix.stripTrailing().length());
                String suffix = styledWord.group(3);
                // A single punctuation mark is dropped when the translation already ends with it,
                // so "Welcome!" does not end in "!!".
                if (suffix.matches("[.,!?]") && inner != null && inner.endsWith(suffix)) {
                    suffix = "";
                }
                if (inner != null) {
                    translated = TranslationGrammar.polish(styledWord.group(1) + inner
                        + spacingBeforeSuffix + suffix);
                }
            }
        }
        if (translated == null) {
            // Each side of the colon is translated on its own; the pair is accepted only if at
            // least one side changed.
            Matcher pair = COLON.matcher(core);
            if (pair.matches()) {
                String keyText = pair.group(1);
                String valueText = pair.group(2);
                String key = argument(keyText);
                String value = argument(valueText);
                if (!key.equals(keyText) || !value.equals(valueText)) {
                    translated = key + ": " + value;
                }
            }
        }
        if (translated == null) {
            logUnknown(core);
            // Untranslated lines are returned unchanged.
            return line;
        }
        return leadingWhitespace + prefixFormatting + translated + trailingWhitespace;
    }

    /**
     * At most 64 lines are gathered into one file append.
     */
    private static final int UNKNOWN_BATCH = 64;

    /**
     * Logs only when recording is on, the call is not quiet, and the text is 4 to 400 characters
     * with an ASCII letter. A line is marked in misses before the offer, so a line dropped on a
     * full queue is not offered again.
     */
    private void logUnknown(String text) {
        if (!recordUnknown || quietSearch.get() || text.length() < 4 || text.length() > 400
                || !hasAsciiLetters(text)) return;
        // The size check and add run under one lock so concurrent callers cannot push the set past
        // the limit.
        synchronized (misses) {
            // Each miss is recorded once, up to the limit.
            if (misses.size() >= UNKNOWN_FILE_LIMIT || !misses.add(text)) {
                return;
            }
        }
        if (unknownQueue.offer(text)) {
            scheduleUnknownWrite();
        } else {
            unknownDropped.incrementAndGet();
        }
    }

    private void scheduleUnknownWrite() {
        // Only the caller that flips the flag from false to true submits a drain.
        if (unknownScheduled.compareAndSet(false, true)) {
            unknownWriter.execute(this::drainUnknown);
        }
    }

    /**
     * Drains up to 64 lines per append until the queue is empty, writing each line with tabs, CRs
     * and newlines turned into spaces so it stays one row of the file.
     */
    private void drainUnknown() {
        try {
            List<String> batch = new ArrayList<>(UNKNOWN_BATCH);
            while (!unknownQueue.isEmpty()) {
                unknownQueue.drainTo(batch, UNKNOWN_BATCH);
                if (batch.isEmpty()) {
                    return;
                }
                StringBuilder output = new StringBuilder();
                for (String entry : batch) {
                    output.append(entry.replace('\t', ' ').replace('\r', ' ').replace('\n', ' '))
                            .append('\n');
                }
                try {
                    // The directory is created before every batch, so a removed directory is
                    // recreated.
                    Files.createDirectories(unknownFile.getParent());
                    Files.writeString(unknownFile, output, StandardCharsets.UTF_8,
                            StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                } catch (IOException ignored) {
                    // A failed write drops this batch.
                }
                batch.clear();
            }
        } finally {
            // The flag is cleared before the re-check below, so a line offered while it was still
            // true, whose scheduling was skipped, is picked up by a new drain.
            unknownScheduled.set(false);
            // Close the publish/drain race when the final drain check ran
            // before the queue had been populated.
            if (!unknownQueue.isEmpty()) {
                scheduleUnknownWrite();
            }
        }
    }

    /**
     * Only A–Z and a–z count; Cyrillic letters and digits do not, which is what gates logging and
     * quiet-cache reuse.
     */
    private static boolean hasAsciiLetters(String value) {
        for (int index = 0; index < value.length(); index++) {
            char character = value.charAt(index);
            if ((character >= 'A' && character <= 'Z')
                    || (character >= 'a' && character <= 'z')) {
                return true;
            }
        }
        return false;
    }
}
