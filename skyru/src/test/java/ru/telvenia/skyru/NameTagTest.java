/*
 * Tests the minion name-tag mixin handler. The game's renderer first fills a render state from an
 * entity, and then the handler runs on that state as if at the method's return. The tag left in
 * the state is what gets checked. Minion and role names become Russian, and a styled CLICK keeps
 * its style. A player's name, or any other dictionary word, stays the same object.
 */
package ru.telvenia.skyru;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.telvenia.skyru.mixin.MinionNameTagMixin;

class NameTagTest {
    /** The renderer fills the state, then the mixin's handler runs at its return, as woven. */
    private static Component tag(Entity entity) {
        EntityRenderState state = new EntityRenderState();
        // Must run before the handler, so the handler sees the tag the renderer put into the
        // state.
        new EntityRenderer().extractRenderState(entity, state, 0F);
        // The anonymous subclass supplies an instance for the non-static handler, and the
        // CallbackInfo is not cancellable, as for a callback at return.
        Host.call(MinionNameTagMixin.class, new MinionNameTagMixin() {}, "witherskyru$minionNameTag",
                entity, state, 0F, new CallbackInfo("extractRenderState", false));
        return state.nameTag;
    }

    @Test
    void minionAndRoleTagsTranslateClickBecomesLabelPlayersAndOtherNamesStay() {
        // A fresh game directory comes first, so the client's config is read from an empty folder
        // when it starts.
        Host.gameDir();
        Host.start("mc.hypixel.net");
        assertEquals("Миньон булыжника V", tag(new Entity(Component.literal("Cobblestone Minion V"))).getString());
        assertEquals("Тавматург", tag(new Entity(Component.literal("Thaumaturgist"))).getString());
        Style yellowBold = Style.EMPTY.withColor(0xFFFF55).withBold(true);
        Component click = tag(new Entity(Component.literal("CLICK").setStyle(yellowBold)));
        assertEquals("НАЖМИТЕ", click.getString());
        assertEquals(yellowBold, click.getStyle());

        Component player = Component.literal("Thaumaturgist");
        // A Player carrying a role name keeps the very same component, so the choice depends on
        // the entity kind and not only on the text.
        assertSame(player, tag(new Player(player)));
        // A name in the dictionary that is neither a role nor a minion stays as it is.
        Component other = Component.literal("Close");
        assertSame(other, tag(new Entity(other)));
    }
}
