// Stand-in for Minecraft's container slot: the game can't be had here.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

public class Slot {
    private final ItemStack item;

    public Slot(ItemStack item) {
        this.item = item;
    }

    public boolean hasItem() {
        return item != null;
    }

    public ItemStack getItem() {
        return item;
    }
}
