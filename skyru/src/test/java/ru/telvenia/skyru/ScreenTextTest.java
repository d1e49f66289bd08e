package ru.telvenia.skyru;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

class ScreenTextTest {
    private static final Style GOLD = Style.EMPTY.withColor(0xFFAA00);
    private static final Style PURPLE = Style.EMPTY.withColor(0xAA00AA);

    @Test
    void itemNamesAndScreenTextThroughTheClient() throws Exception {
        Path game = Host.gameDir();
        Path config = Files.createDirectories(game.resolve("config/witherskyru"));
        // The override row is written before Host.start, so it is there when the client starts
        // with this directory.
        Files.writeString(config.resolve("overrides.tsv"), "Go Back\tВернуться\n");
        Host.start("mc.hypixel.net");

        // A reforge and a feminine noun: the modifier agrees, and each word keeps its colour.
        FormattedCharSequence title = FormattedCharSequence.composite(List.of(
                FormattedCharSequence.forward("Heroic ", GOLD), FormattedCharSequence.forward("Valkyrie", PURPLE)));
        // runs.text is the plain text of the translated sequence, and styleAt gives the style at a
        // character index.
        StyledRuns runs = StyledRuns.collect(SkyRuClient.sequence(title));
        assertEquals("Героическая Валькирия", runs.text);
        assertEquals(GOLD, runs.styleAt(0));
        assertEquals(PURPLE, runs.styleAt(runs.text.indexOf("Валькирия")));
        assertEquals("Героический Гиперион", SkyRuClient.component(Component.literal("Heroic Hyperion")).getString());
        // A reforge whose Russian form follows the noun: the words swap, each with its own colour.
        FormattedCharSequence giant = FormattedCharSequence.composite(List.of(
                FormattedCharSequence.forward("Giant ", GOLD), FormattedCharSequence.forward("Valkyrie", PURPLE)));
        runs = StyledRuns.collect(SkyRuClient.sequence(giant));
        assertEquals("Валькирия великана", runs.text);
        assertEquals(PURPLE, runs.styleAt(0));
        // After the swap, the gold style follows великана at the end.
        assertEquals(GOLD, runs.styleAt(runs.text.indexOf("великана")));

        // A styled node whose own contents are not text keeps its style when a sibling is translated.
        Component styledNode = new Component() {
            private final List<Component> siblings = List.of(Component.literal("Close"), Component.literal(" 12,345"));
            // Contents with no text but a style of their own: the rebuilt root must keep GOLD
            // though only its siblings hold text.
            public ComponentContents getContents() { return new ComponentContents() {}; }
            public List<Component> getSiblings() { return siblings; }
            public Style getStyle() { return GOLD; }
        };
        Component rebuilt = SkyRuClient.component(styledNode);
        assertEquals("Закрыть 12,345", rebuilt.getString());
        assertEquals(GOLD, rebuilt.getStyle());
        // A number after a word that merely ends like a preposition ("радиус") keeps the nominative.
        assertEquals("Радиус 3 блока", SkyRuClient.component(Component.literal("Radius 3 blocks")).getString());

        // Numbers, the player's own name and the SKYBLOCK header stay as they are.
        for (String kept : new String[] {"12,345", "Player", "SKYBLOCK"}) {
            Component source = Component.literal(kept);
            // Untranslated input comes back as the same object, not a copy.
            assertSame(source, SkyRuClient.component(source));
        }
        // The player's own row wins over the built-in one.
        assertEquals("Вернуться", SkyRuClient.component(Component.literal("Go Back")).getString());

        // An unknown English line is written to unknown.tsv by the background writer.
        SkyRuClient.component(Component.literal("Some Unknown Screen Line"));
        Path unknown = config.resolve("unknown.tsv");
        // The line is written on another thread. This waits up to 50 × 100 ms = 5 s before the
        // final check.
        for (int i = 0; i < 50 && !(Files.exists(unknown) && Files.readString(unknown).contains("Some Unknown Screen Line")); i++)
            Thread.sleep(100);
        assertTrue(Files.readString(unknown).contains("Some Unknown Screen Line"));
    }
}
