// Stand-in for Minecraft's entity render state: the game can't be had here.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.network.chat.Component;

public class EntityRenderState {
    public Component nameTag;
}
