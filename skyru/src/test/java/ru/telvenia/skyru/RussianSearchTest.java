/*
 * Tests the search mixins for three item and recipe browsers. Each handler is called by reflection
 * with the callback objects Mixin would pass it. Russian queries must find items by their Russian
 * names or aliases. English queries leave each browser's own result as it was. The client is
 * started once for all tests in the class.
 */
package ru.telvenia.skyru;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.BitSet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ru.telvenia.skyru.mixin.RrvSearchMixin;
import ru.telvenia.skyru.mixin.SkyRecipesSearchMixin;
import ru.telvenia.skyru.mixin.SkyblockerSearchMixin;

class RussianSearchTest {
    @BeforeAll
    static void start() {
        Host.gameDir();
        Host.start("mc.hypixel.net");
    }

    /** RRV's getMatch with the mixin's handler at its head; null stands for RRV's own result. */
    private static Integer rrvMatch(String query, String text) {
        // The cancellable returnable starts out null, so null after the call means the handler set
        // no score.
        CallbackInfoReturnable<Integer> cir = new CallbackInfoReturnable<>("getMatch", true, null);
        // The handler is static, so no instance is passed.
        Host.call(RrvSearchMixin.class, null, "witherskyru$tooltipSearch", query, Component.literal(text), cir);
        return cir.getReturnValue();
    }

    @Test
    void rrvFindsItemsByRussianNameAndKeepsItsOwnResultOtherwise() {
        // The result puts the English and Russian names on separate bracketed lines, so either can
        // be matched.
        Component name = (Component) Host.call(RrvSearchMixin.class, null, "witherskyru$searchName",
                new ItemStack(Component.literal("Hyperion")), "гипер");
        assertEquals("[Hyperion]\n[Гиперион]", name.getString());
        // A tooltip line already shown in Russian scores as a prefix, an English one by its alias.
        assertEquals(1, rrvMatch("гипер", "Гиперион"));
        assertEquals(2, rrvMatch("гипер", "Hyperion"));
        assertNull(rrvMatch("меч", "Hyperion"));
        assertNull(rrvMatch("hyp", "Hyperion"));
    }

    /** SkyRecipes' search index with the mixin woven in: its name and search text arrays. */
    private static final class SkyRecipesIndex extends SkyRecipesSearchMixin {
        /**
         * Fills the private arrays the handlers read, index for index: display names and their
         * lower-case search text.
         */
        SkyRecipesIndex(String[] displayNames, String[] searchText) throws ReflectiveOperationException {
            set("displayNames", displayNames);
            set("searchText", searchText);
        }

        private void set(String name, Object value) throws ReflectiveOperationException {
            // The fields are declared on the mixin class, not on this subclass, so they are looked
            // up there.
            Field field = SkyRecipesSearchMixin.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(this, value);
        }
    }

    @Test
    void skyRecipesAddsRussianKeywordsAndPhrasesAndLeavesEnglishSearchAlone() throws Exception {
        SkyRecipesIndex index = new SkyRecipesIndex(
                new String[] {"Hyperion", "Valkyrie", "Aspect of the End", "Zombie Sword"},
                new String[] {"hyperion", "valkyrie", "aspect of the end", "zombie sword"});
        BitSet found = new BitSet();
        // Bit 3 (Zombie Sword) stands for what the browser's own keyword lookup already found.
        found.set(3);
        CallbackInfoReturnable<BitSet> keyword = new CallbackInfoReturnable<>("resolveKeyword", true, found);
        Host.call(SkyRecipesSearchMixin.class, index, "witherskyru$russianKeywords", "гипер", keyword);
        assertEquals(BitSet.valueOf(new long[] {0b1001}), keyword.getReturnValue());
        // "гипер" adds index 0 (Hyperion), giving 0b1001 in the returned set. The set passed in
        // still holds only bit 3, so the handler returns a new set rather than changing the one it
        // was given.
        assertEquals(BitSet.valueOf(new long[] {0b1000}), found);

        BitSet candidates = BitSet.valueOf(new long[] {0b1111});
        CallbackInfo phrase = new CallbackInfo("retainPhraseMatches", true);
        Host.call(SkyRecipesSearchMixin.class, index, "witherskyru$russianPhrase", candidates, "аспект кр", phrase);
        // Of all four candidates, "аспект кр" keeps only index 2 (Aspect of the End), and the
        // handler cancels the callback.
        assertEquals(BitSet.valueOf(new long[] {0b0100}), candidates);
        assertTrue(phrase.isCancelled());

        keyword = new CallbackInfoReturnable<>("resolveKeyword", true, found);
        Host.call(SkyRecipesSearchMixin.class, index, "witherskyru$russianKeywords", "hyp", keyword);
        // For an English keyword the handler leaves the browser's own set in place, the same
        // object.
        assertSame(found, keyword.getReturnValue());
        candidates = BitSet.valueOf(new long[] {0b1111});
        phrase = new CallbackInfo("retainPhraseMatches", true);
        Host.call(SkyRecipesSearchMixin.class, index, "witherskyru$russianPhrase", candidates, "hyp", phrase);
        // An English phrase keeps every candidate and leaves the callback uncancelled.
        assertEquals(BitSet.valueOf(new long[] {0b1111}), candidates);
        assertFalse(phrase.isCancelled());
    }

    /** The overlay's name filter lambda returned {@code accepted}; the handler runs at its return. */
    private static boolean overlayAccepts(String query, String name, boolean accepted) throws Exception {
        Field search = SkyblockerSearchMixin.class.getDeclaredField("search");
        search.setAccessible(true);
        // The static field holds the overlay's current query; the handler receives only the name,
        // so the query must be set first.
        search.set(null, query);
        // The returnable starts with the overlay's own verdict, so the handler can only add
        // acceptance to it.
        CallbackInfoReturnable<Boolean> cir = new CallbackInfoReturnable<>("lambda$updateSuggestions$0", true, accepted);
        Host.call(SkyblockerSearchMixin.class, null, "witherskyru$russianOverlayName", name, cir);
        return cir.getReturnValueZ();
    }

    @Test
    void skyblockerOverlayAcceptsRussianWordsInAnyOrderAndNeverRejects() throws Exception {
        // Both Russian words match in any order and the name is accepted. With one unmatched word
        // it is not, yet a name the overlay already accepted stays accepted. An English query is
        // left to the overlay's false.
        assertTrue(overlayAccepts("края аспект", "Aspect of the End", false));
        assertFalse(overlayAccepts("края меч", "Aspect of the End", false));
        assertTrue(overlayAccepts("края меч", "Aspect of the End", true));
        assertFalse(overlayAccepts("aspect", "Aspect of the End", false));
    }
}
