// Stand-in for Minecraft's chat message source: the game can't be had here.
package net.minecraft.client.multiplayer.chat;

public enum GuiMessageSource {
    PLAYER, SYSTEM_SERVER, SYSTEM_CLIENT
}
