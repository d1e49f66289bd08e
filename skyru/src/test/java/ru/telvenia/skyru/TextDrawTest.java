/*
 * Checks the three text-drawing handlers of TextDrawMixin. On a Hypixel screen they translate a
 * component, a styled character sequence and a plain string, and they leave a number alone. Inside
 * a sidebar renderer's frame or an edit box's widget extraction, each handler hands its argument
 * back unchanged.
 */
package ru.telvenia.skyru;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Map;

import org.junit.jupiter.api.Test;

import me.owdding.customscoreboard.core.CustomScoreboardRenderer;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;
import ru.telvenia.skyru.mixin.TextDrawMixin;

class TextDrawTest {
    /**
     * An empty anonymous subclass gives an instance to call the handlers on.
     */
    private static final TextDrawMixin DRAW = new TextDrawMixin() {};

    private static Object draw(String handler, Object text) {
        return Host.call(TextDrawMixin.class, DRAW, handler, text);
    }

    @Test
    void screenTextIsTranslatedButHudPanelsAndEditBoxesAreLeftAlone() {
        Host.gameDir();
        Host.start("mc.hypixel.net");
        Component title = Component.literal("SkyBlock Menu");
        FormattedCharSequence item = FormattedCharSequence.forward("Aspect of the End", Style.EMPTY.withColor(0x5555FF));
        assertEquals("Меню SkyBlock", ((Component) draw("witherskyru$component", title)).getString());
        assertEquals("Аспект Края", StyledRuns.collect((FormattedCharSequence) draw("witherskyru$sequence", item)).text);
        assertEquals("Закрыть", draw("witherskyru$text", "Close"));
        // A figure such as 1,250 has no translation and comes back equal.
        assertEquals("1,250", draw("witherskyru$text", "1,250"));

        // In a world with no screen open, a sidebar drawer's frames make it a HUD panel.
        Map<String, Object> drawn = Map.of("witherskyru$component", title, "witherskyru$sequence", item,
                "witherskyru$text", "Close");
        drawn.forEach((handler, text) -> {
            // assertSame requires the very object that was passed in, not an equal copy.
            CustomScoreboardRenderer.render(() -> assertSame(text, draw(handler, text), handler));
            assertSame(text, EditBox.extractWidget(() -> draw(handler, text)), handler);
        });
    }
}
