package ru.telvenia.skyru;

import java.util.regex.Pattern;

/// Legacy section-sign formatting cleanup.
final class LegacyFormatting {
    private static final Pattern CODES = Pattern.compile("(?i)§[0-9a-fk-or]");

    private LegacyFormatting() {}

    static String strip(String text) {
        // Text without section signs is returned as is, skipping the regex.
        return text.indexOf('§') < 0 ? text : CODES.matcher(text).replaceAll("");
    }
}
