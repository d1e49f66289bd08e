/*
 * Turns English experimentation-table screen titles into Russian by matching each title against
 * fixed regular expressions and replacing only the label spans. Numbers, ranges and counters stay
 * as they are. supports is a cheap prefix/suffix filter that both keys and edits run first. edits
 * picks a pattern from the first character and the title's shape, and returns TitleEdit spans in
 * ascending position. translate splices those spans into the title. keys lists the lookup strings
 * a title contains, starting with the title itself.
 */
package ru.telvenia.skyru;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ExperimentDisplay {
    /**
     * Accepts either up to nine plain digits or one to three comma-grouped thousands, then an
     * optional one-to-four-digit decimal part and an optional k, M or B suffix; for example
     * "1,250.5k" matches through the grouped branch.
     */
    private static final String NUM = "(?:[0-9]{1,9}|[0-9]{1,3}(?:,[0-9]{3}){1,3})(?:\\.[0-9]{1,4})?[kMB]?";
    /**
     * A single number or a hyphenated range such as "10k-25k".
     */
    private static final String VALUE = NUM + "(?:-" + NUM + ")?";
    /**
     * Group 2 also accepts the Russian wording, so a title that is already translated still
     * matches. Group 3 is the optional parenthesised variant.
     */
    private static final Pattern XP = Pattern.compile("^(" + VALUE + ") (Enchanting Exp|Опыт зачарования|опыта зачарования)(?: \\((Stakes|Pairs|сложность|пары)\\))?$");
    private static final Pattern LEVELS = Pattern.compile("^([0-9]{1,6}) (XP Levels)$");
    private static final Pattern BOTTLES = Pattern.compile("^([0-9]{1,6}-[0-9]{1,6}) ((?:Grand |Titanic |Colossal )?Experience Bottles)$");
    private static final Pattern BOOKS = Pattern.compile("^([IVXLCDM]{1,12}-[IVXLCDM]{1,12}) (Enchanted Books)$");
    /**
     * Page and total are single digits from 1 to 9; edits also requires the page to be no larger
     * than the total.
     */
    private static final Pattern PAGE = Pattern.compile("^\\(([1-9])/([1-9])\\) (Experimentation Table RNG)$");
    private static final Pattern TITLE = Pattern.compile("^(Superpairs|Chronomatron|Ultrasequencer) \\((Beginner|High|Grand|Supreme|Transcendent|Metaphysical)\\)$");
    private static final Pattern REWARDS = Pattern.compile("^(Superpairs|Chronomatron|Ultrasequencer) (Rewards)$");
    private static final Pattern STAKES = Pattern.compile("^(Stakes:|Сложность:) (Beginner|High|Grand|Supreme|Transcendent|Metaphysical)$");
    private static final Pattern COUNTER = Pattern.compile("^(Remaining Clicks:|Round:|Clicks:|Grid Size:) ([0-9]{1,6}(?:/[1-9][0-9]{0,5})?)$");
    private static final Pattern XP_COUNTER = Pattern.compile("^(Experimental XP:|Stored Experimental XP:) (" + NUM + ")$");
    private static final Pattern TIMER = Pattern.compile("^(Timer:) ([0-9]{1,6})(s)$");
    static final Map<String, String> GAMES = Map.of("Superpairs", "Суперпары", "Chronomatron", "Хрономатрон", "Ultrasequencer", "Ультрасеквенсор");
    private static final Map<String, String> TIERS = Map.of("Beginner", "Начальный", "High", "Продвинутый", "Grand", "Большой", "Supreme", "Высший", "Transcendent", "Трансцендентный", "Metaphysical", "Метафизический");
    private static final Map<String, String> LABELS = Map.of("Remaining Clicks:", "Осталось ходов:", "Round:", "Раунд:", "Experimental XP:", "Опыт экспериментов:", "Stored Experimental XP:", "Накопленный опыт экспериментов:", "Clicks:", "Ходы:", "Grid Size:", "Размер поля:");

    /**
     * Rejects null, empty and titles over 160 characters. Passing this check does not promise a
     * pattern match, so edits may still return an empty list.
     */
    static boolean supports(String title) {
        if (title == null || title.isEmpty() || title.length() > 160) return false;
        char first = title.charAt(0);
        if (first >= '0' && first <= '9') return title.contains("Enchanting Exp") || title.contains("зачарования") || title.endsWith("XP Levels") || title.endsWith("Experience Bottles");
        if (first == '(') return title.endsWith("Experimentation Table RNG");
        if (title.endsWith("Enchanted Books")) return true;
        return title.startsWith("Superpairs ") || title.startsWith("Chronomatron ") || title.startsWith("Ultrasequencer ") || title.startsWith("Stakes: ") || title.startsWith("Сложность: ") || title.startsWith("Timer: ") || title.startsWith("Remaining Clicks: ") || title.startsWith("Round: ") || title.startsWith("Experimental XP: ") || title.startsWith("Stored Experimental XP: ") || title.startsWith("Clicks: ") || title.startsWith("Grid Size: ");
    }

    /**
     * Tier names are matched anywhere in the title, so "Stakes: Grand" yields the title plus
     * "Stakes", "Stakes:" and "Grand". "Grand Experience Bottles" adds both bottle keys and the
     * tier "Grand". The returned list cannot be modified.
     */
    static List<String> keys(String title) {
        if (!supports(title)) return List.of(title);
        var keys = new ArrayList<String>();
        keys.add(title);
        if (title.contains("зачарования")) keys.add("Enchanting Exp");
        for (String key : List.of("Enchanting Exp", "XP Levels", "Experience Bottles", "Grand Experience Bottles", "Titanic Experience Bottles", "Colossal Experience Bottles", "Enchanted Books", "Experimentation Table RNG", "Stakes", "Pairs", "Rewards", "Stakes:", "Timer:")) {
            if (title.contains(key)) keys.add(key);
        }
        for (String key : GAMES.keySet()) if (title.startsWith(key + " ")) keys.add(key);
        for (String key : TIERS.keySet()) if (title.contains(key)) keys.add(key);
        for (String key : LABELS.keySet()) if (title.startsWith(key + " ")) keys.add(key);
        return List.copyOf(keys);
    }

    private static OfflineDictionary.TitleEdit edit(Matcher m, int group, String target) {
        return new OfflineDictionary.TitleEdit(m.start(group), m.end(group), target);
    }

    static List<OfflineDictionary.TitleEdit> edits(String title) {
        if (!supports(title)) return List.of();
        char first = title.charAt(0);
        // Each branch below falls through when its pattern fails, so a digit-led title that
        // matches none of them ends with an empty list.
        if (first >= '0' && first <= '9') {
            if (title.contains("Enchanting Exp") || title.contains("зачарования")) {
                var m = XP.matcher(title);
                if (m.matches()) {
                    var out = new ArrayList<OfflineDictionary.TitleEdit>();
                    out.add(edit(m, 2, "опыта зачарования"));
                    // "Stakes" and "сложность" both map to "сложность"; "Pairs" or "пары" maps to
                    // "пары". Group 3 lies after group 2, so the edits stay in ascending order.
                    if (m.group(3) != null) out.add(edit(m, 3, m.group(3).equals("Stakes") || m.group(3).equals("сложность") ? "сложность" : "пары"));
                    return List.copyOf(out);
                }
            }
            if (title.endsWith("XP Levels")) {
                var m = LEVELS.matcher(title);
                if (m.matches()) return List.of(edit(m, 2, "уровней опыта"));
            }
            if (title.endsWith("Experience Bottles")) {
                var m = BOTTLES.matcher(title);
                if (m.matches()) {
                    String replacement = switch (m.group(2)) {
                        case "Grand Experience Bottles" -> "больших пузырьков опыта";
                        case "Titanic Experience Bottles" -> "титанических пузырьков опыта";
                        case "Colossal Experience Bottles" -> "колоссальных пузырьков опыта";
                        // Plain "Experience Bottles" with no size word.
                        default -> "пузырьков опыта";
                    };
                    return List.of(edit(m, 2, replacement));
                }
            }
            return List.of();
        }
        if (title.endsWith("Enchanted Books")) {
            var m = BOOKS.matcher(title);
            if (m.matches()) return List.of(edit(m, 2, "зачарованных книг"));
        }
        // "(2/3) Experimentation Table RNG" passes, because 2 ≤ 3; "(4/3) …" produces no edit and
        // falls through to the patterns below.
        if (first == '(') {
            var m = PAGE.matcher(title);
            if (m.matches() && Integer.parseInt(m.group(1)) <= Integer.parseInt(m.group(2))) return List.of(edit(m, 3, "Случайная добыча стола экспериментов"));
        }
        Matcher m;
        if ((m = TITLE.matcher(title)).matches()) return List.of(edit(m, 1, GAMES.get(m.group(1))), edit(m, 2, TIERS.get(m.group(2))));
        // "Superpairs Rewards" becomes "Суперпары — награды"; the space before group 2 is kept.
        if ((m = REWARDS.matcher(title)).matches()) return List.of(edit(m, 1, GAMES.get(m.group(1))), edit(m, 2, "— награды"));
        if ((m = STAKES.matcher(title)).matches()) return List.of(edit(m, 1, "Сложность:"), edit(m, 2, TIERS.get(m.group(2))));
        // Counter values are either a plain count, as in "12", or a count over a total with no
        // leading zero, as in "3/10".
        if ((m = COUNTER.matcher(title)).matches()) return List.of(edit(m, 1, LABELS.get(m.group(1))));
        if ((m = XP_COUNTER.matcher(title)).matches()) return List.of(edit(m, 1, LABELS.get(m.group(1))));
        // "Timer: 30s" becomes "Таймер: 30 с", and the suffix edit adds the space. The prefix
        // check means the regex runs only for timer titles.
        if (title.startsWith("Timer: ") && (m = TIMER.matcher(title)).matches()) return List.of(edit(m, 1, "Таймер:"), edit(m, 3, " с"));
        return List.of();
    }

    /**
     * Returns null, not the original text, when no edit applies. For "Chronomatron (High)", the
     * text before each edit is copied and then the replacement, giving "Хрономатрон
     * (Продвинутый)".
     */
    static String translate(String title) {
        var edits = edits(title);
        if (edits.isEmpty()) return null;
        var out = new StringBuilder();
        int at = 0;
        // Edits come in ascending position order; copy the untouched text between them.
        for (var edit : edits) {
            out.append(title, at, edit.start()).append(edit.replacement());
            at = edit.end();
        }
        return out.append(title, at, title.length()).toString();
    }
}
