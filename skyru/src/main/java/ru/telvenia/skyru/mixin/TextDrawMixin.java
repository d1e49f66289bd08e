/*
 * Three handlers run at the head of the three text-drawing overloads and swap the text argument,
 * whether String, Component or FormattedCharSequence, for what SkyRuClient's matching outside-HUD
 * call returns. The method body then draws the returned value. With require = 1, each handler must
 * find its target method.
 */
package ru.telvenia.skyru.mixin;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

import ru.telvenia.skyru.SkyRuClient;

/**
 * Translates text that screens draw, such as titles, item names and labels, before the game draws
 * it; text inside HUD panels is left to HudCollectorMixin.
 */
@Mixin(GuiGraphicsExtractor.class)
public abstract class TextDrawMixin
{
	/**
	 * Plain string text; the returned string replaces the argument for the rest of the call.
	 */
	@ModifyVariable(method = "text(Lnet/minecraft/client/gui/Font;Ljava/lang/String;III)V",
		at = @At("HEAD"), argsOnly = true, require = 1)
	private String witherskyru$text(String text)
	{
		return SkyRuClient.textOutsideHud(text);
	}

	@ModifyVariable(method = "text(Lnet/minecraft/client/gui/Font;Lnet/minecraft/network/chat/Component;III)V",
		at = @At("HEAD"), argsOnly = true, require = 1)
	private Component witherskyru$component(Component text)
	{
		return SkyRuClient.componentOutsideHud(text);
	}

	/**
	 * The same for sequences already split into styled characters.
	 */
	@ModifyVariable(method = "text(Lnet/minecraft/client/gui/Font;Lnet/minecraft/util/FormattedCharSequence;III)V",
		at = @At("HEAD"), argsOnly = true, require = 1)
	private FormattedCharSequence witherskyru$sequence(FormattedCharSequence text)
	{
		return SkyRuClient.sequenceOutsideHud(text);
	}
}
