/*
 * Turns a typed prefix into the set of item positions whose translated name contains a word
 * starting with that prefix. The constructor translates and normalizes each original name. It
 * records every run of two or more letters or digits in a sorted map from token to a bit set of
 * item positions. prefix scans that map from the query onward, ORs the matching sets and keeps up
 * to 512 recent results. phrase checks substring containment in one stored name. Null or
 * untranslated originals keep an empty name and add no tokens.
 */
package ru.telvenia.skyru;

import java.util.BitSet;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RussianItemNameIndex {
    private static final Pattern TOKEN = Pattern.compile("[\\p{L}\\p{N}]{2,}");
    private final NavigableMap<String, BitSet> tokens;
    private final String[] names;
    /**
     * Access-ordered map that drops the least recently used entry once it holds more than 512.
     * Results are cloned going in and coming out, so callers may change a returned set without
     * changing the cache.
     */
    private final Map<String, BitSet> cache =
            Collections.synchronizedMap(new LinkedHashMap<>(128, 0.75F, true) {
                @Override
                protected boolean removeEldestEntry(Map.Entry<String, BitSet> entry) {
                    return size() > 512;
                }
            });

    public RussianItemNameIndex(String[] originals, Function<String, String> translate) {
        names = new String[originals.length];
        TreeMap<String, BitSet> index = new TreeMap<>();
        for (int i = 0; i < originals.length; i++) {
            String original = originals[i];
            if (original == null) {
                names[i] = "";
                continue;
            }
            String translated = translate.apply(original);
            // A translation equal to its original counts as untranslated, so that item is never
            // reachable through prefix.
            if (translated == null || translated.equals(original)) {
                names[i] = "";
                continue;
            }
            names[i] = normalize(translated);
            Matcher matcher = TOKEN.matcher(names[i]);
            while (matcher.find()) index.computeIfAbsent(matcher.group(), ignored -> new BitSet()).set(i);
        }
        tokens = Collections.unmodifiableNavigableMap(index);
    }

    public static String normalize(String value) {
        return value.toLowerCase(Locale.ROOT).replace('ё', 'е');
    }

    public BitSet prefix(String query) {
        String prefix = normalize(query);
        BitSet saved = cache.get(prefix);
        if (saved != null) return (BitSet) saved.clone();
        BitSet result = new BitSet();
        // One-character queries yield an empty set, because no token is shorter than two
        // characters. The empty result is still cached.
        if (prefix.length() >= 2) {
            // Keys sharing a prefix are contiguous in sorted order, so the scan starts at the
            // first key not less than the prefix and stops at the first key that does not start
            // with it. For example, "ме" takes "меч" and "мешок", then stops at "мо".
            for (Map.Entry<String, BitSet> entry : tokens.tailMap(prefix, true).entrySet()) {
                if (!entry.getKey().startsWith(prefix)) break;
                result.or(entry.getValue());
            }
        }
        cache.put(prefix, (BitSet) result.clone());
        return result;
    }

    public boolean phrase(int item, String phrase) {
        // An out-of-range index gives false rather than an exception.
        return item >= 0 && item < names.length && names[item].contains(normalize(phrase));
    }
}
