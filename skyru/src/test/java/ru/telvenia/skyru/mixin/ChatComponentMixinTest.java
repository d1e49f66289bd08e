/*
 * Drives ChatComponentMixin's arrival handler with chat lines built as GuiMessage records and
 * checks what the chat keeps. System lines from the server are translated through the NPC and game
 * tables. Each coloured part keeps its style, and the added time, a time prefix and repeat
 * counters are kept too. Player lines, signed lines and lines the client made come back as the
 * same object. start writes an optional settings file before Host.start, so each chat switch can
 * be tested alone.
 */
package ru.telvenia.skyru.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.multiplayer.chat.GuiMessage;
import net.minecraft.client.multiplayer.chat.GuiMessageSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MessageSignature;
import net.minecraft.network.chat.Style;
import net.minecraft.util.StringDecomposer;

import ru.telvenia.skyru.Host;

class ChatComponentMixinTest {
    private static final Style YELLOW = Style.EMPTY.withColor(0xFFFF55);
    private static final Style GREEN = Style.EMPTY.withColor(0x55FF55);
    private static final Style GOLD = Style.EMPTY.withColor(0xFFAA00);
    private static final Style RED = Style.EMPTY.withColor(0xFF5555);

    private final ChatComponentMixin chat = new ChatComponentMixin() {};

    /** The line as the woven addMessage hands it to the handler, and what the chat keeps. */
    private GuiMessage arrive(GuiMessage message) {
        // The returned message replaces the arriving one, and a line left alone comes back as the
        // very same object.
        return (GuiMessage) Host.call(ChatComponentMixin.class, chat, "witherskyru$translateArrived", message);
    }

    private String server(String line) {
        return arrive(new GuiMessage(0, Component.literal(line), null, GuiMessageSource.SYSTEM_SERVER, null))
                .content().getString();
    }

    private static List<Style> styles(Component text) {
        List<Style> styles = new ArrayList<>();
        // The list gets one style for each code point, so an index into it is a character position
        // of the shown text.
        StringDecomposer.iterateFormatted(text, Style.EMPTY, (index, style, codePoint) -> styles.add(style));
        return styles;
    }

    /**
     * With null no file is written, so whatever settings file is already in the game directory is
     * used.
     */
    private static void start(String settings) throws Exception {
        Path config = Files.createDirectories(Host.gameDir().resolve("config/witherskyru"));
        if (settings != null) Files.writeString(config.resolve("settings.properties"), settings);
        Host.start("mc.hypixel.net");
    }

    @Test
    void arrivingLinesGoThroughTheTablesInOrderAndKeepTheirColours() throws Exception {
        start(null);
        Component npc = Component.empty().append(Component.literal("[NPC] ").setStyle(YELLOW))
                .append(Component.literal("Builder").setStyle(GREEN))
                .append(Component.literal(": If you build, they will come!"));
        GuiMessage line = arrive(new GuiMessage(7, npc, null, GuiMessageSource.SYSTEM_SERVER, null));
        assertEquals("[NPC] Builder: Построй — и они придут!", line.content().getString());
        // Index 0 is in "[NPC] ", index 6 is the B of Builder, and index 20 falls inside the
        // translated speech, which keeps the empty style of the third part.
        assertEquals(List.of(YELLOW, GREEN, Style.EMPTY), List.of(styles(line.content()).get(0),
                styles(line.content()).get(6), styles(line.content()).get(20)));
        // The arrival time 7 passes through to the returned message.
        assertEquals(7, line.addedTime());
        assertEquals("[NPC] Mort: Удачи.", server("[NPC] Mort: Good luck."));
        assertEquals("[NPC] Lucius: Ты купил 5 предметов на Тёмном аукционе.",
                server("[NPC] Lucius: You've purchased 5 items from the Dark Auction."));
        // The bracketed time prefix stays, and the kill count 25 is carried into the Russian row.
        assertEquals("[12:34:56] Вы достигли серии из 25 убийств!", server("[12:34:56] You reached a 25 Kill Combo!"));
        // The trailing (x3) repeat counter is kept after the translated row.
        assertEquals("[Мешки] +12 предметов. (За 30 с.) (x3)", server("[Sacks] +12 items. (Last 30s.) (x3)"));
        // A repeat counter after a row's own kept counter: both counters stay.
        assertEquals("[NPC] Andrew: Я ищу зачарованный сахарный тростник (x12) (x2)",
                server("[NPC] Andrew: I'm looking for Enchanted Sugar Cane (x12) (x2)"));
        Component combo = Component.empty().append(Component.literal("You reached a ").setStyle(GOLD))
                .append(Component.literal("25").setStyle(RED)).append(Component.literal(" Kill Combo!").setStyle(GOLD));
        Component shown = arrive(new GuiMessage(0, combo, null, GuiMessageSource.SYSTEM_SERVER, null)).content();
        assertEquals("Вы достигли серии из 25 убийств!", shown.getString());
        // In English the red 25 starts at index 14, and in the Russian at index 21. The colour
        // therefore follows the number, not its position, and index 24, the first letter after it,
        // is gold again.
        assertEquals(List.of(GOLD, RED, GOLD), List.of(styles(shown).get(0), styles(shown).get(21), styles(shown).get(24)));

        // A player's line, a signed line and a line the client made itself stay as they came.
        for (GuiMessage untouched : List.of(
                new GuiMessage(0, Component.literal("You reached a 25 Kill Combo!"), null, GuiMessageSource.PLAYER, null),
                new GuiMessage(0, Component.literal("You reached a 25 Kill Combo!"), new MessageSignature(new byte[] {1}),
                        GuiMessageSource.SYSTEM_SERVER, null),
                new GuiMessage(0, Component.literal("[NPC] Mort: Good luck."), null, GuiMessageSource.SYSTEM_CLIENT, null)))
            assertSame(untouched, arrive(untouched));
    }

    @Test
    void eachChatSwitchTurnsOffOnlyItsOwnTables() throws Exception {
        // Only the NPC switch is written. The game table still translates, so a switch missing
        // from the file acts as on.
        start("translateNpcChat=false\n");
        assertEquals("[NPC] Mort: Good luck.", server("[NPC] Mort: Good luck."));
        // The Dark Auction line comes through an NPC row, so the NPC switch turns it off as well.
        assertEquals("[NPC] Lucius: You've purchased 5 items from the Dark Auction.",
                server("[NPC] Lucius: You've purchased 5 items from the Dark Auction."));
        assertEquals("Вы достигли серии из 25 убийств!", server("You reached a 25 Kill Combo!"));

        // The file is overwritten with only the game switch, so NPC lines translate again here.
        start("translateGameChat=false\n");
        assertEquals("[NPC] Mort: Удачи.", server("[NPC] Mort: Good luck."));
        assertEquals("You reached a 25 Kill Combo!", server("You reached a 25 Kill Combo!"));
    }
}
