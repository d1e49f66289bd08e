// Stand-in for Minecraft's player entity: the game can't be had here.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

public class Player extends Entity {
    public Player(Component name) {
        super(name);
    }
}
