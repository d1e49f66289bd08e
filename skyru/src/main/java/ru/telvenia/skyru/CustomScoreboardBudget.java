/*
 * Computes the width HUD text may use from the panel of another mod's scoreboard renderer, when
 * that mod is installed at a version CompatibilityMixinPlugin accepts. The renderer's static
 * display field is looked up once by reflection, and any failure, at lookup or at use, falls back
 * to originalWidth.
 */
package ru.telvenia.skyru;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.TextAlignment;
import net.minecraft.client.gui.layouts.LayoutElement;

import org.joml.Matrix3x2fc;

final class CustomScoreboardBudget {
  private static volatile boolean attempted;
  private static Field display;

  private CustomScoreboardBudget() {}

  static int available(TextAlignment alignment, int x, int originalWidth, Matrix3x2fc pose) {
    try {
      if (!attempted) init();
      // A field value that is null or not a LayoutElement also leaves the width unchanged.
      if (display == null || !(display.get(null) instanceof LayoutElement layout)) return originalWidth;
      return HudTextFit.posedPanelBudget(layout.getX(), layout.getWidth(), x, alignment,
          originalWidth, pose);
    } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
      return originalWidth;
    }
  }

  private static synchronized void init() {
    if (attempted) return;
    try {
      boolean supported = FabricLoader.getInstance().getModContainer("customscoreboard")
          .map(mod -> CompatibilityMixinPlugin.supportedCustomScoreboardVersion(
              mod.getMetadata().getVersion().getFriendlyString()))
          .orElse(false);
      if (!supported) return;
      Class<?> type = Class.forName("me.owdding.customscoreboard.core.CustomScoreboardRenderer",
          false, CustomScoreboardBudget.class.getClassLoader());
      Field field = type.getDeclaredField("display");
      if (Modifier.isStatic(field.getModifiers()) && field.trySetAccessible()) display = field;
    } catch (ReflectiveOperationException | RuntimeException | LinkageError unsupported) {
      display = null;
    } finally {
      // Set last, after display, so the volatile write publishes display and a failed or
      // unsupported lookup is never retried.
      attempted = true;
    }
  }
}
