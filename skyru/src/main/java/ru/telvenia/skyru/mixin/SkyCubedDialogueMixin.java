package ru.telvenia.skyru.mixin;

import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

import ru.telvenia.skyru.SkyCubedDialogueBridge;

/** Диалоги NPC в оверлее SkyCubed: имя, реплика и кнопки ответов. */
@Pseudo
@Mixin(targets = "tech.thatgravyboat.skycubed.features.overlays.dialogue.DialogueOverlay", remap = false)
public abstract class SkyCubedDialogueMixin
{
	/**
	 * The English name as the overlay got it, kept by the name handler for the message handler
	 * of the same call, since the dialogue tables are keyed by it.
	 */
	@Unique
	private Component witherskyru$speaker;

	/**
	 * Declared before the message handler, so at HEAD it runs first.
	 */
	@ModifyVariable(method = "setDialogue(Lnet/minecraft/network/chat/Component;Lnet/minecraft/network/chat/Component;)V",
		at = @At("HEAD"), argsOnly = true, ordinal = 0, require = 1, remap = false)
	private Component witherskyru$name(Component name)
	{
		// The English name is stored, not the translated one, because the message handler looks
		// its table up by it.
		this.witherskyru$speaker = name;
		return SkyCubedDialogueBridge.name(name);
	}

	/**
	 * ordinal = 1 selects the second Component argument, the message. Ordinal 0 is the name.
	 */
	@ModifyVariable(method = "setDialogue(Lnet/minecraft/network/chat/Component;Lnet/minecraft/network/chat/Component;)V",
		at = @At("HEAD"), argsOnly = true, ordinal = 1, require = 1, remap = false)
	private Component witherskyru$message(Component message)
	{
		// Reads the name stored by the handler above in this call. If the order were swapped, this
		// would receive the previous dialogue's speaker.
		return SkyCubedDialogueBridge.dialogue(this.witherskyru$speaker, message);
	}

	/**
	 * The whole row of option buttons, such as "[YES] [NO]", as one component.
	 */
	@ModifyVariable(method = "setOptions(Lnet/minecraft/network/chat/Component;)V",
		at = @At("HEAD"), argsOnly = true, require = 1, remap = false)
	private Component witherskyru$options(Component options)
	{
		// The whole row is translated as one component, in a single call.
		return SkyCubedDialogueBridge.options(options);
	}
}
