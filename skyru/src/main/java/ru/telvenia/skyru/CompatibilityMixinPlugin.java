/*
 * Decides, for each mixin in its config, whether Mixin should apply it, by checking which optional
 * Fabric mods are installed and whether their versions equal exact supported strings.
 * shouldApplyMixin identifies each guarded mixin by its class-name suffix; a mixin whose mod is
 * absent or unsupported is skipped rather than applied. The dialogue mixin is further gated on
 * SHA-256 digests of one class file from each of two mods, compared against fixed expected values.
 * The remaining plugin callbacks do nothing.
 */
package ru.telvenia.skyru;

import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.Optional;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

public final class CompatibilityMixinPlugin implements IMixinConfigPlugin {
    /**
     * All four values must match exactly; the two hashes are compared as lowercase hex SHA-256
     * digests in the form classHash produces.
     */
    public static boolean supportedSkyCubed(String version, String api, String overlayHash, String publisherHash) {
        return "1.10.0".equals(version) && "4.2.41".equals(api)
                && "486147e525b113246e9806e6601b509966ea33868044e477602db34b15550906".equals(overlayHash)
                && "4237b364e266db0e8f886303e8be5a6b095d3dfa5a128ba4cb43231caf014bd0".equals(publisherHash);
    }
    /**
     * Hashes the named class file found through the mod container's paths. Any failure, such as a
     * missing path or a read error, returns an empty string, so the caller's exact comparison
     * fails instead of throwing.
     */
    private static String classHash(ModContainer mod, String name) {
        try (var in = Files.newInputStream(mod.findPath(name).orElseThrow())) {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(in.readAllBytes());
            // HexFormat.of() emits lowercase hex without separators.
            return HexFormat.of().formatHex(d);
        } catch (Exception e) { return ""; }
    }

    /**
     * These version checks compare Fabric's friendly version strings exactly, so any other string,
     * including a later release, counts as unsupported.
     */
    public static boolean supportedRrvVersion(String version) {
        return "8.10.9+26.1.2".equals(version) || "8.11.1+26.2".equals(version);
    }

    public static boolean supportedSkyRecipesVersion(String version) {
        return "0.5.13".equals(version);
    }

    public static boolean supportedSkyblockerVersion(String version) {
        return "6.10.4+26.1.2".equals(version) || "6.11.0+26.2".equals(version);
    }

    public static boolean supportedOverhaulVersion(String version) {
        return "1.4.3+mc26.1".equals(version);
    }

    public static boolean supportedOverhaul151Version(String version) {
        return "1.5.1+mc26.1".equals(version) || "1.5.1+mc26.2".equals(version);
    }

    public static boolean supportedCustomScoreboardVersion(String version) {
        return "1.12.14-2".equals(version) || "1.13.2".equals(version);
    }

    @Override public void onLoad(String mixinPackage) {}
    @Override public String getRefMapperConfig() { return null; }

    @Override public boolean shouldApplyMixin(String target, String mixin) {
        // Both mods must be present; if either is missing, the && short-circuits before classHash
        // reads any file.
        if (mixin.endsWith(".SkyCubedDialogueMixin")) {
            FabricLoader loader = FabricLoader.getInstance();
            Optional<ModContainer> cubed = loader.getModContainer("skycubed");
            Optional<ModContainer> api = loader.getModContainer("skyblock-api");
            return !cubed.isEmpty() && !api.isEmpty() && supportedSkyCubed(
                    cubed.get().getMetadata().getVersion().getFriendlyString(),
                    api.get().getMetadata().getVersion().getFriendlyString(),
                    classHash(cubed.get(), "tech/thatgravyboat/skycubed/features/overlays/dialogue/DialogueOverlay.class"),
                    classHash(api.get(), "tech/thatgravyboat/skyblockapi/impl/events/MiscEventHandler.class"));
        }
        // The mixin name is tested by suffix, so the package part is ignored.
        if (mixin.endsWith(".Overhaul151BudgetMixin")) {
            return FabricLoader.getInstance().getModContainer("scoreboard-overhaul")
                    .map(m -> supportedOverhaul151Version(m.getMetadata().getVersion().getFriendlyString()))
                    .orElse(false);
        }
        if (mixin.endsWith(".OverhaulBudgetMixin")) {
            return FabricLoader.getInstance().getModContainer("scoreboard-overhaul")
                    .map(m -> supportedOverhaulVersion(m.getMetadata().getVersion().getFriendlyString()))
                    .orElse(false);
        }
        if (mixin.endsWith(".SkyblockerSearchMixin")) {
            return FabricLoader.getInstance().getModContainer("skyblocker")
                    .map(m -> supportedSkyblockerVersion(m.getMetadata().getVersion().getFriendlyString()))
                    .orElse(false);
        }
        // This mixin needs both a supported skyrecipes and a supported rrv; the rrv lookup runs
        // only if the skyrecipes check passed.
        if (mixin.endsWith(".SkyRecipesSearchMixin")) {
            return FabricLoader.getInstance().getModContainer("skyrecipes")
                    .map(m -> supportedSkyRecipesVersion(m.getMetadata().getVersion().getFriendlyString()))
                    .orElse(false)
                    && FabricLoader.getInstance().getModContainer("rrv")
                    .map(m -> supportedRrvVersion(m.getMetadata().getVersion().getFriendlyString()))
                    .orElse(false);
        }
        // Every mixin not matched above applies unconditionally, except RrvSearchMixin, which also
        // needs a supported rrv.
        return !mixin.endsWith(".RrvSearchMixin") || FabricLoader.getInstance().getModContainer("rrv")
                .map(m -> supportedRrvVersion(m.getMetadata().getVersion().getFriendlyString()))
                .orElse(false);
    }
    @Override public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {}
    @Override public java.util.List<String> getMixins() { return null; }
    @Override public void preApply(String target, ClassNode node, String mixin, IMixinInfo info) {}
    @Override public void postApply(String target, ClassNode node, String mixin, IMixinInfo info) {}
}
