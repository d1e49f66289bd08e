// Stand-in for Minecraft's entity renderer: the game can't be had here. It fills the render
// state, name tag included, from the entity.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;

public class EntityRenderer {
    public void extractRenderState(Entity entity, EntityRenderState state, float partialTick) {
        // Unlike the game, which sets the tag only when the name should show, this always sets it.
        state.nameTag = entity.getDisplayName();
    }
}
