/*
 * Adds Russian-name matches to a recipe mod's search index. For queries the alias helper treats as
 * Russian, a name index is built from the display names using the active search dictionary. That
 * index is cached until the dictionary instance changes. Keyword lookups get the index's prefix
 * matches OR-ed into their result. Phrase filtering is replaced by a check that keeps a candidate
 * if its original search text or its Russian name contains the phrase.
 */
package ru.telvenia.skyru.mixin;

import java.util.BitSet;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ru.telvenia.skyru.OfflineDictionary;
import ru.telvenia.skyru.RussianItemNameIndex;
import ru.telvenia.skyru.RussianSearchAliases;
import ru.telvenia.skyru.SkyRuClient;

/** Добавляет к поиску SkyRecipes совпадения по русским названиям предметов. */
@Pseudo
@Mixin(targets = "com.github.kdgaming0.skyrecipes.core.search.SkyblockSearchIndex", remap = false)
public abstract class SkyRecipesSearchMixin
{
	@Shadow @Final private String[] displayNames;
	@Shadow @Final private String[] searchText;

	/**
	 * The index and the dictionary it was built from are replaced together inside
	 * synchronized(this).
	 */
	@Unique private volatile RussianItemNameIndex witherskyru$nameIndex;
	@Unique private OfflineDictionary witherskyru$indexDictionary;

	@Unique
	private RussianItemNameIndex witherskyru$index(String query)
	{
		// Null means the query is not Russian or no dictionary is active, and callers then leave
		// the original search untouched.
		if (!RussianSearchAliases.russianQuery(query))
			return null;
		OfflineDictionary dictionary = SkyRuClient.activeSearchDictionary();
		if (dictionary == null)
			return null;
		synchronized (this)
		{
			// The dictionary is compared by identity, so a different instance triggers a rebuild
			// even if its content is the same.
			if (this.witherskyru$nameIndex == null || this.witherskyru$indexDictionary != dictionary)
			{
				this.witherskyru$nameIndex = new RussianItemNameIndex(this.displayNames, dictionary::translateForSearch);
				this.witherskyru$indexDictionary = dictionary;
			}
			return this.witherskyru$nameIndex;
		}
	}

	@Inject(method = {"resolveKeyword(Ljava/lang/String;)Ljava/util/BitSet;", "resolveKeywordInName(Ljava/lang/String;)Ljava/util/BitSet;"},
		at = @At("RETURN"), cancellable = true, require = 2, remap = false)
	private void witherskyru$russianKeywords(String token, CallbackInfoReturnable<BitSet> cir)
	{
		RussianItemNameIndex index = this.witherskyru$index(token);
		if (index == null)
			return;
		// Cloned so the set returned by the original method is left unmodified.
		BitSet result = (BitSet) cir.getReturnValue().clone();
		result.or(index.prefix(token));
		cir.setReturnValue(result);
	}

	@Inject(method = "retainPhraseMatches(Ljava/util/BitSet;Ljava/lang/String;)V",
		at = @At("HEAD"), cancellable = true, require = 1, remap = false)
	private void witherskyru$russianPhrase(BitSet candidates, String phrase, CallbackInfo ci)
	{
		RussianItemNameIndex index = this.witherskyru$index(phrase);
		if (index == null)
			return;
		// Walks the set bits in order; clearing bit i does not affect the search from i+1.
		for (int i = candidates.nextSetBit(0); i >= 0; i = candidates.nextSetBit(i + 1))
		{
			String original = this.searchText[i];
			// For example, a phrase found in the original text keeps the candidate, a null
			// original text with a Russian match keeps it, and a match in neither clears it.
			if ((original == null || !original.contains(phrase)) && !index.phrase(i, phrase))
				candidates.clear(i);
		}
		// The original phrase filter is skipped only for Russian queries; for other queries it
		// runs unchanged.
		ci.cancel();
	}
}
