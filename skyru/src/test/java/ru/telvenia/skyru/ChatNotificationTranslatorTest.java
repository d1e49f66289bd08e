/*
 * Tests the chat translator built over an offline dictionary. Notification lines from the server
 * become Russian and keep the styles of the text they replace. Signed lines, other channels,
 * unknown choices and lines the player has overridden come back as the very same component object.
 * Each test builds its translator on a fresh temporary directory, which serves as the folder the
 * dictionary reads overrides.tsv from.
 */
package ru.telvenia.skyru;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import net.minecraft.client.multiplayer.chat.GuiMessageSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;

class ChatNotificationTranslatorTest {
    /**
     * Style of the outer spans of the styled combo line, so the first character of the output can
     * be checked against it.
     */
    private static final Style GOLD = Style.EMPTY.withColor(0xFFAA00);

    private static ChatNotificationTranslator translator(Path overrides) throws Exception {
        // The dictionary gets the overrides directory; an empty temporary directory leaves only
        // the built-in templates in play.
        return new ChatNotificationTranslator(new OfflineDictionary(overrides));
    }

    private static String game(ChatNotificationTranslator chat, String line) {
        // Sends the line as an unsigned server system message, the one case these tests expect to
        // be translated, and flattens the result to a plain string.
        return chat.translate(Component.literal(line), GuiMessageSource.SYSTEM_SERVER, false).getString();
    }

    @Test
    void notificationFamiliesGiveRussianAndKeepColours() throws Exception {
        ChatNotificationTranslator chat = translator(Files.createTempDirectory("skyru"));
        assertEquals("Вы достигли серии из 25 убийств!", game(chat, "You reached a 25 Kill Combo!"));
        // A bracketed timestamp in front is carried over as it is, and the rest still matches the
        // combo template.
        assertEquals("[12:34:56] Вы достигли серии из 25 убийств!", game(chat, "[12:34:56] You reached a 25 Kill Combo!"));
        assertEquals("БОСС ОХОТЫ! Возрождённый ужас IV появился!",
                game(chat, "SLAYER BOSS! The Revenant Horror IV spawned!"));
        // NPC dialogue goes through translateNpcRequest rather than translate, and the speaker
        // prefix stays in English.
        Component lucius = Component.literal("[NPC] Lucius: You've purchased 5 items from the Dark Auction.");
        assertEquals("[NPC] Lucius: Ты купил 5 предметов на Тёмном аукционе.",
                chat.translateNpcRequest(lucius, GuiMessageSource.SYSTEM_SERVER, false).getString());
        assertEquals("Выберите ответ: [Покинуть группу и пожаловаться на игрока.]",
                game(chat, "Select an option: [Leave the party and report the player.]"));

        // Each replaced span takes the style of the text it replaces.
        Component styled = Component.empty().append(Component.literal("You reached a ").setStyle(GOLD))
                .append(Component.literal("25").setStyle(Style.EMPTY.withColor(0xFF5555)))
                .append(Component.literal(" Kill Combo!").setStyle(GOLD));
        Component out = chat.translate(styled, GuiMessageSource.SYSTEM_SERVER, false);
        // The output starts with "В", which replaces the gold span "You reached a ", so index 0
        // must stay gold even though the red number span sits between the two gold spans.
        assertEquals(GOLD, StyledRuns.collect(sink -> net.minecraft.util.StringDecomposer
                .iterateFormatted(out, Style.EMPTY, sink)).styleAt(0));
    }

    @Test
    void signedOtherChannelsAndOverriddenLinesStayAsTheyAre() throws Exception {
        ChatNotificationTranslator chat = translator(Files.createTempDirectory("skyru"));
        Component combo = Component.literal("You reached a 25 Kill Combo!");
        // A signed line, a player channel line and an NPC request on the client channel are each
        // returned by identity, untranslated.
        assertSame(combo, chat.translate(combo, GuiMessageSource.SYSTEM_SERVER, true));
        assertSame(combo, chat.translate(combo, GuiMessageSource.PLAYER, false));
        assertSame(combo, chat.translateNpcRequest(combo, GuiMessageSource.SYSTEM_CLIENT, false));
        Component unknownChoice = Component.literal("Select an option: [Something else]");
        // A choice line whose option text has no known translation is returned untouched.
        assertSame(unknownChoice, chat.translate(unknownChoice, GuiMessageSource.SYSTEM_SERVER, false));

        // A row of the player's own for the whole line beats the built-in template.
        Path overrides = Files.createTempDirectory("skyru");
        String line = "[NPC] Lucius: You've purchased 5 items from the Dark Auction.";
        Files.writeString(overrides.resolve("overrides.tsv"), line + "\tЛюциус: пять покупок.\n");
        Component lucius = Component.literal(line);
        // With the whole line present in overrides.tsv, translateNpcRequest returns its input
        // unchanged, leaving the line to the player's row.
        assertSame(lucius, translator(overrides).translateNpcRequest(lucius, GuiMessageSource.SYSTEM_SERVER, false));
    }
}
