// Stand-in for Minecraft's container screen: the game can't be had here. It knows the slot under
// the cursor.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen extends Screen {
    protected Slot hoveredSlot;

    protected AbstractContainerScreen(Component title) {
        super(title);
    }
}
