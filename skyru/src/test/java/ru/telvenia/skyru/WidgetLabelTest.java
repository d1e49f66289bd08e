/*
 * Checks that WidgetMixin's handler swaps a widget's label for its Russian text, except inside a
 * HUD panel or a tooltip fit, where the label is returned as it came.
 */
package ru.telvenia.skyru;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import me.owdding.customscoreboard.core.CustomScoreboardRenderer;
import net.minecraft.network.chat.Component;
import ru.telvenia.skyru.mixin.WidgetMixin;

class WidgetLabelTest {
    private final WidgetMixin widget = new WidgetMixin() {};

    /** What getMessage returns once the mixin's handler has run at its return. */
    private Component message(Component label) {
        // The label is the value the woven getMessage was about to return. The handler may replace
        // it through the cancellable callback, and the test reads it back.
        CallbackInfoReturnable<Component> cir = new CallbackInfoReturnable<>("getMessage", true, label);
        Host.call(WidgetMixin.class, widget, "witherskyru$widget", cir);
        return cir.getReturnValue();
    }

    @Test
    void labelsAreTranslatedOutsidePanelsOnly() {
        Host.gameDir();
        Host.start("mc.hypixel.net");
        Component close = Component.literal("Close");
        assertEquals("Закрыть", message(close).getString());
        // Inside HUD and tooltip panels the collector translates the text instead.
        CustomScoreboardRenderer.render(() -> assertSame(close, message(close)));
        // end runs in finally, so a failed assertion does not leave tooltip fitting on for later
        // tests.
        TooltipTextFit.begin(true);
        try {
            assertSame(close, message(close));
        } finally {
            TooltipTextFit.end();
        }
    }
}
