// Stand-in for Minecraft's chat window: the game can't be had here. It makes a chat line of each
// message it is given and keeps the lines, newest first.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.chat.GuiMessage;
import net.minecraft.client.multiplayer.chat.GuiMessageSource;
import net.minecraft.client.multiplayer.chat.GuiMessageTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MessageSignature;

public class ChatComponent {
    private final List<GuiMessage> allMessages = new ArrayList<>();

    public void addMessage(Component contents, MessageSignature signature, GuiMessageSource source, GuiMessageTag tag) {
        // No game ticks run here, so every line arrives at tick 0.
        GuiMessage message = new GuiMessage(0, contents, signature, source, tag);
        // Unlike the game, which keeps at most 100 lines, this list never trims.
        allMessages.addFirst(message);
    }

    /** The kept lines, newest first. */
    public List<GuiMessage> messages() {
        return allMessages;
    }
}
