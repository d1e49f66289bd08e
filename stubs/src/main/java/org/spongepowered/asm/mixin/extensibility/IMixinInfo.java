// Stand-in for SpongePowered Mixin: it can't be had here, and its weaving is not rebuilt.
package org.spongepowered.asm.mixin.extensibility;

public interface IMixinInfo {
}
