// Stand-in for Minecraft's InputConstants: the game can't be had here.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    private InputConstants() {
    }

    public static boolean isKeyDown(Window window, int key) {
        // Reads the keys set through Window.setKeyDown; the game asks GLFW instead.
        return window.keyDown(key);
    }
}
