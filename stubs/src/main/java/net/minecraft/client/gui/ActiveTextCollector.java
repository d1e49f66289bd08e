// Stand-in for Minecraft's ActiveTextCollector: the game can't be had here. What collects text
// for drawing, with the pose it is drawn in.
package net.minecraft.client.gui;

import org.joml.Matrix3x2fc;

import net.minecraft.util.FormattedCharSequence;

public interface ActiveTextCollector {
    void accept(TextAlignment alignment, int x, int y, Parameters parameters, FormattedCharSequence text);

    record Parameters(Matrix3x2fc pose) {
        public Parameters withPose(Matrix3x2fc next) {
            return new Parameters(next);
        }
    }
}
