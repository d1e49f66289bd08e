/*
 * Translates skill labels of two shapes. One is a known skill name followed by a space and a Roman
 * numeral or a number of up to three digits. The other is a "Your Skills" heading with up to 32
 * non-letter characters on each side. keys gives the full source plus the bare skill name or
 * heading as lookup keys. translate builds the Russian text, keeping the space, level and
 * surrounding characters. edits expresses that translation as one span replacement.
 */
package ru.telvenia.skyru;

import static java.util.Map.entry;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SkillLabelTranslation {
    private static final Map<String, String> LABELS = Map.ofEntries(
            entry("Alchemy", "Алхимия"),
            entry("Carpentry", "Плотницкое дело"),
            entry("Combat", "Бой"),
            entry("Enchanting", "Зачарование"),
            entry("Farming", "Фермерство"),
            entry("Fishing", "Рыбалка"),
            entry("Foraging", "Лесорубство"),
            entry("Mining", "Горное дело"),
            entry("Runecrafting", "Создание рун"),
            entry("Social", "Общение"),
            entry("Taming", "Приручение"),
            entry("Hunting", "Охота"),
            entry("Catacombs", "Катакомбы"),
            entry("Dungeoneering", "Прохождение подземелий"));
    /**
     * The alternatives are exactly the LABELS keys, so LABELS.get never returns null once this
     * pattern matches.
     */
    private static final Pattern SOURCE = Pattern.compile(
            "^(Alchemy|Carpentry|Combat|Enchanting|Farming|Fishing|Foraging|Mining|Runecrafting|Social|Taming|Hunting|Catacombs|Dungeoneering)"
                    + "( )([IVXLCDM]{1,12}|[0-9]{1,3})$");
    /**
     * The border groups exclude Latin letters, basic Cyrillic letters including Ё/ё, and newlines.
     * Symbols, digits and spaces may surround the heading, but words may not.
     */
    private static final Pattern HEADING = Pattern.compile(
            "^([^A-Za-z\u0410-\u042f\u0430-\u044f\u0401\u0451\\n]{0,32})(Your Skills)([^A-Za-z\u0410-\u042f\u0430-\u044f\u0401\u0451\\n]{0,32})$");

    static List<String> keys(String source) {
        Matcher match = SOURCE.matcher(source);
        // For example, "Mining XV" gives the keys "Mining XV" and "Mining".
        if (match.matches()) return List.of(source, match.group(1));
        Matcher heading = HEADING.matcher(source);
        return heading.matches() ? List.of(source, "Your Skills") : List.of(source);
    }

    static String translate(String source) {
        Matcher match = SOURCE.matcher(source);
        // Keeps the captured space and level, so "Mining XV" becomes "Горное дело XV".
        if (match.matches()) return LABELS.get(match.group(1)) + match.group(2) + match.group(3);
        Matcher heading = HEADING.matcher(source);
        return heading.matches()
                ? heading.group(1) + "Ваши навыки" + heading.group(3)
                : null;
    }

    static List<OfflineDictionary.TitleEdit> edits(String source, String target) {
        // Edits are produced only when the target is exactly this class's own translation; any
        // other target yields none.
        if (!Objects.equals(translate(source), target)) return List.of();
        Matcher heading = HEADING.matcher(source);
        if (heading.matches()) {
            // Replaces only the "Your Skills" span, leaving the border characters where they are.
            return List.of(new OfflineDictionary.TitleEdit(heading.start(2), heading.end(2), "Ваши навыки"));
        }
        Matcher matcher = SOURCE.matcher(source);
        if (!matcher.matches()) return List.of();
        // Replaces only the skill-name span. For "Mining XV" that is characters 0 to 6, which
        // become "Горное дело", while " XV" stays.
        return List.of(new OfflineDictionary.TitleEdit(
                matcher.start(1), matcher.end(1), LABELS.get(matcher.group(1))));
    }
}
