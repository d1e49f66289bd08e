/*
 * Reads a bundled name list once, when the class initialises, into a map from bare pet name to its
 * level-prefixed line. A missing or unreadable resource yields an empty map, and then every lookup
 * misses. `translation` looks up the full line through the caller's function and keeps only the
 * text after the translated level prefix.
 */
package ru.telvenia.skyru;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

/// Pet names from the bundled item-name list, mapped to their level-prefixed titles.
final class KnownPetNames {
    private static final Map<String, String> TITLES = load();

    private KnownPetNames() {}

    private static Map<String, String> load() {
        // When two lines give the same bare name, the later line overwrites the earlier one.
        TreeMap<String, String> names = new TreeMap<>();
        try (InputStream stream = KnownPetNames.class.getResourceAsStream("/data/witherskyru/search-item-names.txt")) {
            if (stream == null) return Map.of();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Maps the bare pet name to its full level-prefixed line.
                    if (line.startsWith("[Lvl {LVL}] ")) names.put(line.substring(12), line);
                    else if (line.startsWith("[Lvl 100] ")) names.put(line.substring(10), line);
                }
            }
        } catch (IOException unavailable) {
            return Map.of();
        }
        return Map.copyOf(names);
    }

    static boolean contains(String name) { return TITLES.containsKey(name); }

    /**
     * The bare name comes first, followed by its level-prefixed line when one is known.
     */
    static List<String> keys(String name) { return contains(name) ? List.of(name, TITLES.get(name)) : List.of(name); }

    static String translation(String name, Function<String, String> lookup) {
        String key = TITLES.get(name);
        if (key == null) return null;
        String target = lookup.apply(key);
        // A missing lookup, or one that returns the key unchanged, counts as untranslated.
        if (target == null || target.equals(key)) return null;
        // Keeps only the translated name after the translated level prefix.
        String prefix = key.startsWith("[Lvl {LVL}]") ? "[Ур. {LVL}] " : "[Ур. 100] ";
        // Example: key "[Lvl 100] X" with target "[Ur. 100] Y" gives "Y". A target made only of
        // the prefix gives null.
        return target.startsWith(prefix) && target.length() > prefix.length() ? target.substring(prefix.length()) : null;
    }
}
