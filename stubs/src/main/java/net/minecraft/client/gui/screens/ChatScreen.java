// Stand-in for Minecraft's chat screen: the game can't be had here.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class ChatScreen extends Screen {
    public ChatScreen(String initial) {
        super(Component.literal("Chat screen"));
    }
}
