/*
 * Matches cooldown and action-interval lines that carry a number and a time unit, and rewrites the
 * label and unit as span edits. The number text, commas included, is left as written. supports
 * accepts the action-interval form only with seconds, and edits returns spans only when the target
 * equals the label, number and unit that it builds itself.
 */
package ru.telvenia.skyru;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class DurationLabels {
    private DurationLabels() {}
    /**
     * The number is either up to six plain digits or comma-grouped thousands up to 999,999,999,
     * and either form can have up to six decimals.
     */
    private static final Pattern SOURCE = Pattern.compile(
            "^(Cooldown|Time Between Actions)(: )([0-9]{1,6}(?:\\.[0-9]{1,6})?|"
                    + "[1-9][0-9]{0,2}(?:,[0-9]{3}){1,2}(?:\\.[0-9]{1,6})?)"
                    + "(s|m|h| hours| seconds)$");
    /**
     * Example: "Time Between Actions: 5m" matches the pattern but is rejected, because only
     * Cooldown accepts minutes or hours.
     */
    static boolean supports(String source) {
        if (source == null) return false;
        Matcher matcher = SOURCE.matcher(source);
        return matcher.matches() && (matcher.group(1).equals("Cooldown")
                || matcher.group(4).equals("s")
                || matcher.group(4).equals(" seconds"));
    }
    static List<String> overrideKeys(String source) {
        Matcher matcher = SOURCE.matcher(source);
        // A source that does not match still gets the Cooldown keys.
        String label = matcher.matches() ? matcher.group(1) : "Cooldown";
        return List.of(source, label, label + ":");
    }
    static List<OfflineDictionary.TitleEdit> edits(String source, String target) {
        if (!supports(source)) return List.of();
        Matcher matcher = SOURCE.matcher(source);
        if (!matcher.matches()) return List.of();
        String label = matcher.group(1).equals("Cooldown")
                ? "\u041F\u0435\u0440\u0435\u0437\u0430\u0440\u044F\u0434\u043A\u0430"
                : "\u0418\u043D\u0442\u0435\u0440\u0432\u0430\u043B "
                        + "\u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0439";
        // "h" and " hours" both fall to the default case.
        String unit = switch (matcher.group(4)) {
            case "s", " seconds" -> "\u0441";
            case "m" -> "\u043C\u0438\u043D";
            default -> "\u0447";
        };
        if (!(label + ": " + matcher.group(3) + " " + unit).equals(target))
            return List.of();
        // Long units already carry a leading space; short ones get one added.
        boolean spaced = matcher.group(4).startsWith(" ");
        return List.of(new OfflineDictionary.TitleEdit(matcher.start(1),
                        matcher.end(1), label),
                new OfflineDictionary.TitleEdit(matcher.start(4)
                        + (spaced ? 1 : 0), matcher.end(4),
                        (spaced ? "" : " ") + unit));
    }
}
