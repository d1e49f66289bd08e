/*
 * Adds a button to the options screen that opens the mod's settings screen with the options screen
 * as its parent. The button is created when the screen initialises and kept in a field. It is
 * moved whenever the screen lays out its elements again.
 */
package ru.telvenia.skyru.mixin;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.telvenia.skyru.SkyRuSettingsScreen;

/** Точка входа в настройки мода из системного меню. */
@Mixin(OptionsScreen.class)
public abstract class OptionsMenuMixin extends Screen
{
	@Unique
	private Button witherskyru$settings;

	/**
	 * Needed only so the class compiles as a Screen subclass.
	 */
	protected OptionsMenuMixin()
	{
		super(Component.empty());
	}

	@Inject(method = "init()V", at = @At("RETURN"), require = 1)
	private void witherskyru$addSettings(CallbackInfo ci)
	{
		// Anchored 104 pixels from the right edge, which is 100 of button width plus a 4-pixel
		// margin, but never left of x=4. For example, a screen width of 80 gives x=4.
		this.witherskyru$settings = addRenderableWidget(Button.builder(
				Component.literal("WitherSkyRU"),
				button -> minecraft.gui.setScreen(new SkyRuSettingsScreen(this)))
			.bounds(Math.max(4, this.width - 104), 4, 100, 20)
			.build());
	}

	@Inject(method = "repositionElements()V", at = @At("RETURN"), require = 1)
	private void witherskyru$moveSettings(CallbackInfo ci)
	{
		// Only the x position follows the new width; the y position stays at 4.
		if (this.witherskyru$settings != null)
			this.witherskyru$settings.setX(Math.max(4, this.width - 104));
	}
}
