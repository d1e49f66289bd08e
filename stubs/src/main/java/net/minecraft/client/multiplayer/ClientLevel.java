// Stand-in for Minecraft's client world: the game can't be had here.
package net.minecraft.client.multiplayer;

public class ClientLevel {
}
