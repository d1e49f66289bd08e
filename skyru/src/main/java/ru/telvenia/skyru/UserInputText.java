/*
 * Decides from stack frame strings in "Class#method" form whether text being drawn is user input
 * or protected from rewriting. Frames are tested by prefix, so a whole class or package can match.
 */
package ru.telvenia.skyru;

import java.util.List;

public final class UserInputText {
    private UserInputText() {
    }

    /**
     * True while TechnicalText is active or the current render context marks its text as
     * protected.
     */
    public static boolean rendering() {
        return TechnicalText.active() || RenderContext.current().protectedText();
    }

    /**
     * Covers everything editingFrames covers, plus chat, tab-list names, the debug overlay and
     * debug charts.
     */
    public static boolean protectedDisplayFrames(List<String> frames) {
        if (editingFrames(frames)) {
            return true;
        }
        return frames.stream().anyMatch(frame -> frame.startsWith("net.minecraft.client.gui.components.ChatComponent#")
                || frame.startsWith("net.minecraft.client.gui.components.PlayerTabOverlay#getNameForDisplay")
                || frame.startsWith("net.minecraft.client.gui.components.DebugScreenOverlay#")
                || frame.startsWith("net.minecraft.client.gui.components.debugchart."));
    }

    /**
     * Returns false on an empty list. Sign screens count only through methods whose names begin
     * with "extract".
     */
    public static boolean editingFrames(List<String> frames) {
        for (String frame : frames) {
            if (frame.startsWith("net.minecraft.client.gui.components.EditBox#")
                    || frame.startsWith("net.minecraft.client.gui.components.MultiLineEditBox#")
                    || frame.startsWith("net.minecraft.client.gui.screens.inventory.AbstractSignEditScreen#extract")) {
                return true;
            }
        }
        return false;
    }
}
