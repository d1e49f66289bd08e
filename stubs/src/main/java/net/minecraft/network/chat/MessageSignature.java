// Stand-in for Minecraft's chat signature: the game can't be had here.
package net.minecraft.network.chat;

public record MessageSignature(byte[] bytes) {
}
