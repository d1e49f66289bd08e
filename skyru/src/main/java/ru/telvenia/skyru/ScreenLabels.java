/*
 * Translates a fixed table of game screen texts into replacement text. It handles three shapes of
 * input: "Best:" percentage lines matched by a pattern, objective lines whose body is translated
 * after an English or Cyrillic prefix, and exact matches of a label's joined source text. For each
 * shape, wrappedTranslation builds a whole replacement string, keys lists lookup strings, and
 * edits gives span replacements in the coordinates of the unedited input. finalText reports
 * whether a string is already one of the replacement outputs. All state is static and immutable
 * once built during class initialization, so the methods can be called in any order.
 */
package ru.telvenia.skyru;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Has no instance state; every member is static. An exception thrown while the tables are built,
 * from label() or the map collector, surfaces as a class initialization error on first use of any
 * method.
 */
final class ScreenLabels {
    /**
     * Accepts "Best: ", then a percentage, then "%", then an optional "!". The number is 0 to 99
     * without a leading zero, or 100, with up to two decimals; 100 takes only ".0" or ".00". For
     * example, "Best: 87.25%!" matches, while "Best: 07%" and "Best: 100.5%" do not.
     */
    private static final Pattern HARP_BEST = Pattern.compile(
            "Best: (?:100(?:\\.0{1,2})?|(?:[1-9]?[0-9])(?:\\.[0-9]{1,2})?)%!?"
    );

    /**
     * The length and prefix tests run before the regex, and matches() requires the whole string to
     * fit the pattern. The longest string the pattern accepts, "Best: 100.00%!", has 14
     * characters, which is within the 20-character cap.
     */
    private static boolean harpBest(String text) {
        return text.length() <= 20 && text.startsWith("Best: ") && HARP_BEST.matcher(text).matches();
    }

    /**
     * source and target are parallel lists of equal length, piece i of target replacing piece i of
     * source. sourceText and targetText are the pieces joined with no separator. keys holds every
     * source piece followed by sourceText.
     */
    private record Label(List<String> source, List<String> target, String sourceText, String targetText, List<String> keys) {
    }

    /**
     * Arguments alternate source piece and target piece. An odd count throws
     * ArrayIndexOutOfBoundsException at pairs[i + 1] while LABELS is being built, which fails
     * class initialization.
     */
    private static Label label(String... pairs) {
        List<String> source = new ArrayList<>();
        List<String> target = new ArrayList<>();
        // Stepping by two keeps source at even indexes and target at odd ones, so both lists grow
        // by exactly one entry per pair.
        for (int i = 0; i < pairs.length; i += 2) {
            source.add(pairs[i]);
            target.add(pairs[i + 1]);
        }
        // Pieces are joined with no separator, so each piece carries its own spaces. For example,
        // "Warp to " and "Garden" join to "Warp to Garden", and that joined text is the only form
        // BY_SOURCE matches.
        String sourceText = String.join("", source);
        String targetText = String.join("", target);
        // Order is pieces first, then the whole text. Duplicates are kept: a single-piece label
        // such as "Cancel" yields ["Cancel", "Cancel"], and "Wait for ", "Beth", " to revisit"
        // yields those three plus "Wait for Beth to revisit".
        List<String> keys = new ArrayList<>(source);
        keys.add(sourceText);
        // List.copyOf makes every list in the record unmodifiable, so the lists keys() hands out
        // for a label cannot be changed by the receiver.
        return new Label(List.copyOf(source), List.copyOf(target), sourceText, targetText, List.copyOf(keys));
    }

    // Each label alternates English source pieces with their Russian replacements.
    private static final List<Label> LABELS = List.of(
            label("La Vie en Rose", "\u0416\u0438\u0437\u043D\u044C \u0432 \u0440\u043E\u0437\u043E\u0432\u043E\u043C \u0446\u0432\u0435\u0442\u0435"),
            label("Easy Song", "\u041B\u0451\u0433\u043A\u0430\u044F \u043C\u0435\u043B\u043E\u0434\u0438\u044F"),
            label("Hard Song", "\u0421\u043B\u043E\u0436\u043D\u0430\u044F \u043C\u0435\u043B\u043E\u0434\u0438\u044F"),
            label("Expert Song", "\u041C\u0435\u043B\u043E\u0434\u0438\u044F \u0434\u043B\u044F \u044D\u043A\u0441\u043F\u0435\u0440\u0442\u043E\u0432"),
            label("Virtuoso Song", "\u041C\u0435\u043B\u043E\u0434\u0438\u044F \u0434\u043B\u044F \u0432\u0438\u0440\u0442\u0443\u043E\u0437\u043E\u0432"),
            label("Best:", "\u041B\u0443\u0447\u0448\u0438\u0439 \u0440\u0435\u0437\u0443\u043B\u044C\u0442\u0430\u0442:"),
            label("Click to select song!", "\u041D\u0430\u0436\u043C\u0438\u0442\u0435, \u0447\u0442\u043E\u0431\u044B \u0432\u044B\u0431\u0440\u0430\u0442\u044C \u043C\u0435\u043B\u043E\u0434\u0438\u044E!"),
            label("Useful Tip!", "\u041F\u043E\u043B\u0435\u0437\u043D\u044B\u0439 \u0441\u043E\u0432\u0435\u0442!"),
            label("If you are having lag issues, try",
                    "\u0415\u0441\u043B\u0438 \u0438\u0433\u0440\u0430 \u043F\u043E\u0434\u0442\u043E\u0440\u043C\u0430\u0436\u0438\u0432\u0430\u0435\u0442, \u043F\u043E\u043F\u0440\u043E\u0431\u0443\u0439\u0442\u0435"),
            label("Hymn to the Joy", "\u041E\u0434\u0430 \u043A \u0440\u0430\u0434\u043E\u0441\u0442\u0438"),
            label("Fr\u00E8re Jacques", "\u0411\u0440\u0430\u0442\u0435\u0446 \u0416\u0430\u043A"),
            label("Amazing Grace", "\u041E, \u0431\u043B\u0430\u0433\u043E\u0434\u0430\u0442\u044C"),
            label("Brahm's Lullaby", "\u041A\u043E\u043B\u044B\u0431\u0435\u043B\u044C\u043D\u0430\u044F \u0411\u0440\u0430\u043C\u0441\u0430"),
            label("Happy Birthday to You", "\u0421 \u0434\u043D\u0451\u043C \u0440\u043E\u0436\u0434\u0435\u043D\u0438\u044F \u0442\u0435\u0431\u044F"),
            label("Greensleeves", "\u0417\u0435\u043B\u0451\u043D\u044B\u0435 \u0440\u0443\u043A\u0430\u0432\u0430"),
            label("Geothermy?", "\u0413\u0435\u043E\u0442\u0435\u0440\u043C\u0438\u044F?"),
            label("Minuet", "\u041C\u0435\u043D\u0443\u044D\u0442"),
            label("Joy to the World", "\u0420\u0430\u0434\u0443\u0439\u0441\u044F, \u043C\u0438\u0440"),
            label("Godly Imagination", "\u0411\u043E\u0436\u0435\u0441\u0442\u0432\u0435\u043D\u043D\u043E\u0435 \u0432\u043E\u043E\u0431\u0440\u0430\u0436\u0435\u043D\u0438\u0435"),
            label("To Sack of Sacks", "\u041A \u0441\u0443\u043C\u043A\u0435 \u043C\u0435\u0448\u043A\u043E\u0432"),
            label("Get From Sacks", "\u0412\u0437\u044F\u0442\u044C \u0438\u0437 \u043C\u0435\u0448\u043A\u043E\u0432"),
            label("Enchanted Agronomy Sack", "\u041C\u0435\u0448\u043E\u043A \u0434\u043B\u044F \u0437\u0430\u0447\u0430\u0440\u043E\u0432\u0430\u043D\u043D\u043E\u0433\u043E \u0443\u0440\u043E\u0436\u0430\u044F"),
            label("Agronomy Sacks", "\u041C\u0435\u0448\u043A\u0438 \u0434\u043B\u044F \u0443\u0440\u043E\u0436\u0430\u044F"),
            label("Small Sack of Sacks", "\u041C\u0430\u043B\u0430\u044F \u0441\u0443\u043C\u043A\u0430 \u043C\u0435\u0448\u043A\u043E\u0432"),
            label("Sack of Sacks ", "\u0421\u0443\u043C\u043A\u0430 \u043C\u0435\u0448\u043A\u043E\u0432 ", "III", "III"),
            label("Slots", "\u042F\u0447\u0435\u0439\u043A\u0438"),
            label("A sack which contains other sacks.", "\u0421\u0443\u043C\u043A\u0430 \u0434\u043B\u044F \u0445\u0440\u0430\u043D\u0435\u043D\u0438\u044F \u0434\u0440\u0443\u0433\u0438\u0445 \u043C\u0435\u0448\u043A\u043E\u0432."),
            label("Sackception!", "\u041C\u0435\u0448\u043A\u0438 \u0432\u043D\u0443\u0442\u0440\u0438 \u043C\u0435\u0448\u043A\u0430!"),
            label("Also accessible via ", "\u0422\u0430\u043A\u0436\u0435 \u0434\u043E\u0441\u0442\u0443\u043F\u043D\u0430 \u0447\u0435\u0440\u0435\u0437 ", "/sacks", "/sacks"),
            label("Unlock additional slots in your Sack of", "\u041E\u0442\u043A\u0440\u044B\u0432\u0430\u0435\u0442 \u0434\u043E\u043F\u043E\u043B\u043D\u0438\u0442\u0435\u043B\u044C\u043D\u044B\u0435 \u044F\u0447\u0435\u0439\u043A\u0438 \u0432 \u0441\u0443\u043C\u043A\u0435"),
            label("Obtain sack capacity upgrades as well", "\u0423\u043B\u0443\u0447\u0448\u0435\u043D\u0438\u044F \u0432\u043C\u0435\u0441\u0442\u0438\u043C\u043E\u0441\u0442\u0438 \u043C\u0435\u0448\u043A\u043E\u0432 \u0438"),
            label("as exclusive bits shop sacks.", "\u043E\u0441\u043E\u0431\u044B\u0435 \u043C\u0435\u0448\u043A\u0438 \u0438\u0437 \u043C\u0430\u0433\u0430\u0437\u0438\u043D\u0430 \u0431\u0438\u0442\u043E\u0432."),
            label("From Pocket Sack-in-a-Sack", "\u041E\u0442 \u043A\u0430\u0440\u043C\u0430\u043D\u043D\u043E\u0433\u043E \u043C\u0435\u0448\u043A\u0430 \u0434\u043B\u044F \u043C\u0435\u0448\u043A\u043E\u0432"),
            label("for sack total (", "\u0437\u0430 \u0432\u0441\u0451 \u0441\u043E\u0434\u0435\u0440\u0436\u0438\u043C\u043E\u0435 \u043C\u0435\u0448\u043A\u0430 ("),
            label("Empty sack!", "\u041C\u0435\u0448\u043E\u043A \u043F\u0443\u0441\u0442!"),
            label("Stored:", "\u0412 \u0437\u0430\u043F\u0430\u0441\u0435:"),
            label("Total items:", "\u0412\u0441\u0435\u0433\u043E \u043F\u0440\u0435\u0434\u043C\u0435\u0442\u043E\u0432:"),
            label("Click to pickup!", "\u041D\u0430\u0436\u043C\u0438\u0442\u0435, \u0447\u0442\u043E\u0431\u044B \u0437\u0430\u0431\u0440\u0430\u0442\u044C!"),
            label("Click to put items in!", "\u041D\u0430\u0436\u043C\u0438\u0442\u0435, \u0447\u0442\u043E\u0431\u044B \u043F\u043E\u043B\u043E\u0436\u0438\u0442\u044C \u043F\u0440\u0435\u0434\u043C\u0435\u0442\u044B!"),
            label("Enchanted Book", "\u0417\u0430\u0447\u0430\u0440\u043E\u0432\u0430\u043D\u043D\u0430\u044F \u043A\u043D\u0438\u0433\u0430"),
            label("Combinable in Anvil", "\u041C\u043E\u0436\u043D\u043E \u043E\u0431\u044A\u0435\u0434\u0438\u043D\u0438\u0442\u044C \u043D\u0430 \u043D\u0430\u043A\u043E\u0432\u0430\u043B\u044C\u043D\u0435"),
            label("Sources:", "\u0418\u0441\u0442\u043E\u0447\u043D\u0438\u043A\u0438:"),
            label("Source:", "\u0418\u0441\u0442\u043E\u0447\u043D\u0438\u043A:"),
            label("Applied To:", "\u041F\u0440\u0438\u043C\u0435\u043D\u044F\u0435\u0442\u0441\u044F \u043A:"),
            label("Requirements:", "\u0422\u0440\u0435\u0431\u043E\u0432\u0430\u043D\u0438\u044F:"),
            label("Conflicts:", "\u041D\u0435\u0441\u043E\u0432\u043C\u0435\u0441\u0442\u0438\u043C\u043E \u0441:"),
            label("Diamond Collection", "\u041A\u043E\u043B\u043B\u0435\u043A\u0446\u0438\u044F: \u0410\u043B\u043C\u0430\u0437"),
            label("Gunpowder Collection", "\u041A\u043E\u043B\u043B\u0435\u043A\u0446\u0438\u044F: \u041F\u043E\u0440\u043E\u0445"),
            label("Pufferfish Collection", "\u041A\u043E\u043B\u043B\u0435\u043A\u0446\u0438\u044F: \u0418\u0433\u043B\u043E\u0431\u0440\u044E\u0445"),
            label("Experiments", "\u042D\u043A\u0441\u043F\u0435\u0440\u0438\u043C\u0435\u043D\u0442\u044B"),
            label("Main Experiment", "\u041E\u0441\u043D\u043E\u0432\u043D\u043E\u0439 \u044D\u043A\u0441\u043F\u0435\u0440\u0438\u043C\u0435\u043D\u0442"),
            label("Unknown experiment!", "\u041D\u0435\u0438\u0437\u0432\u0435\u0441\u0442\u043D\u044B\u0439 \u044D\u043A\u0441\u043F\u0435\u0440\u0438\u043C\u0435\u043D\u0442!"),
            label("Renew Experiments", "\u0414\u043E\u0431\u0430\u0432\u0438\u0442\u044C \u043F\u043E\u043F\u044B\u0442\u043A\u0443 \u044D\u043A\u0441\u043F\u0435\u0440\u0438\u043C\u0435\u043D\u0442\u043E\u0432"),
            label("Experiment over", "\u042D\u043A\u0441\u043F\u0435\u0440\u0438\u043C\u0435\u043D\u0442 \u0437\u0430\u0432\u0435\u0440\u0448\u0451\u043D"),
            label("Experiment Over", "\u042D\u043A\u0441\u043F\u0435\u0440\u0438\u043C\u0435\u043D\u0442 \u0437\u0430\u0432\u0435\u0440\u0448\u0451\u043D"),
            label("Add-on locked!", "\u0414\u043E\u043F\u043E\u043B\u043D\u0438\u0442\u0435\u043B\u044C\u043D\u0430\u044F \u0438\u0433\u0440\u0430 \u043D\u0435\u0434\u043E\u0441\u0442\u0443\u043F\u043D\u0430!"),
            label("Clicks:", "\u0425\u043E\u0434\u044B:"),
            label("Experimental XP:", "\u041E\u043F\u044B\u0442 \u044D\u043A\u0441\u043F\u0435\u0440\u0438\u043C\u0435\u043D\u0442\u043E\u0432:"),
            label("Stored Experimental XP:", "\u041D\u0430\u043A\u043E\u043F\u043B\u0435\u043D\u043D\u044B\u0439 \u043E\u043F\u044B\u0442 \u044D\u043A\u0441\u043F\u0435\u0440\u0438\u043C\u0435\u043D\u0442\u043E\u0432:"),
            label("Experimentation Table RNG", "\u0421\u043B\u0443\u0447\u0430\u0439\u043D\u0430\u044F \u0434\u043E\u0431\u044B\u0447\u0430 \u0441\u0442\u043E\u043B\u0430 \u044D\u043A\u0441\u043F\u0435\u0440\u0438\u043C\u0435\u043D\u0442\u043E\u0432"),
            label("Experimentation Table RNG Meter", "\u0421\u0447\u0451\u0442\u0447\u0438\u043A \u0441\u043B\u0443\u0447\u0430\u0439\u043D\u043E\u0439 \u0434\u043E\u0431\u044B\u0447\u0438 \u0441\u0442\u043E\u043B\u0430 \u044D\u043A\u0441\u043F\u0435\u0440\u0438\u043C\u0435\u043D\u0442\u043E\u0432"),
            label("To Experimentation Table", "\u041A \u0441\u0442\u043E\u043B\u0443 \u044D\u043A\u0441\u043F\u0435\u0440\u0438\u043C\u0435\u043D\u0442\u043E\u0432"),
            label("Required Enchanting:", "\u0422\u0440\u0435\u0431\u0443\u0435\u0442\u0441\u044F \u0443\u0440\u043E\u0432\u0435\u043D\u044C \u0437\u0430\u0447\u0430\u0440\u043E\u0432\u0430\u043D\u0438\u044F:"),
            label("Grid Size:", "\u0420\u0430\u0437\u043C\u0435\u0440 \u043F\u043E\u043B\u044F:"),
            label("Possible pairs:", "\u0412\u043E\u0437\u043C\u043E\u0436\u043D\u044B\u0435 \u043F\u0430\u0440\u044B:"),
            label("Starting cost:", "\u0421\u0442\u043E\u0438\u043C\u043E\u0441\u0442\u044C \u0437\u0430\u043F\u0443\u0441\u043A\u0430:"),
            label("Enchanting level too low!", "\u041D\u0435\u0434\u043E\u0441\u0442\u0430\u0442\u043E\u0447\u043D\u044B\u0439 \u0443\u0440\u043E\u0432\u0435\u043D\u044C \u0437\u0430\u0447\u0430\u0440\u043E\u0432\u0430\u043D\u0438\u044F!"),
            label("Enchanting level!", "\u0443\u0440\u043E\u0432\u0435\u043D\u044C \u0437\u0430\u0447\u0430\u0440\u043E\u0432\u0430\u043D\u0438\u044F!"),
            label("Unlock this minigame with a higher", "\u0414\u043B\u044F \u044D\u0442\u043E\u0439 \u043C\u0438\u043D\u0438-\u0438\u0433\u0440\u044B \u043D\u0443\u0436\u0435\u043D \u0431\u043E\u043B\u0435\u0435 \u0432\u044B\u0441\u043E\u043A\u0438\u0439"),
            label("Rare chance to find ", "\u041C\u0430\u043B\u0430\u044F \u0432\u0435\u0440\u043E\u044F\u0442\u043D\u043E\u0441\u0442\u044C \u043D\u0430\u0439\u0442\u0438 \u043A\u043D\u0438\u0433\u0438 ", "VII", "VII", " books!", "!"),
            label("Enchant items to earn ", "\u0417\u0430\u0447\u0430\u0440\u043E\u0432\u044B\u0432\u0430\u0439\u0442\u0435 \u043F\u0440\u0435\u0434\u043C\u0435\u0442\u044B, \u0447\u0442\u043E\u0431\u044B \u043F\u043E\u043B\u0443\u0447\u0430\u0442\u044C ",
                    "Enchanting EXP", "\u043E\u043F\u044B\u0442 \u0437\u0430\u0447\u0430\u0440\u043E\u0432\u0430\u043D\u0438\u044F", "!", "!"),
            label("Click any button!", "\u041D\u0430\u0436\u043C\u0438\u0442\u0435 \u043D\u0430 \u043B\u044E\u0431\u0443\u044E \u044F\u0447\u0435\u0439\u043A\u0443!"),
            label("Click a second button!", "\u041D\u0430\u0436\u043C\u0438\u0442\u0435 \u043D\u0430 \u0432\u0442\u043E\u0440\u0443\u044E \u044F\u0447\u0435\u0439\u043A\u0443!"),
            label("Next button is instantly rewarded!", "\u0421\u043B\u0435\u0434\u0443\u044E\u0449\u0430\u044F \u044F\u0447\u0435\u0439\u043A\u0430 \u0441\u0440\u0430\u0437\u0443 \u0434\u0430\u0451\u0442 \u043D\u0430\u0433\u0440\u0430\u0434\u0443!"),
            label("Superpairs Powerup", "\u0423\u0441\u0438\u043B\u0435\u043D\u0438\u0435 \u0421\u0443\u043F\u0435\u0440\u043F\u0430\u0440"),
            label("Remember the pattern!", "\u0417\u0430\u043F\u043E\u043C\u043D\u0438\u0442\u0435 \u043F\u043E\u0441\u043B\u0435\u0434\u043E\u0432\u0430\u0442\u0435\u043B\u044C\u043D\u043E\u0441\u0442\u044C!"),
            label("Right-click to consume!", "\u041D\u0430\u0436\u043C\u0438\u0442\u0435 \u041F\u041A\u041C, \u0447\u0442\u043E\u0431\u044B \u0438\u0441\u043F\u043E\u043B\u044C\u0437\u043E\u0432\u0430\u0442\u044C!"),
            label("Consumable", "\u0420\u0430\u0441\u0445\u043E\u0434\u0443\u0435\u043C\u044B\u0439 \u043F\u0440\u0435\u0434\u043C\u0435\u0442"),
            label("Enchanting Exp", "\u041E\u043F\u044B\u0442 \u0437\u0430\u0447\u0430\u0440\u043E\u0432\u0430\u043D\u0438\u044F"),
            label("Experiments", "\u042D\u043A\u0441\u043F\u0435\u0440\u0438\u043C\u0435\u043D\u0442\u044B", ", ", ", ", "Bazaar", "\u0411\u0430\u0437\u0430\u0440"),
            label("XX ", "XX ", "ULTRA-RARE BOOK!", "\u041E\u0427\u0415\u041D\u042C \u0420\u0415\u0414\u041A\u0410\u042F \u041A\u041D\u0418\u0413\u0410!", " XX", " XX"),
            label("Your Bags", "\u0412\u0430\u0448\u0438 \u0441\u0443\u043C\u043A\u0438"),
            label("Accessory Bag", "\u0421\u0443\u043C\u043A\u0430 \u0430\u043A\u0441\u0435\u0441\u0441\u0443\u0430\u0440\u043E\u0432"),
            label("Bazaar History", "\u0418\u0441\u0442\u043E\u0440\u0438\u044F \u0411\u0430\u0437\u0430\u0440\u0430"),
            label("Bazaar Settings", "\u041D\u0430\u0441\u0442\u0440\u043E\u0439\u043A\u0438 \u0411\u0430\u0437\u0430\u0440\u0430"),
            label("Bits", "\u0411\u0438\u0442\u044B"),
            label("Cancel", "\u041E\u0442\u043C\u0435\u043D\u0430"),
            label("Click to disable!", "\u041D\u0430\u0436\u043C\u0438\u0442\u0435, \u0447\u0442\u043E\u0431\u044B \u0432\u044B\u043A\u043B\u044E\u0447\u0438\u0442\u044C!"),
            label("Click to enable!", "\u041D\u0430\u0436\u043C\u0438\u0442\u0435, \u0447\u0442\u043E\u0431\u044B \u0432\u043A\u043B\u044E\u0447\u0438\u0442\u044C!"),
            label("Click to view!", "\u041D\u0430\u0436\u043C\u0438\u0442\u0435, \u0447\u0442\u043E\u0431\u044B \u043F\u043E\u0441\u043C\u043E\u0442\u0440\u0435\u0442\u044C!"),
            label("Close", "\u0417\u0430\u043A\u0440\u044B\u0442\u044C"),
            label("Combat", "\u0411\u043E\u0439"),
            label("Confirm", "\u041F\u043E\u0434\u0442\u0432\u0435\u0440\u0434\u0438\u0442\u044C"),
            label("Confirmations: Enabled!", "\u041F\u043E\u0434\u0442\u0432\u0435\u0440\u0436\u0434\u0435\u043D\u0438\u044F: \u0432\u043A\u043B\u044E\u0447\u0435\u043D\u044B!"),
            label("Confirmations: OFF", "\u041F\u043E\u0434\u0442\u0432\u0435\u0440\u0436\u0434\u0435\u043D\u0438\u044F: \u0432\u044B\u043A\u043B\u044E\u0447\u0435\u043D\u044B"),
            label("Currently viewing!", "\u0412\u044B \u043F\u0440\u043E\u0441\u043C\u0430\u0442\u0440\u0438\u0432\u0430\u0435\u0442\u0435 \u044D\u0442\u043E\u0442 \u0440\u0430\u0437\u0434\u0435\u043B!"),
            label("Farming", "\u0424\u0435\u0440\u043C\u0435\u0440\u0441\u0442\u0432\u043E"),
            label("Fishing Bag", "\u0421\u0443\u043C\u043A\u0430 \u0434\u043B\u044F \u0440\u044B\u0431\u0430\u043B\u043A\u0438"),
            label("Go Back", "\u041D\u0430\u0437\u0430\u0434"),
            label("Information", "\u0418\u043D\u0444\u043E\u0440\u043C\u0430\u0446\u0438\u044F"),
            label("Insert inventory", "\u041F\u043E\u043C\u0435\u0441\u0442\u0438\u0442\u044C \u0441\u043E\u0434\u0435\u0440\u0436\u0438\u043C\u043E\u0435 \u0438\u043D\u0432\u0435\u043D\u0442\u0430\u0440\u044F"),
            label("Manage Orders", "\u0423\u043F\u0440\u0430\u0432\u043B\u0435\u043D\u0438\u0435 \u0437\u0430\u043A\u0430\u0437\u0430\u043C\u0438"),
            label("Mining", "\u0413\u043E\u0440\u043D\u043E\u0435 \u0434\u0435\u043B\u043E"),
            label("No Product Found", "\u0422\u043E\u0432\u0430\u0440 \u043D\u0435 \u043D\u0430\u0439\u0434\u0435\u043D"),
            label("Oddities", "\u0414\u0438\u043A\u043E\u0432\u0438\u043D\u043A\u0438"),
            label("Pickup All", "\u0417\u0430\u0431\u0440\u0430\u0442\u044C \u0432\u0441\u0451"),
            label("Potion Bag", "\u0421\u0443\u043C\u043A\u0430 \u0437\u0435\u043B\u0438\u0439"),
            label("Previous Page", "\u041F\u0440\u0435\u0434\u044B\u0434\u0443\u0449\u0430\u044F \u0441\u0442\u0440\u0430\u043D\u0438\u0446\u0430"),
            label("Quiver", "\u041A\u043E\u043B\u0447\u0430\u043D"),
            label("Re-Center", "\u0412\u0435\u0440\u043D\u0443\u0442\u044C\u0441\u044F \u0432 \u0446\u0435\u043D\u0442\u0440"),
            label("Sack of Sacks", "\u0421\u0443\u043C\u043A\u0430 \u043C\u0435\u0448\u043A\u043E\u0432"),
            label("Scroll Down", "\u041F\u0440\u043E\u043A\u0440\u0443\u0442\u0438\u0442\u044C \u0432\u043D\u0438\u0437"),
            label("Scroll Left", "\u041F\u0440\u043E\u043A\u0440\u0443\u0442\u0438\u0442\u044C \u0432\u043B\u0435\u0432\u043E"),
            label("Scroll Right", "\u041F\u0440\u043E\u043A\u0440\u0443\u0442\u0438\u0442\u044C \u0432\u043F\u0440\u0430\u0432\u043E"),
            label("Scroll Up", "\u041F\u0440\u043E\u043A\u0440\u0443\u0442\u0438\u0442\u044C \u0432\u0432\u0435\u0440\u0445"),
            label("Search", "\u041F\u043E\u0438\u0441\u043A"),
            label("Sell Inventory Now", "\u041F\u0440\u043E\u0434\u0430\u0442\u044C \u0441\u043E\u0434\u0435\u0440\u0436\u0438\u043C\u043E\u0435 \u0438\u043D\u0432\u0435\u043D\u0442\u0430\u0440\u044F"),
            label("Sell Item", "\u041F\u0440\u043E\u0434\u0430\u0442\u044C \u043F\u0440\u0435\u0434\u043C\u0435\u0442"),
            label("Sell Sacks Now", "\u041F\u0440\u043E\u0434\u0430\u0442\u044C \u0441\u043E\u0434\u0435\u0440\u0436\u0438\u043C\u043E\u0435 \u043C\u0435\u0448\u043A\u043E\u0432"),
            label("Settings", "\u041D\u0430\u0441\u0442\u0440\u043E\u0439\u043A\u0438"),
            label("SkyBlock Gems", "\u0421\u0430\u043C\u043E\u0446\u0432\u0435\u0442\u044B SkyBlock"),
            label("Time Pocket", "\u041A\u0430\u0440\u043C\u0430\u043D \u0432\u0440\u0435\u043C\u0435\u043D\u0438"),
            label("To Bazaar", "\u041D\u0430 \u0411\u0430\u0437\u0430\u0440"),
            label("WARNING", "\u0412\u041D\u0418\u041C\u0410\u041D\u0418\u0415"),
            label("Woods & Fishes", "\u0414\u0440\u0435\u0432\u0435\u0441\u0438\u043D\u0430 \u0438 \u0440\u044B\u0431\u0430"),
            label("Sack Size ", "\u0412\u043C\u0435\u0441\u0442\u0438\u043C\u043E\u0441\u0442\u044C \u043C\u0435\u0448\u043A\u043E\u0432 ", "I", "I"),
            label("Right-click to send to Hunting Box!", "\u041D\u0430\u0436\u043C\u0438\u0442\u0435 \u041F\u041A\u041C, \u0447\u0442\u043E\u0431\u044B \u043E\u0442\u043F\u0440\u0430\u0432\u0438\u0442\u044C \u0432 \u043E\u0445\u043E\u0442\u043D\u0438\u0447\u0438\u0439 \u044F\u0449\u0438\u043A!"),
            label("Shift Right-click to move all!", "Shift + \u041F\u041A\u041C, \u0447\u0442\u043E\u0431\u044B \u043F\u0435\u0440\u0435\u043C\u0435\u0441\u0442\u0438\u0442\u044C \u0432\u0441\u0451!"),
            label("EPIC ", "EPIC ", "FOREST SHARD", "\u041B\u0415\u0421\u041D\u041E\u0419 \u041E\u0421\u041A\u041E\u041B\u041E\u041A", " (ID E16)", " (ID E16)"),
            label("Multiple sacks sum their capacity!", "\u0412\u043C\u0435\u0441\u0442\u0438\u043C\u043E\u0441\u0442\u044C \u043D\u0435\u0441\u043A\u043E\u043B\u044C\u043A\u0438\u0445 \u043C\u0435\u0448\u043A\u043E\u0432 \u0441\u043A\u043B\u0430\u0434\u044B\u0432\u0430\u0435\u0442\u0441\u044F!"),
            label("Sacks sum their capacity.", "\u0412\u043C\u0435\u0441\u0442\u0438\u043C\u043E\u0441\u0442\u044C \u043C\u0435\u0448\u043A\u043E\u0432 \u0441\u043A\u043B\u0430\u0434\u044B\u0432\u0430\u0435\u0442\u0441\u044F."),
            label("\u0412\u043C\u0435\u0441\u0442\u0438\u043C\u043E\u0441\u0442\u044C \u043D\u0435\u0441\u043A\u043E\u043B\u044C\u043A\u0438\u0445 \u043C\u0435\u0448\u043A\u043E\u0432 \u0441\u043A\u043B\u0430\u0434\u044B\u0432\u0430\u0435\u0442\u0441\u044F!", "\u0412\u043C\u0435\u0441\u0442\u0438\u043C\u043E\u0441\u0442\u044C \u043D\u0435\u0441\u043A\u043E\u043B\u044C\u043A\u0438\u0445 \u043C\u0435\u0448\u043A\u043E\u0432 \u0441\u043A\u043B\u0430\u0434\u044B\u0432\u0430\u0435\u0442\u0441\u044F!"),
            label("Right Click to open sack!", "\u041D\u0430\u0436\u043C\u0438\u0442\u0435 \u041F\u041A\u041C, \u0447\u0442\u043E\u0431\u044B \u043E\u0442\u043A\u0440\u044B\u0442\u044C \u043C\u0435\u0448\u043E\u043A!"),
            label("Right Click to open!", "\u041D\u0430\u0436\u043C\u0438\u0442\u0435 \u041F\u041A\u041C, \u0447\u0442\u043E\u0431\u044B \u043E\u0442\u043A\u0440\u044B\u0442\u044C!"),
            label("COMMON ", "COMMON ", "SACK", "\u041C\u0415\u0428\u041E\u041A"),
            label("UNCOMMON ", "UNCOMMON ", "SACK", "\u041C\u0415\u0428\u041E\u041A"),
            label("RARE ", "RARE ", "SACK", "\u041C\u0415\u0428\u041E\u041A"),
            label("EPIC ", "EPIC ", "SACK", "\u041C\u0415\u0428\u041E\u041A"),
            label("LEGENDARY ", "LEGENDARY ", "SACK", "\u041C\u0415\u0428\u041E\u041A"),
            label("* ", "* ", "Soulbound", "\u041F\u0440\u0438\u0432\u044F\u0437\u0430\u043D \u043A \u043F\u0440\u043E\u0444\u0438\u043B\u044E", " *", " *"),
            label("* ", "* ", "Co-op Soulbound", "\u041F\u0440\u0438\u0432\u044F\u0437\u0430\u043D \u043A \u043A\u043E\u043E\u043F\u0435\u0440\u0430\u0442\u0438\u0432\u0443", " *", " *"),
            label("\u2763", "\u2763", " ", " ",
                    "Requires ", "\u0422\u0440\u0435\u0431\u0443\u0435\u0442\u0441\u044F \u0437\u0432\u0430\u043D\u0438\u0435 \u00AB", "Novice Frog Collector", "\u041D\u0430\u0447\u0438\u043D\u0430\u044E\u0449\u0438\u0439 \u0441\u043E\u0431\u0438\u0440\u0430\u0442\u0435\u043B\u044C \u043B\u044F\u0433\u0443\u0448\u0435\u043A", ".", "\u00BB."),
            label("\u2763", "\u2763", " ", " ",
                    "Requires ", "\u0422\u0440\u0435\u0431\u0443\u0435\u0442\u0441\u044F \u0437\u0432\u0430\u043D\u0438\u0435 \u00AB", "Adept Frog Collector", "\u041E\u043F\u044B\u0442\u043D\u044B\u0439 \u0441\u043E\u0431\u0438\u0440\u0430\u0442\u0435\u043B\u044C \u043B\u044F\u0433\u0443\u0448\u0435\u043A", ".", "\u00BB."),
            label("Jerry", "\u0414\u0436\u0435\u0440\u0440\u0438", " The Assistant", " \u2014 \u043F\u043E\u043C\u043E\u0449\u043D\u0438\u043A"),
            label("Sam", "\u0421\u044D\u043C", " the Garden Assistant", " \u2014 \u043F\u043E\u043C\u043E\u0449\u043D\u0438\u0446\u0430 \u0432 \u0421\u0430\u0434\u0443"),
            label("Visits & Guesting", "\u041F\u043E\u0441\u0435\u0449\u0435\u043D\u0438\u044F \u0438 \u0433\u043E\u0441\u0442\u0438"),
            label("Warp to ", "\u041F\u0435\u0440\u0435\u043C\u0435\u0441\u0442\u0438\u0442\u044C\u0441\u044F \u0432 ", "Garden", "\u0421\u0430\u0434"),
            label("Add-on Experiment", "\u0414\u043E\u043F\u043E\u043B\u043D\u0438\u0442\u0435\u043B\u044C\u043D\u044B\u0439 \u044D\u043A\u0441\u043F\u0435\u0440\u0438\u043C\u0435\u043D\u0442"),
            label("Click to ", "\u041D\u0430\u0436\u043C\u0438\u0442\u0435, \u0447\u0442\u043E\u0431\u044B ", "learn", "\u0443\u0437\u043D\u0430\u0442\u044C \u0431\u043E\u043B\u044C\u0448\u0435", "!", "!"),
            label("Click to ", "\u041D\u0430\u0436\u043C\u0438\u0442\u0435, \u0447\u0442\u043E\u0431\u044B ", "warp", "\u043F\u0435\u0440\u0435\u043C\u0435\u0441\u0442\u0438\u0442\u044C\u0441\u044F", "!", "!"),
            label("\u2620 ", "\u2620 ", "Revenant Horror", "\u0412\u043E\u0437\u0440\u043E\u0436\u0434\u0451\u043D\u043D\u044B\u0439 \u0443\u0436\u0430\u0441"),
            label("\u2620 ", "\u2620 ", "Tarantula Broodfather", "\u041F\u0440\u0430\u0440\u043E\u0434\u0438\u0442\u0435\u043B\u044C \u0442\u0430\u0440\u0430\u043D\u0442\u0443\u043B\u043E\u0432"),
            label("\u2620 ", "\u2620 ", "Sven Packmaster", "\u0421\u0432\u0435\u043D \u2014 \u0432\u043E\u0436\u0430\u043A \u0441\u0442\u0430\u0438"),
            label("\u2620 ", "\u2620 ", "Voidgloom Seraph", "\u0421\u0435\u0440\u0430\u0444\u0438\u043C \u043C\u0440\u0430\u0447\u043D\u043E\u0439 \u043F\u0443\u0441\u0442\u043E\u0442\u044B"),
            label("\u2620 ", "\u2620 ", "Inferno Demonlord", "\u041F\u043E\u0432\u0435\u043B\u0438\u0442\u0435\u043B\u044C \u0434\u0435\u043C\u043E\u043D\u043E\u0432 \u0418\u043D\u0444\u0435\u0440\u043D\u043E"),
            label("\u2620 ", "\u2620 ", "Riftstalker Bloodfiend", "\u041A\u0440\u043E\u0432\u0430\u0432\u044B\u0439 \u0434\u0435\u043C\u043E\u043D \u0420\u0430\u0437\u043B\u043E\u043C\u0430"),
            label("Talk to the ", "\u041F\u043E\u0433\u043E\u0432\u043E\u0440\u0438\u0442\u0435 \u0441\u043E ", "Security Clerk", "\u0441\u043B\u0443\u0436\u0430\u0449\u0438\u043C \u0431\u0435\u0437\u043E\u043F\u0430\u0441\u043D\u043E\u0441\u0442\u0438"),
            label("Talk to ", "\u041F\u043E\u0433\u043E\u0432\u043E\u0440\u0438\u0442\u0435 \u0441 ", "Elizabeth", "\u042D\u043B\u0438\u0437\u0430\u0431\u0435\u0442"),
            label("Take a seat in the ", "\u0417\u0430\u0439\u043C\u0438\u0442\u0435 \u043C\u0435\u0441\u0442\u043E \u0432 ", "Briefing Room", "\u043A\u043E\u043C\u043D\u0430\u0442\u0435 \u0438\u043D\u0441\u0442\u0440\u0443\u043A\u0442\u0430\u0436\u0430"),
            label("Take a seat in the ", "\u0417\u0430\u0439\u043C\u0438\u0442\u0435 \u043C\u0435\u0441\u0442\u043E \u0432 ", "Briefin", "\u043A\u043E\u043C\u043D\u0430\u0442\u0435 \u0438\u043D\u0441\u0442\u0440\u0443\u043A\u0442\u0430\u0436\u0430"),
            label("Chat Prefix: ", "\u041F\u0440\u0435\u0444\u0438\u043A\u0441 \u0432 \u0447\u0430\u0442\u0435: ", "[MVP++]", "[MVP++]"),
            label("Seasonal Bundle: ", "\u0421\u0435\u0437\u043E\u043D\u043D\u044B\u0439 \u043D\u0430\u0431\u043E\u0440: ", "Full", "\u041F\u043E\u043B\u043D\u044B\u0439"),
            label("Paste the ", "\u0420\u0430\u0437\u043C\u0435\u0441\u0442\u0438\u0442\u0435 ", "Greenhouse", "\u0442\u0435\u043F\u043B\u0438\u0446\u0443", " on a plot at the ", " \u043D\u0430 \u0443\u0447\u0430\u0441\u0442\u043A\u0435 \u0447\u0435\u0440\u0435\u0437 ", "Desk", "\u0441\u0442\u043E\u043B"),
            label("Paste the ", "\u0420\u0430\u0437\u043C\u0435\u0441\u0442\u0438\u0442\u0435 ", "Greenhouse", "\u0442\u0435\u043F\u043B\u0438\u0446\u0443", " plot", " \u043D\u0430 \u0443\u0447\u0430\u0441\u0442\u043A\u0435"),
            label("Talk to ", "\u041F\u043E\u0433\u043E\u0432\u043E\u0440\u0438\u0442\u0435 \u0441 ", "Lone Adventurer", "\u041E\u0434\u0438\u043D\u043E\u043A\u0438\u043C \u0438\u0441\u043A\u0430\u0442\u0435\u043B\u0435\u043C \u043F\u0440\u0438\u043A\u043B\u044E\u0447\u0435\u043D\u0438\u0439"),
            label("Talk to ", "\u041F\u043E\u0433\u043E\u0432\u043E\u0440\u0438\u0442\u0435 \u0441 ", "Susan", "\u0421\u044C\u044E\u0437\u0430\u043D"),
            label("Talk to ", "\u041F\u043E\u0433\u043E\u0432\u043E\u0440\u0438\u0442\u0435 \u0441 ", "Frosty", "\u0424\u0440\u043E\u0441\u0442\u0438"),
            label("Wait for ", "\u0414\u043E\u0436\u0434\u0438\u0442\u0435\u0441\u044C \u0441\u043B\u0435\u0434\u0443\u044E\u0449\u0435\u0433\u043E \u0432\u0438\u0437\u0438\u0442\u0430 ", "Beth", "Beth",
                    " to revisit your ", " \u0432 \u0432\u0430\u0448 ", "Garden", "\u0421\u0430\u0434", " again", ""),
            label("Wait for ", "\u0414\u043E\u0436\u0434\u0438\u0442\u0435\u0441\u044C \u0441\u043B\u0435\u0434\u0443\u044E\u0449\u0435\u0433\u043E \u0432\u0438\u0437\u0438\u0442\u0430 ", "Beth", "Beth",
                    " to revisit your ", " \u0432 \u0432\u0430\u0448 ", "Garden", "\u0421\u0430\u0434"),
            label("Wait for ", "\u0414\u043E\u0436\u0434\u0438\u0442\u0435\u0441\u044C \u0432\u0438\u0437\u0438\u0442\u0430 ", "Beth", "Beth",
                    " to revisit", ""),
            label("Jacob's Contest", "\u0421\u043E\u0441\u0442\u044F\u0437\u0430\u043D\u0438\u0435 Jacob"),
            label("Updating ranking...", "\u041E\u0431\u043D\u043E\u0432\u043B\u0435\u043D\u0438\u0435 \u043C\u0435\u0441\u0442\u0430\u2026"),
            label("Mining", "\u0413\u043E\u0440\u043D\u043E\u0434\u043E\u0431\u044B\u0432\u0430\u044E\u0449\u0430\u044F", " ", " ", "Fiesta", "\u0444\u0438\u0435\u0441\u0442\u0430"),
            label("- ", "- ", "Mining", "\u0413\u043E\u0440\u043D\u043E\u0434\u043E\u0431\u044B\u0432\u0430\u044E\u0449\u0430\u044F", " ", " ", "Fiesta", "\u0444\u0438\u0435\u0441\u0442\u0430"),
            label("- ", "- ", "Benediction", "\u0411\u043B\u0430\u0433\u043E\u0441\u043B\u043E\u0432\u0435\u043D\u0438\u0435"),
            label("Normal", "\u041E\u0431\u044B\u0447\u043D\u044B\u0439 \u0440\u0435\u0436\u0438\u043C"),
            label("Normal.", "\u041E\u0431\u044B\u0447\u043D\u044B\u0439 \u0440\u0435\u0436\u0438\u043C."),
            label("Gems:", "\u0421\u0430\u043C\u043E\u0446\u0432\u0435\u0442\u044B:"),
            label("Marauder", "\u041C\u0430\u0440\u043E\u0434\u0451\u0440"),
            label("Benediction", "\u0411\u043B\u0430\u0433\u043E\u0441\u043B\u043E\u0432\u0435\u043D\u0438\u0435"),
            label("Ability: ", "\u0421\u043F\u043E\u0441\u043E\u0431\u043D\u043E\u0441\u0442\u044C: ", "True Dwarth", "\u0418\u0441\u0442\u0438\u043D\u043D\u044B\u0439 \u0434\u0432\u043E\u0440\u0444",
                    "  ", " \u2014 ", "RIGHT CLICK", "\u041F\u041A\u041C"),
            label("Ability: ", "\u0421\u043F\u043E\u0441\u043E\u0431\u043D\u043E\u0441\u0442\u044C: ", "Throwing Axe", "\u041C\u0435\u0442\u0430\u0442\u0435\u043B\u044C\u043D\u044B\u0439 \u0442\u043E\u043F\u043E\u0440",
                    "  ", " \u2014 ", "RIGHT CLICK", "\u041F\u041A\u041C"),
            label("Ability: ", "\u0421\u043F\u043E\u0441\u043E\u0431\u043D\u043E\u0441\u0442\u044C: ", "True Dwarth", "\u0418\u0441\u0442\u0438\u043D\u043D\u044B\u0439 \u0434\u0432\u043E\u0440\u0444"),
            label("Ability: ", "\u0421\u043F\u043E\u0441\u043E\u0431\u043D\u043E\u0441\u0442\u044C: ", "Park Enjoyer", "\u041B\u044E\u0431\u0438\u0442\u0435\u043B\u044C \u041F\u0430\u0440\u043A\u0430"),
            label("Ability: ", "\u0421\u043F\u043E\u0441\u043E\u0431\u043D\u043E\u0441\u0442\u044C: ", "Park Enthusiast", "\u0417\u043D\u0430\u0442\u043E\u043A \u041F\u0430\u0440\u043A\u0430")
    );

    /**
     * Maps joined source text to its label. toUnmodifiableMap throws IllegalStateException on a
     * repeated key, so every label in LABELS must join to a distinct sourceText, even when the
     * pieces are split differently. Shared pieces such as "Talk to " are fine, because only the
     * joined text is a key.
     */
    private static final Map<String, Label> BY_SOURCE = LABELS.stream().collect(Collectors.toUnmodifiableMap(Label::sourceText, l -> l));
    /**
     * Labels with identical joined targets collapse into one entry. For example, "Experiment over"
     * and "Experiment Over" map to the same target here.
     */
    private static final Set<String> TARGETS = LABELS.stream().map(Label::targetText).collect(Collectors.toUnmodifiableSet());

    /**
     * Returns the prefix that text starts with, English or Cyrillic, only when the rest of the
     * text is one of four accepted objective forms; otherwise it returns null. Whether the rest is
     * also in BY_SOURCE is left to the callers.
     */
    private static String objectivePrefix(String text) {
        // The two prefixes begin with different characters, so at most one can match. The Cyrillic
        // one is six characters long, which the substring(6) calls elsewhere rely on.
        for (String prefix : List.of("Objective: ", "\u0426\u0435\u043B\u044C: ")) {
            if (!text.startsWith(prefix)) {
                continue;
            }
            // For the English prefix, body starts at index 11, the length of "Objective: ".
            String body = text.substring(prefix.length());
            // The first two forms accept any continuation, such as "Take a seat in the Briefing
            // Room" or the truncated "Take a seat in the Briefin", while the last two must match
            // exactly. None of the four forms starts with a prefix or "Best: ", so callers that
            // recurse on body go only one level deep.
            if (body.startsWith("Wait for Beth to revisit") || body.startsWith("Take a seat in the ")
                    || body.equals("Talk to the Security Clerk") || body.equals("Talk to Elizabeth")) {
                // The returned prefix is the one actually found, so callers can use its length to
                // find body and can tell the English and Cyrillic forms apart.
                return prefix;
            }
        }
        // Null covers both unprefixed text and prefixed text whose body is not an accepted form,
        // such as "Objective: Collect wheat".
        return null;
    }

    /**
     * Builds a whole replacement string for the two wrapped shapes only. Plain label text, even if
     * it is in BY_SOURCE, returns null here, as does an accepted objective whose body has no
     * label.
     */
    static String wrappedTranslation(String text) {
        if (harpBest(text)) {
            // substring(5) keeps the space and the number after "Best:", and the literal equals
            // the target of the "Best:" label. For example, "Best: 87.25%!" becomes that literal
            // plus " 87.25%!".
            return "\u041B\u0443\u0447\u0448\u0438\u0439 \u0440\u0435\u0437\u0443\u043B\u044C\u0442\u0430\u0442:" + text.substring(5);
        }
        // Runs only after the Best check fails, so "Best:" lines never reach the objective lookup.
        String prefix = objectivePrefix(text);
        if (prefix == null) {
            return null;
        }
        // Looks up the text after the prefix. For example, "Objective: Talk to Elizabeth" looks up
        // "Talk to Elizabeth", which is the joined source of the "Talk to ", "Elizabeth" label.
        // "Objective: Take a seat in the Lobby" passes objectivePrefix but finds no label and
        // yields null.
        Label label = BY_SOURCE.get(text.substring(prefix.length()));
        // The output always carries the Cyrillic prefix, whichever prefix the input had. An input
        // that already has the Cyrillic prefix and an English body is still translated, and edits
        // relies on exactly this string.
        return label == null ? null : "\u0426\u0435\u043B\u044C: " + label.targetText();
    }

    /**
     * True when text, optionally behind the Cyrillic objective prefix, is exactly the joined
     * target of some label. Best lines with a number, such as the translation of "Best: 50%", are
     * not in TARGETS, so they return false; only the bare target of the "Best:" label returns
     * true.
     */
    static boolean finalText(String text) {
        if (text.startsWith("\u0426\u0435\u043B\u044C: ")) {
            // Six is the length of the Cyrillic prefix: four letters, a colon and a space. The
            // English "Objective: " is not stripped, so "Objective: " followed by a target returns
            // false.
            text = text.substring(6);
        }
        // Matching is exact and case-sensitive; a target with extra text around it returns false.
        return TARGETS.contains(text);
    }

    /**
     * Returns the strings to look the text up under; it never returns an empty list. Text that
     * matches none of the shapes comes back alone as a one-element list.
     */
    static List<String> keys(String text) {
        if (harpBest(text)) {
            // For example, "Best: 87%" gives ["Best: 87%", "Best:"], where "Best:" is the source
            // text of the matching label.
            return List.of(text, "Best:");
        }
        String prefix = objectivePrefix(text);
        if (prefix != null) {
            // The body is one of objectivePrefix's four forms, so this recursive call goes
            // straight to the BY_SOURCE branch; its keys come first in the result.
            List<String> result = new ArrayList<>(keys(text.substring(prefix.length())));
            // For example, "Objective: Talk to Elizabeth" ends up as ["Talk to ", "Elizabeth",
            // "Talk to Elizabeth", "Objective: Talk to Elizabeth", "Objective"].
            result.add(text);
            result.add("Objective");
            // Copied into an unmodifiable list so that this branch returns the same kind of list
            // as the other branches.
            return List.copyOf(result);
        }
        Label label = BY_SOURCE.get(text);
        // A label's stored keys are returned as they are, including duplicate entries for
        // single-piece labels.
        return label == null ? List.of(text) : label.keys();
    }

    /**
     * Gives the span replacements that turn text into target, with start and end offsets in the
     * unedited text, in ascending order and not overlapping. It returns an empty list unless
     * target is exactly what this class produces for text.
     */
    static List<OfflineDictionary.TitleEdit> edits(String text, String target) {
        // Both the shape and the exact target are required; a "Best:" line paired with any other
        // target falls through to the later branches.
        if (harpBest(text)
                && Objects.equals("\u041B\u0443\u0447\u0448\u0438\u0439 \u0440\u0435\u0437\u0443\u043B\u044C\u0442\u0430\u0442:" + text.substring(5), target)) {
            // The single edit covers offsets 0 to 5, which is "Best:" only. The space and the
            // percentage after it stay in place.
            return List.of(new OfflineDictionary.TitleEdit(0, 5, "\u041B\u0443\u0447\u0448\u0438\u0439 \u0440\u0435\u0437\u0443\u043B\u044C\u0442\u0430\u0442:"));
        }
        // prefix is computed again here rather than taken from wrappedTranslation, because its
        // length is needed to shift the body's offsets.
        String prefix = objectivePrefix(text);
        // Comparing with wrappedTranslation means target must be the Cyrillic prefix plus the body
        // label's joined target. A non-null match also means BY_SOURCE holds the body.
        if (prefix != null && Objects.equals(wrappedTranslation(text), target)) {
            List<OfflineDictionary.TitleEdit> result = new ArrayList<>();
            // An input that already has the Cyrillic prefix gets no edit for it; only its body is
            // edited.
            if (!prefix.equals("\u0426\u0435\u043B\u044C: ")) {
                // Replaces the English prefix, offsets 0 to 11, with the Cyrillic one.
                result.add(new OfflineDictionary.TitleEdit(0, prefix.length(), "\u0426\u0435\u043B\u044C: "));
            }
            // target.substring(6) drops the Cyrillic prefix, leaving exactly the body label's
            // targetText, so the recursive call takes the label branch. Its offsets are relative
            // to the body.
            for (OfflineDictionary.TitleEdit edit : edits(text.substring(prefix.length()), target.substring(6))) {
                // Each offset is shifted by the original prefix length, so all edits stay in the
                // coordinates of the unedited text. For "Objective: Talk to Elizabeth", this gives
                // (0,11), (11,19) and (19,28).
                result.add(new OfflineDictionary.TitleEdit(prefix.length() + edit.start(), prefix.length() + edit.end(), edit.replacement()));
            }
            // The prefix edit, when present, comes first at offset 0, so the list stays in
            // ascending order.
            return List.copyOf(result);
        }
        Label label = BY_SOURCE.get(text);
        // Both the source text and the full target must match one label exactly; a partial or
        // differently spelled target yields no edits.
        if (label == null || !label.targetText().equals(target)) {
            return List.of();
        }
        List<OfflineDictionary.TitleEdit> result = new ArrayList<>();
        // at is the running offset into sourceText; each piece occupies the offsets from at up to
        // at plus its length.
        int at = 0;
        // Walks the pieces in order, so the edits come out ascending and adjacent pieces never
        // overlap.
        for (int i = 0; i < label.source().size(); i++) {
            int end = at + label.source().get(i).length();
            // Pieces whose replacement is identical are skipped. For example, "Sack of Sacks " +
            // "III" gives one edit, (0,14), and leaves "III" at 14 to 17 untouched.
            if (!label.source().get(i).equals(label.target().get(i))) {
                // An empty target piece produces a deletion. For example, " again" in the longer
                // Beth label is removed entirely.
                result.add(new OfflineDictionary.TitleEdit(at, end, label.target().get(i)));
            }
            // at advances by the source length whether or not an edit was added, so later offsets
            // still match the unedited text.
            at = end;
        }
        // A label whose pieces all equal their targets yields an empty list, the same result as a
        // failed match.
        return List.copyOf(result);
    }

}
