// Stand-in for SpongePowered Mixin: it can't be had here, and its weaving is not rebuilt.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface At {
    String value();

    String target() default "";

    int ordinal() default -1;
}
