// Stand-in for Minecraft's item stack: the game can't be had here. It carries its name.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

public class ItemStack {
    private final Component hoverName;

    public ItemStack(Component hoverName) {
        this.hoverName = hoverName;
    }

    public Component getHoverName() {
        return hoverName;
    }

    /** The name as lists show it, in brackets. */
    public Component getDisplayName() {
        // Brackets only; Minecraft also adds rarity colour and a hover event.
        return Component.literal("[").append(hoverName).append(Component.literal("]"));
    }
}
