package ru.telvenia.skyru;

import java.util.Map;

import net.minecraft.util.FormattedCharSequence;

/**
 * Display results kept across frames. An entry holds for the same visible text and styles and the
 * same compact flag, and only while the dictionary and the known player names are the ones it was
 * made with.
 */
final class PreparedDisplay {
    private record Key(StyledRuns runs, boolean compact) {}

    /** A null translation marks a line that translated to itself: find hands back the caller's source. */
    private record Entry(OfflineDictionary dictionary, Object names, FormattedCharSequence translated) {}

    private static final Map<Key, Entry> ENTRIES = BoundedCache.create(2048);

    private PreparedDisplay() {}

    static FormattedCharSequence find(FormattedCharSequence source, StyledRuns runs,
            OfflineDictionary dictionary, boolean compact) {
        Entry entry = ENTRIES.get(new Key(runs, compact));
        // The dictionary and names token are compared by identity, so a reload or a names change
        // turns old entries into misses without clearing the map.
        if (entry == null || entry.dictionary() != dictionary || entry.names() != PlayerNames.cacheToken())
            return null;
        return entry.translated() == null ? source : entry.translated();
    }

    /**
     * When translated is the same object as source, null is stored, so a later find returns the
     * source passed to that find.
     */
    static void remember(FormattedCharSequence source, FormattedCharSequence translated, StyledRuns runs,
            OfflineDictionary dictionary, boolean compact) {
        ENTRIES.put(new Key(runs, compact),
                new Entry(dictionary, PlayerNames.cacheToken(), translated == source ? null : translated));
    }
}
