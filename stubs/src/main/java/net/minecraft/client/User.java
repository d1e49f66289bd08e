// Stand-in for Minecraft's User (the signed-in account): the game can't be had here.
package net.minecraft.client;

public record User(String name) {
    public String getName() {
        return name;
    }
}
