/*
 * Widens the suggestion filter of a search overlay. After its predicate lambda rejects an entry,
 * the mod gets a second chance to accept it against the overlay's current search string.
 */
package ru.telvenia.skyru.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ru.telvenia.skyru.SkyRuClient;

/** Русские совпадения в подсказках Skyblocker Search Overlay. */
@Pseudo
@Mixin(targets = "de.hysky.skyblocker.skyblock.searchoverlay.SearchOverManager", remap = false)
public abstract class SkyblockerSearchMixin
{
	@Shadow protected static String search;

	@Inject(method = "lambda$updateSuggestions$0(Ljava/lang/String;)Z", at = @At("RETURN"), cancellable = true, require = 1, remap = false)
	private static void witherskyru$russianOverlayName(String original, CallbackInfoReturnable<Boolean> cir)
	{
		// Only false results are rechecked, so a true result is never turned to false.
		if (!cir.getReturnValueZ() && SkyRuClient.overlaySearchMatch(original, search))
			cir.setReturnValue(true);
	}
}
