package ru.telvenia.skyru;

import java.util.List;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

public final class CompatibilityMixinPlugin implements IMixinConfigPlugin {
  /**
   * Each check pins exact version strings; any other release, including a newer one, disables the
   * matching integration.
   */
  public static boolean supportedRrvVersion(String version) {
    return "8.10.9+26.1.2".equals(version) || "8.11.1+26.2".equals(version);
  }
  public static boolean supportedSkyRecipesVersion(String version) { return "0.5.13".equals(version); }
  public static boolean supportedSkyblockerVersion(String version) {
    return "6.10.4+26.1.2".equals(version) || "6.11.0+26.2".equals(version);
  }
  public static boolean supportedOverhaulVersion(String version) { return "1.4.3+mc26.1".equals(version); }
  public static boolean supportedOverhaul151Version(String version) {
    return "1.5.1+mc26.1".equals(version) || "1.5.1+mc26.2".equals(version);
  }
  public static boolean supportedCustomScoreboardVersion(String version) {
    return "1.12.14-2".equals(version) || "1.13.2".equals(version);
  }

  @Override public void onLoad(String target) {}
  @Override public String getRefMapperConfig() { return null; }

  @Override
  public boolean shouldApplyMixin(String target, String mixin) {
    if (mixin.endsWith(".Overhaul151BudgetMixin")) {
      return FabricLoader.getInstance().getModContainer("scoreboard-overhaul")
          .map(mod -> supportedOverhaul151Version(mod.getMetadata().getVersion().getFriendlyString()))
          .orElse(false);
    }
    if (mixin.endsWith(".OverhaulBudgetMixin")) {
      return FabricLoader.getInstance().getModContainer("scoreboard-overhaul")
          .map(mod -> supportedOverhaulVersion(mod.getMetadata().getVersion().getFriendlyString()))
          .orElse(false);
    }
    if (mixin.endsWith(".SkyblockerSearchMixin")) {
      return FabricLoader.getInstance().getModContainer("skyblocker")
          .map(mod -> supportedSkyblockerVersion(mod.getMetadata().getVersion().getFriendlyString()))
          .orElse(false);
    }
    if (mixin.endsWith(".SkyRecipesSearchMixin")) {
      // SkyRecipes search also needs a supported rrv, so both mods are checked.
      return FabricLoader.getInstance().getModContainer("skyrecipes")
          .map(mod -> supportedSkyRecipesVersion(mod.getMetadata().getVersion().getFriendlyString()))
          .orElse(false)
          && FabricLoader.getInstance().getModContainer("rrv")
              .map(mod -> supportedRrvVersion(mod.getMetadata().getVersion().getFriendlyString()))
              .orElse(false);
    }
    // Every mixin not listed above always applies.
    if (!mixin.endsWith(".RrvSearchMixin")) return true;
    return FabricLoader.getInstance().getModContainer("rrv")
        .map(mod -> supportedRrvVersion(mod.getMetadata().getVersion().getFriendlyString()))
        .orElse(false);
  }

  @Override public void acceptTargets(Set<String> mine, Set<String> theirs) {}
  @Override public List<String> getMixins() { return null; }
  @Override public void preApply(String targetName, ClassNode targetClass, String mixinName, IMixinInfo mixinInfo) {}
  @Override public void postApply(String targetName, ClassNode targetClass, String mixinName, IMixinInfo mixinInfo) {}
}
