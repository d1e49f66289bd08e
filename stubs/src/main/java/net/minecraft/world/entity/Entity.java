// Stand-in for Minecraft's entity: the game can't be had here.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;

public class Entity {
    private final Component customName;

    public Entity(Component customName) {
        this.customName = customName;
    }

    /**
     * May be null here; the game always gives a name.
     */
    public Component getDisplayName() {
        return customName;
    }
}
