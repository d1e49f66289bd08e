/*
 * Detects contributor rows listed under a co-op contributions header and remembers their stripped
 * text for fifteen seconds. protectedRow then reports whether a given row was recently seen in
 * such a list. The shared map is concurrent and is pruned on each remember call.
 */
package ru.telvenia.skyru;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

final class CollectionContributors {
    /**
     * An optional bracketed tag, a 1-16 character name, a colon, then a comma-grouped number, e.g.
     * "[VIP] abc: 12,500".
     */
    private static final Pattern ROW = Pattern.compile(
        "^(?:\\[[A-Za-z0-9+]{1,12}] )?[A-Za-z0-9_]{1,16}: [0-9]{1,12}(?:,[0-9]{3})*$");
    // Contributor rows mapped to the nanoTime until which they stay protected.
    private static final Map<String, Long> visible = new ConcurrentHashMap<>();

    static Set<Integer> rows(List<String> source) {
        source = source.stream().map(LegacyFormatting::strip).toList();
        var result = new HashSet<Integer>();
        for (int i = 0; i < source.size(); i++) {
            if (!source.get(i).equals("Co-op Contributions:")
                    && !source.get(i).equals("Вклады участников совместного профиля:"))
                continue;
            // Collects at most 16 consecutive matching rows after a header, stopping at the first
            // row that does not match.
            for (int j = i + 1; j < source.size() && j <= i + 16
                    && ROW.matcher(source.get(j)).matches(); j++) {
                result.add(j);
            }
        }
        return Set.copyOf(result);
    }

    static void remember(List<String> source) {
        long now = System.nanoTime();
        visible.entrySet().removeIf(entry -> entry.getValue() < now);
        // If more than 256 live entries remain after expired ones are removed, the whole map is
        // cleared.
        if (visible.size() > 256)
            visible.clear();
        for (int index : rows(source))
            visible.put(LegacyFormatting.strip(source.get(index)),
                now + 15_000_000_000L);
    }

    static boolean protectedRow(String text) {
        if (text == null || visible.isEmpty())
            return false;
        var until = visible.get(LegacyFormatting.strip(text));
        // Expiry is also checked here on read, since only remember removes stale entries.
        return until != null && until >= System.nanoTime();
    }
}
