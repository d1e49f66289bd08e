/*
 * Checks the mod's start-up. A first start with no settings file writes one with eight switches,
 * all true, and logs the offline dictionary's size. Translation stays off until the client
 * connects to a Hypixel address. A settings file that switches the mod off, or an overrides table
 * with a bad row, leaves text as it came. startCapturing sends both standard streams into one
 * buffer around Host.start, so the tests can match the start-up log.
 */
package ru.telvenia.skyru;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.network.chat.Component;

class StartTest {
    /**
     * Both streams go to the same buffer. They are put back in finally even if start throws, so
     * later tests print to the console again.
     */
    private static String startCapturing(Path game, String server) {
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush is on, so every print reaches the buffer before it is read.
        PrintStream capture = new PrintStream(printed, true, StandardCharsets.UTF_8);
        System.setOut(capture);
        System.setErr(capture);
        try {
            Host.start(server);
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        // The buffer is decoded with the same UTF-8 charset the capture wrote with, so Russian
        // text in the log stays readable.
        return printed.toString(StandardCharsets.UTF_8);
    }

    @Test
    void firstStartWritesSettingsAndTranslatesOnlyOnHypixel() throws Exception {
        Path game = Host.gameDir();
        // The first check of the server happens on the first call, on a server that is not Hypixel.
        String printed = startCapturing(game, "nothypixel.net");
        // (?s) lets .* run across the log's line breaks, and the phrase and pattern counts may be
        // any number.
        assertTrue(printed.matches("(?s).*Offline ready: \\d+ phrases, \\d+ patterns.*"), printed);
        Properties settings = new Properties();
        try (var in = Files.newInputStream(game.resolve("config/witherskyru/settings.properties"))) {
            settings.load(in);
        }
        // Exactly eight keys, each with the value true, are the first-start defaults.
        assertEquals(8, settings.size());
        assertTrue(settings.values().stream().allMatch("true"::equals));

        Component close = Component.literal("Close");
        assertFalse(SkyRuClient.active());
        // Off Hypixel the component comes back as the very same object, not a translated copy.
        assertSame(close, SkyRuClient.component(close));

        Minecraft.getInstance().connect(new ServerData("Server", "mc.hypixel.net"));
        // Translation does not switch on at the moment of connecting, so the test waits 2,100 ms
        // before it expects Russian.
        Thread.sleep(2_100);
        assertTrue(SkyRuClient.active());
        assertEquals("Закрыть", SkyRuClient.component(close).getString());
    }

    @Test
    void switchedOffOrBrokenOverridesLeaveTextAlone() throws Exception {
        Path game = Host.gameDir();
        Path config = Files.createDirectories(game.resolve("config/witherskyru"));
        // Only the enabled key is written, and it is set to false.
        Files.writeString(config.resolve("settings.properties"), "enabled=false\n");
        startCapturing(game, "hypixel.net");
        Component close = Component.literal("Close");
        assertSame(close, SkyRuClient.component(close));

        Files.writeString(config.resolve("settings.properties"), "enabled=true\n");
        // This row holds only a phrase with nothing after it, which the loader rejects as an
        // invalid entry on its first line.
        Files.writeString(config.resolve("overrides.tsv"), "Close\n");
        String printed = startCapturing(game, "hypixel.net");
        assertTrue(printed.contains("Failed to load offline dictionary; mod disabled"), printed);
        assertTrue(printed.contains("Invalid phrase entry at line 1"), printed);
        // The bad row turns the whole mod off, not just the overrides, even though the address is
        // Hypixel.
        assertFalse(SkyRuClient.active());
    }
}
