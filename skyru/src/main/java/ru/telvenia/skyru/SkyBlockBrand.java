package ru.telvenia.skyru;

/** Recognises the SKYBLOCK header text, ignoring formatting codes and case. */
public final class SkyBlockBrand {
    private SkyBlockBrand() {}

    public static boolean header(String text) {
        // Formatting codes and surrounding whitespace are removed before the case-insensitive
        // comparison.
        return text != null && LegacyFormatting.strip(text).strip().equalsIgnoreCase("SKYBLOCK");
    }
}
