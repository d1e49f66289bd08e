/*
 * Intercepts each text draw handed to the GUI text collector and, when the mod is active and the
 * text belongs to a HUD or tooltip panel, draws a translated sequence instead. Without width
 * fitting, the translation is simply submitted again. With fitting, it is measured against a width
 * budget and narrowed once if it is too wide. It is then scaled into a new pose and drawn
 * left-aligned at the computed position. Both paths re-enter the same accept method, so a flag
 * keeps the nested call from being translated a second time.
 */
package ru.telvenia.skyru.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ActiveTextCollector;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.TextAlignment;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Matrix3x2f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.telvenia.skyru.HudTextFit;
import ru.telvenia.skyru.RenderContext;
import ru.telvenia.skyru.SkyRuClient;
import ru.telvenia.skyru.TechnicalText;
import ru.telvenia.skyru.TooltipTextFit;

@Mixin(targets = "net.minecraft.client.gui.GuiGraphicsExtractor$RenderingTextCollector")
public abstract class HudCollectorMixin
{
	/**
	 * True only while this mixin is submitting translated text again, so the nested accept call
	 * goes straight to vanilla.
	 */
	@Unique
	private boolean witherskyru$collectingTranslated;

	@Inject(method = "accept(Lnet/minecraft/client/gui/TextAlignment;IILnet/minecraft/client/gui/ActiveTextCollector$Parameters;Lnet/minecraft/util/FormattedCharSequence;)V",
		at = @At("HEAD"), cancellable = true, require = 1)
	private void witherskyru$fitCollectedText(TextAlignment alignment, int x, int y,
		ActiveTextCollector.Parameters parameters, FormattedCharSequence source, CallbackInfo ci)
	{
		// Null text, technical text and tooltip text that is already prepared are left for vanilla
		// to draw.
		if (this.witherskyru$collectingTranslated || source == null || TechnicalText.active() || TooltipTextFit.renderingPrepared())
			return;
		if (!SkyRuClient.active())
			return;
		if (SkyRuClient.numericSequence(source))
			return;

		// Try-with-resources closes the render context on every exit, including the early returns
		// below.
		try (var context = RenderContext.open())
		{
			boolean hud = HudTextFit.currentPanel();
			boolean tooltip = TooltipTextFit.currentPanel();
			if (!hud && !tooltip)
				return;

			// Fitting applies only when the fit setting is on and the panel counts as fixed width.
			boolean fit = SkyRuClient.hudTextFitActive() && HudTextFit.fixedWidth(hud, tooltip);
			FormattedCharSequence translated = SkyRuClient.sequence(source, hud);
			// If the same instance comes back, nothing is cancelled and vanilla draws the
			// original.
			if (translated == source)
				return;
			if (!fit)
			{
				this.witherskyru$collectingTranslated = true;
				try
				{
					((ActiveTextCollector) (Object) this).accept(alignment, x, y, parameters, translated);
				}
				finally
				{
					this.witherskyru$collectingTranslated = false;
				}
				ci.cancel();
				return;
			}

			Font font = Minecraft.getInstance().font;
			int oldWidth = font.width(source);
			int newWidth = font.width(translated);
			int budget = HudTextFit.currentBudget(alignment, x, oldWidth, parameters.pose());
			// A translation that overflows the budget is narrowed once. If it still overflows, the
			// method returns uncancelled and the untranslated source is drawn.
			if (!HudTextFit.canFit(budget, newWidth))
			{
				translated = SkyRuClient.narrowHud(source, translated);
				newWidth = font.width(translated);
			}
			if (!HudTextFit.canFit(budget, newWidth))
				return;

			float scale = HudTextFit.scale(budget, newWidth);
			// The left edge comes from the scaled width, rounded up. For example, a width of 120
			// at scale 0.5 gives 60.
			int left = alignment.calculateLeft(x, (int) Math.ceil(newWidth * scale));
			var pose = new Matrix3x2f(parameters.pose()).translate(left, y).scale(scale, scale);
			this.witherskyru$collectingTranslated = true;
			try
			{
				((ActiveTextCollector) (Object) this).accept(TextAlignment.LEFT, 0, 0, parameters.withPose(pose), translated);
			}
			finally
			{
				this.witherskyru$collectingTranslated = false;
			}
			ci.cancel();
		}
	}
}
