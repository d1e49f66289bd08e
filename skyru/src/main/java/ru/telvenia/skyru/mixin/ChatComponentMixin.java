package ru.telvenia.skyru.mixin;

import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.multiplayer.chat.GuiMessage;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

import ru.telvenia.skyru.SkyRuClient;

/** Hands each chat line to the chat translation once, as it arrives. */
@Mixin(ChatComponent.class)
public abstract class ChatComponentMixin
{
	/**
	 * Runs where addMessage stores the new line, so the line the chat keeps is already translated
	 * and drawing it each frame costs nothing more.
	 */
	@ModifyVariable(method = "addMessage(Lnet/minecraft/network/chat/Component;Lnet/minecraft/network/chat/MessageSignature;Lnet/minecraft/client/multiplayer/chat/GuiMessageSource;Lnet/minecraft/client/multiplayer/chat/GuiMessageTag;)V",
		at = @At("STORE"), require = 1)
	private GuiMessage witherskyru$translateArrived(GuiMessage message)
	{
		// The returned message replaces the one addMessage stores. require = 1 makes loading fail
		// if that store point is not found.
		return SkyRuClient.npcChat(message);
	}
}
