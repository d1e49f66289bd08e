// Stand-in for Minecraft's tooltip text line: the game can't be had here.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.util.FormattedCharSequence;

public class ClientTextTooltip implements ClientTooltipComponent {
    private final FormattedCharSequence text;

    public ClientTextTooltip(FormattedCharSequence text) {
        this.text = text;
    }

    @Override
    public void extractText(GuiGraphicsExtractor graphics, int x, int y) {
        graphics.text(text, x, y);
    }
}
