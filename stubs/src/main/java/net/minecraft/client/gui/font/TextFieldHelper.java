// Stand-in for Minecraft's text field cursor helper: the game can't be had here.
package net.minecraft.client.gui.font;

import java.util.function.Consumer;
import java.util.function.Supplier;

public class TextFieldHelper {
    private final Supplier<String> getter;
    private final Consumer<String> setter;
    private int cursor;

    public TextFieldHelper(Supplier<String> getter, Consumer<String> setter) {
        this.getter = getter;
        this.setter = setter;
    }

    public void setCursorToEnd() {
        cursor = getter.get().length();
    }

    public int getCursorPos() {
        return cursor;
    }
}
