/*
 * Recognises fixed objective sentences, trying `CommissionInstructions` first and otherwise
 * matching verb, number, target and an optional location. `edits` rebuilds the exact translation
 * it expects and returns span edits only when the given target equals it. The number and the space
 * after it are left as they appear in the source.
 */
package ru.telvenia.skyru;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/// Handles only Hypixel's fixed mining-objective grammar; the translation is checked against the expected form before use.
final class MiningInstructions {
    private MiningInstructions() {}

    /**
     * Groups: 1 is the verb with its space, 2 is a number of up to 18 chars starting with a digit,
     * 3 is a space, 4 is the target, 5 is the optional location and 6 is the optional final
     * period.
     */
    private static final Pattern SOURCE = Pattern.compile(
            "^(Mine |Collect |Defeat |Kill )([0-9][0-9,._ ]{0,17})( )(Mithril|Titanium|Hard Stone|Goblins|Ice Walkers)( in the Dwarven Mines)?(\\.?)$");
    private static final Map<String, String> MATERIALS = Map.of("Mithril", "ед. мифрила",
            "Titanium", "ед. титана", "Hard Stone", "ед. твёрдого камня",
            "Goblins", "гоблинов", "Ice Walkers", "ледяных ходоков");

    static boolean supports(String source) {
        // The prefix checks run as a cheap filter before the regex. A null source falls through to
        // false on this branch.
        return CommissionInstructions.supports(source)
                || source != null && (source.startsWith("Mine ") || source.startsWith("Collect ")
                        || source.startsWith("Kill ") || source.startsWith("Defeat ")) && SOURCE.matcher(source).matches();
    }

    static List<String> overrideKeys(String source) {
        if (CommissionInstructions.supports(source)) return CommissionInstructions.keys(source);
        Matcher m = SOURCE.matcher(source);
        // Keys are the full source, the bare verb, the target name and the location name.
        return m.matches() ? List.of(source, m.group(1).trim(), m.group(4), "Dwarven Mines") : List.of(source);
    }

    static List<OfflineDictionary.TitleEdit> edits(String source, String target) {
        if (CommissionInstructions.supports(source)) return CommissionInstructions.edits(source, target);
        Matcher m = SOURCE.matcher(source);
        if (!m.matches()) return List.of();
        boolean mob = m.group(4).equals("Goblins") || m.group(4).equals("Ice Walkers");
        // Mob targets need Defeat or Kill, and materials need Mine or Collect; any other pairing
        // yields no edits.
        if (mob != (m.group(1).equals("Defeat ") || m.group(1).equals("Kill "))) return List.of();
        String verb = switch (m.group(1)) {
            case "Mine " -> "Добудьте ";
            case "Collect " -> "Соберите ";
            case "Defeat " -> "Победите ";
            default -> "Убейте ";
        };
        String material = MATERIALS.get(m.group(4)), location = m.group(5) == null
                ? "" : " в Дварфских шахтах";
        // Example: "Mine 1,000 Mithril" expects "Добудьте 1,000 ед. мифрила.". The expected text
        // ends with a period whether or not the source has one.
        String expected = verb + m.group(2) + " " + material + location + ".";
        if (!expected.equals(target)) return List.of();
        ArrayList<OfflineDictionary.TitleEdit> result = new ArrayList<>();
        result.add(new OfflineDictionary.TitleEdit(m.start(1), m.end(1), verb));
        // A missing source period is appended to the last replaced span, which is the location
        // when present and the material otherwise.
        boolean addPeriod = m.group(6).isEmpty();
        result.add(new OfflineDictionary.TitleEdit(m.start(4), m.end(4),
                material + (addPeriod && m.group(5) == null ? "." : "")));
        if (m.group(5) != null) result.add(new OfflineDictionary.TitleEdit(m.start(5), m.end(5),
                location + (addPeriod ? "." : "")));
        return List.copyOf(result);
    }
}
