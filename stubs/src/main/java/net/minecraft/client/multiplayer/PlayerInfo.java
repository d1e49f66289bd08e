// Stand-in for Minecraft's PlayerInfo (a tab list entry): the game can't be had here.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

public record PlayerInfo(GameProfile getProfile) {
}
