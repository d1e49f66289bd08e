// Test-side stand-in for a scoreboard mod's sidebar drawer: the mod knows it only by the name of
// its drawing frames.
package me.owdding.customscoreboard.core;

import java.util.function.Supplier;

public final class ScoreboardLines {
    private ScoreboardLines() {
    }

    /** Draws the sidebar's lines: whatever the drawing does runs inside this frame. */
    public static <T> T extract(Supplier<T> draw) {
        return draw.get();
    }
}
