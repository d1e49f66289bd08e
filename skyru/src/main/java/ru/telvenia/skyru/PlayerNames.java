/*
 * Tells whether text mentions the local player or anyone in the online player list, matching only
 * whole name runs. contains(String) refreshes the cached name set when the connection object
 * changes or two seconds pass. It then tests through a NameIndex built for that exact set
 * instance, which is rebuilt only when the set is replaced. Names made only of ASCII letters,
 * digits and underscore go into a hash table probed per word, and other names fall back to a
 * substring scan with the same boundary rule.
 */
package ru.telvenia.skyru;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerInfo;

public final class PlayerNames {
    /**
     * Replaced only when contents change, so its identity serves as the cache token and as the
     * value NameIndex.owner is compared with.
     */
    private static volatile Set<String> names = Set.of();
    private static volatile NameIndex prepared = prepare(names);
    /**
     * Compared by reference, so any change of the client's connection object, including to or from
     * null, forces a refresh.
     */
    private static Object connection;
    private static long checkedAt;

    private PlayerNames() {}

    static Object cacheToken() { return names; }

    public static boolean contains(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }

        try {
            var minecraft = Minecraft.getInstance();
            var currentConnection = minecraft == null ? null : minecraft.getConnection();
            long now = System.nanoTime();
            // 2_000_000_000 ns is two seconds; comparing a nanoTime difference stays correct even
            // when the counter wraps.
            if (currentConnection != connection || now - checkedAt > 2_000_000_000L) {
                var next = new HashSet<String>();
                if (minecraft != null && minecraft.getUser() != null) {
                    next.add(minecraft.getUser().getName());
                }
                if (currentConnection != null) {
                    for (PlayerInfo player : currentConnection.getOnlinePlayers()) {
                        next.add(player.getProfile().name());
                    }
                }
                // Keeping the old set when contents are equal preserves its identity, so
                // cacheToken and the prepared index stay valid.
                if (!names.equals(next)) {
                    names = Set.copyOf(next);
                }
                connection = currentConnection;
                checkedAt = now;
            }
        } catch (Throwable unavailable) {
            return false;
        }
        var currentNames = names;
        var index = prepared;
        // Reference comparison, so the index is rebuilt whenever names has been replaced.
        if (index.owner() != currentNames) {
            index = prepare(currentNames);
            prepared = index;
        }
        return index.test(text);
    }

    private record NameIndex(Set<String> owner, Set<String> tokens,
            Set<String> unusual, String[] table) implements Predicate<String> {
        @Override
        public boolean test(String text) {
            if (text == null || text.isEmpty() || tokens.isEmpty() && unusual.isEmpty()) return false;
            text = LegacyFormatting.strip(text);
            int at = 0;
            while (at < text.length()) {
                if (!usernameChar(text.charAt(at))) {
                    ++at;
                    continue;
                }
                int end = at;
                int hash = 0;
                while (end < text.length() && usernameChar(text.charAt(end)))
                    hash = 31 * hash + text.charAt(end++);
                if (matches(text, at, end, hash))
                    return true;
                at = end;
            }
            return !unusual.isEmpty() && contains(text, unusual);
        }

        /**
         * Probes at most 8 slots linearly from the mixed hash; an empty slot proves absence, while
         * running out of probes or having no table falls back to the set lookup.
         */
        private boolean matches(String text, int start, int end, int hash) {
            if (table != null) {
                int index = (hash ^ hash >>> 16) & table.length - 1;
                for (int probe = 0; probe < 8; ++probe) {
                    var candidate = table[index];
                    if (candidate == null) return false;
                    if (candidate.length() == end - start
                            && text.regionMatches(start, candidate, 0,
                            candidate.length())) {
                        return true;
                    }
                    index = index + 1 & table.length - 1;
                }
            }
            return tokens.contains(text.substring(start, end));
        }
    }

    /**
     * The table is the smallest power of two, at least 2, that is at least twice the token count,
     * so it stays at most half full and probing meets an empty slot; 3 tokens give 8 slots. Above
     * 512 tokens no table is built and lookups use the set.
     */
    private static NameIndex prepare(Set<String> originals) {
        var tokens = new HashSet<String>();
        var unusual = new HashSet<String>();
        for (var name : originals) {
            if (name == null || name.isEmpty()) continue;
            boolean safe = true;
            for (int i = 0; i < name.length(); ++i) {
                if (!usernameChar(name.charAt(i))) {
                    safe = false;
                    break;
                }
            }
            (safe ? tokens : unusual).add(name);
        }
        String[] table = null;
        if (tokens.size() <= 512) {
            int size = 2;
            while (size < tokens.size() * 2) size <<= 1;
            table = new String[size];
            for (var name : tokens) {
                int hash = name.hashCode();
                int index = (hash ^ hash >>> 16) & table.length - 1;
                while (table[index] != null) index = index + 1 & table.length - 1;
                table[index] = name;
            }
        }
        return new NameIndex(originals, Set.copyOf(tokens), Set.copyOf(unusual),
                table);
    }

    /**
     * A match counts only where the characters on both sides are the string ends or not name
     * characters; each name's occurrences are tried left to right.
     */
    public static boolean contains(String text, Set<String> originals) {
        if (text == null)
            return false;
        if (originals.isEmpty()) {
            return false;
        }

        text = LegacyFormatting.strip(text);
        for (String name : originals) {
            if (name == null || name.isEmpty()) {
                continue;
            }
            // The search resumes after a rejected occurrence, so "Bobby Bob" still matches "Bob"
            // at index 6.
            for (int from = 0, index; (index = text.indexOf(name, from)) >= 0; from = index + name.length()) {
                int end = index + name.length();
                if ((index == 0 || !usernameChar(text.charAt(index - 1)))
                        && (end == text.length() || !usernameChar(text.charAt(end)))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean usernameChar(char value) {
        return value >= 'a' && value <= 'z' || value >= 'A' && value <= 'Z'
                || value >= '0' && value <= '9' || value == '_';
    }
}
