// Stand-in for the game window: the game can't be had here. It tracks which keys are down and
// its GUI size.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public class Window {
    private final Set<Integer> down = new HashSet<>();

    public int getGuiScaledWidth() {
        // Fixed sizes, unlike the game, where they follow the window size and GUI scale.
        return 427;
    }

    public int getGuiScaledHeight() {
        return 240;
    }

    public void setKeyDown(int key, boolean pressed) {
        if (pressed) down.add(key);
        else down.remove(key);
    }

    boolean keyDown(int key) {
        return down.contains(key);
    }
}
