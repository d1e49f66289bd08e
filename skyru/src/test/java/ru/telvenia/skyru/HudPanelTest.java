package ru.telvenia.skyru;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import me.jfenn.scoreboardoverhaul.common.hud.CollectorDrawService;
import me.owdding.customscoreboard.core.CustomScoreboardRenderer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import ru.telvenia.skyru.mixin.Overhaul151BudgetMixin;
import ru.telvenia.skyru.mixin.OverhaulBudgetMixin;

class HudPanelTest {
    /**
     * JUnit makes a new test instance per method by default, so each test starts with an empty
     * collector.
     */
    private final WovenCollector collector = new WovenCollector();

    @BeforeAll
    static void start() {
        // Custom Scoreboard 1.13.1 is not a supported version, so its wide panel gives no room.
        Host.installMod(Host.gameDir(), "customscoreboard", "1.13.1");
        Host.start("mc.hypixel.net");
        // At 400 wide the full translation would fit. The unsupported version's panel is ignored,
        // so lines are held to their source width.
        CustomScoreboardRenderer.layOut(0, 400);
    }

    @Test
    void scoreboardLinesAreTranslatedWithinTheSourceWidth() {
        CustomScoreboardRenderer.render(() -> collector.line("Gems: 5", 10));
        // "Драгоценные камни: 5" is shortened to "Самоцветы: 5", still too wide, then narrowed and
        // drawn at the smallest scale, from x.
        assertEquals("Камни: 5", collector.last());
        // 0.85 is the smallest scale; the narrowed line was still too wide at scale 1.
        assertEquals(0.85f, collector.lastScale());
        // m20 is the pose's x translation, so the scaled line still starts at the given x of 10.
        assertEquals(10f, collector.drawn.getLast().parameters().pose().m20());
        // Even narrowed, "Праздник добычи" is too wide: the English line is drawn as it came.
        CustomScoreboardRenderer.render(() -> collector.line("Mining Fiesta", 10));
        assertEquals("Mining Fiesta", collector.last());
    }

    @Test
    void theChatScreenKeepsTheHudOtherScreensDoNot() {
        // The last step clears the screen so later tests start with none open.
        Minecraft.getInstance().gui.setScreen(new ChatScreen(""));
        CustomScoreboardRenderer.render(() -> collector.line("Gems: 5", 10));
        assertEquals("Камни: 5", collector.last());
        Minecraft.getInstance().gui.setScreen(new Screen(Component.literal("Inventory")) {});
        CustomScoreboardRenderer.render(() -> collector.line("Gems: 5", 10));
        assertEquals("Gems: 5", collector.last());
        Minecraft.getInstance().gui.setScreen(null);
    }

    @Test
    void overhaulNameWidthBoundsRowNames() {
        CollectorDrawService service = new CollectorDrawService(collector);
        // Empty anonymous subclasses give instances of the abstract mixins. getSuperclass returns
        // the mixin class that declares the handlers.
        for (Object renderer : List.of(new OverhaulBudgetMixin() {}, new Overhaul151BudgetMixin() {})) {
            Class<?> mixin = renderer.getClass().getSuperclass();
            // As drawScoreEntry runs: Overhaul stores the name width, then draws the row name.
            Host.call(mixin, renderer, "witherskyru$captureNameWidth", 140);
            Host.call(mixin, renderer, "witherskyru$drawName", service, Component.literal("Mining Fiesta"), 10, 0, 0xFFFFFF, false);
            assertEquals("Горнодобывающая фиеста", collector.last());
            assertEquals(1f, collector.lastScale());
            // At a name width of 80 the full translation no longer fits. The shorter form is drawn
            // at 79/88, about 0.898.
            Host.call(mixin, renderer, "witherskyru$captureNameWidth", 80);
            Host.call(mixin, renderer, "witherskyru$drawName", service, Component.literal("Mining Fiesta"), 10, 0, 0xFFFFFF, false);
            assertEquals("Праздник добычи", collector.last());
            assertEquals(79f / 88, collector.lastScale());
        }
        // Overhaul's other text, drawn without a name width, keeps to the source width.
        service.drawText(Component.literal("Mining Fiesta"), 10, 0, 0xFFFFFF, false);
        assertEquals("Mining Fiesta", collector.last());
    }
}
