/*
 * Keeps the bounds of the panel being drawn in a thread-local, so width queries made during that
 * drawing are clamped by HudTextFit.panelBudget. draw() calls a target's drawText method
 * reflectively inside those bounds, and within() restores the previous bounds afterwards, so calls
 * can nest.
 */
package ru.telvenia.skyru;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.minecraft.client.gui.TextAlignment;
import net.minecraft.network.chat.Component;

public final class OverhaulTextBudget {
    private record Bounds(int left, int width) {
    }

    private static final ThreadLocal<Bounds> CURRENT = new ThreadLocal<>();
    /**
     * Caches the public drawText(Component, int, int, int, boolean) lookup per class; a class
     * without it fails with IllegalStateException on first use.
     */
    private static final ClassValue<Method> DRAW = new ClassValue<>() {
        @Override
        protected Method computeValue(Class<?> type) {
            try {
                return type.getMethod("drawText", Component.class, int.class,
                        int.class, int.class, boolean.class);
            } catch (NoSuchMethodException e) {
                throw new IllegalStateException(
                        "Inspected Overhaul draw API changed", e);
            }
        }
    };

    private OverhaulTextBudget() {
    }

    /**
     * Outside within() the requested width is returned unchanged.
     */
    public static int available(TextAlignment align, int x, int width) {
        var current = CURRENT.get();
        return current == null ? width : HudTextFit.panelBudget(current.left(),
                current.width(), x, align, width);
    }

    public static void within(int left, int width, Runnable draw) {
        var old = CURRENT.get();
        // A width outside 1 to 16384 clears the bounds for the nested draw instead of keeping the
        // outer ones.
        if (width > 0 && width <= 16384) {
            CURRENT.set(new Bounds(left, width));
        } else {
            CURRENT.set(null);
        }
        try {
            draw.run();
        } finally {
            CURRENT.set(old);
        }
    }

    /**
     * width is not passed to drawText; it only sets the budget, with x as the panel's left edge.
     */
    public static void draw(Object service, Component text, int x, int y,
            int color, boolean shadow, int width) {
        within(x, width, () -> {
            try {
                DRAW.get(service.getClass()).invoke(service, text, x, y, color,
                        shadow);
            } catch (InvocationTargetException e) {
                // Unwraps the reflective wrapper so the target's own unchecked exceptions and
                // errors propagate as thrown, while checked causes are wrapped.
                if (e.getCause() instanceof RuntimeException runtime) {
                    throw runtime;
                }
                if (e.getCause() instanceof Error error) throw error;
                throw new IllegalStateException(e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
