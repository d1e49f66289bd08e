package ru.telvenia.skyru;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

class MixinGatingTest {
    /**
     * The booleans applied() returns follow this order. The last two are expected true in every
     * case.
     */
    private static final List<String> MIXINS = List.of("RrvSearchMixin", "SkyRecipesSearchMixin",
            "SkyblockerSearchMixin", "MinionNameTagMixin", "SignSearchMixin");

    /** A fresh game directory whose mods folder holds a jar per {id, version} pair. */
    private static void install(String... idsAndVersions) {
        Path game = Host.gameDir();
        // Arguments come as id, version pairs; an odd count reads past the end.
        for (int i = 0; i < idsAndVersions.length; i += 2) Host.installMod(game, idsAndVersions[i], idsAndVersions[i + 1]);
    }

    /** Asks the plugin as Mixin does, for each mixin by its full name, in the order of MIXINS. */
    private static List<Boolean> applied() {
        CompatibilityMixinPlugin plugin = new CompatibilityMixinPlugin();
        plugin.onLoad("ru.telvenia.skyru.mixin");
        return MIXINS.stream().map(mixin -> plugin.shouldApplyMixin("target", "ru.telvenia.skyru.mixin." + mixin)).toList();
    }

    @Test
    void integrationsApplyOnlyWithTheirSupportedVersionsAndOthersAlways() {
        install();
        // With no mods installed, the three integrations are off.
        assertEquals(List.of(false, false, false, true, true), applied());
        install("rrv", "8.11.1+26.2", "skyrecipes", "0.5.13", "skyblocker", "6.10.4+26.1.2");
        assertEquals(List.of(true, true, true, true, true), applied());
        // SkyRecipes also needs a supported RRV.
        install("rrv", "8.11.0+26.2", "skyrecipes", "0.5.13", "skyblocker", "6.11.1+26.2");
        assertEquals(List.of(false, false, false, true, true), applied());
        // RRV and Skyblocker pass here while SkyRecipes 0.5.12 does not, so each mod's version is
        // checked on its own.
        install("rrv", "8.10.9+26.1.2", "skyrecipes", "0.5.12", "skyblocker", "6.11.0+26.2");
        assertEquals(List.of(true, false, true, true, true), applied());
    }
}
