/*
 * Draws one button per setting switch, labelled with its Russian name and current on or off state,
 * and a last button that returns to the parent screen. Pressing a switch reads the value from
 * SkyRuSettings, saves its negation at once and relabels the button from the settings again.
 * Buttons are stacked top to bottom in the order the switches were put into the map.
 */
package ru.telvenia.skyru;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** The switches of settings.properties, each saved as it is pressed. */
public final class SkyRuSettingsScreen extends Screen {
    /**
     * Keys are the settings keys that SkyRuSettings reads and writes; values are the button
     * captions. Insertion order is the button order.
     */
    private static final Map<String, String> SWITCHES = new LinkedHashMap<>();
    static {
        SWITCHES.put("enabled", "Перевод");
        SWITCHES.put("onlyHypixel", "Только на Hypixel");
        SWITCHES.put("recordUnknown", "Запись неизвестных строк");
        SWITCHES.put("translateNpcChat", "Диалоги NPC в чате");
        SWITCHES.put("translateGameChat", "Сообщения игры в чате");
        SWITCHES.put("fitHudText", "Вписывать текст HUD");
        SWITCHES.put("compactHudLabels", "Краткие подписи HUD");
        SWITCHES.put("fitTooltipText", "Вписывать текст подсказок");
    }

    private final Screen parent;

    public SkyRuSettingsScreen(Screen parent) {
        super(Component.literal("WitherSkyRU"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // Buttons are 200 wide and centred, so the left edge is half the width minus 100; a screen
        // 400 wide gives left 100.
        int left = width / 2 - 100, top = 32;
        for (Map.Entry<String, String> entry : SWITCHES.entrySet()) {
            String key = entry.getKey();
            Button button = addRenderableWidget(Button.builder(label(key), b -> toggle(b, key))
                    .bounds(left, top, 200, 20)
                    .build());
            // Only the tooltip switch applies at once; the file's header says the others wait for
            // a restart.
            if (!key.equals("fitTooltipText"))
                button.setTooltip(Tooltip.create(Component.literal("После перезапуска Minecraft")));
            // Each button is 20 high with a 4-pixel gap; after the eight switches top is 32 + 8 ×
            // 24 = 224, so the done button sits at 232.
            top += 24;
        }
        addRenderableWidget(Button.builder(Component.literal("Готово"), b -> minecraft.gui.setScreen(parent))
                .bounds(left, top + 8, 200, 20)
                .build());
    }

    private static Component label(String key) {
        return Component.literal(SWITCHES.get(key) + ": " + (SkyRuSettings.enabled(key) ? "вкл" : "выкл"));
    }

    private static void toggle(Button button, String key) {
        try {
            // save sets the value in memory before it writes the file, so the relabel below shows
            // the new state even when the write throws.
            SkyRuSettings.save(key, !SkyRuSettings.enabled(key));
        } catch (IOException e) {
            System.err.println("[SkyblockRPG_RU] Settings not saved: " + e);
        }
        button.setMessage(label(key));
    }
}
