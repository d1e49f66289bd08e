// Stand-in for Minecraft's chat line tag: the game can't be had here.
package net.minecraft.client.multiplayer.chat;

public record GuiMessageTag(int indicatorColor, String text) {
}
