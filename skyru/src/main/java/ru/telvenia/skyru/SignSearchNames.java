/*
 * Suggests English item names for a Russian query. The constructor sorts and deduplicates the
 * originals and drops unsuitable lines. It translates and normalizes the rest, keeping only names
 * whose translation contains Cyrillic. load reads the bundled snapshot, one name per line, and
 * translates through the dictionary's search translation. suggestions prefers names whose
 * normalized translation equals the query. Otherwise it returns names containing every query word,
 * in alphabetical English order.
 */
package ru.telvenia.skyru;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;
import java.util.function.Function;

public final class SignSearchNames {
    private final List<Name> names;

    private record Name(String english, String russian) {}

    public SignSearchNames(Collection<String> originals, Function<String, String> translate) {
        List<Name> entries = new ArrayList<>();
        // The TreeSet sorts and deduplicates the originals, which fixes the alphabetical order of
        // suggestions.
        for (String english : new TreeSet<>(originals)) {
            // Skips blank names, names over 100 characters, multi-line names and names starting
            // with a slash.
            if (english == null || english.isBlank() || english.length() > 100
                    || english.indexOf('\n') >= 0 || english.startsWith("/")) continue;
            String russian = normalize(translate.apply(english));
            // Names whose translation has no Cyrillic are dropped, so untranslated items never
            // appear as suggestions.
            if (RussianSearchAliases.russianQuery(russian)) entries.add(new Name(english, russian));
        }
        names = List.copyOf(entries);
    }

    public static SignSearchNames load(OfflineDictionary dictionary) throws IOException {
        InputStream input = SignSearchNames.class
                .getResourceAsStream("/data/witherskyru/search-item-names.txt");
        // getResourceAsStream returns null when the snapshot is not on the classpath.
        if (input == null) throw new IOException("Missing original item-name snapshot");
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8))) {
            return new SignSearchNames(reader.lines().toList(), dictionary::translateForSearch);
        }
    }

    private static String normalize(String text) {
        // Null becomes empty. Stripping, lowercasing, folding ё to е and collapsing whitespace
        // runs to one space lets the query split on single spaces and compare directly with stored
        // names.
        return text == null ? "" : text.strip().toLowerCase(Locale.ROOT)
                .replace('ё', 'е').replaceAll("\\s+", " ");
    }

    public List<String> suggestions(String query, int limit) {
        String normalized = normalize(query);
        // Rejects a non-positive limit, queries without Cyrillic, queries over 100 characters, and
        // queries with characters outside letters, digits, space and a few punctuation marks.
        if (limit < 1 || !RussianSearchAliases.russianQuery(normalized) || normalized.length() > 100
                || !normalized.matches("[\\p{L}\\p{N} '’()™.\\-]+")) return List.of();
        String[] words = normalized.split(" ");
        LinkedHashSet<String> exact = new LinkedHashSet<>();
        LinkedHashSet<String> partial = new LinkedHashSet<>();
        for (Name name : names) {
            if (name.russian.equals(normalized)) exact.add(name.english);
            else if (Arrays.stream(words).allMatch(name.russian::contains)) partial.add(name.english);
        }
        // Exact matches win over partial ones, and at most five are returned, so a limit of 10
        // still yields 5.
        return (exact.isEmpty() ? partial : exact).stream().limit(Math.min(limit, 5)).toList();
    }
}
