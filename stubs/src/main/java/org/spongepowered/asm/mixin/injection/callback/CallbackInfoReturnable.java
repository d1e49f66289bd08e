// Stand-in for SpongePowered Mixin: it can't be had here, and its weaving is not rebuilt.
package org.spongepowered.asm.mixin.injection.callback;

/** What a handler of a method with a result gets: setting the result cancels the rest. */
public class CallbackInfoReturnable<R> extends CallbackInfo {
    private R value;

    public CallbackInfoReturnable(String name, boolean cancellable, R value) {
        super(name, cancellable);
        this.value = value;
    }

    public R getReturnValue() {
        return value;
    }

    public boolean getReturnValueZ() {
        // A non-Boolean value gives false here; Mixin would throw a cast error.
        return value instanceof Boolean b && b;
    }

    public void setReturnValue(R next) {
        cancel();
        value = next;
    }
}
