/*
 * Rewrites the name tag in an entity's render state after vanilla has filled it in, passing along
 * whether the entity is a player.
 */
package ru.telvenia.skyru.mixin;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.telvenia.skyru.SkyRuClient;

/** Переводит табличку с именем над сущностью после заполнения состояния отрисовки. */
@Mixin(EntityRenderer.class)
public abstract class MinionNameTagMixin
{
	@Inject(method = "extractRenderState", at = @At("RETURN"))
	private void witherskyru$minionNameTag(Entity entity, EntityRenderState state, float partialTick, CallbackInfo ci)
	{
		// Runs at RETURN, so the vanilla tag is already set. Whatever the translator returns, null
		// included, becomes the tag that is drawn.
		state.nameTag = SkyRuClient.minionNameTag(state.nameTag, entity instanceof Player);
	}
}
