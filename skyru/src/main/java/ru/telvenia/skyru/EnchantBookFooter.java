/*
 * Recognises footer lines of enchanted books and translates only their name parts. These lines
 * name where an enchantment comes from, what it applies to, a required enchanting level, or an
 * enchantment title with its level. supports is a cheap text filter and keys lists lookup keys.
 * edits takes the first pattern that matches in a fixed order and returns span replacements, which
 * translate applies to build the whole string. Numerals are checked against the seven known levels
 * and each enchantment's maximum, and a line that fails these checks gets no edits.
 */
package ru.telvenia.skyru;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class EnchantBookFooter {
    /**
     * A shared alternation used inside both BULLET and OLD; every name here is a key of SOURCES.
     */
    private static final String SOURCE =
            "(Enchantment Table|Experiments|Bazaar|Catacombs|Dungeons|"
                    + "Dungeon|Fateful Stinger)";
    private static final String ROMAN = "[IVXLCDM]{1,12}(?:-[IVXLCDM]{1,12})?";
    /**
     * Groups: 1 is the bullet with an optional leading space, 2 the source, 3 the optional numeral
     * or range in parentheses, as in " - Bazaar (II-IV)".
     */
    private static final Pattern BULLET = Pattern.compile(
            "^( ?- )" + SOURCE + "(?: \\((" + ROMAN + ")\\))?$");
    /**
     * Groups: 1 is the required numeral or range, 2 and 3 hold up to two sources, and 4 a trailing
     * comma, as in "I-V: Bazaar, Dungeon,".
     */
    private static final Pattern OLD = Pattern.compile(
            "^(" + ROMAN + "): " + SOURCE + "(?:, " + SOURCE + ")?(,)?$");
    private static final Pattern LEVEL = Pattern.compile(
            "^( ?- )(Enchanting Level) ([1-9][0-9]{0,2})$");
    /**
     * A numeral's position plus one is its numeric level; this is used both for the title maximum
     * check and for range ordering.
     */
    private static final List<String> ROMAN_LEVELS =
            List.of("I", "II", "III", "IV", "V", "VI", "VII");
    private static final Pattern TITLE = Pattern.compile(
            "^(Chance|Execute|Prosecute|Titan Killer|Thunderbolt|Thunderlord|"
                    + "Cleave|Impaling|Venomous) "
                    + "(I|II|III|IV|V|VI|VII)$");
    /**
     * Execute, Prosecute, Thunderlord and Thunderbolt also appear in TITLE; here they need a
     * bullet prefix, while TITLE needs a trailing numeral.
     */
    private static final Pattern APPLIED = Pattern.compile(
            "^( ?- )(Sword|Longsword|Gauntlet|Bow|Fishing Weapon|Fishing Rod|"
                    + "Execute|Prosecute|Giant Killer|Thunderlord|Thunderbolt)$");
    private static final Map<String, String> APPLIED_NAMES = Map.ofEntries(
            Map.entry("Sword", "\u041C\u0435\u0447"),
            Map.entry("Longsword", "\u0414\u043B\u0438\u043D\u043D\u044B\u0439 "
                    + "\u043C\u0435\u0447"),
            Map.entry("Gauntlet", "\u0420\u0443\u043A\u0430\u0432\u0438\u0446\u0430"),
            Map.entry("Bow", "\u041B\u0443\u043A"),
            Map.entry("Fishing Weapon", "\u0420\u044B\u0431\u043E\u043B\u043E\u0432\u043D\u043E\u0435 "
                    + "\u043E\u0440\u0443\u0436\u0438\u0435"),
            Map.entry("Fishing Rod", "\u0423\u0434\u043E\u0447\u043A\u0430"),
            Map.entry("Execute", "\u041A\u0430\u0437\u043D\u044C"),
            Map.entry("Prosecute", "\u041F\u0440\u0438\u0433\u043E\u0432\u043E\u0440"),
            Map.entry("Giant Killer", "\u0423\u0431\u0438\u0439\u0446\u0430 "
                    + "\u0432\u0435\u043B\u0438\u043A\u0430\u043D\u043E\u0432"),
            Map.entry("Thunderlord", "\u041F\u043E\u0432\u0435\u043B\u0438\u0442\u0435\u043B\u044C "
                    + "\u0433\u0440\u043E\u043C\u0430"),
            Map.entry("Thunderbolt", "\u0420\u0430\u0437\u0440\u044F\u0434 \u043C\u043E\u043B\u043D\u0438\u0438"));
    private static final Map<String, String> NAMES = Map.of(
            "Chance", "\u0428\u0430\u043D\u0441",
            "Execute", "\u041A\u0430\u0437\u043D\u044C",
            "Prosecute", "\u041F\u0440\u0438\u0433\u043E\u0432\u043E\u0440",
            "Titan Killer", "\u0423\u0431\u0438\u0439\u0446\u0430 \u0442\u0438\u0442\u0430\u043D\u043E\u0432",
            "Thunderbolt", "\u0420\u0430\u0437\u0440\u044F\u0434 \u043C\u043E\u043B\u043D\u0438\u0438",
            "Thunderlord", "\u041F\u043E\u0432\u0435\u043B\u0438\u0442\u0435\u043B\u044C \u0433\u0440\u043E\u043C\u0430",
            "Cleave", "\u0420\u0430\u0441\u0441\u0435\u0447\u0435\u043D\u0438\u0435",
            "Impaling", "\u041F\u0440\u043E\u043D\u0437\u0430\u0442\u0435\u043B\u044C",
            "Venomous", "\u042F\u0434\u043E\u0432\u0438\u0442\u043E\u0441\u0442\u044C");
    /**
     * A title whose numeral is above this value, such as "Chance VI" at level 6, is left
     * untranslated.
     */
    private static final Map<String, Integer> MAX_LEVELS = Map.of(
            "Chance", 5, "Execute", 6, "Prosecute", 6, "Titan Killer", 7,
            "Thunderbolt", 7, "Thunderlord", 7, "Cleave", 6, "Impaling", 5,
            "Venomous", 7);
    private static final Map<String, String> SOURCES = Map.of(
            "Enchantment Table", "\u0421\u0442\u043E\u043B "
                    + "\u0437\u0430\u0447\u0430\u0440\u043E\u0432\u0430\u043D\u0438\u0439",
            "Experiments", "\u042D\u043A\u0441\u043F\u0435\u0440\u0438\u043C\u0435\u043D\u0442\u044B",
            "Bazaar", "\u0411\u0430\u0437\u0430\u0440",
            "Catacombs", "\u041A\u0430\u0442\u0430\u043A\u043E\u043C\u0431\u044B",
            "Dungeon", "\u041F\u043E\u0434\u0437\u0435\u043C\u0435\u043B\u044C\u0435",
            "Dungeons", "\u041F\u043E\u0434\u0437\u0435\u043C\u0435\u043B\u044C\u044F",
            "Fateful Stinger", "\u0421\u0443\u0434\u044C\u0431\u043E\u043D\u043E\u0441\u043D\u043E\u0435 \u0436\u0430\u043B\u043E");
    // Cheap prefilter before any regex is tried.
    static boolean supports(String value) {
        // Lines longer than 120 characters are rejected outright. Bullet lines pass on their
        // prefix, so a bullet ending in a parenthesised numeral needs no suffix check, and the
        // comma suffixes cover OLD's trailing comma.
        return value != null && value.length() <= 120 && (value.startsWith("- ")
                || value.startsWith(" - ") || value.startsWith("Chance ")
                || value.startsWith("Execute ") || value.startsWith("Prosecute ")
                || value.startsWith("Titan Killer ")
                || value.startsWith("Thunderbolt ")
                || value.startsWith("Thunderlord ")
                || value.startsWith("Cleave ") || value.startsWith("Impaling ")
                || value.startsWith("Venomous ")
                || value.endsWith("Enchantment Table")
                || value.endsWith("Enchantment Table,")
                || value.endsWith("Experiments") || value.endsWith("Experiments,")
                || value.endsWith("Bazaar") || value.endsWith("Bazaar,")
                || value.endsWith("Catacombs") || value.endsWith("Catacombs,")
                || value.endsWith("Dungeon") || value.endsWith("Dungeon,")
                || value.endsWith("Dungeons") || value.endsWith("Dungeons,")
                || value.endsWith("Fateful Stinger")
                || value.endsWith("Fateful Stinger,"));
    }
    /**
     * Unlike edits, keys calls neither supports nor the numeral checks, so an out-of-range title
     * still yields its name as a key.
     */
    static List<String> keys(String value) {
        Matcher title = TITLE.matcher(value);
        if (title.matches()) return List.of(value, title.group(1));
        Matcher level = LEVEL.matcher(value);
        if (level.matches())
            return List.of(value, "Enchanting Level", "Enchanting");
        Matcher applied = APPLIED.matcher(value);
        if (applied.matches()) return List.of(value, applied.group(2));
        Matcher bullet = BULLET.matcher(value);
        if (bullet.matches()) return List.of(value, bullet.group(2));
        Matcher old = OLD.matcher(value);
        // An OLD line with two sources gives each source as a separate key after the full value.
        return old.matches()
                ? (old.group(3) == null
                        ? List.of(value, old.group(2))
                        : List.of(value, old.group(2), old.group(3)))
                : List.of(value);
    }
    /**
     * Returns an empty list when supports rejects the value, when no pattern matches, or when a
     * numeral fails its check.
     */
    static List<OfflineDictionary.TitleEdit> edits(String value) {
        if (!supports(value)) return List.of();
        Matcher title = TITLE.matcher(value);
        if (title.matches()) {
            // "IV" is at index 3, which gives level 4.
            int level = ROMAN_LEVELS.indexOf(title.group(2)) + 1;
            int maxLevel = MAX_LEVELS.get(title.group(1));
            if (level > maxLevel) return List.of();
            return List.of(new OfflineDictionary.TitleEdit(title.start(1),
                    title.end(1), NAMES.get(title.group(1))));
        }
        Matcher level = LEVEL.matcher(value);
        // Only the label is replaced; the digits after it stay as written.
        if (level.matches()) return List.of(new OfflineDictionary.TitleEdit(
                level.start(2), level.end(2),
                "\u0417\u0430\u0447\u0430\u0440\u043E\u0432\u0430\u043D\u0438\u0435: "
                        + "\u0443\u0440\u043E\u0432\u0435\u043D\u044C"));
        Matcher applied = APPLIED.matcher(value);
        if (applied.matches()) return List.of(new OfflineDictionary.TitleEdit(
                applied.start(2), applied.end(2),
                APPLIED_NAMES.get(applied.group(2))));
        Matcher bullet = BULLET.matcher(value);
        // OLD is tried only when BULLET fails, so source refers to whichever matcher succeeded
        // below.
        Matcher old = bullet.matches() ? null : OLD.matcher(value);
        Matcher source = bullet.matches() ? bullet : old;
        if (source == null || !source.matches()) return List.of();
        // A bullet without a numeral is accepted; OLD always has a numeral, and it must pass
        // validRange.
        if (source == bullet && bullet.group(3) != null
                && !validRange(bullet.group(3))) return List.of();
        if (source == old && !validRange(old.group(1))) return List.of();
        // Lines with two sources produce two edits in ascending order, which translate relies on
        // when it applies them from the end.
        if (source == old && old.group(3) != null) return List.of(
                new OfflineDictionary.TitleEdit(old.start(2), old.end(2),
                        SOURCES.get(old.group(2))),
                new OfflineDictionary.TitleEdit(old.start(3), old.end(3),
                        SOURCES.get(old.group(3))));
        return List.of(new OfflineDictionary.TitleEdit(source.start(2),
                source.end(2), SOURCES.get(source.group(2))));
    }
    // Accepts a single level or an ascending "from-to" range of known levels.
    private static boolean validRange(String value) {
        // "II-IV" gives start 1 and end 3 and passes; "IV-II" fails because end is below start,
        // and "II-VIII" fails because end is -1.
        int dash = value.indexOf('-');
        if (dash < 0) return ROMAN_LEVELS.contains(value);
        int start = ROMAN_LEVELS.indexOf(value.substring(0, dash));
        int end = ROMAN_LEVELS.indexOf(value.substring(dash + 1));
        return start >= 0 && end >= start;
    }
    /**
     * Returns null when edits finds nothing to change, which includes any line that fails the
     * level checks.
     */
    static String translate(String value) {
        List<OfflineDictionary.TitleEdit> matches = edits(value);
        if (matches.isEmpty()) return null;
        StringBuilder out = new StringBuilder(value);
        // Applied back to front so earlier offsets stay valid.
        for (int i = matches.size() - 1; i >= 0; i--) {
            OfflineDictionary.TitleEdit edit = matches.get(i);
            out.replace(edit.start(), edit.end(), edit.replacement());
        }
        return out.toString();
    }
}
