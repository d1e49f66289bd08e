package ru.telvenia.skyru;

import java.util.List;
import java.util.regex.Pattern;

/** The varying row of a power stone's lore, after "…Thaumaturgist in the Hub to unlock the". */
final class PowerStoneTranslation {
    /**
     * A capitalised name of 1 to 41 letters, apostrophes, spaces or hyphens, then " power",
     * optionally " for your" and " Accessory Bag!".
     */
    private static final Pattern POWER = Pattern.compile("^[A-Z][A-Za-z' -]{0,40} power(?: for your)?(?: Accessory Bag!)?$");

    private PowerStoneTranslation() {}

    static List<EditorialContext.Edit> edits(int row, String line) {
        if (!POWER.matcher(line).matches()) return List.of();
        // The row continues "чтобы открыть", which takes the accusative.
        return List.of(new EditorialContext.Edit(row, "Сила", "силу", true));
    }
}
