/*
 * Routes a scoreboard row's name through the mod's budget drawing. It keeps the width the
 * entry-drawing method stores into local slot 11 in a field and passes it to the helper in place
 * of the second drawText call. The field is the only link between the two hooks. @Pseudo lets the
 * mixin load without the target class.
 */
package ru.telvenia.skyru.mixin;

import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Redirect;

import ru.telvenia.skyru.OverhaulTextBudget;

/**
 * Scoreboard Overhaul с ScoreInfo из пакета common.data: имя строки рисуется
 * в пределах ширины, которую посчитал сам Overhaul.
 */
@Pseudo
@Mixin(targets = "me.jfenn.scoreboardoverhaul.common.hud.HudRenderer", remap = false)
public abstract class OverhaulBudgetMixin
{
	/**
	 * Holds the width from the latest store and starts at zero.
	 */
	@Unique
	private int witherskyru$nameWidth;

	@ModifyVariable(method = "drawScoreEntry(Lme/jfenn/scoreboardoverhaul/api/IDrawService;Lme/jfenn/scoreboardoverhaul/common/data/ScoreInfo;III)V",
		at = @At("STORE"), index = 11, require = 1, remap = false)
	private int witherskyru$captureNameWidth(int width)
	{
		this.witherskyru$nameWidth = width;
		// The value is passed back unmodified; the hook only observes it.
		return width;
	}

	@Redirect(method = "drawScoreEntry(Lme/jfenn/scoreboardoverhaul/api/IDrawService;Lme/jfenn/scoreboardoverhaul/common/data/ScoreInfo;III)V",
		at = @At(value = "INVOKE", target = "Lme/jfenn/scoreboardoverhaul/api/IDrawService;drawText(Lnet/minecraft/network/chat/Component;IIIZ)V", ordinal = 1),
		require = 1, remap = false)
	private void witherskyru$drawName(@Coerce Object service, Component text, int x, int y, int color, boolean shadow)
	{
		// Same position, colour and shadow as the replaced call, plus the captured width as the
		// limit.
		OverhaulTextBudget.draw(service, text, x, y, color, shadow, this.witherskyru$nameWidth);
	}
}
