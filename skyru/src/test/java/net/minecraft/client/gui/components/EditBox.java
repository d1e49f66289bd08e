// Test-side stand-in for Minecraft's text edit box: the game can't be had here, and the mod knows
// the box only by the name of its drawing frames.
package net.minecraft.client.gui.components;

import java.util.function.Supplier;

public final class EditBox {
    private EditBox() {
    }

    /** Draws the box's text: whatever the drawing does runs inside this frame. */
    public static <T> T extractWidget(Supplier<T> draw) {
        // Hands back whatever the drawing returns, so code around this frame sees the draw's own
        // result.
        return draw.get();
    }
}
