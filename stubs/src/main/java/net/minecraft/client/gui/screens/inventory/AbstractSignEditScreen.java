// Stand-in for Minecraft's sign editor: the game can't be had here. It holds the lines being
// edited for the sign it was opened on.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.font.TextFieldHelper;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;

public abstract class AbstractSignEditScreen extends Screen {
    protected final SignBlockEntity sign;
    private final boolean isFrontText;
    private SignText text;
    private final String[] messages;
    private int line;
    private TextFieldHelper signField;

    protected AbstractSignEditScreen(SignBlockEntity sign, boolean front) {
        super(Component.literal("Edit Sign Message"));
        this.sign = sign;
        this.isFrontText = front;
        this.text = sign.getText(front);
        this.messages = new String[4];
        for (int i = 0; i < 4; i++) messages[i] = text.getMessage(i).getString();
        this.signField = new TextFieldHelper(() -> messages[line], value -> messages[line] = value);
    }
}
