// Stand-in for Minecraft's Options screen: the game can't be had here.
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class OptionsScreen extends Screen {
    public OptionsScreen() {
        super(Component.literal("Options"));
    }

    /** Moves the widgets to the new size; the stand-in has no layout of its own to move. */
    @Override
    protected void repositionElements() {
    }
}
