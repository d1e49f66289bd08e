/*
 * Checks the settings button that OptionsMenuMixin adds to the Options screen. The button sits 104
 * pixels in from the right edge and is at x 4 once the screen is only 60 wide. It opens
 * SkyRuSettingsScreen, whose tooltip switch changes the setting at once, relabels itself and saves
 * fitTooltipText=false. That screen's Done button returns to the same Options screen, and a later
 * start keeps the saved value.
 */
package ru.telvenia.skyru.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;

import ru.telvenia.skyru.Host;
import ru.telvenia.skyru.SkyRuClient;
import ru.telvenia.skyru.SkyRuSettingsScreen;

class OptionsMenuMixinTest {
    /** The Options screen as Mixin weaves it: the handlers run at the return of init and of repositionElements. */
    static final class WovenOptions extends OptionsMenuMixin {
        @Override
        protected void init() {
            // The callback is not cancellable, because the handler only adds its button after the
            // screen's own init has run.
            Host.call(OptionsMenuMixin.class, this, "witherskyru$addSettings", new CallbackInfo("init", false));
        }

        @Override
        protected void repositionElements() {
            Host.call(OptionsMenuMixin.class, this, "witherskyru$moveSettings", new CallbackInfo("repositionElements", false));
        }
    }

    /**
     * The match is on the label's start, so a label that ends in a state such as ": выкл" still
     * matches. The helper throws if no child matches.
     */
    private static Button button(Screen screen, String prefix) {
        for (AbstractWidget widget : screen.children())
            if (widget.getMessage().getString().startsWith(prefix)) return (Button) widget;
        throw new AssertionError("No button " + prefix);
    }

    @Test
    void settingsButtonOpensTheScreenAndTheTooltipSwitchAppliesAtOnce() throws Exception {
        Path game = Host.gameDir();
        Host.start("mc.hypixel.net");
        Minecraft minecraft = Minecraft.getInstance();
        WovenOptions options = new WovenOptions();
        minecraft.gui.setScreen(options);
        Button open = button(options, "WitherSkyRU");
        assertEquals(options.width - 104, open.getX());
        options.resize(60, 100);
        // With width 60, the right-edge rule would give 60 - 104 = -44, and the button is at 4
        // instead.
        assertEquals(4, open.getX());

        open.onPress();
        Screen settings = minecraft.gui.screen();
        assertInstanceOf(SkyRuSettingsScreen.class, settings);
        // Tooltip fitting starts on, from the default settings.
        assertTrue(SkyRuClient.tooltipWrap());
        Button tooltips = button(settings, "Вписывать текст подсказок");
        tooltips.onPress();
        assertFalse(SkyRuClient.tooltipWrap());
        assertEquals("Вписывать текст подсказок: выкл", tooltips.getMessage().getString());
        Path file = game.resolve("config/witherskyru/settings.properties");
        // The change is written to the file at once, before the screen is closed with Done.
        assertTrue(Files.readString(file).contains("fitTooltipText=false"));

        button(settings, "Готово").onPress();
        assertSame(options, minecraft.gui.screen());
        // A fresh start reads the saved file, so the switch stays off.
        Host.start("mc.hypixel.net");
        assertFalse(SkyRuClient.tooltipWrap());
    }
}
