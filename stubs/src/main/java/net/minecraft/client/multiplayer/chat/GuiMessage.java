// Stand-in for Minecraft's chat line: the game can't be had here.
package net.minecraft.client.multiplayer.chat;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MessageSignature;

public record GuiMessage(int addedTime, Component content, MessageSignature signature,
        GuiMessageSource source, GuiMessageTag tag) {
}
