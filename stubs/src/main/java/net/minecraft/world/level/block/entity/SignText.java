// Stand-in for Minecraft's sign text: the game can't be had here. Four immutable lines.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;

import net.minecraft.network.chat.Component;

/**
 * Keeps one set of four lines, without the filtered copies, colour or glow that the game's
 * SignText carries.
 */
public final class SignText {
    private final Component[] messages;

    public SignText() {
        this(new Component[] {Component.empty(), Component.empty(), Component.empty(), Component.empty()});
    }

    private SignText(Component[] messages) {
        this.messages = messages;
    }

    public Component getMessage(int line) {
        return messages[line];
    }

    public SignText setMessage(int line, Component message) {
        Component[] next = Arrays.copyOf(messages, messages.length);
        next[line] = message;
        return new SignText(next);
    }
}
