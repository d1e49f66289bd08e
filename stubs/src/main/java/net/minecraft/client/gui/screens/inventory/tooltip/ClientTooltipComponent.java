// Stand-in for Minecraft's tooltip line type: the game can't be had here.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.GuiGraphicsExtractor;

public interface ClientTooltipComponent {
    void extractText(GuiGraphicsExtractor graphics, int x, int y);
}
