/*
 * Expands an item name into newline-separated search aliases when the query contains Cyrillic. The
 * aliases are the original, its translation when that differs, and the translation with ё/Ё folded
 * to е/Е when folding changes it. Expanded results are cached per original, keeping at most the
 * 16384 most recently used. Without Cyrillic in the query, the original is returned unchanged and
 * the cache is not touched.
 */
package ru.telvenia.skyru;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public final class RussianSearchAliases {
    private final Function<String, String> translate;
    private final Map<String, String> cache =
            Collections.synchronizedMap(new LinkedHashMap<>(1024, 0.75F, true) {
                @Override
                protected boolean removeEldestEntry(Map.Entry<String, String> entry) {
                    return size() > 16384;
                }
            });

    public RussianSearchAliases(Function<String, String> translate) {
        this.translate = translate;
    }

    /**
     * True if any code point lies in the Cyrillic Unicode block; null gives false.
     */
    public static boolean russianQuery(String query) {
        return query != null && query.codePoints()
                .anyMatch(codePoint -> Character.UnicodeBlock.of(codePoint) == Character.UnicodeBlock.CYRILLIC);
    }

    public String name(String original, String query) {
        if (original == null || !russianQuery(query)) return original;
        // The cache is keyed by the original alone, because the query only decides whether to
        // expand. For example, if "Sword" translates to "Мёч", the result is "Sword\nМёч\nМеч".
        String saved = cache.get(original);
        if (saved != null) return saved;
        String translated = translate.apply(original);
        if (translated == null) translated = original;
        String aliases = original;
        if (!translated.equals(original)) aliases += '\n' + translated;
        String withoutYo = translated.replace('ё', 'е').replace('Ё', 'Е');
        if (!withoutYo.equals(translated)) aliases += '\n' + withoutYo;
        cache.put(original, aliases);
        return aliases;
    }
}
