// Stand-in for Minecraft's Component: the game can't be had here. A tree of styled nodes whose
// visible string joins each node's text and then its siblings'.
package net.minecraft.network.chat;

import java.util.List;

import net.minecraft.network.chat.contents.PlainTextContents;

public interface Component {
    ComponentContents getContents();

    List<Component> getSiblings();

    Style getStyle();

    default String getString() {
        StringBuilder out = new StringBuilder();
        appendTo(out);
        return out.toString();
    }

    private void appendTo(StringBuilder out) {
        // Only plain text counts here; the game renders translations too.
        if (getContents() instanceof PlainTextContents plain) out.append(plain.text());
        for (Component sibling : getSiblings()) sibling.appendTo(out);
    }

    /** A copy of this node's contents alone, without its style or siblings. */
    default MutableComponent plainCopy() {
        return new MutableComponent(getContents());
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(new PlainTextContents(text));
    }

    static MutableComponent empty() {
        return new MutableComponent(PlainTextContents.EMPTY);
    }
}
