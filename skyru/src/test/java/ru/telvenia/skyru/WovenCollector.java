package ru.telvenia.skyru;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3x2f;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import net.minecraft.client.gui.ActiveTextCollector;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.TextAlignment;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;
import ru.telvenia.skyru.mixin.HudCollectorMixin;

/** The game's text collector as Mixin weaves it: HudCollectorMixin's handler runs at the head of accept. */
final class WovenCollector extends HudCollectorMixin implements ActiveTextCollector {
    final List<GuiGraphicsExtractor.Drawn> drawn = new ArrayList<>();

    @Override
    public void accept(TextAlignment alignment, int x, int y, Parameters parameters, FormattedCharSequence text) {
        // A fresh cancellable callback per line: if the handler cancels, the line is dropped, as
        // the woven method returns early.
        CallbackInfo ci = new CallbackInfo("accept", true);
        Host.call(HudCollectorMixin.class, this, "witherskyru$fitCollectedText", alignment, x, y, parameters, text, ci);
        if (!ci.isCancelled()) drawn.add(new GuiGraphicsExtractor.Drawn(alignment, x, y, parameters, text));
    }

    /** Collects a line at x as the game draws it, left-aligned and unposed. */
    void line(String text, int x) {
        // An identity pose, so any scale other than 1 read by lastScale comes from the handler.
        accept(TextAlignment.LEFT, x, 0, new Parameters(new Matrix3x2f()), FormattedCharSequence.forward(text, Style.EMPTY));
    }

    /** The text of the last line drawn. */
    String last() {
        return StyledRuns.collect(drawn.getLast().text()).text;
    }

    /** The horizontal scale the last line is drawn at. */
    float lastScale() {
        // m00 is the horizontal scale only while the pose has no rotation.
        return drawn.getLast().parameters().pose().m00();
    }
}
