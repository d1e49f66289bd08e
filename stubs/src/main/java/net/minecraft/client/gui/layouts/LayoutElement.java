// Stand-in for Minecraft's LayoutElement: the game can't be had here.
package net.minecraft.client.gui.layouts;

public interface LayoutElement {
    int getX();

    int getWidth();
}
