// Stand-in for Minecraft's Screen: the game can't be had here. It lays out its widgets in init and
// again when resized.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;
    private final List<AbstractWidget> children = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    /**
     * Clears the widgets and calls init() on every call, where the game calls init() only the
     * first time and repositionElements() on later calls.
     */
    public final void init(Minecraft client, int newWidth, int newHeight) {
        minecraft = client;
        font = client.font;
        width = newWidth;
        height = newHeight;
        children.clear();
        init();
    }

    protected void init() {
    }

    public void resize(int newWidth, int newHeight) {
        width = newWidth;
        height = newHeight;
        repositionElements();
    }

    protected void repositionElements() {
        children.clear();
        init();
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        children.add(widget);
        return widget;
    }

    public List<AbstractWidget> children() {
        return children;
    }

    public void onClose() {
        minecraft.gui.setScreen(null);
    }
}
