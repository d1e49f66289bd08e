// Test-side stand-in for Scoreboard Overhaul's draw service, a mod that can't be had here: it draws
// text through the game's text collector.
package me.jfenn.scoreboardoverhaul.common.hud;

import org.joml.Matrix3x2f;

import net.minecraft.client.gui.ActiveTextCollector;
import net.minecraft.client.gui.TextAlignment;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.StringDecomposer;

public final class CollectorDrawService {
    private final ActiveTextCollector collector;

    public CollectorDrawService(ActiveTextCollector collector) {
        this.collector = collector;
    }

    /**
     * Only x and y reach the collector. The text goes in left-aligned with an identity pose, as
     * styled runs decomposed from Style.EMPTY.
     */
    public void drawText(Component text, int x, int y, int color, boolean shadow) {
        collector.accept(TextAlignment.LEFT, x, y, new ActiveTextCollector.Parameters(new Matrix3x2f()),
                sink -> StringDecomposer.iterateFormatted(text, Style.EMPTY, sink));
    }
}
