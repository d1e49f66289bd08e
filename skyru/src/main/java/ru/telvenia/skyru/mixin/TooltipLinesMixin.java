/*
 * Catches both kinds of tooltip before they are drawn. For extractTooltip, the text is read out of
 * each text line through TextTooltipAccessor, then translated and wrapped by TooltipTextFit, and
 * new text lines are built from the result. begin marks the thread as drawing a tooltip panel, and
 * end clears that mark when the method returns. Component tooltips go straight to
 * prepareComponents.
 */
package ru.telvenia.skyru.mixin;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTextTooltip;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.telvenia.skyru.TooltipTextFit;

/** Hands a tooltip's lines, as text or as components, to the tooltip translation before the game draws them. */
@Mixin(GuiGraphicsExtractor.class)
public abstract class TooltipLinesMixin
{
	@ModifyVariable(method = "extractTooltip(Lnet/minecraft/client/gui/Font;Ljava/util/List;II)V",
		at = @At("HEAD"), argsOnly = true, require = 1)
	private List<ClientTooltipComponent> witherskyru$prepareTooltip(List<ClientTooltipComponent> lines)
	{
		List<FormattedCharSequence> source = new ArrayList<>();
		for (ClientTooltipComponent line : lines)
		{
			// A tooltip with pictures among its lines is drawn as it is; its text still goes
			// through the collector.
			if (!(line instanceof ClientTextTooltip))
			{
				// A tooltip that is not all text is still marked as a panel, but with prepared
				// false, so renderingPrepared reads false while it is drawn.
				TooltipTextFit.begin(false);
				return lines;
			}
			source.add(((TextTooltipAccessor) line).witherskyru$text());
		}
		// prepare hands back the same list when no line changed, and fit then returns it
		// untouched, so the identity check below means nothing was translated.
		List<FormattedCharSequence> prepared = TooltipTextFit.fit(source, TooltipTextFit.prepare(source));
		TooltipTextFit.begin(true);
		if (prepared == source)
			return lines;
		List<ClientTooltipComponent> result = new ArrayList<>(prepared.size());
		// Wrapping can split one line into several, so the result may hold more lines than the
		// game passed in.
		for (FormattedCharSequence line : prepared)
			result.add(new ClientTextTooltip(line));
		return result;
	}

	@ModifyVariable(method = "componentTooltip(Lnet/minecraft/client/gui/Font;Ljava/util/List;II)V",
		at = @At("HEAD"), argsOnly = true, require = 1)
	private List<Component> witherskyru$prepareComponents(List<Component> lines)
	{
		return TooltipTextFit.prepareComponents(lines);
	}

	@Inject(method = "extractTooltip(Lnet/minecraft/client/gui/Font;Ljava/util/List;II)V", at = @At("RETURN"))
	private void witherskyru$endTooltip(CallbackInfo ci)
	{
		// Clears both thread-local flags so text drawn after this tooltip is not taken as part of
		// a panel.
		TooltipTextFit.end();
	}
}
