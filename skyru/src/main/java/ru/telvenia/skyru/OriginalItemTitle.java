/*
 * Lets item titles stay untranslated while a container screen is open and either Shift key is
 * held. Text that must be left alone is wrapped in a marker sequence that other code can detect
 * with protectedSequence and remove with unwrap. hoveredName checks whether a string is the name
 * of the item under the cursor, so only that title is kept original.
 */
package ru.telvenia.skyru;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.Objects;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.FormattedCharSink;

import org.lwjgl.glfw.GLFW;

import ru.telvenia.skyru.mixin.ContainerScreenAccessor;

public final class OriginalItemTitle {
    private OriginalItemTitle() {
    }

    /**
     * Any runtime exception while reading the client state counts as not held.
     */
    public static boolean held() {
        if (!SkyRuClient.active()) return false;
        try {
            var mc = Minecraft.getInstance();
            return mc != null && mc.gui.screen() instanceof AbstractContainerScreen
                    && (InputConstants.isKeyDown(mc.getWindow(),
                    GLFW.GLFW_KEY_LEFT_SHIFT)
                    || InputConstants.isKeyDown(mc.getWindow(),
                    GLFW.GLFW_KEY_RIGHT_SHIFT));
        } catch (RuntimeException unavailable) {
            return false;
        }
    }

    /**
     * Forwards every accept call to the wrapped sequence, so it renders the same; only its type
     * marks it as protected.
     */
    private record OriginalSequence(FormattedCharSequence source)
            implements FormattedCharSequence {
        @Override
        public boolean accept(FormattedCharSink sink) {
            return source.accept(sink);
        }
    }

    public static boolean protectedSequence(FormattedCharSequence text) {
        return text instanceof OriginalSequence;
    }

    /**
     * Null and already wrapped sequences come back as they are, so wrapping never nests.
     */
    public static FormattedCharSequence protect(FormattedCharSequence text) {
        return text == null || protectedSequence(text) ? text
                : new OriginalSequence(text);
    }

    public static FormattedCharSequence unwrap(FormattedCharSequence text) {
        return text instanceof OriginalSequence original ? original.source() : text;
    }

    /**
     * Compares with formatting codes stripped from both sides, so a coloured candidate still
     * matches the slot's plain hover name; it also needs Shift held and a hovered slot that holds
     * an item.
     */
    public static boolean hoveredName(String candidate) {
        if (candidate == null || !held()) return false;
        try {
            var minecraft = Minecraft.getInstance();
            if (!(minecraft.gui.screen() instanceof ContainerScreenAccessor accessor)) {
                return false;
            }
            var slot = accessor.witherskyru$hoveredSlot();
            return slot != null && slot.hasItem() && Objects.equals(
                    ChatFormatting.stripFormatting(candidate),
                    ChatFormatting.stripFormatting(slot.getItem()
                            .getHoverName().getString()));
        } catch (RuntimeException unavailable) {
            return false;
        }
    }

    /**
     * Flattens the sequence to its code points, dropping styles, and reuses the string check.
     */
    public static boolean hoveredName(FormattedCharSequence text) {
        if (!held()) return false;
        var plain = new StringBuilder();
        text.accept((index, style, codePoint) -> {
            plain.appendCodePoint(codePoint);
            return true;
        });
        return hoveredName(plain.toString());
    }
}
