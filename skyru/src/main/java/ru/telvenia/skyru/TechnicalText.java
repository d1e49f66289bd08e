package ru.telvenia.skyru;

/**
 * Text the mod reads as data rather than shows: while this is true every translation entry hands
 * its source back unchanged. The sign editor's search reads the English names back from its own
 * result buttons, inside the handlers that its init adds.
 */
public final class TechnicalText {
    private static final StackWalker WALKER = StackWalker.getInstance();

    private TechnicalText() {}

    public static boolean active() {
        // Each call walks the whole current stack, so its cost grows with stack depth. Any frame
        // whose method name contains the marker counts.
        return WALKER.walk(frames -> frames.anyMatch(frame -> frame.getMethodName().contains("witherskyru$initNames")));
    }
}
