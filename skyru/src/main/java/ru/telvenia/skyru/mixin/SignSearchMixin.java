/*
 * Adds a lookup panel to the sign editing screen when the mod is active. One button searches for
 * original names matching the sign's first line, and five hidden buttons below it show the
 * results. Choosing a result writes it into the first line of both the screen's message array and
 * the sign text, so the screen's usual done action saves it. The result buttons are created once
 * per init and reused by every search.
 */
package ru.telvenia.skyru.mixin;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.font.TextFieldHelper;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractSignEditScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.telvenia.skyru.SkyRuClient;

/** Поиск английского названия предмета по русскому прямо на экране таблички. */
@Mixin(AbstractSignEditScreen.class)
public abstract class SignSearchMixin extends Screen
{
	@Shadow @Final private String[] messages;
	@Shadow @Final protected SignBlockEntity sign;
	@Shadow @Final private boolean isFrontText;
	@Shadow private SignText text;
	@Shadow private int line;
	@Shadow private TextFieldHelper signField;

	/**
	 * Stays null when the mod was inactive at init, because no panel or buttons are built then.
	 */
	@Unique
	private List<Button> witherskyru$suggestions;

	protected SignSearchMixin()
	{
		super(Component.empty());
	}

	@Inject(method = "init()V", at = @At("RETURN"), require = 1)
	private void witherskyru$initNames(CallbackInfo ci)
	{
		if (!SkyRuClient.active())
			return;
		this.witherskyru$suggestions = new ArrayList<>();
		// Panel width is a third of the screen width, clamped to between 100 and 180. For example,
		// a width of 427 gives 142.
		int panelWidth = Math.min(180, Math.max(100, this.width / 3));
		addRenderableWidget(Button.builder(Component.literal("Название EN"), b -> witherskyru$findNames())
			.bounds(6, 18, panelWidth, 20)
			.tooltip(Tooltip.create(Component.literal("Введите русское название в первой строке. Выберите оригинал ниже, затем нажмите обычную кнопку «Готово». Ничего не отправляется автоматически.")))
			.build());
		// Result rows start at y=42 and step by 24: 42, 66, 90, 114 and 138.
		for (int i = 0; i < 5; i++)
		{
			// The name passed on is the clicked button's own label.
			Button result = Button.builder(Component.empty(), b -> witherskyru$chooseName(b.getMessage().getString()))
				.bounds(6, 42 + i * 24, panelWidth, 20)
				.build();
			result.visible = false;
			this.witherskyru$suggestions.add(addRenderableWidget(result));
		}
	}

	@Unique
	private void witherskyru$findNames()
	{
		// Only the first sign line is used as the query.
		List<String> results = SkyRuClient.signSearchNames(this.messages[0]);
		for (int i = 0; i < this.witherskyru$suggestions.size(); i++)
		{
			Button button = this.witherskyru$suggestions.get(i);
			// A button is shown when it has a result. With no results, the first button is also
			// shown, disabled, as a no-match note. Results beyond the fifth are not shown.
			button.visible = i < results.size() || results.isEmpty() && i == 0;
			button.active = i < results.size();
			if (button.active)
			{
				button.setMessage(Component.literal(results.get(i)));
				button.setTooltip(Tooltip.create(Component.literal(results.get(i))));
			}
			else if (button.visible)
			{
				button.setMessage(Component.literal("Нет совпадений"));
				button.setTooltip(Tooltip.create(Component.literal("Введите русское название в первой строке. Неизвестные названия не угадываются.")));
			}
		}
	}

	@Unique
	private void witherskyru$chooseName(String original)
	{
		// The search is run again on the current first line, and a label that is no longer among
		// the results is ignored, for example after the line was edited since the last search.
		if (!SkyRuClient.signSearchNames(this.messages[0]).contains(original))
			return;
		// Editing moves to the first line, which now holds the chosen name.
		this.line = 0;
		this.messages[0] = original;
		this.text = this.text.setMessage(0, Component.literal(original));
		// The block entity also receives the updated text for the side being edited.
		this.sign.setText(this.text, this.isFrontText);
		this.signField.setCursorToEnd();
		// Results are hidden after a choice; the next search shows them again.
		for (Button suggestion : this.witherskyru$suggestions)
			suggestion.visible = false;
	}
}
