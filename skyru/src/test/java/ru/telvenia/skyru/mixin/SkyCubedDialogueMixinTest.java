/*
 * Checks the SkyCubed dialogue handlers and the gate that decides whether that mixin is applied.
 * The name, message and options handlers translate an NPC's name, the NPC's line and a row of
 * bracketed answer buttons, keeping the first character's style. Text they do not know comes back
 * as the same object. CompatibilityMixinPlugin refuses the mixin unless skycubed and skyblock-api
 * are both installed at pinned versions with matching class files, and supportedSkyCubed tests
 * that from two versions and two fixed strings.
 */
package ru.telvenia.skyru.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.StringDecomposer;

import ru.telvenia.skyru.CompatibilityMixinPlugin;
import ru.telvenia.skyru.Host;

class SkyCubedDialogueMixinTest {
    /**
     * The plugin receives names in this pair: the target class first, then the mixin.
     */
    private static final String MIXIN = "ru.telvenia.skyru.mixin.SkyCubedDialogueMixin";
    private static final String TARGET = "tech.thatgravyboat.skycubed.features.overlays.dialogue.DialogueOverlay";
    private static final Style GREEN = Style.EMPTY.withColor(0x55FF55);
    private static final Style YELLOW = Style.EMPTY.withColor(0xFFFF55);

    private static Component call(SkyCubedDialogueMixin overlay, String handler, Component text) {
        return (Component) Host.call(SkyCubedDialogueMixin.class, overlay, handler, text);
    }

    private static Style firstStyle(Component text) {
        // A one-element array lets the lambda keep the style. Returning false stops the walk after
        // the first character.
        Style[] first = {null};
        StringDecomposer.iterateFormatted(text, Style.EMPTY, (index, style, codePoint) -> {
            first[0] = style;
            return false;
        });
        return first[0];
    }

    @Test
    void overlayNameMessageAndOptionsComeBackInRussian() {
        Host.gameDir();
        Host.start("mc.hypixel.net");
        SkyCubedDialogueMixin overlay = new SkyCubedDialogueMixin() {};
        // As the woven method runs them: the name first, then the message of the same call.
        Component name = call(overlay, "witherskyru$name", Component.literal("Builder").setStyle(GREEN));
        Component message = call(overlay, "witherskyru$message",
                Component.literal("If you build, they will come!").setStyle(YELLOW));
        assertEquals("Строитель", name.getString());
        // The translated name keeps the green of the original.
        assertEquals(GREEN, firstStyle(name));
        assertEquals("Построй — и они придут!", message.getString());
        assertEquals(YELLOW, firstStyle(message));

        // Two answers of different quiz questions: no whole row is known, so each button is
        // looked up on its own.
        Component options = call(overlay, "witherskyru$options",
                Component.literal("[Leave the party and report the player.] [Register for an account and log in.]"));
        assertEquals("[Покинуть группу и пожаловаться на игрока.] [Создать аккаунт и войти.]", options.getString());

        Component unknown = Component.literal("Nice weather today.");
        // An unknown line returns as the same object, not as an equal copy.
        assertSame(unknown, call(overlay, "witherskyru$message", unknown));
        Component unknownOptions = Component.literal("[Maybe] [Later]");
        assertSame(unknownOptions, call(overlay, "witherskyru$options", unknownOptions));
    }

    @Test
    void appliesOnlyWithBothPinnedModsAndTheirClasses() throws Exception {
        Path game = Host.gameDir();
        // A new plugin is made here, and each shouldApplyMixin call sees whatever mods the game
        // directory holds at that moment.
        CompatibilityMixinPlugin plugin = new CompatibilityMixinPlugin();
        // With neither mod installed, the mixin is refused.
        assertFalse(plugin.shouldApplyMixin(TARGET, MIXIN));
        Host.installMod(game, "skycubed", "1.10.0",
                "tech/thatgravyboat/skycubed/features/overlays/dialogue/DialogueOverlay.class");
        // skycubed alone is not enough.
        assertFalse(plugin.shouldApplyMixin(TARGET, MIXIN));
        Host.installMod(game, "skyblock-api", "4.2.40",
                "tech/thatgravyboat/skyblockapi/impl/events/MiscEventHandler.class");
        // With skyblock-api at 4.2.40, not the 4.2.41 that is accepted below, the mixin is still
        // refused.
        assertFalse(plugin.shouldApplyMixin(TARGET, MIXIN));
        // The pinned versions, but class files of another build.
        Host.installMod(game, "skyblock-api", "4.2.41",
                "tech/thatgravyboat/skyblockapi/impl/events/MiscEventHandler.class");
        assertFalse(plugin.shouldApplyMixin(TARGET, MIXIN));

        // supportedSkyCubed takes the versions and the two strings directly, so the accepted case
        // is checked without the mods' own class files.
        assertTrue(CompatibilityMixinPlugin.supportedSkyCubed("1.10.0", "4.2.41",
                "486147e525b113246e9806e6601b509966ea33868044e477602db34b15550906",
                "4237b364e266db0e8f886303e8be5a6b095d3dfa5a128ba4cb43231caf014bd0"));
    }
}
