package ru.telvenia.skyru;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/**
 * The settings as the start read them, and the file they came from. The settings screen changes
 * them here; the tooltip text switch is the one that also takes effect at once.
 */
final class SkyRuSettings {
    private static volatile Path file;
    private static volatile Properties settings = new Properties();

    private SkyRuSettings() {}

    static void load(Path settingsFile, Properties properties) {
        file = settingsFile;
        settings = properties;
    }

    /** A missing key reads as true, as at the start. */
    static boolean enabled(String key) {
        // Any stored value other than "true", in any letter case, reads as false.
        return Boolean.parseBoolean(settings.getProperty(key, "true"));
    }

    /**
     * Synchronized so two presses never write the file at once. The new value is set in memory,
     * and for the tooltip switch applied, before the write, so both stay even when the write
     * throws.
     */
    static synchronized void save(String key, boolean value) throws IOException {
        settings.setProperty(key, String.valueOf(value));
        if (key.equals("fitTooltipText")) SkyRuClient.setTooltipWrap(value);
        try (OutputStream output = Files.newOutputStream(file)) {
            settings.store(output, "SkyblockRPG_RU - restart Minecraft after edits");
        }
    }
}
