// Test-side stand-in for Custom Scoreboard's renderer, a mod that can't be had here: the element its
// panel is laid out in, and the frame its lines are drawn from.
package me.owdding.customscoreboard.core;

import net.minecraft.client.gui.layouts.LayoutElement;

public final class CustomScoreboardRenderer {
    private static LayoutElement display;

    private CustomScoreboardRenderer() {
    }

    /** Lays the panel out at x with the given width. */
    public static void layOut(int x, int width) {
        // Each call replaces the element. Only getX and getWidth are given, and these are the
        // bounds the panel's lines are held to.
        display = new LayoutElement() {
            @Override
            public int getX() {
                return x;
            }

            @Override
            public int getWidth() {
                return width;
            }
        };
    }

    /**
     * Draws nothing itself. The lines run inside this call, under the bounds of the last layOut.
     */
    public static void render(Runnable lines) {
        lines.run();
    }
}
