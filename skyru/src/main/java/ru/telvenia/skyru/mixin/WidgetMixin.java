/*
 * Translates the label every widget returns from getMessage while the mod is active, passing the
 * vanilla result through the mod's component translator. Labels requested while a HUD or tooltip
 * panel is current are left as they are. The render context opened here is closed before the
 * method returns.
 */
package ru.telvenia.skyru.mixin;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ru.telvenia.skyru.HudTextFit;
import ru.telvenia.skyru.RenderContext;
import ru.telvenia.skyru.SkyRuClient;
import ru.telvenia.skyru.TooltipTextFit;

@Mixin(AbstractWidget.class)
public abstract class WidgetMixin
{
	@Inject(method = "getMessage()Lnet/minecraft/network/chat/Component;", at = @At("RETURN"), cancellable = true, require = 1)
	private void witherskyru$widget(CallbackInfoReturnable<Component> cir)
	{
		if (!SkyRuClient.active())
			return;
		try (var context = RenderContext.open())
		{
			// Panel text is left for the HUD and tooltip fitting code rather than being translated
			// here.
			if (HudTextFit.currentPanel() || TooltipTextFit.currentPanel())
				return;
			Component original = cir.getReturnValue();
			Component next = SkyRuClient.component(original);
			// If the same instance comes back, the vanilla return value stays in place.
			if (next != original)
				cir.setReturnValue(next);
		}
	}
}
