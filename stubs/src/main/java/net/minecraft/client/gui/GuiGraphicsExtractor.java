// Stand-in for Minecraft's GUI drawing front: the game and its renderer can't be had here. Text
// drawn through it goes to its text collector, which keeps each line with its place and pose.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3x2f;

import net.minecraft.client.gui.screens.inventory.tooltip.ClientTextTooltip;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.StringDecomposer;

public class GuiGraphicsExtractor {
    public record Drawn(TextAlignment alignment, int x, int y, ActiveTextCollector.Parameters parameters,
            FormattedCharSequence text) {}

    private final RenderingTextCollector collector = new RenderingTextCollector();

    /**
     * Every text overload ignores its font and colour here and only records the text, unlike the
     * game, which draws it.
     */
    public void text(Font font, String text, int x, int y, int color) {
        text(sink -> StringDecomposer.iterateFormatted(text, Style.EMPTY, sink), x, y);
    }

    public void text(Font font, Component text, int x, int y, int color) {
        text(sink -> StringDecomposer.iterateFormatted(text, Style.EMPTY, sink), x, y);
    }

    public void text(Font font, FormattedCharSequence text, int x, int y, int color) {
        text(text, x, y);
    }

    public void text(FormattedCharSequence text, int x, int y) {
        collector.accept(TextAlignment.LEFT, x, y, new ActiveTextCollector.Parameters(new Matrix3x2f()), text);
    }

    /** Draws a tooltip's lines one under another. */
    public void extractTooltip(Font font, List<ClientTooltipComponent> lines, int x, int y) {
        for (int i = 0; i < lines.size(); i++) lines.get(i).extractText(this, x, y + i * 10);
    }

    /** Draws a tooltip given as components, such as an item's lore. */
    public void componentTooltip(Font font, List<Component> lines, int x, int y) {
        List<ClientTooltipComponent> text = new ArrayList<>();
        for (Component line : lines)
            text.add(new ClientTextTooltip(sink -> StringDecomposer.iterateFormatted(line, Style.EMPTY, sink)));
        extractTooltip(font, text, x, y);
    }

    public List<Drawn> drawn() {
        return collector.drawn;
    }

    public static class RenderingTextCollector implements ActiveTextCollector {
        private final List<Drawn> drawn = new ArrayList<>();

        @Override
        public void accept(TextAlignment alignment, int x, int y, Parameters parameters, FormattedCharSequence text) {
            drawn.add(new Drawn(alignment, x, y, parameters, text));
        }
    }
}
