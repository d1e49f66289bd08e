package ru.telvenia.skyru;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Synchronized, access-ordered memo that drops its least recently used entry past a size. */
final class BoundedCache {
    private BoundedCache() {}

    static <K, V> Map<K, V> create(int limit) {
        // The initial capacity is capped at 4096 so a large limit does not preallocate. The true
        // flag orders entries by access, so a get marks an entry as recently used. A negative
        // limit fails in the LinkedHashMap constructor.
        return Collections.synchronizedMap(new LinkedHashMap<>(Math.min(limit, 4096), .75f, true) {
            @Override protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                // This is checked after every insertion, so the map never holds more than limit
                // entries; a limit of 0 drops each entry as soon as it is added.
                return size() > limit;
            }
        });
    }
}
