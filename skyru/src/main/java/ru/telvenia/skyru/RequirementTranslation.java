/*
 * Translates item requirement lines for a skill level or a collection tier into title edits, but
 * only when the authored translation equals the exact string this class would build.
 */
package ru.telvenia.skyru;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

final class RequirementTranslation {
    private RequirementTranslation() {
    }

    /**
     * Keys must cover every name SOURCE accepts, because edits() uses group 2 directly as the
     * label.
     */
    private static final Map<String, String> LABELS = Map.of(
            "Catacombs", "Катакомбы", "Combat", "Бой",
            "Farming", "Фермерство", "Fishing", "Рыбалка",
            "Foraging", "Лесоруб" + "ство", "Hunting", "Охота",
            "Mining", "Горное " + "дело", "Social", "Общение");
    /**
     * Groups: 1 is the verb with its space, 2 the skill, 3 " Skill", and 4 the level with its
     * period; COLLECTION uses the same groups with a Roman numeral tier.
     */
    private static final Pattern SOURCE = Pattern.compile(
            "^❣ (Requires )(Catacombs|Combat|Farming|Fishing|Foraging|Hunting|Mining|Social)"
                    + "( Skill)( [0-9]+\\.)$");
    private static final Map<String, String> COLLECTION_LABELS = Map.of(
            "Cactus", "Кактус", "Coal", "Уголь",
            "Gold Ingot", "Золотой слиток", "Hard Stone", "Твёрдый камень",
            "Honeycomb", "Медовые соты", "Ice", "Лёд",
            "Lotus", "Лотос", "Sand", "Песок",
            "Slimeball", "Слизь", "Umber", "Умбра");
    private static final Pattern COLLECTION = Pattern.compile(
            "^❣ (Requires )(Cactus|Coal|Gold Ingot|Hard Stone|Honeycomb|Ice"
                    + "|Lotus|Sand|Slimeball|Umber)( Collection)( [IVXLCDM]+\\.)$");

    /**
     * Collection lines add the collection name and the two words as keys, so an override on any of
     * them counts; skill lines use only the whole body.
     */
    static List<String> overrideKeys(String body) {
        var matcher = COLLECTION.matcher(body);
        return matcher.matches() ? List.of(body, matcher.group(2),
                "Requires", "Collection") : List.of(body);
    }

    /**
     * Returns three edits over the body: group 1 becomes the prefix, group 2 the quoted label,
     * group 3 is deleted, and group 4 stays. Example: "❣ Requires Combat Skill 5." gives spans 2
     * to 11, 11 to 17 and 17 to 23.
     */
    static List<OfflineDictionary.TitleEdit> edits(String body, String authored) {
        var matcher = SOURCE.matcher(body);
        boolean collection = false;
        if (!matcher.matches()) {
            matcher = COLLECTION.matcher(body);
            if (!matcher.matches()) return List.of();
            collection = true;
        }
        var label = (collection ? COLLECTION_LABELS : LABELS).get(matcher.group(2));
        var prefix = collection ? "Требуется уровень коллекции "
                : "Требуется уровень навыка ";
        var expected = "❣ " + prefix + "«" + label + "»" + matcher.group(4);
        if (!expected.equals(authored)) return List.of();
        return List.of(new OfflineDictionary.TitleEdit(matcher.start(1),
                        matcher.end(1), prefix),
                new OfflineDictionary.TitleEdit(matcher.start(2),
                        matcher.end(2), "«" + label + "»"),
                new OfflineDictionary.TitleEdit(matcher.start(3),
                        matcher.end(3), ""));
    }
}
