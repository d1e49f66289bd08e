/*
 * Adds Russian matching to an item list's search in two places. The item name read by the default
 * filter is replaced by one the mod chooses given the query. Tooltip-text matching is pre-empted
 * whenever the mod reports a non-zero match.
 */
package ru.telvenia.skyru.mixin;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ru.telvenia.skyru.SkyRuClient;

/** Русский поиск RRV: tooltip-слова и отображаемое имя предмета. */
@Pseudo
@Mixin(targets = "cc.cassian.rrv.common.overlay.itemlist.view.ItemFilters", remap = false)
public abstract class RrvSearchMixin
{
	@Redirect(method = "defaultFilter(Ljava/lang/String;)Ljava/util/List;",
		at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/ItemStack;getDisplayName()Lnet/minecraft/network/chat/Component;"),
		require = 1, remap = false)
	private static Component witherskyru$searchName(ItemStack stack, String query)
	{
		// A redirect handler receives the enclosing method's arguments after the call's own, so
		// the query is available here and the name can depend on it.
		return SkyRuClient.searchName(stack.getDisplayName(), query);
	}

	@Inject(method = "getMatch(Ljava/lang/String;Lnet/minecraft/network/chat/Component;)Ljava/lang/Integer;",
		at = @At("HEAD"), cancellable = true, require = 1, remap = false)
	private static void witherskyru$tooltipSearch(String query, Component text, CallbackInfoReturnable<Integer> cir)
	{
		// Zero means the Russian matcher found nothing, so the original getMatch runs. Any other
		// value is returned directly and the original is skipped.
		int match = SkyRuClient.russianSearchMatch(text, query);
		if (match != 0)
			cir.setReturnValue(match);
	}
}
