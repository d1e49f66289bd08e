/*
 * Recognises three kinds of fixed dungeon labels with anchored regular expressions: class level
 * lines, catacombs pass tiers and floor RNG meters. keys lists the lookup keys to try, translate
 * builds a whole translated string, and edits expresses a translation as span replacements on the
 * source. edits returns spans only when the target equals text this class builds itself, and it
 * keeps the level number, pass numeral and floor tag from the source.
 */
package ru.telvenia.skyru;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class DungeonUiLabels {
    /**
     * Keys are exactly the class names that CLASS accepts, so get cannot return null after a
     * successful match.
     */
    private static final Map<String, String> CLASSES = Map.of("Archer",
            "\u041b\u0443\u0447\u043D\u0438\u043A", "Berserk",
            "\u0411\u0435\u0440\u0441\u0435\u0440\u043A", "Healer",
            "\u0426\u0435\u043B\u0438\u0442\u0435\u043B\u044C", "Mage",
            "\u041C\u0430\u0433", "Tank", "\u0422\u0430\u043D\u043A");
    /**
     * Levels 1 to 50 are accepted, with no leading zero; group 1 is the class and group 2 is the
     * level number.
     */
    private static final Pattern CLASS = Pattern.compile(
            "^(Archer|Berserk|Healer|Mage|Tank) Level ([1-9]|[1-4][0-9]|50)$");
    private static final Pattern PASS = Pattern.compile(
            "^(Master Catacombs Pass|Catacombs Pass) (0|I|II|III|IV|V|VI|VII|VIII|IX|X)$");
    /**
     * Three groups split the label so the floor tag in group 2, such as " (M7)", can be kept while
     * the words on either side are replaced.
     */
    private static final Pattern METER = Pattern.compile(
            "^(Catacombs)( \\([FM][1-7]\\))( RNG Meter)$");
    /**
     * The full string comes first, then shorter fragments; pass titles and other text get only the
     * full string.
     */
    static List<String> keys(String source) {
        Matcher classLevel = CLASS.matcher(source);
        if (classLevel.matches())
            return List.of(source, classLevel.group(1), classLevel.group(1) + " Level");
        return METER.matcher(source).matches()
                ? List.of(source, "Catacombs", "RNG Meter") : List.of(source);
    }
    /**
     * Returns null for anything but class levels and meters, including pass titles, which only
     * edits handles.
     */
    static String translate(String source) {
        Matcher classLevel = CLASS.matcher(source);
        if (classLevel.matches())
            return CLASSES.get(classLevel.group(1))
                    + ": \u0443\u0440\u043E\u0432\u0435\u043D\u044C " + classLevel.group(2);
        Matcher meter = METER.matcher(source);
        return meter.matches()
                ? "\u041A\u0430\u0442\u0430\u043A\u043E\u043C\u0431\u044B"
                        + meter.group(2)
                        + " \u2014 \u0441\u0447\u0451\u0442\u0447\u0438\u043A "
                        + "\u0433\u0430\u0440\u0430\u043D\u0442\u0438\u0440\u043E\u0432\u0430\u043D\u043D\u043E\u0439 "
                        + "\u0434\u043E\u0431\u044B\u0447\u0438"
                : null;
    }
    /**
     * Example: "Catacombs Pass IV" with the matching target gives one edit over 0..15, which
     * replaces "Catacombs Pass " and leaves "IV" in place.
     */
    static List<OfflineDictionary.TitleEdit> edits(String source, String target) {
        Matcher pass = PASS.matcher(source);
        if (pass.matches()) {
            // The pass tier numeral is kept; only the text before it is replaced.
            String prefix = pass.group(1).startsWith("Master")
                    ? "\u041F\u0440\u043E\u043F\u0443\u0441\u043A \u0432 "
                            + "\u043C\u0430\u0441\u0442\u0435\u0440-\u0440\u0435\u0436\u0438\u043C "
                            + "\u041A\u0430\u0442\u0430\u043A\u043E\u043C\u0431 "
                    : "\u041F\u0440\u043E\u043F\u0443\u0441\u043A \u0432 "
                            + "\u041A\u0430\u0442\u0430\u043A\u043E\u043C\u0431\u044B ";
            if (Objects.equals(prefix + pass.group(2), target))
                return List.of(new OfflineDictionary.TitleEdit(0, pass.start(2), prefix));
        }
        // A target that differs from the self-built translation gets no spans.
        if (!Objects.equals(translate(source), target)) return List.of();
        Matcher classLevel = CLASS.matcher(source);
        // For "Mage Level 12" the edit covers 0..11, so everything before the level number is
        // replaced.
        if (classLevel.matches())
            return List.of(new OfflineDictionary.TitleEdit(0, classLevel.start(2),
                    CLASSES.get(classLevel.group(1))
                            + ": \u0443\u0440\u043E\u0432\u0435\u043D\u044C "));
        Matcher meter = METER.matcher(source);
        // For "Catacombs (M7) RNG Meter" the edits cover 0..9 and 14..24 and leave " (M7)" between
        // them; the two edits are in ascending order.
        return meter.matches() ? List.of(
                new OfflineDictionary.TitleEdit(meter.start(1), meter.end(1),
                        "\u041A\u0430\u0442\u0430\u043A\u043E\u043C\u0431\u044B"),
                new OfflineDictionary.TitleEdit(meter.start(3), meter.end(3),
                        " \u2014 \u0441\u0447\u0451\u0442\u0447\u0438\u043A "
                                + "\u0433\u0430\u0440\u0430\u043D\u0442\u0438\u0440\u043E\u0432\u0430\u043D\u043D\u043E\u0439 "
                                + "\u0434\u043E\u0431\u044B\u0447\u0438"))
                : List.of();
    }
}
