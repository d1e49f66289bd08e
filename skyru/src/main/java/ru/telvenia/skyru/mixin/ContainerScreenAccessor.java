/*
 * Generates a getter that reads a container screen's hovered slot field, so code outside the
 * screen can see it.
 */
package ru.telvenia.skyru.mixin;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(AbstractContainerScreen.class)
public interface ContainerScreenAccessor
{
	@Accessor("hoveredSlot")
	Slot witherskyru$hoveredSlot();
}
