// Stand-in for SpongePowered Mixin: it can't be had here, and its weaving is not rebuilt.
package org.spongepowered.asm.mixin.injection.callback;

/** What an injected handler gets: it may cancel the rest of the target method. */
public class CallbackInfo {
    private final String name;
    private final boolean cancellable;
    private boolean cancelled;

    public CallbackInfo(String name, boolean cancellable) {
        this.name = name;
        this.cancellable = cancellable;
    }

    public void cancel() {
        // Mixin throws its CancellationException here instead.
        if (!cancellable) throw new IllegalStateException(name + " is not cancellable");
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
