/*
 * Generates a getter that reads the formatted text held by a single tooltip text line, for use
 * from outside that class.
 */
package ru.telvenia.skyru.mixin;

import net.minecraft.client.gui.screens.inventory.tooltip.ClientTextTooltip;
import net.minecraft.util.FormattedCharSequence;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ClientTextTooltip.class)
public interface TextTooltipAccessor
{
	@Accessor("text")
	FormattedCharSequence witherskyru$text();
}
