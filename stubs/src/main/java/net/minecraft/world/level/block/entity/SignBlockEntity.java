// Stand-in for Minecraft's sign block: the game can't be had here. Front and back text.
package net.minecraft.world.level.block.entity;

public class SignBlockEntity {
    private SignText front = new SignText();
    private SignText back = new SignText();

    public SignText getText(boolean isFront) {
        return isFront ? front : back;
    }

    public boolean setText(SignText text, boolean isFront) {
        if (isFront) front = text;
        else back = text;
        // Always true here; Minecraft returns false for unchanged text.
        return true;
    }
}
