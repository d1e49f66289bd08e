package ru.telvenia.skyru;

import java.util.List;

/**
 * What the text being drawn belongs to, read from the drawing call stack. Inside a scope the
 * stack is read once and nested scopes share it; outside one it is read on each call.
 */
public final class RenderContext {
    public record Context(boolean hud, boolean protectedText, boolean customScoreboard) {}

    private static final StackWalker WALKER = StackWalker.getInstance();
    private static final ThreadLocal<Context> OPEN = new ThreadLocal<>();

    private RenderContext() {}

    public static Scope open() {
        if (OPEN.get() != null) return new Scope(false);
        // The stack is read once, at the outermost open, so nested scopes and current() report
        // that caller's frames rather than their own.
        OPEN.set(read());
        return new Scope(true);
    }

    public static Context current() {
        Context open = OPEN.get();
        // Outside a scope, every call walks the whole stack again.
        return open != null ? open : read();
    }

    private static Context read() {
        List<String> frames = WALKER.walk(stack -> stack
                .map(frame -> frame.getClassName() + "#" + frame.getMethodName()).toList());
        return new Context(HudTextFit.eligibleFrames(frames), UserInputText.protectedDisplayFrames(frames),
                frames.stream().anyMatch(frame -> frame.startsWith("me.owdding.customscoreboard.core.")));
    }

    /** Closing the scope that read the stack forgets it; a nested scope's close does nothing. */
    public static final class Scope implements AutoCloseable {
        private final boolean owner;

        private Scope(boolean owner) {
            this.owner = owner;
        }

        @Override
        public void close() {
            // Only the owning scope clears the value; a nested close leaves the outer scope's
            // context in place.
            if (owner) OPEN.remove();
        }
    }
}
