/*
 * Tests the sign search mixin. An editor subclass fills the fields the sign editor's constructor
 * would fill, and its init runs the mixin's handler, which adds a find button and a row of result
 * buttons. Typing a Russian name on line one and pressing find lists the matching English names.
 * Choosing one writes it to line one and to the sign, and its label reads English while the sign
 * is being written.
 */
package ru.telvenia.skyru;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.font.TextFieldHelper;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.telvenia.skyru.mixin.SignSearchMixin;

class SignSearchTest {
    /** The sign editor with the mixin woven in: its fields filled as the editor's constructor fills them. */
    private static final class Editor extends SignSearchMixin {
        /**
         * Lines backing the editor. signField reads and writes messages[0], so a test types on
         * line one by assigning to it.
         */
        final String[] messages = new String[4];

        Editor(SignBlockEntity sign) throws ReflectiveOperationException {
            SignText text = sign.getText(true);
            // Copies the sign's front text as plain strings.
            for (int i = 0; i < 4; i++) messages[i] = text.getMessage(i).getString();
            set("sign", sign);
            set("isFrontText", true);
            set("text", text);
            set("messages", messages);
            set("signField", new TextFieldHelper(() -> messages[0], value -> messages[0] = value));
        }

        private void set(String name, Object value) throws ReflectiveOperationException {
            Field field = SignSearchMixin.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(this, value);
        }

        /** The editor's own init adds nothing here; the mixin's handler runs at its return. */
        @Override
        protected void init() {
            // Runs the handler as if at init's return, with a callback that is not cancellable.
            Host.call(SignSearchMixin.class, this, "witherskyru$initNames", new CallbackInfo("init", false));
        }
    }

    @Test
    void russianNameListsEnglishNamesAndChoosingOneWritesLineOne() throws Exception {
        Host.gameDir();
        Host.start("mc.hypixel.net");
        // Filled by the overridden setText with the chosen button's label, read as the client
        // would read it at that moment.
        List<String> labelsWhileWriting = new ArrayList<>();
        // One-slot holder, so the anonymous sign can see which button was pressed; it must be set
        // before the press.
        Button[] pressed = new Button[1];
        SignBlockEntity sign = new SignBlockEntity() {
            @Override
            public boolean setText(SignText text, boolean isFront) {
                // The game's WidgetMixin hands each read of a widget's label to this path.
                labelsWhileWriting.add(SkyRuClient.component(pressed[0].getMessage()).getString());
                return super.setText(text, isFront);
            }
        };
        Editor editor = new Editor(sign);
        // Goes through the overridden init, so the handler builds its buttons here.
        editor.init(Minecraft.getInstance(), 640, 360);
        // Every child is a button: index 0 is find, and the ones after it are results.
        List<Button> buttons = editor.children().stream().map(Button.class::cast).toList();
        Button find = buttons.get(0), first = buttons.get(1);
        assertEquals("Название EN", find.getMessage().getString());

        editor.messages[0] = "Гиперион";
        find.onPress();
        assertEquals("Hyperion", first.getMessage().getString());
        assertTrue(first.visible && first.active);
        // With a single match, only the first result button shows; buttons 2 to 5 stay hidden.
        assertTrue(buttons.subList(2, 6).stream().noneMatch(button -> button.visible));
        // Read outside the handlers, the label would be translated.
        assertEquals("Гиперион", SkyRuClient.component(first.getMessage()).getString());
        pressed[0] = first;
        first.onPress();
        // Exactly one label was read during setText, and it was English, although the same label
        // reads as Russian outside the handlers.
        assertEquals(List.of("Hyperion"), labelsWhileWriting);
        assertEquals("Hyperion", editor.messages[0]);
        assertEquals("Hyperion", sign.getText(true).getMessage(0).getString());
        // Choosing a name hides the list again.
        assertFalse(first.visible);

        editor.messages[0] = "Неведомое";
        find.onPress();
        // No match shows one visible but inactive button with the "Нет совпадений" label.
        assertEquals("Нет совпадений", first.getMessage().getString());
        assertTrue(first.visible && !first.active);

        // A list left from an earlier name writes nothing once the line no longer finds it.
        editor.messages[0] = "Гиперион";
        find.onPress();
        editor.messages[0] = "Валькирия";
        first.onPress();
        assertEquals("Валькирия", editor.messages[0]);
        assertEquals(1, labelsWhileWriting.size());
        // The list still offers Hyperion, but line one now reads "Валькирия", which no longer
        // finds it. So the press writes nothing: the line stays, setText is not called again, and
        // the button stays visible.
        assertTrue(first.visible);
    }
}
