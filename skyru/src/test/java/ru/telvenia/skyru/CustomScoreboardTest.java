/*
 * Checks that, with Custom Scoreboard 1.13.2 installed and a Hypixel server joined, a scoreboard
 * line is translated only when the laid-out panel width leaves room for the Russian text.
 */
package ru.telvenia.skyru;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import me.owdding.customscoreboard.core.CustomScoreboardRenderer;

class CustomScoreboardTest {
    @Test
    void supportedCustomScoreboardDisplayBoundsItsLines() {
        Host.installMod(Host.gameDir(), "customscoreboard", "1.13.2");
        Host.start("mc.hypixel.net");
        WovenCollector collector = new WovenCollector();
        CustomScoreboardRenderer.layOut(0, 200);
        CustomScoreboardRenderer.render(() -> collector.line("Mining Fiesta", 10));
        assertEquals("Горнодобывающая фиеста", collector.last());
        assertEquals(1f, collector.lastScale());
        // At width 70, drawn from x 0, even the Russian line does not fit, so the English line is
        // drawn as it came.
        CustomScoreboardRenderer.layOut(0, 70);
        CustomScoreboardRenderer.render(() -> collector.line("Mining Fiesta", 0));
        assertEquals("Mining Fiesta", collector.last());
    }
}
