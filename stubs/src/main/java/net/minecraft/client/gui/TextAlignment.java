// Stand-in for Minecraft's TextAlignment: the game can't be had here.
package net.minecraft.client.gui;

public enum TextAlignment {
    LEFT, CENTER, RIGHT;

    public int calculateLeft(int x, int width) {
        return switch (this) {
            case LEFT -> x;
            case CENTER -> x - width / 2;
            case RIGHT -> x - width;
        };
    }
}
