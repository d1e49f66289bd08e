/*
 * Recognises runs of consecutive tooltip lore lines that belong to a fixed catalogue of line
 * groups, and rewrites one chosen line into its Russian form while keeping the styling of the text
 * it replaces. Each Row splits one line into source fragments and lists target Parts that point
 * back at those fragments. Placeholders such as {0} are bound to the numbers read from the live
 * line. When the class loads, the catalogue is assembled into GROUPS and indexed by GroupIndex on
 * each group's first line. reviewed picks the lowest-id group covering the requested line, and the
 * two render entry points turn the bound row into styled output, or return null or the original.
 */
package ru.telvenia.skyru;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.StringDecomposer;

/**
 * Matches reviewed lore lines against known row groups and renders the matched text with its
 * original styling.
 */
final class ReviewedLoreStyles {
    /**
     * One output fragment of a row. source is the index of the source fragment whose style, or
     * whose original characters, the part uses, and target is the text to emit. Several parts may
     * share one source index, and a source index used by no part drops that fragment from the
     * output. render copies a part whose target equals its source fragment with that fragment's
     * original per-character styles. Any other target is drawn in the single style found at the
     * start of its source fragment.
     */
    private record Part(int source, String target) {
    }

    /**
     * Recognises a placeholder fragment: exactly three characters, made of an opening brace, one
     * decimal digit and a closing brace. {0} through {9} qualify, while {10}, { 0} or a
     * placeholder embedded in longer text do not. Only whole fragments are tested, so a
     * placeholder must be its own source entry for numericPattern, numericPrefix, numericSuffix
     * and bind to treat it as a number slot.
     */
    private static boolean parameter(String s) {
        return s.length() == 3 && s.charAt(0) == '{' && s.charAt(1) >= '0' && s.charAt(1) <= '9'
                && s.charAt(2) == '}';
    }

    /**
     * A catalogue line made of three things. source holds fragments whose concatenation is the
     * English text, target gives the translated order, and the remaining components are derived
     * once by the short constructor. numeric is the anchored regex for rows with placeholders and
     * is null otherwise. prefix and suffix are the literal text before the first and after the
     * last placeholder, and shape uses them as a cheap filter. constantTarget is the whole
     * translated line for rows without placeholders. Rows produced by bind use the canonical
     * constructor with hand-set values instead.
     */
    private record Row(List<String> source, List<Part> target, String text, Pattern numeric,
            String prefix, String suffix, String constantTarget) {
        /**
         * Derives text and the matching helpers from the fragments, so matching never rescans
         * them. Callers must pass targets whose indices fall inside the source list, because
         * nothing checks this here. row and denseRow always produce valid indices. A hand-built
         * Row with an index past the end fails only later, when render looks the fragment up and
         * throws IndexOutOfBoundsException.
         */
        Row(List<String> s, List<Part> t) {
            this(s, t, String.join("", s), numericPattern(s), numericPrefix(s), numericSuffix(s), constantTarget(s, t));
        }

        /**
         * Returns null as soon as any fragment is a placeholder, because such a row's output
         * depends on the numbers bound later. Otherwise it joins every target part in target
         * order, including repeated parts and empty ones. For a reordered hand-built row such as
         * the Piece Bonus lines, the result is the parts in their translated order, not the source
         * order.
         */
        private static String constantTarget(List<String> s, List<Part> t) {
            for (String part : s)
                if (parameter(part))
                    return null;
            StringBuilder out = new StringBuilder();
            for (Part part : t)
                out.append(part.target());
            return out.toString();
        }

        /**
         * Builds an anchored regex in which each placeholder becomes a capture group and every
         * other fragment is quoted literally. A capture group accepts one to eight digits,
         * optionally followed by a dot or comma and one to six more digits. For source ["Cooldown:
         * ", "{0}", "s"] the pattern matches "Cooldown: 12.5s" and captures 12.5. It rejects
         * "Cooldown: 1,200.5s", because only one separator is allowed, and it rejects any signed
         * number.
         */
        private static Pattern numericPattern(List<String> s) {
            // Rows without placeholders get no pattern. bind never reaches the matcher for them,
            // because shape rejects every non-exact line when numeric is null.
            if (s.stream().noneMatch(ReviewedLoreStyles::parameter))
                return null;
            StringBuilder out = new StringBuilder("^");
            // Pattern.quote keeps fragments such as "(", "+" or "x1.1" from being read as regex
            // syntax. Each placeholder gets its own group even when the same placeholder repeats,
            // so a row containing "{0}" twice captures two independent numbers that need not be
            // equal.
            for (String part : s)
                out.append(parameter(part) ? "([0-9]{1,8}(?:[.,][0-9]{1,6})?)" : Pattern.quote(part));
            return Pattern.compile(out.append('$').toString());
        }

        /**
         * Concatenates the fragments up to the first placeholder; with no placeholder it returns
         * the whole text. For denseRow("Mana Cost: ", ..., "{0}", ...) the leading fragments are
         * "Mana Cost:" and " ", so the prefix is "Mana Cost: ". GroupIndex files numeric groups
         * under this string in its prefix trie. An empty prefix, which means the first fragment is
         * a placeholder, gets separate handling there.
         */
        private static String numericPrefix(List<String> s) {
            StringBuilder out = new StringBuilder();
            for (String part : s) {
                if (parameter(part))
                    break;
                out.append(part);
            }
            return out.toString();
        }

        /**
         * Walks back from the end to just after the last placeholder and joins what follows. For
         * ["Cooldown: ", "{0}", "s"] the walk stops at index 2, so the suffix is "s". With no
         * placeholder the walk runs to 0 and the suffix is the whole text. A row that ends in a
         * placeholder gets an empty suffix, which every string ends with.
         */
        private static String numericSuffix(List<String> s) {
            int start = s.size();
            while (start > 0 && !parameter(s.get(start - 1)))
                start--;
            return String.join("", s.subList(start, s.size()));
        }

        /**
         * Specialises this template to one live line. It returns this for an exact text match, a
         * new concrete row when the numbers fit, or null when the line cannot belong to the row.
         * Worked example: template ["Cooldown: ", "{0}", "s"] with actual "Cooldown: 3.5s" gives
         * source ["Cooldown: ", "3.5", "s"]. The target part that copied "{0}" becomes "3.5",
         * while translated parts stay unchanged. reviewed relies on the identity result, because
         * only rows that are not the template itself contribute extra keys.
         */
        Row bind(String actual) {
            // Checked first so constant rows, and lines that literally contain the placeholder
            // text, reuse the shared template without allocating anything or running the regex.
            if (text.equals(actual))
                return this;
            // Past this point shape can only have passed through its numeric branch, so numeric is
            // non-null and the matcher call below cannot throw. shape has also already rejected
            // lines longer than 400 characters, before any regex work.
            if (!shape(actual))
                return null;
            Matcher m = numeric.matcher(actual);
            if (!m.matches())
                return null;
            // nextSource mirrors the template fragments with each placeholder swapped for its
            // captured text. Keeping the indices aligned lets every existing Part.source stay
            // valid. replacements records the changed indices, and target parts look them up
            // below.
            List<String> nextSource = new ArrayList<>();
            Map<Integer, String> replacements = new HashMap<>();
            int group = 1;
            for (int i = 0; i < source.size(); i++) {
                String part = source.get(i);
                // m.group(group++) reads the next capture group in source order, not by the digit
                // inside the braces. A row with "{1}" before "{0}" therefore fills "{1}" from
                // group 1 and "{0}" from group 2.
                String replacement = parameter(part) ? m.group(group++) : part;
                nextSource.add(replacement);
                // A captured value is made only of digits and separators, so it never equals the
                // braced placeholder text. Every placeholder index therefore lands in
                // replacements, and no literal fragment ever does.
                if (!replacement.equals(part))
                    replacements.put(i, replacement);
            }
            List<Part> nextTarget = new ArrayList<>();
            // Only parts whose target is a verbatim copy of their placeholder receive the number.
            // A part that reuses a placeholder index with different text keeps that text. In
            // healingCooldown, part (1, "{0}") becomes the captured value and so stays a verbatim
            // copy of the bound fragment. render then copies the number with its own styling
            // instead of restyling it.
            for (Part part : target) {
                String replacement = replacements.get(part.source());
                nextTarget.add(new Part(part.source(),
                        replacement != null && part.target().equals(source.get(part.source()))
                                ? replacement : part.target()));
            }
            // The bound row has numeric set to null, prefix set to the full line and an empty
            // suffix, so shape accepts only its own text. constantTarget is null, which makes
            // render take the per-fragment path for every bound row and keep each number's
            // original style. List.copyOf makes both lists unmodifiable.
            return new Row(List.copyOf(nextSource), List.copyOf(nextTarget), actual, null, actual, "", null);
        }

        /**
         * Cheap admissibility test used before bind, where && binds tighter than ||. An exact
         * match always passes. Otherwise the row must have placeholders, the line must be at most
         * 400 characters, and it must start with prefix and end with suffix. Passing does not
         * prove a match, because the middle can still fail the regex. For "Cooldown: {0}s", the
         * line "Cooldown: soons" passes here and then fails in bind.
         */
        boolean shape(String actual) {
            return text.equals(actual) || actual.length() <= 400 && numeric != null
                    && actual.startsWith(prefix) && actual.endsWith(suffix);
        }
    }

    /**
     * Carries the bound row for the single requested line out of reviewed. render reads only its
     * text, source, target and constantTarget.
     */
    private record Match(Row row) {
    }

    /**
     * Maps Cyrillic words that can appear in catalogue source fragments to English equivalents.
     * GroupIndex uses the map only to widen each group's templateKeys: a source fragment found
     * here adds its English word and the row text with the word replaced. Map.ofEntries rejects
     * duplicate keys when the class initialises. Both capitalisations of the players word are
     * therefore separate keys mapping to the same value.
     */
    private static final Map<String, String> ENGLISH_ALIASES = Map.ofEntries(
            Map.entry("Защита", "Defense"),
            Map.entry("Повторение", "Repeat"),
            Map.entry("и", "and"),
            Map.entry("Суперпары", "Superpairs"),
            Map.entry("Сад", "Garden"),
            Map.entry("Культуры", "Crops"),
            Map.entry("игроки", "players"),
            Map.entry("Игроки", "players"),
            Map.entry("Увеличивает скорость работы", "Increases the speed of"),
            Map.entry("часов", "hours"),
            Map.entry("минут", "minutes"));

    /**
     * Builds a row from alternating source and target strings, pairing each target with the source
     * string just before it. The output keeps the source order. For row("Heal ", t, "{0}", "{0}")
     * the parts are (0, t) and (1, "{0}"). An odd argument count throws
     * ArrayIndexOutOfBoundsException on the last pair. A translation that reorders or reuses
     * fragments needs a hand-built Row instead.
     */
    private static Row row(String... pairs) {
        List<String> source = new ArrayList<>();
        List<Part> target = new ArrayList<>();
        // Steps through the arguments two at a time. i / 2 is the index the source string is about
        // to receive, which keeps Part.source equal to the fragment's list position.
        for (int i = 0; i < pairs.length; i += 2) {
            source.add(pairs[i]);
            target.add(new Part(i / 2, pairs[i + 1]));
        }
        return new Row(List.copyOf(source), List.copyOf(target));
    }

    /**
     * Hand-built because the translated line reorders the fragments. The word at index 4 comes
     * before the number, and the space at index 3 is emitted twice, once as a colon with a space
     * and once as a plain space. The unit at index 2 is replaced, and the closing ")." turns into
     * ".)". Index 3 is referenced with text other than itself, so render requires that space to be
     * uniformly styled and reuses its style for both outputs. Two healing groups share this row.
     */
    private static Row healingCooldown() {
        return new Row(List.of("(", "{0}", "s", " ", "Cooldown", ")."),
                List.of(new Part(0, "("), new Part(4, "Перезарядка"), new Part(3, ": "),
                        new Part(1, "{0}"), new Part(3, " "), new Part(2, "\u0441"), new Part(5, ".)")));
    }

    /**
     * Produces one group for a tooltip that wraps in two known ways. name and icon vary so that
     * the same group matches each stat-name string and each icon it is called with. oldWrap
     * selects the layout whose first row ends with "of your" and whose fourth row is "times.".
     */
    private static List<Row> lethalityRows(String name, String icon, boolean oldWrap) {
        if (oldWrap)
            return List.of(
                    row("Reduces the ", "Снижает ", icon, icon, " ", " ", name, "защиту", " ", " ", "of your",
                            "цели"),
                    row("target by ", "на ", "{0}", "{0}", "%", "%", " ", " ", "for ", "на ", "{1}", "{1}",
                            "s", " с", " ", " ", "each time you", "при каждом"),
                    row("hit them with melee. Stacks up to ",
                            "ударе ближнего боя. Складывается до ",
                            "{0}", "{0}"),
                    row("times.", "раз."));
        // In the newer layout the first row ends with "of", and both that word and the space
        // before it map to empty targets. render drops them from the output, but still requires
        // their styles to be uniform, because a fragment with a non-copy target is always
        // style-checked.
        return List.of(row("Reduces the ", "Снижает ", icon, icon, " ", " ", name, "защиту", " ", "", "of", ""),
                row("your target by ", "цели на ", "{0}", "{0}", "%", "%", " ", " ", "for ", "на ", "{1}", "{1}", "s", " с"),
                row("each time you hit them with",
                        "при каждом ударе"),
                row("melee. Stacks up to ", "ближнего боя. Складывается до ", "{0}", "{0}", " ", " ", "times.",
                        "раз."));
    }

    /**
     * Two-row group whose opening word comes from oldText, so lines beginning with either word
     * variant match. The fragment "the musical " has an empty target and is dropped from the
     * output.
     */
    private static List<Row> chronomatron(String oldText) {
        return List.of(
                row(oldText, "Повторяйте", " ", " ", "the musical ", "", "pattern", "мелодию,", " ", " ", "to form the",
                        "чтобы составить"),
                row("longest chain of notes.", "самую длинную цепочку нот."));
    }

    /**
     * Three-row group in which the conjunction and the closing game name both vary. Lines that
     * carry either language form of those two words are recognised, and the translated output is
     * the same for every combination.
     */
    private static List<Row> addonReward(String old, String pairs) {
        return List.of(
                row("Earn extra ", "Даёт дополнительный ", "Enchanting Exp", "опыт зачарования", " ", " ", old, "и"),
                row("extra clicks on your next", "дополнительные ходы в следующих"),
                row(pairs, "Суперпарах", "!", "!"));
    }

    /**
     * Three-row group in which the location word and the crops word vary, so each spelling
     * combination passed in becomes its own group. The translation is identical across
     * combinations.
     */
    private static List<Row> gardenWarp(String name, String crops) {
        return List.of(
                row("Teleports you to your ", "Перемещает в ваш ", name, "Сад", ",", ","),
                row("where you can grow and harvest", "где можно выращивать и собирать"),
                row(crops, "урожай", " ", " ", "and sell them to ", "и продавать его ", "customers", "посетителям", ".", "."));
    }

    /**
     * oldText is the phrase that follows "/visit". In the second row the fragment " universe!"
     * collapses to a bare "!".
     */
    private static List<Row> guesting(String oldText) {
        return List.of(
                row("Learn all about how to ", "Узнайте, как с помощью ", "/visit", "/visit", " ", " ", oldText, "посещать игроков"),
                row("across the ", "в мире ", "SkyBlock", "SkyBlock", " universe!", "!"));
    }

    /**
     * Builds the fuel-boost group for one opening phrase and one time unit. oldWrap puts the
     * duration number and its unit on the third row. The other layout ends the second row with
     * "{1}" and starts the third with the unit. Both layouts keep the number fragments as verbatim
     * copies, so render preserves their styling.
     */
    private static List<Row> minionFuel(String name, String unit, boolean oldWrap) {
        // Picks "ч" when unit is "hours" or its Cyrillic counterpart, and "мин" for every other
        // unit, including both minute spellings.
        String dative = unit.equals("hours") || unit.equals("часов") ? "ч" : "мин";
        if (oldWrap)
            return List.of(
                    row(name, "Ускоряет работу миньона"),
                    row("your minion by ", "на ", "{0}", "{0}", "%", "%"),
                    row("for ", "в течение ", "{0}", "{0}", " ", " ", unit, dative, "!", "!"));
        return List.of(
                row(name, "Ускоряет работу миньона"),
                row("your minion by ", "на ", "{0}", "{0}", "%", "%", " for ", " в течение ", "{1}", "{1}"),
                row(unit, dative, "!", "!"));
    }

    /**
     * oldWrap moves the percentage onto its own second row, which starts with a placeholder. Only
     * the first row decides how a group is indexed, so that row's empty prefix just makes shape
     * check the suffix.
     */
    private static List<Row> critical(String name, boolean oldWrap) {
        if (oldWrap)
            return List.of(
                    row("Increases ", "Увеличивает ", name, name, " ", " ", "Crit Damage", "критический урон", " ", " ", "by", "на"),
                    row("{0}", "{0}", "%", "%", ".", "."));
        return List.of(
                row("Increases ", "Увеличивает ", name, name, " ", " ", "Crit Damage", "критический урон", " ", " ",
                        "by ", "на ", "{0}", "{0}", "%", "%", ".", "."));
    }

    /**
     * The three registered rotations of the same mob names reach these conditional chains. The
     * first slot distinguishes all three names. The second slot distinguishes only "Magma Cubes"
     * and gives every other name the slime form. The third slot distinguishes only "Creepers" and
     * gives every other name the magma cube form.
     */
    private static List<Row> oldCubism(String oldText, String second, String third) {
        return List.of(
                row("Increases damage dealt to", "Увеличивает урон по"),
                row(oldText, oldText.equals("Magma Cubes") ? "магмовым кубам" : oldText.equals("Creepers") ? "криперам" : "слизням", ", ",
                        ", ", second, second.equals("Magma Cubes") ? "магмовым кубам" : "слизням", ", and",
                        ", а также"),
                row(third, third.equals("Creepers") ? "криперам" : "магмовым кубам", " by ", " на ", "{0}", "{0}",
                        "%", "%", ".", "."));
    }

    // Each group holds the rows of one tooltip: English source fragments paired with their Russian targets.
    private static final List<List<Row>> BASE_GROUPS = List.of(List.of(row("Every ",
            "\u041f\u043e\u0441\u043b\u0435 \u043a\u0430\u0436\u0434\u044b\u0445 ", "{0}", "{0}", " ", " ",
            "hits on a monster,",
            "\u043f\u043e\u043f\u0430\u0434\u0430\u043d\u0438\u0439 \u043f\u043e \u043c\u043e\u043d\u0441\u0442\u0440\u0443"),
            row("strike ", "", "lightning", "\u043c\u043e\u043b\u043d\u0438\u044f", ", dealing",
            " \u043d\u0430\u043d\u043e\u0441\u0438\u0442"),
            row("{0}", "{0}", "%", "%", " ", " ", "of the hit's damage.",
            "\u0443\u0440\u043e\u043d\u0430 \u044d\u0442\u043e\u0433\u043e \u0443\u0434\u0430\u0440\u0430.")),
            List.of(row("Increases damage dealt to ",
            "\u0423\u0432\u0435\u043b\u0438\u0447\u0438\u0432\u0430\u0435\u0442 \u0443\u0440\u043e\u043d \u043f\u043e ",
            "\u2693", "\u2693"),
            row("Aquatic", "\u0432\u043e\u0434\u043d\u044b\u043c", " mobs by ",
            " \u043c\u043e\u0431\u0430\u043c \u043d\u0430 ", "{0}", "{0}", "%", "%", ".", ".")),
            List.of(row("Reduces the target's walk speed by",
            "\u0417\u0430\u043c\u0435\u0434\u043b\u044f\u0435\u0442 \u043f\u0435\u0440\u0435\u0434\u0432\u0438\u0436\u0435\u043d\u0438\u0435 \u0446\u0435\u043b\u0438 \u043d\u0430"),
            row("{0}", "{0}", "%", "%", " ", " ", "and deals ", "\u0438 \u043d\u0430\u043d\u043e\u0441\u0438\u0442 ",
            "+", "+", "{1}", "{1}", "%", "%", " ", " ", "of your damage",
            "\u0432\u0430\u0448\u0435\u0433\u043e \u0443\u0440\u043e\u043d\u0430"),
            row("per second per hit, stacking globally",
            "\u0432 \u0441\u0435\u043a\u0443\u043d\u0434\u0443 \u0437\u0430 \u043f\u043e\u043f\u0430\u0434\u0430\u043d\u0438\u0435. \u041e\u0431\u0449\u0438\u0439 \u043f\u0440\u0435\u0434\u0435\u043b \u2014"),
            row("up to ", "", "{0}", "{0}", " ", " ", "hits. Lasts ",
            "\u043f\u043e\u043f\u0430\u0434\u0430\u043d\u0438\u0439. \u0414\u043b\u0438\u0442\u0435\u043b\u044c\u043d\u043e\u0441\u0442\u044c: ",
            "{1}", "{1}", "s", " \u0441", ".", ".")),
            List.of(row("Increases the chance of a",
            "\u041f\u043e\u0432\u044b\u0448\u0430\u0435\u0442 \u0448\u0430\u043d\u0441 \u0432\u044b\u043f\u0430\u0434\u0435\u043d\u0438\u044f"),
            row("Monster dropping an item by",
            "\u043f\u0440\u0435\u0434\u043c\u0435\u0442\u0430 \u0441 \u043c\u043e\u043d\u0441\u0442\u0440\u0430 \u043d\u0430"),
            row("{0}", "{0}", "%", "%", ".", ".")),
            List.of(row("Increases damage dealt by ",
            "\u0423\u0432\u0435\u043b\u0438\u0447\u0438\u0432\u0430\u0435\u0442 \u0443\u0440\u043e\u043d \u043d\u0430 ",
            "{0}", "{0}", "%", "%"),
            row("for each percent of health",
            "\u0437\u0430 \u043a\u0430\u0436\u0434\u044b\u0439 \u043f\u0440\u043e\u0446\u0435\u043d\u0442 \u0437\u0434\u043e\u0440\u043e\u0432\u044c\u044f,"),
            row("missing on your target.",
            "\u043d\u0435\u0434\u043e\u0441\u0442\u0430\u044e\u0449\u0435\u0433\u043e \u0446\u0435\u043b\u0438.")),
            List.of(row("Increases damage dealt by ",
            "\u0423\u0432\u0435\u043b\u0438\u0447\u0438\u0432\u0430\u0435\u0442 \u0443\u0440\u043e\u043d \u043d\u0430 ",
            "{0}", "{0}", "%", "%"),
            row("for each percent of health",
            "\u0437\u0430 \u043a\u0430\u0436\u0434\u044b\u0439 \u043f\u0440\u043e\u0446\u0435\u043d\u0442 \u0437\u0434\u043e\u0440\u043e\u0432\u044c\u044f,"),
            row("your target has.",
            "\u043e\u0441\u0442\u0430\u0432\u0448\u0435\u0433\u043e\u0441\u044f \u0443 \u0446\u0435\u043b\u0438.")),
            List.of(row("Increases damage dealt by ",
            "\u0423\u0432\u0435\u043b\u0438\u0447\u0438\u0432\u0430\u0435\u0442 \u0443\u0440\u043e\u043d \u043d\u0430 ",
            "{0}", "{0}", "%", "%"),
            row("for every ", "\u0437\u0430 \u043a\u0430\u0436\u0434\u044b\u0435 ", "100", "100", " defense your",
            " \u0437\u0430\u0449\u0438\u0442\u044b \u0446\u0435\u043b\u0438."),
            row("target has up to ",
            "\u0411\u043e\u043d\u0443\u0441 \u2014 \u043d\u0435 \u0431\u043e\u043b\u0435\u0435 ", "{0}", "{0}", "%",
            "%", ".", ".")),
            List.of(row("Every ", "\u041f\u043e\u0441\u043b\u0435 \u043a\u0430\u0436\u0434\u044b\u0445 ", "3", "3", " ",
            " ", "hits on a monster,",
            "\u043f\u043e\u043f\u0430\u0434\u0430\u043d\u0438\u0439 \u043f\u043e \u043c\u043e\u043d\u0441\u0442\u0440\u0443"),
            row("strike ", "", "lightning", "\u043c\u043e\u043b\u043d\u0438\u044f", ", dealing",
            " \u043d\u0430\u043d\u043e\u0441\u0438\u0442"),
            row("{0}", "{0}", "%", "%", " ", " ", "of the hit's damage to up",
            "\u0443\u0440\u043e\u043d\u0430 \u044d\u0442\u043e\u0433\u043e \u0443\u0434\u0430\u0440\u0430 \u043d\u0435 \u0431\u043e\u043b\u0435\u0435"),
            row("to ", "", "10", "10", " monsters within ",
            " \u043c\u043e\u043d\u0441\u0442\u0440\u0430\u043c \u0432 \u0440\u0430\u0434\u0438\u0443\u0441\u0435 ", "2",
            "2", " blocks.", " \u0431\u043b\u043e\u043a\u043e\u0432.")),
            List.of(row("Every ", "\u041f\u043e\u0441\u043b\u0435 \u043a\u0430\u0436\u0434\u044b\u0445 ", "3", "3", " ",
            " ", "hits on a monster, strike",
            "\u043f\u043e\u043f\u0430\u0434\u0430\u043d\u0438\u0439 \u043f\u043e \u043c\u043e\u043d\u0441\u0442\u0440\u0443"),
            row("lightning", "\u043c\u043e\u043b\u043d\u0438\u044f", ", dealing ",
            " \u043d\u0430\u043d\u043e\u0441\u0438\u0442 ", "{0}", "{0}", "%", "%", " ", " ", "of the hit's",
            "\u0443\u0440\u043e\u043d\u0430 \u044d\u0442\u043e\u0433\u043e \u0443\u0434\u0430\u0440\u0430"),
            row("damage to up to ", "\u043d\u0435 \u0431\u043e\u043b\u0435\u0435 ", "10", "10", " monsters within ",
            " \u043c\u043e\u043d\u0441\u0442\u0440\u0430\u043c \u0432 \u0440\u0430\u0434\u0438\u0443\u0441\u0435 ", "2",
            "2"), row("blocks.", "\u0431\u043b\u043e\u043a\u043e\u0432.")),
            List.of(row("Place this item on your island!",
            "\u0420\u0430\u0437\u043c\u0435\u0441\u0442\u0438\u0442\u0435 \u044d\u0442\u043e\u0442 \u043f\u0440\u0435\u0434\u043c\u0435\u0442 \u043d\u0430 \u0441\u0432\u043e\u0451\u043c \u043e\u0441\u0442\u0440\u043e\u0432\u0435!")),
            List.of(row("Conduct wild enchanting experiments to",
            "\u041f\u0440\u043e\u0432\u043e\u0434\u0438\u0442\u0435 \u0431\u0435\u0437\u0443\u043c\u043d\u044b\u0435 \u043e\u043f\u044b\u0442\u044b \u0437\u0430\u0447\u0430\u0440\u043e\u0432\u0430\u043d\u0438\u044f,"),
            row("gain bonus ",
            "\u043f\u043e\u043b\u0443\u0447\u0430\u044f \u0434\u043e\u043f\u043e\u043b\u043d\u0438\u0442\u0435\u043b\u044c\u043d\u044b\u0439 ",
            "Enchanting Exp",
            "\u043e\u043f\u044b\u0442 \u0437\u0430\u0447\u0430\u0440\u043e\u0432\u0430\u043d\u0438\u044f", " ", " ",
            "and ", "\u0438 ", "items", "\u043f\u0440\u0435\u0434\u043c\u0435\u0442\u044b", "!", "!")),
            List.of(row("Drinking this serum shortens",
            "\u0421\u044b\u0432\u043e\u0440\u043e\u0442\u043a\u0430 \u0441\u043e\u043a\u0440\u0430\u0449\u0430\u0435\u0442 \u0434\u043b\u0438\u043d\u0443"),
            row("the chain required for ",
            "\u0446\u0435\u043f\u043e\u0447\u043a\u0438, \u043d\u0435\u043e\u0431\u0445\u043e\u0434\u0438\u043c\u043e\u0439 \u0434\u043b\u044f ",
            "Superpairs", "\u0421\u0443\u043f\u0435\u0440\u043f\u0430\u0440"),
            row("add-on experiments by ",
            "\u0432 \u0434\u043e\u043f\u043e\u043b\u043d\u0438\u0442\u0435\u043b\u044c\u043d\u044b\u0445 \u043e\u043f\u044b\u0442\u0430\u0445 \u043d\u0430 ",
            "{0}", "{0}", "!", "!")),
            List.of(row("Drinking this serum shortens",
            "\u0421\u044b\u0432\u043e\u0440\u043e\u0442\u043a\u0430 \u0441\u043e\u043a\u0440\u0430\u0449\u0430\u0435\u0442 \u0434\u043b\u0438\u043d\u0443"),
            row("the chain required for ",
            "\u0446\u0435\u043f\u043e\u0447\u043a\u0438, \u043d\u0435\u043e\u0431\u0445\u043e\u0434\u0438\u043c\u043e\u0439 \u0434\u043b\u044f ",
            "\u0421\u0443\u043f\u0435\u0440\u043f\u0430\u0440\u044b",
            "\u0421\u0443\u043f\u0435\u0440\u043f\u0430\u0440"),
            row("add-on experiments by ",
            "\u0432 \u0434\u043e\u043f\u043e\u043b\u043d\u0438\u0442\u0435\u043b\u044c\u043d\u044b\u0445 \u043e\u043f\u044b\u0442\u0430\u0445 \u043d\u0430 ",
            "{0}", "{0}", "!", "!")),
            List.of(row("You may drink up to ",
            "\u041c\u043e\u0436\u043d\u043e \u0432\u044b\u043f\u0438\u0442\u044c \u043d\u0435 \u0431\u043e\u043b\u0435\u0435 ",
            "{0}", "{0}", " ", " ", "doses", "\u0434\u043e\u0437"),
            row("of the serum before the taste",
            "\u0441\u044b\u0432\u043e\u0440\u043e\u0442\u043a\u0438, \u043f\u043e\u043a\u0430 \u0435\u0451 \u0432\u043a\u0443\u0441"),
            row("becomes ", "\u043d\u0435 \u0441\u0442\u0430\u043d\u0435\u0442 ", "too abstract",
            "\u0441\u043b\u0438\u0448\u043a\u043e\u043c \u0430\u0431\u0441\u0442\u0440\u0430\u043a\u0442\u043d\u044b\u043c",
            ".", ".")), critical("\ue007", false), critical("\u2620", false), critical("\ue007", true),
            critical("\u2620", true), oldCubism("Magma Cubes", "Slimes", "Creepers"),
            oldCubism("Creepers", "Slimes", "Magma Cubes"), oldCubism("Slimes", "Magma Cubes", "Creepers"),
            List.of(row("Increases damage dealt to ",
            "\u0423\u0432\u0435\u043b\u0438\u0447\u0438\u0432\u0430\u0435\u0442 \u0443\u0440\u043e\u043d \u043f\u043e ",
            "\ue076", "\ue076", " ", " ", "Cubic", "\u043a\u0443\u0431\u0438\u0447\u0435\u0441\u043a\u0438\u043c"),
            row("mobs by ", "\u0441\u0443\u0449\u0435\u0441\u0442\u0432\u0430\u043c \u043d\u0430 ", "{0}", "{0}", "%",
            "%", ".", ".")),
            List.of(row("Increases damage dealt to ",
            "\u0423\u0432\u0435\u043b\u0438\u0447\u0438\u0432\u0430\u0435\u0442 \u0443\u0440\u043e\u043d \u043f\u043e ",
            "\ue078", "\ue078", " ", " ", "Ender",
            "\u0441\u0443\u0449\u0435\u0441\u0442\u0432\u0430\u043c \u041a\u0440\u0430\u044f"),
            row("mobs by ", "\u043d\u0430 ", "{0}", "{0}", "%", "%", ".", ".")),
            List.of(row("Increases damage dealt to ",
            "\u0423\u0432\u0435\u043b\u0438\u0447\u0438\u0432\u0430\u0435\u0442 \u0443\u0440\u043e\u043d \u043f\u043e ",
            "\u2299", "\u2299", " ", " ", "Ender",
            "\u0441\u0443\u0449\u0435\u0441\u0442\u0432\u0430\u043c \u041a\u0440\u0430\u044f"),
            row("mobs by ", "\u043d\u0430 ", "{0}", "{0}", "%", "%", ".", ".")),
            List.of(row("Increases damage dealt by ",
            "\u0423\u0432\u0435\u043b\u0438\u0447\u0438\u0432\u0430\u0435\u0442 \u0443\u0440\u043e\u043d \u043d\u0430 ",
            "{0}", "{0}", "%", "%"),
            row("for each percent of extra",
            "\u0437\u0430 \u043a\u0430\u0436\u0434\u044b\u0439 \u043f\u0440\u043e\u0446\u0435\u043d\u0442, \u043d\u0430 \u043a\u043e\u0442\u043e\u0440\u044b\u0439"),
            row("health that your target has",
            "\u0437\u0434\u043e\u0440\u043e\u0432\u044c\u0435 \u0446\u0435\u043b\u0438 \u043f\u0440\u0435\u0432\u044b\u0448\u0430\u0435\u0442 \u0432\u0430\u0448\u0435."),
            row("above you up to ",
            "\u0411\u043e\u043d\u0443\u0441 \u2014 \u043d\u0435 \u0431\u043e\u043b\u0435\u0435 ", "{0}", "{0}", "%",
            "%", ".", ".")), minionFuel("Increases the speed of", "hours", false),
            minionFuel("Increases the speed of", "\u0447\u0430\u0441\u043e\u0432", false),
            minionFuel("Increases the speed of", "minutes", false),
            minionFuel("Increases the speed of", "\u043c\u0438\u043d\u0443\u0442", false),
            minionFuel("increases the speed of", "hours", false),
            minionFuel("increases the speed of", "\u0447\u0430\u0441\u043e\u0432", false),
            minionFuel("increases the speed of", "minutes", false),
            minionFuel("increases the speed of", "\u043c\u0438\u043d\u0443\u0442", false),
            minionFuel("\u0423\u0432\u0435\u043b\u0438\u0447\u0438\u0432\u0430\u0435\u0442 \u0441\u043a\u043e\u0440\u043e\u0441\u0442\u044c \u0440\u0430\u0431\u043e\u0442\u044b",
            "hours", false),
            minionFuel("\u0423\u0432\u0435\u043b\u0438\u0447\u0438\u0432\u0430\u0435\u0442 \u0441\u043a\u043e\u0440\u043e\u0441\u0442\u044c \u0440\u0430\u0431\u043e\u0442\u044b",
            "\u0447\u0430\u0441\u043e\u0432", false),
            minionFuel("\u0423\u0432\u0435\u043b\u0438\u0447\u0438\u0432\u0430\u0435\u0442 \u0441\u043a\u043e\u0440\u043e\u0441\u0442\u044c \u0440\u0430\u0431\u043e\u0442\u044b",
            "minutes", false),
            minionFuel("\u0423\u0432\u0435\u043b\u0438\u0447\u0438\u0432\u0430\u0435\u0442 \u0441\u043a\u043e\u0440\u043e\u0441\u0442\u044c \u0440\u0430\u0431\u043e\u0442\u044b",
            "\u043c\u0438\u043d\u0443\u0442", false), minionFuel("Increases the speed of", "hours", true),
            minionFuel("Increases the speed of", "\u0447\u0430\u0441\u043e\u0432", true),
            minionFuel("increases the speed of", "hours", true),
            minionFuel("increases the speed of", "\u0447\u0430\u0441\u043e\u0432", true),
            minionFuel("\u0423\u0432\u0435\u043b\u0438\u0447\u0438\u0432\u0430\u0435\u0442 \u0441\u043a\u043e\u0440\u043e\u0441\u0442\u044c \u0440\u0430\u0431\u043e\u0442\u044b",
            "hours", true),
            minionFuel("\u0423\u0432\u0435\u043b\u0438\u0447\u0438\u0432\u0430\u0435\u0442 \u0441\u043a\u043e\u0440\u043e\u0441\u0442\u044c \u0440\u0430\u0431\u043e\u0442\u044b",
            "\u0447\u0430\u0441\u043e\u0432", true), chronomatron("Repeat"),
            chronomatron("\u041f\u043e\u0432\u0442\u043e\u0440\u0435\u043d\u0438\u0435"),
            addonReward("and", "Superpairs"), addonReward("\u0438", "Superpairs"),
            addonReward("and", "\u0421\u0443\u043f\u0435\u0440\u043f\u0430\u0440\u044b"),
            addonReward("\u0438", "\u0421\u0443\u043f\u0435\u0440\u043f\u0430\u0440\u044b"),
            gardenWarp("Garden", "Crops"), gardenWarp("\u0421\u0430\u0434", "Crops"),
            gardenWarp("Garden", "\u041a\u0443\u043b\u044c\u0442\u0443\u0440\u044b"),
            gardenWarp("\u0421\u0430\u0434", "\u041a\u0443\u043b\u044c\u0442\u0443\u0440\u044b"),
            gardenWarp("Garden", "crops"), gardenWarp("\u0421\u0430\u0434", "crops"), guesting("players"),
            guesting("\u0438\u0433\u0440\u043e\u043a\u0438"), guesting("\u0418\u0433\u0440\u043e\u043a\u0438"),
            List.of(row("If ", "\u0415\u0441\u043b\u0438 ", "Necron", "\u041d\u0435\u043a\u0440\u043e\u043d",
            " is the right-hand of", " \u2014 \u043f\u0440\u0430\u0432\u0430\u044f \u0440\u0443\u043a\u0430"),
            row("the ", "", "Wither King",
            "\u041a\u043e\u0440\u043e\u043b\u044f \u0438\u0441\u0441\u0443\u0448\u0438\u0442\u0435\u043b\u0435\u0439",
            ", this dark", ", \u0442\u043e \u044d\u0442\u043e\u0442 \u0442\u0451\u043c\u043d\u044b\u0439"),
            row("demigod is the left-hand.",
            "\u043f\u043e\u043b\u0443\u0431\u043e\u0433 \u2014 \u0435\u0433\u043e \u043b\u0435\u0432\u0430\u044f \u0440\u0443\u043a\u0430.")),
            List.of(row("Grants ", "\u0414\u0430\u0451\u0442 ", "+", "+", "{0}", "{0}", "\ue010", "\ue010", " ", " ",
            "Health", "\u0437\u0434\u043e\u0440\u043e\u0432\u044c\u044f", " ", " ", "and ", "\u0438 ", "+", "+", "{1}",
            "{1}", "\ue027", "\ue027", " ", " ", "True", "\u0438\u0441\u0442\u0438\u043d\u043d\u043e\u0439"),
            row("Defense", "\u0437\u0430\u0449\u0438\u0442\u044b", " ", " ", "per digit in your ",
            "\u0437\u0430 \u043a\u0430\u0436\u0434\u0443\u044e \u0446\u0438\u0444\u0440\u0443 \u0432 \u043f\u043e\u043a\u0430\u0437\u0430\u0442\u0435\u043b\u0435 ",
            "Accessory", "\u0441\u0438\u043b\u044b"),
            row("Power", "\u0430\u043a\u0441\u0435\u0441\u0441\u0443\u0430\u0440\u043e\u0432", ".", ".")),
            List.of(row("Deals ", "\u041d\u0430\u043d\u043e\u0441\u0438\u0442 ", "{0}", "{0}", "%", "%", " ", " ",
            "of your damage", "\u043e\u0442 \u0432\u0430\u0448\u0435\u0433\u043e \u0443\u0440\u043e\u043d\u0430"),
            row("dealt to other monsters within",
            "\u0434\u0440\u0443\u0433\u0438\u043c \u0441\u0443\u0449\u0435\u0441\u0442\u0432\u0430\u043c \u0432 \u0440\u0430\u0434\u0438\u0443\u0441\u0435"),
            row("{0}", "{0}", " ", " ", "blocks of the target.",
            "\u0431\u043b\u043e\u043a\u0430 \u043e\u0442 \u0446\u0435\u043b\u0438.")),
            lethalityRows("Defense", "\u2748", false),
            lethalityRows("\u0417\u0430\u0449\u0438\u0442\u0430", "\u2748", false),
            lethalityRows("Defense", "\u2748", true),
            lethalityRows("\u0417\u0430\u0449\u0438\u0442\u0430", "\u2748", true),
            lethalityRows("Defense", "\ue008", false),
            lethalityRows("\u0417\u0430\u0449\u0438\u0442\u0430", "\ue008", false),
            lethalityRows("Defense", "\ue008", true),
            lethalityRows("\u0417\u0430\u0449\u0438\u0442\u0430", "\ue008", true),
            List.of(row("Increases damage dealt to ",
            "\u0423\u0432\u0435\u043b\u0438\u0447\u0438\u0432\u0430\u0435\u0442 \u0443\u0440\u043e\u043d \u043f\u043e ",
            "\u2620", "\u2620", " ", " ", "Wither",
            "\u0438\u0441\u0441\u0443\u0448\u0438\u0442\u0435\u043b\u044f\u043c", ",", ","),
            row("\u0f15", "\u0f15", " ", " ", "Undead", "\u043d\u0435\u0436\u0438\u0442\u0438", " ", " ", "and ",
            "\u0438 ", "\ud83e\uddb4", "\ud83e\uddb4", " ", " ", "Skeletal",
            "\u0441\u043a\u0435\u043b\u0435\u0442\u043d\u044b\u043c", " mobs by",
            " \u0441\u0443\u0449\u0435\u0441\u0442\u0432\u0430\u043c \u043d\u0430"),
            row("{0}", "{0}", "%", "%", ".", ".")),
            List.of(row("Increases damage dealt to ",
            "\u0423\u0432\u0435\u043b\u0438\u0447\u0438\u0432\u0430\u0435\u0442 \u0443\u0440\u043e\u043d \u043f\u043e ",
            "\u0416", "\u0416"),
            row("Arthropod", "\u0447\u043b\u0435\u043d\u0438\u0441\u0442\u043e\u043d\u043e\u0433\u0438\u043c",
            " mobs by ", " \u0441\u0443\u0449\u0435\u0441\u0442\u0432\u0430\u043c \u043d\u0430 ", "{0}", "{0}", "%",
            "%", ".", ".")),
            List.of(row("Gain ", "\u0414\u0430\u0451\u0442 \u043d\u0430 ", "{0}", "{0}", "%", "%", " ", " ", "extra ",
            "\u0431\u043e\u043b\u044c\u0448\u0435 ", "Combat XP", "\u043e\u043f\u044b\u0442\u0430 \u0431\u043e\u044f",
            ". The", "."),
            row("2", "2", "nd", "-\u0439", " hit on a mob grants ",
            " \u0443\u0434\u0430\u0440 \u043f\u043e \u0441\u0443\u0449\u0435\u0441\u0442\u0432\u0443 \u0434\u0430\u0451\u0442 ",
            "+", "+", "{0}", "{0}"),
            row("coins", "\u043c\u043e\u043d\u0435\u0442\u044b", " ", " ", "&", "\u0438", " ", " ", "+", "+", "{0}",
            "{0}", " ", " ", "exp orbs.", "\u0441\u0444\u0435\u0440 \u043e\u043f\u044b\u0442\u0430.")),
            List.of(row("Grants ", "\u0414\u0430\u0451\u0442 ", "+", "+", "{0}", "{0}", "\ue051", "\ue051", " ", " ",
            "Farming Fortune",
            "\u0443\u0434\u0430\u0447\u0438 \u0444\u0435\u0440\u043c\u0435\u0440\u0441\u0442\u0432\u0430", " ", " ",
            "when", "\u043f\u0440\u0438"),
            row("vacuuming ", "\u0441\u0431\u043e\u0440\u0435 ", "\ue018", "\ue018", " ", " ", "Pests",
            "\u0432\u0440\u0435\u0434\u0438\u0442\u0435\u043b\u0435\u0439", ".",
            " \u043f\u044b\u043b\u0435\u0441\u043e\u0441\u043e\u043c.")),
            List.of(row("Heal ",
            "\u0412\u043e\u0441\u0441\u0442\u0430\u043d\u0430\u0432\u043b\u0438\u0432\u0430\u0435\u0442 ", "{0}", "{0}",
            "\u2764", "\u2764", " every time you kill a mob.",
            " \u0437\u0434\u043e\u0440\u043e\u0432\u044c\u044f \u043f\u0440\u0438 \u0443\u0431\u0438\u0439\u0441\u0442\u0432\u0435 \u0441\u0443\u0449\u0435\u0441\u0442\u0432\u0430."),
            healingCooldown()),
            List.of(denseRow("Regen ",
            "\u0412\u043e\u0441\u0441\u0442\u0430\u043d\u0430\u0432\u043b\u0438\u0432\u0430\u0435\u0442 ", "+", "+",
            "{0}", "{0}", "\ue028", "\ue028", " ", " ", "Vitality",
            "\u0436\u0438\u0437\u043d\u0435\u043d\u043d\u043e\u0439 \u0441\u0438\u043b\u044b", " every time you",
            " \u043f\u0440\u0438 \u043a\u0430\u0436\u0434\u043e\u043c"),
            row("hit a mob.",
            "\u043f\u043e\u043f\u0430\u0434\u0430\u043d\u0438\u0438 \u043f\u043e \u0441\u0443\u0449\u0435\u0441\u0442\u0432\u0443."),
            healingCooldown()),
            List.of(row("Heal ",
            "\u0412\u043e\u0441\u0441\u0442\u0430\u043d\u0430\u0432\u043b\u0438\u0432\u0430\u0435\u0442 ", "{0}", "{0}",
            "\u2764 ", "\u2764 ", "every time you hit a mob.",
            "\u0437\u0434\u043e\u0440\u043e\u0432\u044c\u044f \u043f\u0440\u0438 \u043f\u043e\u043f\u0430\u0434\u0430\u043d\u0438\u0438 \u043f\u043e \u0441\u0443\u0449\u0435\u0441\u0442\u0432\u0443.")),
            List.of(row("Fishing rod deals ",
            "\u0423\u0434\u043e\u0447\u043a\u0430 \u043d\u0430\u043d\u043e\u0441\u0438\u0442 \u043d\u0430 ", "{0}",
            "{0}", "%", "%", " more damage", " \u0431\u043e\u043b\u044c\u0448\u0435 \u0443\u0440\u043e\u043d\u0430"),
            row("to monsters.", "\u0441\u0443\u0449\u0435\u0441\u0442\u0432\u0430\u043c.")),
            List.of(row("Grants ", "\u0414\u0430\u0451\u0442 ", "+", "+", "{0}", "{0}", "\ue025", "\ue025", " ", " ",
            "Treasure Chance",
            "\u0448\u0430\u043d\u0441\u0430 \u0432\u044b\u043b\u043e\u0432\u0438\u0442\u044c \u0441\u043e\u043a\u0440\u043e\u0432\u0438\u0449\u0435",
            ", which", ","),
            row("increases the chance of fishing",
            "\u043f\u043e\u0432\u044b\u0448\u0430\u044f \u0432\u0435\u0440\u043e\u044f\u0442\u043d\u043e\u0441\u0442\u044c \u043f\u043e\u043b\u0443\u0447\u0438\u0442\u044c"),
            row("treasure.",
            "\u0441\u043e\u043a\u0440\u043e\u0432\u0438\u0449\u0435 \u043f\u0440\u0438 \u0440\u044b\u0431\u0430\u043b\u043a\u0435.")),
            List.of(new Row(List.of("{0}", "%", " chance to not consume"),
            List.of(new Part(2, "\u0421 \u0448\u0430\u043d\u0441\u043e\u043c "), new Part(0, "{0}"), new Part(1, "%"),
            new Part(2, " \u043d\u0435 \u0440\u0430\u0441\u0445\u043e\u0434\u0443\u0435\u0442"))),
            row("bait.", "\u043d\u0430\u0436\u0438\u0432\u043a\u0443.")),
            List.of(row("Convert ", "\u041f\u0440\u0435\u043e\u0431\u0440\u0430\u0437\u0443\u0435\u0442 ", "{0}", "{0}",
            "%", "%", " of ",
            " \u0438\u0437\u0440\u0430\u0441\u0445\u043e\u0434\u043e\u0432\u0430\u043d\u043d\u043e\u0439 ", "\ue028",
            "\ue028", " ", " ", "Vitality",
            "\u0436\u0438\u0437\u043d\u0435\u043d\u043d\u043e\u0439 \u0441\u0438\u043b\u044b", " used as ", " \u0432 ",
            "\ue00d", "\ue00d"),
            row("Strength", "\u0441\u0438\u043b\u0443", " for ", " \u043d\u0430 ", "{0}", "{0}", "s. (Max ",
            " \u0441. (\u043c\u0430\u043a\u0441\u0438\u043c\u0443\u043c ", "{1}", "{1}", "\ue00d", "\ue00d"),
            row("Strength", "\u0441\u0438\u043b\u044b", ").", ").")),
            List.of(row("Convert ", "\u041f\u0440\u0435\u043e\u0431\u0440\u0430\u0437\u0443\u0435\u0442 ", "{0}", "{0}",
            "%", "%", " of ",
            " \u0438\u0437\u0440\u0430\u0441\u0445\u043e\u0434\u043e\u0432\u0430\u043d\u043d\u043e\u0439 ", "\ue028",
            "\ue028", " ", " ", "Vitality",
            "\u0436\u0438\u0437\u043d\u0435\u043d\u043d\u043e\u0439 \u0441\u0438\u043b\u044b", " used as ", " \u0432 ",
            "\ue008", "\ue008"),
            row("Defense", "\u0437\u0430\u0449\u0438\u0442\u0443", " for ", " \u043d\u0430 ", "{0}", "{0}", "s. (Max ",
            " \u0441. (\u043c\u0430\u043a\u0441\u0438\u043c\u0443\u043c ", "{1}", "{1}", "\ue008", "\ue008", " ", " ",
            "Defense", "\u0437\u0430\u0449\u0438\u0442\u044b", ").", ").")),
            List.of(row("Convert ", "\u041f\u0440\u0435\u043e\u0431\u0440\u0430\u0437\u0443\u0435\u0442 ", "{0}", "{0}",
            "%", "%", " of ",
            " \u0438\u0437\u0440\u0430\u0441\u0445\u043e\u0434\u043e\u0432\u0430\u043d\u043d\u043e\u0439 ", "\ue028",
            "\ue028", " ", " ", "Vitality",
            "\u0436\u0438\u0437\u043d\u0435\u043d\u043d\u043e\u0439 \u0441\u0438\u043b\u044b", " used as ", " \u0432 ",
            "\ue001", "\ue001"),
            row("Attack Speed", "\u0441\u043a\u043e\u0440\u043e\u0441\u0442\u044c \u0430\u0442\u0430\u043a\u0438",
            " for ", " \u043d\u0430 ", "{0}", "{0}", "s. (Max ",
            " \u0441. (\u043c\u0430\u043a\u0441\u0438\u043c\u0443\u043c ", "{1}", "{1}", "\ue001", "\ue001"),
            row("Attack Speed", "\u0441\u043a\u043e\u0440\u043e\u0441\u0442\u0438 \u0430\u0442\u0430\u043a\u0438", ").",
            ").")),
            List.of(row("Increases how high you can fall",
            "\u0423\u0432\u0435\u043b\u0438\u0447\u0438\u0432\u0430\u0435\u0442 \u0432\u044b\u0441\u043e\u0442\u0443 \u0431\u0435\u0437\u043e\u043f\u0430\u0441\u043d\u043e\u0433\u043e \u043f\u0430\u0434\u0435\u043d\u0438\u044f"),
            row("before taking fall damage by",
            "\u0434\u043e \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u0438\u044f \u0443\u0440\u043e\u043d\u0430 \u043d\u0430"),
            row("{0}", "{0}", " and reduces fall damage by",
            " \u0438 \u0443\u043c\u0435\u043d\u044c\u0448\u0430\u0435\u0442 \u0443\u0440\u043e\u043d \u043e\u0442 \u043f\u0430\u0434\u0435\u043d\u0438\u044f \u043d\u0430"),
            row("{0}", "{0}", "%", "%", ".", ".")),
            List.of(row("Increases how high you can fall",
            "\u0423\u0432\u0435\u043b\u0438\u0447\u0438\u0432\u0430\u0435\u0442 \u0432\u044b\u0441\u043e\u0442\u0443 \u0431\u0435\u0437\u043e\u043f\u0430\u0441\u043d\u043e\u0433\u043e \u043f\u0430\u0434\u0435\u043d\u0438\u044f"),
            row("before taking fall damage by",
            "\u0434\u043e \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u0438\u044f \u0443\u0440\u043e\u043d\u0430 \u043d\u0430"),
            row("{0}", "{0}", " and reduces fall damage",
            " \u0438 \u0443\u043c\u0435\u043d\u044c\u0448\u0430\u0435\u0442 \u0443\u0440\u043e\u043d \u043e\u0442 \u043f\u0430\u0434\u0435\u043d\u0438\u044f"),
            row("by ", "\u043d\u0430 ", "{0}", "{0}", "%", "%", ".", ".")),
            List.of(row("Grants ", "\u0414\u0430\u0451\u0442 ", "+", "+", "{0}", "{0}", " ", " ", "\u2748", "\u2748",
            " ", " ", "Defense", "\u0437\u0430\u0449\u0438\u0442\u044b"),
            row("against explosions.", "\u043e\u0442 \u0432\u0437\u0440\u044b\u0432\u043e\u0432.")),
            List.of(row("Grants ", "\u0414\u0430\u0451\u0442 ", "+", "+", "{0}", "{0}", " ", " ", "\u2748", "\u2748",
            " ", " ", "Defense", "\u0437\u0430\u0449\u0438\u0442\u044b"),
            row("against projectiles.", "\u043e\u0442 \u0441\u043d\u0430\u0440\u044f\u0434\u043e\u0432.")),
            List.of(denseRow("Grants ", "\u0414\u0430\u0451\u0442 ", "+", "+", "{0}", "{0}", "\ue027", "\ue027", " ",
            " ", "True Defense",
            "\u0438\u0441\u0442\u0438\u043d\u043d\u043e\u0439 \u0437\u0430\u0449\u0438\u0442\u044b", " against",
            " \u043e\u0442"), row("fire and lava.", "\u043e\u0433\u043d\u044f \u0438 \u043b\u0430\u0432\u044b.")),
            List.of(denseRow("Grants ", "\u0414\u0430\u0451\u0442 ", "+", "+", "{0}", "{0}", "\ue027", "\ue027", " ",
            " ", "True Defense",
            "\u0438\u0441\u0442\u0438\u043d\u043d\u043e\u0439 \u0437\u0430\u0449\u0438\u0442\u044b", " against",
            " \u043e\u0442"), row("ire and lava.", "\u043e\u0433\u043d\u044f \u0438 \u043b\u0430\u0432\u044b.")),
            List.of(row("Saves arrows ", "\u0421 \u0448\u0430\u043d\u0441\u043e\u043c ", "{0}", "{0}", "%", "%",
            " of the time",
            " \u0441\u043e\u0445\u0440\u0430\u043d\u044f\u0435\u0442 \u0441\u0442\u0440\u0435\u043b\u044b"),
            row("when you fire your bow.",
            "\u043f\u0440\u0438 \u0432\u044b\u0441\u0442\u0440\u0435\u043b\u0435 \u0438\u0437 \u043b\u0443\u043a\u0430.")),
            List.of(row("Saves arrows ", "\u0421 \u0448\u0430\u043d\u0441\u043e\u043c ", "{0}", "{0}", "%", "%",
            " of the time when",
            " \u0441\u043e\u0445\u0440\u0430\u043d\u044f\u0435\u0442 \u0441\u0442\u0440\u0435\u043b\u044b"),
            row("you fire your bow.",
            "\u043f\u0440\u0438 \u0432\u044b\u0441\u0442\u0440\u0435\u043b\u0435 \u0438\u0437 \u043b\u0443\u043a\u0430.")),
            List.of(denseRow("Grants a ", "\u0421 \u0448\u0430\u043d\u0441\u043e\u043c ", "{0}", "{0}", "%", "%",
            " chance for mobs", " \u0441\u0443\u0449\u0435\u0441\u0442\u0432\u0430"),
            row("and ores to drop double",
            "\u0438 \u0440\u0443\u0434\u0430 \u0434\u0430\u044e\u0442 \u0434\u0432\u043e\u0439\u043d\u043e\u0439"),
            row("experience.", "\u043e\u043f\u044b\u0442.")),
            List.of(denseRow("Grants a ", "\u0421 \u0448\u0430\u043d\u0441\u043e\u043c ", "{0}", "{0}", "%", "%",
            " chance for", ""),
            row("mobs and ores to drop double",
            "\u0441\u0443\u0449\u0435\u0441\u0442\u0432\u0430 \u0438 \u0440\u0443\u0434\u0430 \u0434\u0430\u044e\u0442 \u0434\u0432\u043e\u0439\u043d\u043e\u0439"),
            row("experience.", "\u043e\u043f\u044b\u0442.")),
            List.of(new Row(List.of("Scavenge ", "{0}", " ", "Coins", " per monster"),
            List.of(new Part(0,
            "\u0417\u0430 \u0443\u0431\u0438\u0439\u0441\u0442\u0432\u043e \u0434\u0430\u0451\u0442 "),
            new Part(3, "\u043c\u043e\u043d\u0435\u0442\u044b"), new Part(2, ": "), new Part(1, "{0}"),
            new Part(4, " \u0437\u0430 \u043a\u0430\u0436\u0434\u044b\u0439"))),
            row("level on kill.",
            "\u0443\u0440\u043e\u0432\u0435\u043d\u044c \u0443\u0431\u0438\u0442\u043e\u0433\u043e \u0441\u0443\u0449\u0435\u0441\u0442\u0432\u0430.")),
            List.of(row("Increases melee damage dealt by",
            "\u0423\u0432\u0435\u043b\u0438\u0447\u0438\u0432\u0430\u0435\u0442 \u0443\u0440\u043e\u043d \u0432 \u0431\u043b\u0438\u0436\u043d\u0435\u043c \u0431\u043e\u044e \u043d\u0430"),
            row("{0}", "{0}", "%", "%")),
            List.of(row("Increases bow damage by ",
            "\u0423\u0432\u0435\u043b\u0438\u0447\u0438\u0432\u0430\u0435\u0442 \u0443\u0440\u043e\u043d \u043b\u0443\u043a\u0430 \u043d\u0430 ",
            "{0}", "{0}", "%", "%", ".", ".")),
            List.of(row("Grants ", "\u0414\u0430\u0451\u0442 ", "+", "+", "{0}", "{0}", " ", " ", "\u2764", "\u2764",
            " ", " ", "Health", "\u0437\u0434\u043e\u0440\u043e\u0432\u044c\u044f", ".", ".")),
            List.of(row("Grants ", "\u0414\u0430\u0451\u0442 ", "+", "+", "{0}", "{0}", " ", " ", "\u2748", "\u2748",
            " ", " ", "Defense", "\u0437\u0430\u0449\u0438\u0442\u044b", ".", ".")),
            List.of(row("Every ", "\u041a\u0430\u0436\u0434\u044b\u0435 ", "3", "3", " SkyBlock days, I hold a contest",
            " \u0434\u043d\u044f SkyBlock \u043f\u0440\u043e\u0445\u043e\u0434\u044f\u0442 \u0441\u043e\u0441\u0442\u044f\u0437\u0430\u043d\u0438\u044f"),
            row("for ", "\u043f\u043e ", "3", "3", " ", " ", "Farming",
            "\u0444\u0435\u0440\u043c\u0435\u0440\u0441\u043a\u0438\u043c", " Collections.",
            " \u043a\u043e\u043b\u043b\u0435\u043a\u0446\u0438\u044f\u043c.")),
            List.of(row("The contests last ",
            "\u0421\u043e\u0441\u0442\u044f\u0437\u0430\u043d\u0438\u0435 \u0434\u043b\u0438\u0442\u0441\u044f ", "1",
            "1", " SkyBlock day.", " \u0434\u0435\u043d\u044c SkyBlock."),
            row("(", "(", "20", "20", " minutes).", " \u043c\u0438\u043d\u0443\u0442).")),
            List.of(row("The top players who increase",
            "\u0418\u0433\u0440\u043e\u043a\u0438 \u0441 \u043d\u0430\u0438\u0431\u043e\u043b\u044c\u0448\u0438\u043c \u043f\u0440\u0438\u0440\u043e\u0441\u0442\u043e\u043c"),
            row("their collection the most earn",
            "\u043a\u043e\u043b\u043b\u0435\u043a\u0446\u0438\u0438 \u043f\u043e\u043b\u0443\u0447\u0430\u044e\u0442"),
            row("Jacob's Tickets",
            "\u0431\u0438\u043b\u0435\u0442\u044b \u0414\u0436\u0435\u0439\u043a\u043e\u0431\u0430", " and ",
            " \u0438 ", "unique", "\u0443\u043d\u0438\u043a\u0430\u043b\u044c\u043d\u044b\u0435"),
            row("rewards!", "\u043d\u0430\u0433\u0440\u0430\u0434\u044b!")),
            List.of(row("Co-ops do ",
            "\u0420\u0435\u0437\u0443\u043b\u044c\u0442\u0430\u0442\u044b \u0443\u0447\u0430\u0441\u0442\u043d\u0438\u043a\u043e\u0432 \u043a\u043e\u043e\u043f\u0435\u0440\u0430\u0442\u0438\u0432\u0430 ",
            "NOT", "\u041d\u0415", " pool their collection!",
            " \u0441\u0443\u043c\u043c\u0438\u0440\u0443\u044e\u0442\u0441\u044f!")),
            List.of(row("You may participate in ",
            "\u041c\u043e\u0436\u043d\u043e \u0441\u043e\u0440\u0435\u0432\u043d\u043e\u0432\u0430\u0442\u044c\u0441\u044f \u0442\u043e\u043b\u044c\u043a\u043e \u043f\u043e ",
            "1", "1", " collection", " \u043a\u043e\u043b\u043b\u0435\u043a\u0446\u0438\u0438"),
            row("contest per event!",
            "\u0437\u0430 \u043e\u0434\u043d\u043e \u0441\u043e\u0431\u044b\u0442\u0438\u0435!")),
            List.of(row("Minions do not count in contests!",
            "\u0420\u0435\u0441\u0443\u0440\u0441\u044b, \u0434\u043e\u0431\u044b\u0442\u044b\u0435 \u043c\u0438\u043d\u044c\u043e\u043d\u0430\u043c\u0438, \u043d\u0435 \u0443\u0447\u0438\u0442\u044b\u0432\u0430\u044e\u0442\u0441\u044f!")),
            List.of(row("Increase the maximum amount of",
            "\u0423\u0432\u0435\u043b\u0438\u0447\u0438\u0432\u0430\u0435\u0442 \u043c\u0430\u043a\u0441\u0438\u043c\u0430\u043b\u044c\u043d\u044b\u0439 \u0437\u0430\u043f\u0430\u0441"),
            row("organic matter that can be stored to",
            "\u043e\u0440\u0433\u0430\u043d\u0438\u0447\u0435\u0441\u043a\u043e\u0433\u043e \u0441\u044b\u0440\u044c\u044f \u0434\u043e")),
            List.of(row("Change the selected plot to this",
            "\u041f\u0440\u0438\u043c\u0435\u043d\u0438\u0442\u0435 \u043a \u0432\u044b\u0431\u0440\u0430\u043d\u043d\u043e\u043c\u0443 \u0443\u0447\u0430\u0441\u0442\u043a\u0443"),
            row("preset!", "\u044d\u0442\u043e\u0442 \u0448\u0430\u0431\u043b\u043e\u043d!")),
            List.of(row("Consume to apply a pungent smell",
            "\u0418\u0441\u043f\u043e\u043b\u044c\u0437\u0443\u0439\u0442\u0435 \u0434\u0443\u0445\u0438: \u0440\u0435\u0437\u043a\u0438\u0439 \u0437\u0430\u043f\u0430\u0445"),
            row("upon yourself, confusing ",
            "\u0441\u043e\u0431\u044c\u0451\u0442 \u0441 \u0442\u043e\u043b\u043a\u0443", "The", ""),
            row("Matriarch", "\u041c\u0430\u0442\u0440\u0438\u0430\u0440\u0445\u0430", " in the ", " \u043d\u0430 ",
            "Crimson Isle",
            "\u0411\u0430\u0433\u0440\u043e\u0432\u043e\u043c \u043e\u0441\u0442\u0440\u043e\u0432\u0435", " into",
            ", \u0437\u0430\u0441\u0442\u0430\u0432\u0438\u0432"),
            row("releasing new pearls.",
            "\u0432\u044b\u043f\u0443\u0441\u0442\u0438\u0442\u044c \u043d\u043e\u0432\u044b\u0435 \u0436\u0435\u043c\u0447\u0443\u0436\u0438\u043d\u044b.")),
            List.of(row("You can expand your Accessory Bag",
            "\u0420\u0430\u0441\u0448\u0438\u0440\u0438\u0442\u044c \u0441\u0443\u043c\u043a\u0443 \u0430\u043a\u0441\u0435\u0441\u0441\u0443\u0430\u0440\u043e\u0432"),
            row("by doing any of the following:",
            "\u043c\u043e\u0436\u043d\u043e \u0441\u043b\u0435\u0434\u0443\u044e\u0449\u0438\u043c\u0438 \u0441\u043f\u043e\u0441\u043e\u0431\u0430\u043c\u0438:")),
            List.of(row("Increasing your ",
            "\u041f\u043e\u0432\u044b\u0448\u0430\u0439\u0442\u0435 \u0443\u0440\u043e\u0432\u0435\u043d\u044c ",
            "Redstone Collection",
            "\u043a\u043e\u043b\u043b\u0435\u043a\u0446\u0438\u0438 \u0440\u0435\u0434\u0441\u0442\u043e\u0443\u043d\u0430",
            ".", ".")),
            List.of(row("Purchasing slots for ",
            "\u041f\u043e\u043a\u0443\u043f\u0430\u0439\u0442\u0435 \u044f\u0447\u0435\u0439\u043a\u0438 \u0437\u0430 ",
            "Coins", "\u043c\u043e\u043d\u0435\u0442\u044b", " from", " \u0443"),
            row("Jacobus", "\u042f\u043a\u043e\u0431\u0443\u0441\u0430", " in the ", " \u0432 ", "Combat Settlement",
            "\u041f\u043e\u0441\u0435\u043b\u0435\u043d\u0438\u0438 \u0432\u043e\u0438\u043d\u043e\u0432", " in", ""),
            row("the ", "\u0432 ", "Hub", "\u0425\u0430\u0431\u0435", ".", ".")),
            List.of(row("Unlocking slots from ",
            "\u041e\u0442\u043a\u0440\u044b\u0432\u0430\u0439\u0442\u0435 \u044f\u0447\u0435\u0439\u043a\u0438 \u0443 ",
            "Elizabeth", "\u042d\u043b\u0438\u0437\u0430\u0431\u0435\u0442", " in the", " \u0432"),
            row("Community Center",
            "\u041e\u0431\u0449\u0435\u0441\u0442\u0432\u0435\u043d\u043d\u043e\u043c \u0446\u0435\u043d\u0442\u0440\u0435",
            " in the ", " \u0432 ", "Hub", "\u0425\u0430\u0431\u0435", ".", ".")),
            List.of(row("MVP++", "MVP++", " contains every perk from ",
            " \u0432\u043a\u043b\u044e\u0447\u0430\u0435\u0442 \u0432\u0441\u0435 \u043f\u0440\u0438\u0432\u0438\u043b\u0435\u0433\u0438\u0438 \u0440\u0430\u043d\u0433\u043e\u0432 ",
            "VIP", "VIP", ",", ","),
            row("VIP+", "VIP+", ", ", ", ", "MVP", "MVP", ", ", " \u0438 ", "MVP+", "MVP+", ", and then more!",
            ", \u0430 \u0442\u0430\u043a\u0436\u0435 \u043d\u043e\u0432\u044b\u0435 \u0431\u043e\u043d\u0443\u0441\u044b!")),
            List.of(row("Click the book below to view all",
            "\u041d\u0430\u0436\u043c\u0438\u0442\u0435 \u043d\u0430 \u043a\u043d\u0438\u0433\u0443 \u043d\u0438\u0436\u0435, \u0447\u0442\u043e\u0431\u044b \u0443\u0432\u0438\u0434\u0435\u0442\u044c \u0432\u0441\u0435"),
            new Row(List.of("Hypixel", " perks for this rank!"),
            List.of(new Part(1,
            "\u043f\u0440\u0438\u0432\u0438\u043b\u0435\u0433\u0438\u0438 \u044d\u0442\u043e\u0433\u043e \u0440\u0430\u043d\u0433\u0430 \u043d\u0430 "),
            new Part(0, "Hypixel"), new Part(1, "!")))),
            List.of(row("Stores up to ", "\u041b\u0438\u043c\u0438\u0442 \u2014 ", "20%", "20%", " ", " ", "of your ",
            "\u043e\u0442 \u0432\u043c\u0435\u0441\u0442\u0438\u043c\u043e\u0441\u0442\u0438 ", "Co-op",
            "\u0441\u043e\u0432\u043c\u0435\u0441\u0442\u043d\u043e\u0433\u043e"),
            row("account.", "\u0441\u0447\u0451\u0442\u0430.")),
            List.of(row("Both accounts accrue interest,",
            "\u041e\u0431\u0430 \u0441\u0447\u0451\u0442\u0430 \u043f\u0440\u0438\u043d\u043e\u0441\u044f\u0442 \u043f\u0440\u043e\u0446\u0435\u043d\u0442\u044b,"),
            row("but you will only earn ",
            "\u043d\u043e \u0434\u043e\u0445\u043e\u0434 \u043f\u043e \u043b\u0438\u0447\u043d\u043e\u043c\u0443 \u0441\u0447\u0451\u0442\u0443 \u2014 \u043b\u0438\u0448\u044c ",
            "20%", "20%", " of it", ""),
            row("on your personal account.",
            "\u043e\u0442 \u0434\u043e\u0445\u043e\u0434\u0430 \u043f\u043e \u0441\u043e\u0432\u043c\u0435\u0441\u0442\u043d\u043e\u043c\u0443 \u0441\u0447\u0451\u0442\u0443.")),
            List.of(row("While on ", "\u041d\u0430 ", "Foraging Islands",
            "\u043e\u0441\u0442\u0440\u043e\u0432\u0430\u0445 \u043b\u0435\u0441\u043e\u0440\u0443\u0431\u0441\u0442\u0432\u0430",
            ", throw your Axe at a",
            " \u0431\u0440\u043e\u0441\u044c\u0442\u0435 \u0442\u043e\u043f\u043e\u0440 \u0432"),
            row("tree! It will sweep ",
            "\u0434\u0435\u0440\u0435\u0432\u043e: \u043e\u043d \u0441\u0440\u0443\u0431\u0438\u0442 ", "50%", "50%",
            " of the logs it normally", " \u043e\u0442 \u043e\u0431\u044b\u0447\u043d\u043e\u0433\u043e"),
            row("would!", "\u0447\u0438\u0441\u043b\u0430 \u0431\u0440\u0451\u0432\u0435\u043d.")),
            List.of(row("Shows the way towards the nearest ",
            "\u0423\u043a\u0430\u0437\u044b\u0432\u0430\u0435\u0442 \u043f\u0443\u0442\u044c \u043a \u0431\u043b\u0438\u0436\u0430\u0439\u0448\u0435\u043c\u0443 ",
            "Emissary", "\u043f\u043e\u0441\u043b\u0430\u043d\u043d\u0438\u043a\u0443"),
            row("while in the ", "\u0432 ", "Dwarven Mines",
            "\u0414\u0432\u0430\u0440\u0444\u0441\u043a\u0438\u0445 \u0448\u0430\u0445\u0442\u0430\u0445", ".", ".")),
            List.of(row("Holds various items obtained from",
            "\u0425\u0440\u0430\u043d\u0438\u0442 \u0440\u0435\u0441\u0443\u0440\u0441\u044b, \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u043d\u044b\u0435 \u043f\u0440\u0438"),
            row("Foraging", "\u043b\u0435\u0441\u043e\u0440\u0443\u0431\u0441\u0442\u0432\u0435", "!", "",
            " Items you pickup go",
            ". \u041f\u043e\u0434\u043e\u0431\u0440\u0430\u043d\u043d\u044b\u0435 \u043f\u0440\u0435\u0434\u043c\u0435\u0442\u044b"),
            row("directly into your sacks.",
            "\u0441\u0440\u0430\u0437\u0443 \u043f\u043e\u043f\u0430\u0434\u0430\u044e\u0442 \u0432 \u0432\u0430\u0448\u0438 \u043c\u0435\u0448\u043a\u0438.")),
            List.of(row("Gain ", "\u0414\u0430\u0451\u0442 ", "+", "+", "{0}", "{0}", "\ue054 ", "\ue054 ",
            "Foraging Fortune",
            "\u0443\u0434\u0430\u0447\u0438 \u043b\u0435\u0441\u043e\u0440\u0443\u0431\u0441\u0442\u0432\u0430",
            " while in ", " \u0432 ", "The Park", "\u041f\u0430\u0440\u043a\u0435", ".", ".")),
            List.of(row("Requires an open area to place",
            "\u041d\u0443\u0436\u043d\u043e \u0441\u0432\u043e\u0431\u043e\u0434\u043d\u043e\u0435 \u043c\u0435\u0441\u0442\u043e \u0434\u043b\u044f \u0432\u044b\u0440\u0430\u0449\u0438\u0432\u0430\u043d\u0438\u044f"),
            row("trees. Minions also work when you",
            "\u0434\u0435\u0440\u0435\u0432\u044c\u0435\u0432. \u041c\u0438\u043d\u044c\u043e\u043d\u044b \u0440\u0430\u0431\u043e\u0442\u0430\u044e\u0442, \u0434\u0430\u0436\u0435 \u043a\u043e\u0433\u0434\u0430 \u0432\u044b"),
            row("are offline!", "\u0432\u043d\u0435 \u0438\u0433\u0440\u044b!")),
            List.of(row("When creating an ",
            "\u041f\u0440\u0438 \u0441\u043e\u0437\u0434\u0430\u043d\u0438\u0438 \u043f\u0440\u0435\u0434\u043c\u0435\u0442\u0430 \u00ab",
            "Inferno Apex", "\u0412\u0435\u0440\u0448\u0438\u043d\u0430 \u0418\u043d\u0444\u0435\u0440\u043d\u043e",
            ",", "\u00bb"),
            row("create ",
            "\u043c\u0438\u043d\u044c\u043e\u043d \u043f\u0440\u043e\u0438\u0437\u0432\u043e\u0434\u0438\u0442 ", "2",
            "2", ".", " \u0448\u0442\u0443\u043a\u0438.")),
            List.of(row("This item can be used as a minion",
            "\u042d\u0442\u043e\u0442 \u043f\u0440\u0435\u0434\u043c\u0435\u0442 \u043c\u043e\u0436\u043d\u043e \u0438\u0441\u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u044c \u043a\u0430\u043a"),
            row("upgrade.",
            "\u0443\u043b\u0443\u0447\u0448\u0435\u043d\u0438\u0435 \u043c\u0438\u043d\u044c\u043e\u043d\u0430.")),
            List.of(row("Automatically smelts materials",
            "\u0421\u043d\u0430\u0447\u0430\u043b\u0430 \u0430\u0432\u0442\u043e\u043c\u0430\u0442\u0438\u0447\u0435\u0441\u043a\u0438 \u043f\u0435\u0440\u0435\u043f\u043b\u0430\u0432\u043b\u044f\u0435\u0442 \u043c\u0430\u0442\u0435\u0440\u0438\u0430\u043b\u044b,"),
            row("produced by minions before",
            "\u0434\u043e\u0431\u044b\u0442\u044b\u0435 \u043c\u0438\u043d\u044c\u043e\u043d\u0430\u043c\u0438, \u0430 \u0437\u0430\u0442\u0435\u043c"),
            row("compacting them into their enchanted",
            "\u043f\u0440\u0435\u0432\u0440\u0430\u0449\u0430\u0435\u0442 \u0438\u0445 \u0432 \u0437\u0430\u0447\u0430\u0440\u043e\u0432\u0430\u043d\u043d\u044b\u0435"),
            row("form.", "\u043f\u0440\u0435\u0434\u043c\u0435\u0442\u044b.")),
            List.of(row("This item can be used as a minion",
            "\u0418\u0441\u043f\u043e\u043b\u044c\u0437\u0443\u0435\u0442\u0441\u044f \u043a\u0430\u043a \u0443\u043b\u0443\u0447\u0448\u0435\u043d\u0438\u0435 \u043c\u0438\u043d\u044c\u043e\u043d\u0430."),
            row("upgrade. Prevents your minions from",
            "\u041d\u0435 \u0434\u0430\u0451\u0442 \u0432\u0430\u0448\u0438\u043c \u043c\u0438\u043d\u044c\u043e\u043d\u0430\u043c"),
            row("getting distracted by flies.",
            "\u043e\u0442\u0432\u043b\u0435\u043a\u0430\u0442\u044c\u0441\u044f \u043d\u0430 \u043c\u0443\u0445.")),
            List.of(row("This item can be used as a minion",
            "\u0423\u043b\u0443\u0447\u0448\u0435\u043d\u0438\u0435 \u0434\u043b\u044f \u043c\u0438\u043d\u044c\u043e\u043d\u0430."),
            row("upgrade. Place it in any mob",
            "\u0423\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u0442\u0435 \u0435\u0433\u043e \u0432 \u043c\u0438\u043d\u044c\u043e\u043d\u0430,"),
            row("spawning minion and it will turn",
            "\u043f\u0440\u0438\u0437\u044b\u0432\u0430\u044e\u0449\u0435\u0433\u043e \u043c\u043e\u0431\u043e\u0432: \u043e\u043d \u043f\u0440\u0435\u0432\u0440\u0430\u0442\u0438\u0442"),
            row("nearby mobs into their corrupted",
            "\u0431\u043b\u0438\u0436\u0430\u0439\u0448\u0438\u0445 \u043c\u043e\u0431\u043e\u0432 \u0432 \u043e\u0441\u043a\u0432\u0435\u0440\u043d\u0451\u043d\u043d\u044b\u0435"),
            row("forms.", "\u0444\u043e\u0440\u043c\u044b.")),
            List.of(row("This item can be placed inside any",
            "\u0423\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u0442\u0435 \u044d\u0442\u043e\u0442 \u043f\u0440\u0435\u0434\u043c\u0435\u0442 \u0432 \u043b\u044e\u0431\u043e\u0433\u043e"),
            row("minion. Automatically sells generated",
            "\u043c\u0438\u043d\u044c\u043e\u043d\u0430. \u0412\u043e\u0440\u043e\u043d\u043a\u0430 \u0430\u0432\u0442\u043e\u043c\u0430\u0442\u0438\u0447\u0435\u0441\u043a\u0438 \u043f\u0440\u043e\u0434\u0430\u0451\u0442 \u0434\u043e\u0431\u044b\u0447\u0443,"),
            row("items when the minion has no space.",
            "\u043a\u043e\u0433\u0434\u0430 \u0445\u0440\u0430\u043d\u0438\u043b\u0438\u0449\u0435 \u043c\u0438\u043d\u044c\u043e\u043d\u0430 \u0437\u0430\u043f\u043e\u043b\u043d\u0435\u043d\u043e.")),
            List.of(row("Items are sold for ",
            "\u041f\u0440\u0435\u0434\u043c\u0435\u0442\u044b \u043f\u0440\u043e\u0434\u0430\u044e\u0442\u0441\u044f \u0437\u0430 ",
            "50%", "50%", " of their", " \u043e\u0442 \u0438\u0445"),
            row("selling price.", "\u0446\u0435\u043d\u044b \u043f\u0440\u043e\u0434\u0430\u0436\u0438.")),
            List.of(row("Items are sold for ",
            "\u041f\u0440\u0435\u0434\u043c\u0435\u0442\u044b \u043f\u0440\u043e\u0434\u0430\u044e\u0442\u0441\u044f \u0437\u0430 ",
            "70%", "70%", " of their", " \u043e\u0442 \u0438\u0445"),
            row("selling price.", "\u0446\u0435\u043d\u044b \u043f\u0440\u043e\u0434\u0430\u0436\u0438.")),
            List.of(row("Placing it in a minion will reduce the",
            "\u0423\u0441\u0442\u0430\u043d\u043e\u0432\u043a\u0430 \u0432 \u043c\u0438\u043d\u044c\u043e\u043d\u0430 \u0441\u043d\u0438\u0436\u0430\u0435\u0442"),
            row("minion's output by ",
            "\u043f\u0440\u043e\u0438\u0437\u0432\u043e\u0434\u0441\u0442\u0432\u043e \u043c\u0438\u043d\u044c\u043e\u043d\u0430 \u043d\u0430 ",
            "50%", "50%", ", but it will", ", \u043d\u043e \u043e\u043d"),
            row("start generating ",
            "\u043d\u0430\u0447\u0438\u043d\u0430\u0435\u0442 \u043f\u0440\u043e\u0438\u0437\u0432\u043e\u0434\u0438\u0442\u044c ",
            "Soulflow", "\u043f\u043e\u0442\u043e\u043a \u0434\u0443\u0448", " items.", ".")),
            List.of(row("While equipped on a ", "\u0412 ", "Voidling minion",
            "\u043c\u0438\u043d\u044c\u043e\u043d\u0435 \u043f\u043e\u0440\u043e\u0436\u0434\u0435\u043d\u0438\u044f \u043f\u0443\u0441\u0442\u043e\u0442\u044b",
            ",", ""),
            row("output is increased by ",
            "\u043f\u0440\u043e\u0438\u0437\u0432\u043e\u0434\u0441\u0442\u0432\u043e \u0440\u0430\u0441\u0442\u0451\u0442 \u043d\u0430 ",
            "3%", "3%", " per minion", " \u0437\u0430 \u043a\u0430\u0436\u0434\u044b\u0439"),
            row("level.",
            "\u0443\u0440\u043e\u0432\u0435\u043d\u044c \u044d\u0442\u043e\u0433\u043e \u043c\u0438\u043d\u044c\u043e\u043d\u0430.")),
            List.of(row("Craft with minion ",
            "\u0421\u043e\u0437\u0434\u0430\u0432\u0430\u0439\u0442\u0435 \u0443\u043b\u0443\u0447\u0448\u0435\u043d\u0438\u044f \u0434\u043b\u044f ",
            "Large Storage",
            "\u0431\u043e\u043b\u044c\u0448\u0438\u0445 \u0445\u0440\u0430\u043d\u0438\u043b\u0438\u0449"),
            row("chests to upgrade their size to ", "\u043c\u0438\u043d\u044c\u043e\u043d\u0430 \u043d\u0430 ", "21",
            "21"), row("and ", "\u0438 ", "27", "27", " slots.", " \u044f\u0447\u0435\u0435\u043a.")),
            List.of(row("The longer you hold this in your",
            "\u0427\u0435\u043c \u0434\u043e\u043b\u044c\u0448\u0435 \u0443\u0442\u044f\u0436\u0435\u043b\u0438\u0442\u0435\u043b\u0438 \u043d\u0430\u0445\u043e\u0434\u044f\u0442\u0441\u044f \u0432 \u0432\u0430\u0448\u0435\u043c"),
            row("inventory, the stronger you'll",
            "\u0438\u043d\u0432\u0435\u043d\u0442\u0430\u0440\u0435, \u0442\u0435\u043c \u0431\u043e\u043b\u044c\u0448\u0435 \u0441\u0438\u043b\u044b \u0432\u044b"),
            row("become for ", "\u043f\u043e\u043b\u0443\u0447\u0438\u0442\u0435 \u043d\u0430 ", "2", "2",
            " minutes after removing",
            " \u043c\u0438\u043d\u0443\u0442\u044b \u043f\u043e\u0441\u043b\u0435 \u0443\u0434\u0430\u043b\u0435\u043d\u0438\u044f"),
            row("it from your inventory! Max ",
            "\u0438\u0445 \u0438\u0437 \u0438\u043d\u0432\u0435\u043d\u0442\u0430\u0440\u044f! \u041c\u0430\u043a\u0441\u0438\u043c\u0443\u043c ",
            "+50", "+50", ".", "."), new Row(List.of(), List.of()),
            row("Time Held: ", "\u0412\u0440\u0435\u043c\u044f \u0445\u0440\u0430\u043d\u0435\u043d\u0438\u044f: ",
            "{0}", "{0}", " Minutes", " \u043c\u0438\u043d\u0443\u0442")),
            List.of(new Row(List.of("Your ", "Critical Hits", " deal ", "100%", " more"),
            List.of(new Part(0, "\u0412\u0430\u0448\u0438 "),
            new Part(1,
            "\u043a\u0440\u0438\u0442\u0438\u0447\u0435\u0441\u043a\u0438\u0435 \u0443\u0434\u0430\u0440\u044b"),
            new Part(2, " \u043d\u0430\u043d\u043e\u0441\u044f\u0442 \u043d\u0430 "), new Part(3, "100%"),
            new Part(4, " \u0431\u043e\u043b\u044c\u0448\u0435"))),
            new Row(List.of("damage if you are behind your"),
            List.of(new Part(0,
            "\u0443\u0440\u043e\u043d\u0430, \u0435\u0441\u043b\u0438 \u0432\u044b \u043d\u0430\u0445\u043e\u0434\u0438\u0442\u0435\u0441\u044c \u043f\u043e\u0437\u0430\u0434\u0438"))),
            new Row(List.of("target."), List.of(new Part(0, "\u0446\u0435\u043b\u0438.")))),
            List.of(new Row(List.of("On teleport: Your next melee hit"),
            List.of(new Part(0,
            "\u041f\u043e\u0441\u043b\u0435 \u0442\u0435\u043b\u0435\u043f\u043e\u0440\u0442\u0430\u0446\u0438\u0438 \u0432\u0430\u0448 \u0441\u043b\u0435\u0434\u0443\u044e\u0449\u0438\u0439 \u0443\u0434\u0430\u0440 \u0431\u043b\u0438\u0436\u043d\u0435\u0433\u043e \u0431\u043e\u044f"))),
            new Row(List.of("within ", "5", "s deals ", "10%", " more damage."),
            List.of(new Part(0, "\u0432 \u0442\u0435\u0447\u0435\u043d\u0438\u0435 "), new Part(1, "5"),
            new Part(2, " \u0441 \u043d\u0430\u043d\u043e\u0441\u0438\u0442 \u043d\u0430 "), new Part(3, "10%"),
            new Part(4, " \u0431\u043e\u043b\u044c\u0448\u0435 \u0443\u0440\u043e\u043d\u0430.")))),
            List.of(new Row(List.of("Piece Bonus: ", "Sinew"),
            List.of(new Part(0,
            "\u0411\u043e\u043d\u0443\u0441 \u0447\u0430\u0441\u0442\u0438 \u043a\u043e\u043c\u043f\u043b\u0435\u043a\u0442\u0430: "),
            new Part(1, "\u0416\u0438\u043b\u0438\u0441\u0442\u043e\u0441\u0442\u044c")))),
            List.of(new Row(List.of("Piece Bonus: ", "Bloodrush"),
            List.of(new Part(0,
            "\u0411\u043e\u043d\u0443\u0441 \u0447\u0430\u0441\u0442\u0438 \u043a\u043e\u043c\u043f\u043b\u0435\u043a\u0442\u0430: "),
            new Part(1, "\u041f\u0440\u0438\u043b\u0438\u0432 \u043a\u0440\u043e\u0432\u0438")))),
            List.of(new Row(List.of("Piece Bonus: ", "Salubrious"),
            List.of(new Part(0,
            "\u0411\u043e\u043d\u0443\u0441 \u0447\u0430\u0441\u0442\u0438 \u043a\u043e\u043c\u043f\u043b\u0435\u043a\u0442\u0430: "),
            new Part(1, "\u041e\u0437\u0434\u043e\u0440\u043e\u0432\u043b\u0435\u043d\u0438\u0435")))),
            List.of(new Row(List.of("Instead of dying, gain damage"),
            List.of(new Part(0,
            "\u0412\u043c\u0435\u0441\u0442\u043e \u0441\u043c\u0435\u0440\u0442\u0438 \u0432\u044b \u043f\u043e\u043b\u0443\u0447\u0430\u0435\u0442\u0435"))),
            new Row(List.of("immunity and ", "+20", " \ue00d ", "Strength", " for ", "3", "s"),
            List.of(new Part(0,
            "\u043d\u0435\u0443\u044f\u0437\u0432\u0438\u043c\u043e\u0441\u0442\u044c \u043a \u0443\u0440\u043e\u043d\u0443 \u0438 "),
            new Part(1, "+20"), new Part(2, " \ue00d "), new Part(3, "\u0441\u0438\u043b\u044b"),
            new Part(4, " \u043d\u0430 "), new Part(5, "3"), new Part(6, " \u0441"))),
            new Row(List.of("and fully replenish your health. The"),
            List.of(new Part(0,
            "\u0438 \u043f\u043e\u043b\u043d\u043e\u0441\u0442\u044c\u044e \u0432\u043e\u0441\u0441\u0442\u0430\u043d\u0430\u0432\u043b\u0438\u0432\u0430\u0435\u0442\u0435 \u0437\u0434\u043e\u0440\u043e\u0432\u044c\u0435."))),
            new Row(List.of("cooldown and ", "Strength", " bonus you"),
            List.of(new Part(0,
            "\u041f\u0435\u0440\u0435\u0437\u0430\u0440\u044f\u0434\u043a\u0430 \u0438 \u0431\u043e\u043d\u0443\u0441 "),
            new Part(1, "\u0441\u0438\u043b\u044b"))),
            new Row(List.of("receive improve based on your"),
            List.of(new Part(0,
            "\u0443\u043b\u0443\u0447\u0448\u0430\u044e\u0442\u0441\u044f \u0432 \u0437\u0430\u0432\u0438\u0441\u0438\u043c\u043e\u0441\u0442\u0438 \u043e\u0442 \u0432\u0430\u0448\u0435\u0433\u043e"))),
            new Row(List.of("Dungeoneering Skill", " level. This ability"),
            List.of(new Part(1, "\u0443\u0440\u043e\u0432\u043d\u044f "),
            new Part(0,
            "\u043d\u0430\u0432\u044b\u043a\u0430 \u043f\u0440\u043e\u0445\u043e\u0436\u0434\u0435\u043d\u0438\u044f \u043f\u043e\u0434\u0437\u0435\u043c\u0435\u043b\u0438\u0439"),
            new Part(1, ". \u0421\u043f\u043e\u0441\u043e\u0431\u043d\u043e\u0441\u0442\u044c"))),
            new Row(List.of("only works while in ", "The Catacombs", "!"),
            List.of(new Part(0,
            "\u0440\u0430\u0431\u043e\u0442\u0430\u0435\u0442 \u0442\u043e\u043b\u044c\u043a\u043e \u0432 "),
            new Part(1, "\u041a\u0430\u0442\u0430\u043a\u043e\u043c\u0431\u0430\u0445"), new Part(2, "!")))),
            List.of(new Row(List.of("\u2763 Requires ", "Master Mode", " ", "The Catacombs", " Floor ", "IV"),
            List.of(new Part(0,
            "\u2763 \u0422\u0440\u0435\u0431\u0443\u0435\u0442\u0441\u044f \u043f\u0440\u043e\u0439\u0442\u0438 \u00ab"),
            new Part(3, "\u041a\u0430\u0442\u0430\u043a\u043e\u043c\u0431\u044b"),
            new Part(2, "\u00bb, \u044d\u0442\u0430\u0436 "), new Part(5, "IV"), new Part(4, " \u0432 "),
            new Part(1, "\u043c\u0430\u0441\u0442\u0435\u0440-\u0440\u0435\u0436\u0438\u043c\u0435"), new Part(4, "."))),
            new Row(List.of("Completion."), List.of())),
            List.of(new Row(List.of("Deals double damage when coming"),
            List.of(new Part(0,
            "\u041d\u0430\u043d\u043e\u0441\u0438\u0442 \u0434\u0432\u043e\u0439\u043d\u043e\u0439 \u0443\u0440\u043e\u043d \u043f\u0440\u0438"))),
            new Row(List.of("back. Pierces up to ", "10", " foes."),
            List.of(new Part(0,
            "\u0432\u043e\u0437\u0432\u0440\u0430\u0449\u0435\u043d\u0438\u0438. \u041f\u0440\u043e\u043d\u0437\u0430\u0435\u0442 \u0434\u043e "),
            new Part(1, "10"), new Part(2, " \u0432\u0440\u0430\u0433\u043e\u0432.")))),
            List.of(new Row(List.of("Can be used to defuse ", "Dungeon"),
            List.of(new Part(0,
            "\u041f\u043e\u0437\u0432\u043e\u043b\u044f\u0435\u0442 \u043e\u0431\u0435\u0437\u0432\u0440\u0435\u0436\u0438\u0432\u0430\u0442\u044c \u043b\u043e\u0432\u0443\u0448\u043a\u0438 "),
            new Part(1, "\u043f\u043e\u0434\u0437\u0435\u043c\u0435\u043b\u0438\u0439"), new Part(0, "."))),
            new Row(List.of("traps. Successful defusing of traps"),
            List.of(new Part(0,
            "\u0423\u0441\u043f\u0435\u0448\u043d\u043e\u0435 \u043e\u0431\u0435\u0437\u0432\u0440\u0435\u0436\u0438\u0432\u0430\u043d\u0438\u0435 \u043b\u043e\u0432\u0443\u0448\u0435\u043a"))),
            new Row(List.of("may increase your \ue003 ", "Intelligence", "!"),
            List.of(new Part(0,
            "\u043c\u043e\u0436\u0435\u0442 \u043f\u043e\u0432\u044b\u0441\u0438\u0442\u044c \u0432\u0430\u0448 \ue003 "),
            new Part(1, "\u0438\u043d\u0442\u0435\u043b\u043b\u0435\u043a\u0442"), new Part(2, "!")))),
            List.of(new Row(List.of("Slash in a huge arc, dealing ", "135%", " melee"),
            List.of(new Part(0,
            "\u0420\u0443\u0431\u0438\u0442 \u043f\u043e \u0448\u0438\u0440\u043e\u043a\u043e\u0439 \u0434\u0443\u0433\u0435, \u043d\u0430\u043d\u043e\u0441\u044f "),
            new Part(1, "135%"),
            new Part(2,
            " \u0443\u0440\u043e\u043d\u0430 \u0431\u043b\u0438\u0436\u043d\u0435\u0433\u043e \u0431\u043e\u044f"))),
            new Row(List.of("damage to all enemies hit!"),
            List.of(new Part(0,
            "\u0432\u0441\u0435\u043c \u0437\u0430\u0434\u0435\u0442\u044b\u043c \u0432\u0440\u0430\u0433\u0430\u043c!")))),
            List.of(new Row(List.of("Heal for ", "500", "\u2764 and heal players within ", "8"),
            List.of(new Part(0,
            "\u0412\u043e\u0441\u0441\u0442\u0430\u043d\u0430\u0432\u043b\u0438\u0432\u0430\u0435\u0442 \u0432\u0430\u043c "),
            new Part(1, "500"),
            new Part(2,
            "\u2764; \u0438\u0433\u0440\u043e\u043a\u0430\u043c \u0432 \u0440\u0430\u0434\u0438\u0443\u0441\u0435 "),
            new Part(3, "8"))),
            new Row(List.of("blocks for ", "100", "\u2764."),
            List.of(new Part(0, "\u0431\u043b\u043e\u043a\u043e\u0432 \u2014 "), new Part(1, "100"),
            new Part(2, "\u2764.")))),
            List.of(new Row(List.of("Heal for ", "420", "\u2764 and heal players within ", "7"),
            List.of(new Part(0,
            "\u0412\u043e\u0441\u0441\u0442\u0430\u043d\u0430\u0432\u043b\u0438\u0432\u0430\u0435\u0442 \u0432\u0430\u043c "),
            new Part(1, "420"),
            new Part(2,
            "\u2764; \u0438\u0433\u0440\u043e\u043a\u0430\u043c \u0432 \u0440\u0430\u0434\u0438\u0443\u0441\u0435 "),
            new Part(3, "7"))),
            new Row(List.of("blocks for ", "84", "\u2764."),
            List.of(new Part(0, "\u0431\u043b\u043e\u043a\u043e\u0432 \u2014 "), new Part(1, "84"),
            new Part(2, "\u2764.")))),
            List.of(new Row(List.of("Heal for ", "320", "\u2764 and heal players within ", "7"),
            List.of(new Part(0,
            "\u0412\u043e\u0441\u0441\u0442\u0430\u043d\u0430\u0432\u043b\u0438\u0432\u0430\u0435\u0442 \u0432\u0430\u043c "),
            new Part(1, "320"),
            new Part(2,
            "\u2764; \u0438\u0433\u0440\u043e\u043a\u0430\u043c \u0432 \u0440\u0430\u0434\u0438\u0443\u0441\u0435 "),
            new Part(3, "7"))),
            new Row(List.of("blocks for ", "64", "\u2764."),
            List.of(new Part(0, "\u0431\u043b\u043e\u043a\u043e\u0432 \u2014 "), new Part(1, "64"),
            new Part(2, "\u2764.")))),
            List.of(new Row(List.of("Produces a cone of ice in front of the caster"),
            List.of(new Part(0,
            "\u0421\u043e\u0437\u0434\u0430\u0451\u0442 \u043f\u0435\u0440\u0435\u0434 \u0432\u0430\u043c\u0438 \u043a\u043e\u043d\u0443\u0441 \u043b\u044c\u0434\u0430,"))),
            new Row(List.of("that deals ", "17,000", " damage to mobs and freezes"),
            List.of(new Part(0,
            "\u043a\u043e\u0442\u043e\u0440\u044b\u0439 \u043d\u0430\u043d\u043e\u0441\u0438\u0442 \u043c\u043e\u0431\u0430\u043c "),
            new Part(1, "17,000"),
            new Part(2,
            " \u0443\u0440\u043e\u043d\u0430 \u0438 \u0437\u0430\u043c\u043e\u0440\u0430\u0436\u0438\u0432\u0430\u0435\u0442"))),
            new Row(List.of("them in place for ", "5", " seconds! Frozen mobs"),
            List.of(new Part(0, "\u0438\u0445 \u043d\u0430 \u043c\u0435\u0441\u0442\u0435 \u043d\u0430 "),
            new Part(1, "5"),
            new Part(2,
            " \u0441\u0435\u043a\u0443\u043d\u0434! \u0417\u0430\u043c\u043e\u0440\u043e\u0436\u0435\u043d\u043d\u044b\u0435 \u043c\u043e\u0431\u044b"))),
            new Row(List.of("take ", "10%", " increased damage!"),
            List.of(new Part(0, "\u043f\u043e\u043b\u0443\u0447\u0430\u044e\u0442 \u043d\u0430 "), new Part(1, "10%"),
            new Part(2, " \u0431\u043e\u043b\u044c\u0448\u0435 \u0443\u0440\u043e\u043d\u0430!")))),
            List.of(new Row(List.of("Produces a cone of ice in front of the caster"),
            List.of(new Part(0,
            "\u0421\u043e\u0437\u0434\u0430\u0451\u0442 \u043f\u0435\u0440\u0435\u0434 \u0432\u0430\u043c\u0438 \u043a\u043e\u043d\u0443\u0441 \u043b\u044c\u0434\u0430,"))),
            new Row(List.of("that deals ", "19,114.1", " damage to mobs and"),
            List.of(new Part(0,
            "\u043a\u043e\u0442\u043e\u0440\u044b\u0439 \u043d\u0430\u043d\u043e\u0441\u0438\u0442 \u043c\u043e\u0431\u0430\u043c "),
            new Part(1, "19,114.1"), new Part(2, " \u0443\u0440\u043e\u043d\u0430 \u0438"))),
            new Row(List.of("freezes them in place for ", "5", " seconds! Frozen"),
            List.of(new Part(0,
            "\u0437\u0430\u043c\u043e\u0440\u0430\u0436\u0438\u0432\u0430\u0435\u0442 \u0438\u0445 \u043d\u0430 \u043c\u0435\u0441\u0442\u0435 \u043d\u0430 "),
            new Part(1, "5"),
            new Part(2,
            " \u0441\u0435\u043a\u0443\u043d\u0434! \u0417\u0430\u043c\u043e\u0440\u043e\u0436\u0435\u043d\u043d\u044b\u0435"))),
            new Row(List.of("mobs take ", "10%", " increased damage!"),
            List.of(new Part(0,
            "\u043c\u043e\u0431\u044b \u043f\u043e\u043b\u0443\u0447\u0430\u044e\u0442 \u043d\u0430 "),
            new Part(1, "10%"), new Part(2, " \u0431\u043e\u043b\u044c\u0448\u0435 \u0443\u0440\u043e\u043d\u0430!")))),
            List.of(new Row(List.of("The longer you hold this in your"),
            List.of(new Part(0,
            "\u0427\u0435\u043c \u0434\u043e\u043b\u044c\u0448\u0435 \u0443\u0442\u044f\u0436\u0435\u043b\u0438\u0442\u0435\u043b\u0438 \u043d\u0430\u0445\u043e\u0434\u044f\u0442\u0441\u044f \u0432 \u0432\u0430\u0448\u0435\u043c"))),
            new Row(List.of("inventory, the stronger you'll"),
            List.of(new Part(0,
            "\u0438\u043d\u0432\u0435\u043d\u0442\u0430\u0440\u0435, \u0442\u0435\u043c \u0431\u043e\u043b\u044c\u0448\u0435 \u0441\u0438\u043b\u044b \u0432\u044b"))),
            new Row(List.of("become for ", "2", " minutes after removing"),
            List.of(new Part(0, "\u043f\u043e\u043b\u0443\u0447\u0438\u0442\u0435 \u043d\u0430 "), new Part(1, "2"),
            new Part(2,
            " \u043c\u0438\u043d\u0443\u0442\u044b \u043f\u043e\u0441\u043b\u0435 \u0443\u0434\u0430\u043b\u0435\u043d\u0438\u044f"))),
            new Row(List.of("it from your inventory! Max ", "+50", "."),
            List.of(new Part(0,
            "\u0438\u0445 \u0438\u0437 \u0438\u043d\u0432\u0435\u043d\u0442\u0430\u0440\u044f! \u041c\u0430\u043a\u0441\u0438\u043c\u0443\u043c "),
            new Part(1, "+50"), new Part(2, ".")))),
            List.of(new Row(List.of("Shoots a guided ", "spirit bat", ", following your aim"),
            List.of(new Part(0, "\u0412\u044b\u043f\u0443\u0441\u043a\u0430\u0435\u0442 "),
            new Part(1,
            "\u043f\u0440\u0438\u0437\u0440\u0430\u0447\u043d\u0443\u044e \u043b\u0435\u0442\u0443\u0447\u0443\u044e \u043c\u044b\u0448\u044c"),
            new Part(0, ", \u0443\u043f\u0440\u0430\u0432\u043b\u044f\u0435\u043c\u0443\u044e "),
            new Part(2, "\u0432\u0430\u0448\u0438\u043c \u043f\u0440\u0438\u0446\u0435\u043b\u043e\u043c"))),
            row("and exploding for ",
            "\u0438 \u0432\u0437\u0440\u044b\u0432\u0430\u044e\u0449\u0443\u044e\u0441\u044f, \u043d\u0430\u043d\u043e\u0441\u044f ",
            "2,000", "2,000", " damage.", " \u0443\u0440\u043e\u043d\u0430.")),
            List.of(row("\u27a4 The damage blocked scales with",
            "\u27a4 \u0411\u043b\u043e\u043a\u0438\u0440\u0443\u0435\u043c\u044b\u0439 \u0443\u0440\u043e\u043d \u0437\u0430\u0432\u0438\u0441\u0438\u0442 \u043e\u0442"),
            row("your ", "\u0432\u0430\u0448\u0435\u0433\u043e ", "Dungeon Stat Boost",
            "\u0443\u0441\u0438\u043b\u0435\u043d\u0438\u044f \u0445\u0430\u0440\u0430\u043a\u0442\u0435\u0440\u0438\u0441\u0442\u0438\u043a \u043f\u043e\u0434\u0437\u0435\u043c\u0435\u043b\u0438\u0439",
            " while in The", " \u0432"),
            row("Catacombs", "\u041a\u0430\u0442\u0430\u043a\u043e\u043c\u0431\u0430\u0445", ".", ".")),
            List.of(row("Berserk", "\u0411\u0435\u0440\u0441\u0435\u0440\u043a", ": ", ": ", "+10", "+10", "\ue050 ",
            "\ue050 ", "Damage", "\u0443\u0440\u043e\u043d\u0430", ", ", ", ", "+75", "+75", "\ue00d ", "\ue00d ",
            "Strength", "\u0441\u0438\u043b\u044b", ", ", ", ", "+10", "+10", "\ue022", "\ue022"),
            row("Speed", "\u0441\u043a\u043e\u0440\u043e\u0441\u0442\u0438")),
            List.of(row("Tank", "\u0422\u0430\u043d\u043a", ": ", ": ", "+100", "+100", "\ue008 ", "\ue008 ", "Defense",
            "\u0437\u0430\u0449\u0438\u0442\u044b", ", ", ", ", "+5", "+5", "\ue028 ", "\ue028 ", "Vitality",
            "\u0436\u0438\u0437\u043d\u0435\u043d\u043d\u043e\u0439 \u0441\u0438\u043b\u044b", ", ", ", ", "+5", "+5",
            "\ue027 ", "\ue027 ", "True", "\u0438\u0441\u0442\u0438\u043d\u043d\u043e\u0439"),
            row("Defense", "\u0437\u0430\u0449\u0438\u0442\u044b")),
            List.of(row("Applies the ",
            "\u041d\u0430\u043a\u043b\u0430\u0434\u044b\u0432\u0430\u0435\u0442 \u043f\u0435\u0440\u0435\u043a\u043e\u0432\u043a\u0443 \u00ab",
            "Ancient", "\u0414\u0440\u0435\u0432\u043d\u0438\u0439", " reforge when", "\u00bb \u043f\u0440\u0438"),
            row("combined with ", "\u043e\u0431\u044a\u0435\u0434\u0438\u043d\u0435\u043d\u0438\u0438 \u0441 ", "Armor",
            "\u0431\u0440\u043e\u043d\u0451\u0439", ".", ".")),
            List.of(row("The ", "", "Zombie", "\u0417\u043e\u043c\u0431\u0438", " it came from was",
            ", \u043a\u043e\u0442\u043e\u0440\u043e\u043c\u0443 \u043f\u0440\u0438\u043d\u0430\u0434\u043b\u0435\u0436\u0430\u043b\u0430 \u044d\u0442\u0430 \u043f\u043b\u043e\u0442\u044c,"),
            row("probably a great warrior before its",
            "\u0432\u0435\u0440\u043e\u044f\u0442\u043d\u043e, \u0431\u044b\u043b \u0432\u0435\u043b\u0438\u043a\u0438\u043c \u0432\u043e\u0438\u043d\u043e\u043c \u0434\u043e \u0441\u0432\u043e\u0435\u0439"),
            row("death.", "\u0441\u043c\u0435\u0440\u0442\u0438.")),
            List.of(new Row(List.of("Take ", "-2%", " \ue050 ", "Damage", " from ", "\ue084 ", "Undead"),
            List.of(new Part(1, "-2%"), new Part(2, " \ue050 "),
            new Part(0, "\u043a \u043f\u043e\u043b\u0443\u0447\u0430\u0435\u043c\u043e\u043c\u0443 "),
            new Part(3, "\u0443\u0440\u043e\u043d\u0443"), new Part(4, " \u043e\u0442 "), new Part(5, "\ue084 "),
            new Part(6, "\u043d\u0435\u0436\u0438\u0442\u0438"), new Part(0, "."))), row("mobs.", "")),
            List.of(row("Grants ", "\u0414\u0430\u0451\u0442 ", "+10", "+10", "\ue014 ", "\ue014 ", "Mending",
            "\u0441\u0438\u043b\u044b \u0438\u0441\u0446\u0435\u043b\u0435\u043d\u0438\u044f", " while in", " \u0432"),
            row("\ue067 ", "\ue067 ", "Dungeons", "\u043f\u043e\u0434\u0437\u0435\u043c\u0435\u043b\u044c\u044f\u0445",
            ".", ".")),
            List.of(row("While in ", "\u0412 ", "The ", "", "Catacombs",
            "\u041a\u0430\u0442\u0430\u043a\u043e\u043c\u0431\u0430\u0445", ", consume ",
            " \u0440\u0430\u0441\u0445\u043e\u0434\u0443\u0435\u0442 ", "1", "1", "\u2e15", "\u2e15"),
            row("charge to break a block. ",
            "\u0437\u0430\u0440\u044f\u0434 \u0434\u043b\u044f \u0440\u0430\u0437\u0440\u0443\u0448\u0435\u043d\u0438\u044f \u0431\u043b\u043e\u043a\u0430. ",
            "20", "20", " blocks can", " \u0431\u043b\u043e\u043a\u043e\u0432 \u043c\u043e\u0436\u043d\u043e"),
            row("be broken at a time, and re-appear after",
            "\u0441\u043b\u043e\u043c\u0430\u0442\u044c \u043e\u0434\u043d\u043e\u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e; \u043e\u043d\u0438 \u043f\u043e\u044f\u0432\u043b\u044f\u044e\u0442\u0441\u044f \u0441\u043d\u043e\u0432\u0430 \u0447\u0435\u0440\u0435\u0437"),
            row("10", "10", "s", " \u0441", ". ", ". ", "2", "2", "\u2e15", "\u2e15", " charges are regenerated each",
            " \u0437\u0430\u0440\u044f\u0434\u0430 \u0432\u043e\u0441\u0441\u0442\u0430\u043d\u0430\u0432\u043b\u0438\u0432\u0430\u044e\u0442\u0441\u044f \u043a\u0430\u0436\u0434\u0443\u044e"),
            row("second.", "\u0441\u0435\u043a\u0443\u043d\u0434\u0443.")),
            List.of(row("Throw a potion which gives all teammates in a",
            "\u0411\u0440\u043e\u0441\u044c\u0442\u0435 \u0437\u0435\u043b\u044c\u0435, \u0434\u0430\u044e\u0449\u0435\u0435 \u0432\u0441\u0435\u043c \u0441\u043e\u044e\u0437\u043d\u0438\u043a\u0430\u043c \u0432"),
            new Row(List.of("10", " block radius ", "200", " HP worth of absorption"),
            List.of(new Part(1, "\u0440\u0430\u0434\u0438\u0443\u0441\u0435 "), new Part(0, "10"),
            new Part(1, " \u0431\u043b\u043e\u043a\u043e\u0432"),
            new Part(3, " \u043f\u043e\u0433\u043b\u043e\u0449\u0435\u043d\u0438\u0435 \u043d\u0430 "),
            new Part(2, "200"),
            new Part(3, " \u0435\u0434\u0438\u043d\u0438\u0446 \u0437\u0434\u043e\u0440\u043e\u0432\u044c\u044f"))),
            row("for ", "\u043d\u0430 ", "3", "3", " seconds.", " \u0441\u0435\u043a\u0443\u043d\u0434\u044b.")),
            List.of(row("Allows you to open an additional",
            "\u041f\u043e\u0437\u0432\u043e\u043b\u044f\u0435\u0442 \u043e\u0442\u043a\u0440\u044b\u0442\u044c \u0434\u043e\u043f\u043e\u043b\u043d\u0438\u0442\u0435\u043b\u044c\u043d\u044b\u0439"),
            row("treasure chest at the end of a",
            "\u0441\u0443\u043d\u0434\u0443\u043a \u0441 \u0441\u043e\u043a\u0440\u043e\u0432\u0438\u0449\u0430\u043c\u0438 \u0432 \u043a\u043e\u043d\u0446\u0435"),
            row("dungeon!", "\u043f\u043e\u0434\u0437\u0435\u043c\u0435\u043b\u044c\u044f!")),
            List.of(row("Runs around and draws attention",
            "\u0411\u0435\u0433\u0430\u0435\u0442 \u0432\u043e\u043a\u0440\u0443\u0433 \u0438 \u043f\u0440\u0438\u0432\u043b\u0435\u043a\u0430\u0435\u0442 \u0432\u043d\u0438\u043c\u0430\u043d\u0438\u0435"),
            row("from nearby mobs, very handy for",
            "\u0431\u043b\u0438\u0436\u0430\u0439\u0448\u0438\u0445 \u043c\u043e\u0431\u043e\u0432 \u2014 \u0443\u0434\u043e\u0431\u043d\u044b\u0439 \u0441\u043f\u043e\u0441\u043e\u0431"),
            row("creating a distraction!",
            "\u043e\u0442\u0432\u043b\u0435\u0447\u044c \u043f\u0440\u043e\u0442\u0438\u0432\u043d\u0438\u043a\u043e\u0432!")),
            List.of(row("Place an explosive trap that",
            "\u0423\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u0442\u0435 \u0432\u0437\u0440\u044b\u0432\u043d\u0443\u044e \u043b\u043e\u0432\u0443\u0448\u043a\u0443:"),
            row("triggers when mobs walk over it",
            "\u043e\u043d\u0430 \u0441\u0440\u0430\u0431\u0430\u0442\u044b\u0432\u0430\u0435\u0442, \u043a\u043e\u0433\u0434\u0430 \u043d\u0430 \u043d\u0435\u0451 \u043d\u0430\u0441\u0442\u0443\u043f\u0430\u0435\u0442 \u043c\u043e\u0431,"),
            row("dealing ", "\u043d\u0430\u043d\u043e\u0441\u044f ", "20,000", "20,000", "-", "-", "250,000", "250,000",
            " ", " ", "damage", "\u0443\u0440\u043e\u043d\u0430."),
            row("based on the dungeon floor you are",
            "\u0423\u0440\u043e\u043d \u0437\u0430\u0432\u0438\u0441\u0438\u0442 \u043e\u0442 \u0442\u0435\u043a\u0443\u0449\u0435\u0433\u043e \u044d\u0442\u0430\u0436\u0430"),
            row("on.", "\u043f\u043e\u0434\u0437\u0435\u043c\u0435\u043b\u044c\u044f.")),
            List.of(row("Allows you to teleport to any teammate! Grants",
            "\u041f\u043e\u0437\u0432\u043e\u043b\u044f\u0435\u0442 \u0442\u0435\u043b\u0435\u043f\u043e\u0440\u0442\u0438\u0440\u043e\u0432\u0430\u0442\u044c\u0441\u044f \u043a \u043b\u044e\u0431\u043e\u043c\u0443 \u0441\u043e\u044e\u0437\u043d\u0438\u043a\u0443! \u0414\u0430\u0451\u0442"),
            row("1", "1", " ", " ", "second of immunity after teleporting,",
            "\u0441\u0435\u043a\u0443\u043d\u0434\u0443 \u043d\u0435\u0443\u044f\u0437\u0432\u0438\u043c\u043e\u0441\u0442\u0438 \u043f\u043e\u0441\u043b\u0435 \u0442\u0435\u043b\u0435\u043f\u043e\u0440\u0442\u0430\u0446\u0438\u0438,"),
            row("immunity is cancelled upon dealing damage.",
            "\u043d\u0435\u0443\u044f\u0437\u0432\u0438\u043c\u043e\u0441\u0442\u044c \u043f\u0440\u0435\u043a\u0440\u0430\u0449\u0430\u0435\u0442\u0441\u044f \u043f\u0440\u0438 \u043d\u0430\u043d\u0435\u0441\u0435\u043d\u0438\u0438 \u0443\u0440\u043e\u043d\u0430.")),
            List.of(row("Blows up cracked brick walls and",
            "\u0412\u0437\u0440\u044b\u0432\u0430\u0435\u0442 \u043f\u043e\u0442\u0440\u0435\u0441\u043a\u0430\u0432\u0448\u0438\u0435\u0441\u044f \u043a\u0438\u0440\u043f\u0438\u0447\u043d\u044b\u0435 \u0441\u0442\u0435\u043d\u044b \u0438"),
            row("crypts, which are typically found in",
            "\u0441\u043a\u043b\u0435\u043f\u044b, \u043a\u043e\u0442\u043e\u0440\u044b\u0435 \u043e\u0431\u044b\u0447\u043d\u043e \u0432\u0441\u0442\u0440\u0435\u0447\u0430\u044e\u0442\u0441\u044f \u0432"),
            row("Dungeons", "\u043f\u043e\u0434\u0437\u0435\u043c\u0435\u043b\u044c\u044f\u0445", " and the ",
            " \u0438 ", "Crystal Hollows",
            "\u041a\u0440\u0438\u0441\u0442\u0430\u043b\u044c\u043d\u044b\u0445 \u043f\u0435\u0449\u0435\u0440\u0430\u0445",
            ".", ".")),
            List.of(row("The ", "\u0412\u044b\u0431\u0440\u0430\u043d\u043d\u044b\u0439 ", "Mayor",
            "\u043c\u044d\u0440", " is selected until the next",
            " \u043e\u0441\u0442\u0430\u0451\u0442\u0441\u044f \u0432 \u0434\u043e\u043b\u0436\u043d\u043e\u0441\u0442\u0438"),
            row("election ends!",
            "\u0434\u043e \u0437\u0430\u0432\u0435\u0440\u0448\u0435\u043d\u0438\u044f \u0441\u043b\u0435\u0434\u0443\u044e\u0449\u0438\u0445 \u0432\u044b\u0431\u043e\u0440\u043e\u0432!")),
            List.of(row("The center of ", "\u0421\u0435\u0440\u0434\u0446\u0435\u0432\u0438\u043d\u0430 ",
            "Magma Cubes", "\u043c\u0430\u0433\u043c\u043e\u0432\u044b\u0445 \u043a\u0443\u0431\u043e\u0432", " is the",
            " \u2014 \u044d\u0442\u043e"),
            row("hottest part...also the hardest. Giant",
            "\u0441\u0430\u043c\u0430\u044f \u0433\u043e\u0440\u044f\u0447\u0430\u044f \u0438 \u0441\u0430\u043c\u0430\u044f \u0442\u0432\u0451\u0440\u0434\u0430\u044f \u0447\u0430\u0441\u0442\u044c. \u0413\u0438\u0433\u0430\u043d\u0442\u0441\u043a\u0438\u0435"),
            row("ones can even create stones like",
            "\u043a\u0443\u0431\u044b \u043c\u043e\u0433\u0443\u0442 \u0434\u0430\u0436\u0435 \u0441\u043e\u0437\u0434\u0430\u0432\u0430\u0442\u044c \u0442\u0430\u043a\u0438\u0435 \u043a\u0430\u043c\u043d\u0438, \u043a\u0430\u043a"),
            row("this one.", "\u044d\u0442\u043e\u0442.")),
            List.of(row("Rewarded to every ",
            "\u0412\u044b\u0434\u0430\u0451\u0442\u0441\u044f \u043a\u0430\u0436\u0434\u043e\u043c\u0443 ",
            "Necromancer", "\u043d\u0435\u043a\u0440\u043e\u043c\u0430\u043d\u0442\u0443", " who",
            ", \u043a\u043e\u0442\u043e\u0440\u044b\u0439"),
            row("passes the final exam.",
            "\u0441\u0434\u0430\u0441\u0442 \u0432\u044b\u043f\u0443\u0441\u043a\u043d\u043e\u0439 \u044d\u043a\u0437\u0430\u043c\u0435\u043d.")),
            List.of(row("Applies the ",
            "\u041d\u0430\u043a\u043b\u0430\u0434\u044b\u0432\u0430\u0435\u0442 \u043f\u0435\u0440\u0435\u043a\u043e\u0432\u043a\u0443 \u00ab",
            "Renowned", "\u041f\u0440\u043e\u0441\u043b\u0430\u0432\u043b\u0435\u043d\u043d\u044b\u0439",
            " reforge when", "\u00bb \u043f\u0440\u0438"),
            row("combined with ", "\u043e\u0431\u044a\u0435\u0434\u0438\u043d\u0435\u043d\u0438\u0438 \u0441 ", "Armor",
            "\u0431\u0440\u043e\u043d\u0451\u0439", ".", ".")),
            List.of(row("Applies the ",
            "\u041d\u0430\u043a\u043b\u0430\u0434\u044b\u0432\u0430\u0435\u0442 \u043f\u0435\u0440\u0435\u043a\u043e\u0432\u043a\u0443 \u00ab",
            "Spiked", "\u0428\u0438\u043f\u0430\u0441\u0442\u044b\u0439", " reforge when", "\u00bb \u043f\u0440\u0438"),
            row("combined with ", "\u043e\u0431\u044a\u0435\u0434\u0438\u043d\u0435\u043d\u0438\u0438 \u0441 ", "Armor",
            "\u0431\u0440\u043e\u043d\u0451\u0439", ".", ".")),
            List.of(row("A cold and hardened heart that was",
            "\u0425\u043e\u043b\u043e\u0434\u043d\u043e\u0435 \u043e\u043a\u0430\u043c\u0435\u043d\u0435\u0432\u0448\u0435\u0435 \u0441\u0435\u0440\u0434\u0446\u0435, \u043a\u043e\u0442\u043e\u0440\u043e\u0435"),
            row("once brimming with eager love.",
            "\u043a\u043e\u0433\u0434\u0430-\u0442\u043e \u0431\u044b\u043b\u043e \u043f\u043e\u043b\u043d\u043e \u043f\u044b\u043b\u043a\u043e\u0439 \u043b\u044e\u0431\u0432\u0438.")),
            List.of(row("Mobs are ", "\u041c\u043e\u0431\u044b \u043d\u0430 ", "1%", "1%", " more likely to drop",
            " \u0447\u0430\u0449\u0435 \u043e\u0441\u0442\u0430\u0432\u043b\u044f\u044e\u0442"),
            row("candy", "\u043a\u043e\u043d\u0444\u0435\u0442\u044b", " during the ",
            " \u0432\u043e \u0432\u0440\u0435\u043c\u044f ", "Spooky Festival",
            "\u0416\u0443\u0442\u043a\u043e\u0433\u043e \u0444\u0435\u0441\u0442\u0438\u0432\u0430\u043b\u044f", ".",
            ".")),
            List.of(row("Grants ", "\u0414\u0430\u0451\u0442 ", "+5", "+5", "\ue022 ", "\ue022 ", "Speed",
            "\u0441\u043a\u043e\u0440\u043e\u0441\u0442\u0438", " for ", " \u043d\u0430 ", "5s", "5 \u0441", " after",
            " \u043f\u043e\u0441\u043b\u0435"),
            row("using a ",
            "\u0438\u0441\u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u043d\u0438\u044f \u0441\u043f\u043e\u0441\u043e\u0431\u043d\u043e\u0441\u0442\u0438 ",
            "Transmission", "\u043f\u0435\u0440\u0435\u043c\u0435\u0449\u0435\u043d\u0438\u044f", " ability.", ".")),
            List.of(row("Replaces the damage reduction from",
            "\u0417\u0430\u043c\u0435\u043d\u044f\u0435\u0442 \u0441\u043d\u0438\u0436\u0435\u043d\u0438\u0435 \u0443\u0440\u043e\u043d\u0430 \u043e\u0442"),
            row("the ", "\u0437\u0430\u0447\u0430\u0440\u043e\u0432\u0430\u043d\u0438\u044f \u00ab", "Piercing",
            "\u041f\u0440\u043e\u043d\u0437\u0430\u044e\u0449\u0430\u044f \u0441\u0442\u0440\u0435\u043b\u0430",
            " enchant to ", "\u00bb \u044d\u0444\u0444\u0435\u043a\u0442\u043e\u043c \u00ab", "Skewer",
            "\u041d\u0430\u0441\u043a\u0432\u043e\u0437\u044c", ".", "\u00bb.")),
            List.of(row("Passive: ",
            "\u041f\u0430\u0441\u0441\u0438\u0432\u043d\u044b\u0439 \u044d\u0444\u0444\u0435\u043a\u0442: ", "Skewer",
            "\u041d\u0430\u0441\u043a\u0432\u043e\u0437\u044c"),
            row("Hits through ", "\u041f\u043e\u043f\u0430\u0434\u0430\u043d\u0438\u044f \u0441 \u00ab", "Piercing",
            "\u041f\u0440\u043e\u043d\u0437\u0430\u044e\u0449\u0435\u0439 \u0441\u0442\u0440\u0435\u043b\u043e\u0439",
            " deal ", "\u00bb \u043d\u0430\u043d\u043e\u0441\u044f\u0442 \u043d\u0430 ", "+7.5%", "+7.5%"),
            row("damage than the previous one, up to",
            "\u0431\u043e\u043b\u044c\u0448\u0435 \u0443\u0440\u043e\u043d\u0430, \u0447\u0435\u043c \u043f\u0440\u0435\u0434\u044b\u0434\u0443\u0449\u0435\u0435; \u043d\u0435 \u0431\u043e\u043b\u0435\u0435"),
            row("5", "5", " victims.", " \u0446\u0435\u043b\u0435\u0439.")),
            List.of(row("Grants ", "\u0414\u0430\u0451\u0442 ", "+25", "+25", "\ue016 ", "\ue016 ", "Mining Spread",
            "\u0448\u0438\u0440\u043e\u0442\u044b \u0434\u043e\u0431\u044b\u0447\u0438", " while", ","),
            new Row(List.of("Mayor Cole", "'s ", "Mining Fiesta", " perk is"),
            List.of(new Part(1, "\u043f\u043e\u043a\u0430 \u0431\u043e\u043d\u0443\u0441 \u043c\u044d\u0440\u0430 "),
            new Part(0, "\u041a\u043e\u0443\u043b\u0430"), new Part(3, " \u00ab"),
            new Part(2, "\u0413\u043e\u0440\u043d\u0430\u044f \u0444\u0438\u0435\u0441\u0442\u0430"),
            new Part(3, "\u00bb"))), row("active.", "\u0430\u043a\u0442\u0438\u0432\u0435\u043d.")),
            List.of(row("Grants ", "\u0414\u0430\u0451\u0442 ", "+50%", "+50%", " \ue016 ", " \ue016 ", "Mining Spread",
            "\u0448\u0438\u0440\u043e\u0442\u044b \u0434\u043e\u0431\u044b\u0447\u0438"),
            row("towards ", "\u043f\u0440\u0438 \u0434\u043e\u0431\u044b\u0447\u0435 ", "Blocks",
            "\u0431\u043b\u043e\u043a\u043e\u0432", ".", ".")),
            List.of(row("Convert every ",
            "\u041f\u0440\u0435\u043e\u0431\u0440\u0430\u0437\u0443\u0435\u0442 \u043a\u0430\u0436\u0434\u044b\u0435 ",
            "{1}", "{1}", "\ue022 ", "\ue022 ", "Speed", "\u0441\u043a\u043e\u0440\u043e\u0441\u0442\u0438", " you", ""),
            row("have above ", "\u0441\u0432\u0435\u0440\u0445 ", "100", "100", " into ", " \u0432 ", "+1", "+1",
            "\ue053 ", "\ue053 ", "Block", "\u0443\u0434\u0430\u0447\u0438 \u0434\u043e\u0431\u044b\u0447\u0438"),
            row("Fortune", "\u0431\u043b\u043e\u043a\u043e\u0432", ".", ".")),
            List.of(row("Right-click your summoned pet to",
            "\u041d\u0430\u0436\u043c\u0438\u0442\u0435 \u041f\u041a\u041c \u043f\u043e \u043f\u0440\u0438\u0437\u0432\u0430\u043d\u043d\u043e\u043c\u0443 \u043f\u0438\u0442\u043e\u043c\u0446\u0443, \u0447\u0442\u043e\u0431\u044b"),
            row("ride it! Moves faster based on your",
            "\u043e\u0441\u0435\u0434\u043b\u0430\u0442\u044c \u0435\u0433\u043e! \u0421\u043a\u043e\u0440\u043e\u0441\u0442\u044c \u043f\u0435\u0440\u0435\u0434\u0432\u0438\u0436\u0435\u043d\u0438\u044f \u0437\u0430\u0432\u0438\u0441\u0438\u0442 \u043e\u0442 \u0432\u0430\u0448\u0435\u0439"),
            row("\ue022 ", "\ue022 ", "Speed", "\u0441\u043a\u043e\u0440\u043e\u0441\u0442\u0438", ".", ".")),
            List.of(row("Every ", "\u041a\u0430\u0436\u0434\u044b\u0435 ", "{0}", "{0}", " seconds, the next",
            " \u0441 \u0441\u043b\u0435\u0434\u0443\u044e\u0449\u0438\u0439 \u0434\u043e\u0431\u044b\u0442\u044b\u0439"),
            row("Gemstone",
            "\u0434\u0440\u0430\u0433\u043e\u0446\u0435\u043d\u043d\u044b\u0439 \u043a\u0430\u043c\u0435\u043d\u044c",
            " you mine gives ", " \u0434\u0430\u0451\u0442 \u0434\u043e\u0431\u044b\u0447\u0443 ", "2x", "x2", " drops",
            ".")),
            List.of(row("Increases ", "\u0423\u0432\u0435\u043b\u0438\u0447\u0438\u0432\u0430\u0435\u0442 ", "Coin",
            "\u043a\u043e\u043b\u0438\u0447\u0435\u0441\u0442\u0432\u043e \u043c\u043e\u043d\u0435\u0442",
            " gain from ", " \u0438\u0437 ", "Griffin", "\u0433\u0440\u0438\u0444\u043e\u043d\u044c\u0438\u0445"),
            row("Burrows", "\u043d\u043e\u0440", " by ", " \u043d\u0430 ", "+2.5%", "+2.5%", ".", ".")),
            List.of(row("Can be gifted to any eligible ",
            "\u041c\u043e\u0436\u043d\u043e \u043f\u043e\u0434\u0430\u0440\u0438\u0442\u044c \u043b\u044e\u0431\u043e\u043c\u0443 \u043f\u043e\u0434\u0445\u043e\u0434\u044f\u0449\u0435\u043c\u0443 ",
            "NPC", "\u043f\u0435\u0440\u0441\u043e\u043d\u0430\u0436\u0443", " to", ","),
            row("invite them to visit your ",
            "\u0447\u0442\u043e\u0431\u044b \u043f\u0440\u0438\u0433\u043b\u0430\u0441\u0438\u0442\u044c \u0435\u0433\u043e \u043f\u043e\u0441\u0435\u0442\u0438\u0442\u044c \u0432\u0430\u0448 ",
            "Garden", "\u0421\u0430\u0434", ".", ".")),
            List.of(row("Reach out to the ",
            "\u0421\u0432\u044f\u0437\u044b\u0432\u0430\u0435\u0442\u0441\u044f \u0441 ", "King",
            "\u043a\u043e\u0440\u043e\u043b\u0451\u043c", " and open the",
            " \u0438 \u043e\u0442\u043a\u0440\u044b\u0432\u0430\u0435\u0442"),
            row("Commissions",
            "\u043c\u0435\u043d\u044e \u0448\u0430\u0445\u0442\u0451\u0440\u0441\u043a\u0438\u0445 \u0437\u0430\u0434\u0430\u043d\u0438\u0439",
            " menu.", ".")),
            List.of(row("Grants ", "\u0414\u0430\u0451\u0442 ", "+5", "+5", " \ue015 ", " \ue015 ", "Mining Speed",
            "\u0441\u043a\u043e\u0440\u043e\u0441\u0442\u0438 \u0434\u043e\u0431\u044b\u0447\u0438", " and ",
            " \u0438 ", "+2.5", "+2.5"),
            row("\ue053 ", "\ue053 ", "Ore Fortune",
            "\u0443\u0434\u0430\u0447\u0438 \u0434\u043e\u0431\u044b\u0447\u0438 \u0440\u0443\u0434\u044b",
            " while in the Mines of", " \u0432 \u0448\u0430\u0445\u0442\u0430\u0445"),
            row("Divan", "\u0414\u0438\u0432\u0430\u043d\u0430", ".", ".")),
            List.of(row("Commissions",
            "\u0428\u0430\u0445\u0442\u0451\u0440\u0441\u043a\u0438\u0435 \u0437\u0430\u0434\u0430\u043d\u0438\u044f",
            " grant ", " \u0434\u0430\u044e\u0442 ", "+10", "+10", " ", " ", "HOTM Exp",
            "\u043e\u043f\u044b\u0442\u0430 \u0421\u0435\u0440\u0434\u0446\u0430 \u0433\u043e\u0440\u044b", ".", ".")),
            List.of(row("Wear this hat to a ",
            "\u041d\u0430\u0434\u0435\u043d\u044c\u0442\u0435 \u044d\u0442\u043e\u0442 \u0448\u043b\u0435\u043c \u043d\u0430 \u0432\u0441\u0442\u0440\u0435\u0447\u0443 ",
            "Cult of the Fallen", "\u041a\u0443\u043b\u044c\u0442\u0430 \u041f\u0430\u0434\u0448\u0435\u0439"),
            row("Star", "\u0437\u0432\u0435\u0437\u0434\u044b", " meeting.", ".")),
            List.of(row("Gain ", "\u0414\u0430\u0451\u0442 ", "+30", "+30", "\ue022", "\ue022", " ", " ", "Speed",
            "\u0441\u043a\u043e\u0440\u043e\u0441\u0442\u0438", " while in the", " \u0432"),
            row("Mushroom Desert",
            "\u0413\u0440\u0438\u0431\u043d\u043e\u0439 \u043f\u0443\u0441\u0442\u044b\u043d\u0435", ".", ".")),
            List.of(row("Earn ", "\u0414\u0430\u0451\u0442 ", "+1", "+1", " ", " ", "pelt",
            "\u0448\u043a\u0443\u0440\u0443", " from tracker quests.",
            " \u0437\u0430 \u0437\u0430\u0434\u0430\u043d\u0438\u044f \u043e\u0445\u043e\u0442\u043d\u0438\u043a\u0430.")),
            List.of(new Row(List.of("Earn ", "x1.1", " ", "Pelts", " from tracker quests."),
            List.of(new Part(3, "\u041a\u043e\u043b\u0438\u0447\u0435\u0441\u0442\u0432\u043e \u0448\u043a\u0443\u0440"),
            new Part(4,
            " \u0437\u0430 \u0437\u0430\u0434\u0430\u043d\u0438\u044f \u043e\u0445\u043e\u0442\u043d\u0438\u043a\u0430: "),
            new Part(1, "x1.1"), new Part(0, ".")))),
            List.of(row("Collect ", "\u0421\u043e\u0431\u0435\u0440\u0438\u0442\u0435 ", "100", "100", " ", " ",
            "Pelts", "\u0448\u043a\u0443\u0440", " to upgrade this",
            ", \u0447\u0442\u043e\u0431\u044b \u0443\u043b\u0443\u0447\u0448\u0438\u0442\u044c"),
            row("accessory", "\u0430\u043a\u0441\u0435\u0441\u0441\u0443\u0430\u0440", " to ",
            " \u0434\u043e \u0440\u0435\u0434\u043a\u043e\u0441\u0442\u0438 ", "UNCOMMON", "UNCOMMON", ".", ".")),
            List.of(row("Indicates the approximate ",
            "\u041f\u043e\u043a\u0430\u0437\u044b\u0432\u0430\u0435\u0442 \u043f\u0440\u0438\u043c\u0435\u0440\u043d\u044b\u0439 ",
            "height difference", "\u043f\u0435\u0440\u0435\u043f\u0430\u0434 \u0432\u044b\u0441\u043e\u0442"),
            row("and ", "\u0438 ", "angle", "\u0443\u0433\u043e\u043b", " between you and your ",
            " \u043c\u0435\u0436\u0434\u0443 \u0432\u0430\u043c\u0438 \u0438 ", "tracked mob",
            "\u043e\u0442\u0441\u043b\u0435\u0436\u0438\u0432\u0430\u0435\u043c\u043e\u0439 \u0446\u0435\u043b\u044c\u044e",
            ".", ".")),
            List.of(new Row(List.of("Gains ", "1", "\ue023", " ", "Sweep", " every ", "2,000", " ", "Logs"),
            List.of(new Part(0, "\u041f\u043e\u043b\u0443\u0447\u0430\u0435\u0442 "), new Part(1, "1"),
            new Part(2, "\ue023"), new Part(3, " "), new Part(4, "\u0440\u0430\u0437\u043c\u0430\u0445\u0430"),
            new Part(5, " \u0437\u0430 \u043a\u0430\u0436\u0434\u044b\u0435 "), new Part(6, "2,000"), new Part(7, " "),
            new Part(8, "\u0431\u0440\u0451\u0432\u0435\u043d"), new Part(0, ","))),
            row("cut on ", "\u0441\u0440\u0443\u0431\u043b\u0435\u043d\u043d\u044b\u0445 \u043d\u0430 ", "Galatea",
            "\u0413\u0430\u043b\u0430\u0442\u0435\u0435", ". (max ",
            ". (\u043c\u0430\u043a\u0441\u0438\u043c\u0443\u043c ", "20", "20", ")", ")")),
            List.of(row("Applies the ",
            "\u041d\u0430\u043a\u043b\u0430\u0434\u044b\u0432\u0430\u0435\u0442 \u043f\u0435\u0440\u0435\u043a\u043e\u0432\u043a\u0443 \u00ab",
            "Groovy", "\u0417\u0430\u0436\u0438\u0433\u0430\u0442\u0435\u043b\u044c\u043d\u044b\u0439", " reforge when",
            "\u00bb \u043f\u0440\u0438"),
            row("combined with ", "\u043e\u0431\u044a\u0435\u0434\u0438\u043d\u0435\u043d\u0438\u0438 \u0441 ", "Armor",
            "\u0431\u0440\u043e\u043d\u0451\u0439", ".", ".")),
            List.of(row("Applies the ",
            "\u041f\u0440\u0438 \u043e\u0431\u044a\u0435\u0434\u0438\u043d\u0435\u043d\u0438\u0438 \u0434\u043e\u0431\u0430\u0432\u043b\u044f\u0435\u0442 \u0443\u0441\u0438\u043b\u0438\u0442\u0435\u043b\u044c ",
            "\ua56e", "\ua56e", " ", " ", "Sweep", "\u0440\u0430\u0437\u043c\u0430\u0445\u0430", " booster when",
            " \u0434\u043b\u044f"),
            row("combined with ", "", "Foraging Armor",
            "\u043b\u0435\u0441\u043e\u0440\u0443\u0431\u0441\u043a\u043e\u0439 \u0431\u0440\u043e\u043d\u0438", ",",
            ","),
            row("Equipment", "\u044d\u043a\u0438\u043f\u0438\u0440\u043e\u0432\u043a\u0438", ", or ",
            " \u0438\u043b\u0438 ", "Axes", "\u0442\u043e\u043f\u043e\u0440\u043e\u0432", ".", ".")),
            List.of(row("Grants ", "\u0414\u0430\u0451\u0442 ", "\ue023", "\ue023", " ", " ", "Sweep",
            "\u0440\u0430\u0437\u043c\u0430\u0445", ".", ".")),
            List.of(new Row(List.of("Apply to an item with a ", "Common Sweep"),
            List.of(new Part(0,
            "\u041f\u0440\u0438\u043c\u0435\u043d\u0438\u0442\u0435 \u043a \u043f\u0440\u0435\u0434\u043c\u0435\u0442\u0443 \u0441 "),
            new Part(1,
            "\u043e\u0431\u044b\u0447\u043d\u044b\u043c \u0443\u0441\u0438\u043b\u0438\u0442\u0435\u043b\u0435\u043c \u0440\u0430\u0437\u043c\u0430\u0445\u0430"),
            new Part(0, ","))),
            new Row(List.of("Booster", " to upgrade it to an"),
            List.of(new Part(1,
            "\u0447\u0442\u043e\u0431\u044b \u0443\u043b\u0443\u0447\u0448\u0438\u0442\u044c \u044d\u0442\u043e\u0442 "),
            new Part(0, "\u0443\u0441\u0438\u043b\u0438\u0442\u0435\u043b\u044c"), new Part(1, " \u0434\u043e"))),
            row("Uncommon Sweep Booster",
            "\u043d\u0435\u043e\u0431\u044b\u0447\u043d\u043e\u0433\u043e \u0443\u0441\u0438\u043b\u0438\u0442\u0435\u043b\u044f \u0440\u0430\u0437\u043c\u0430\u0445\u0430",
            ", which", ", \u043a\u043e\u0442\u043e\u0440\u044b\u0439"),
            row("increases the amount of ",
            "\u0443\u0432\u0435\u043b\u0438\u0447\u0438\u0432\u0430\u0435\u0442 \u043a\u043e\u043b\u0438\u0447\u0435\u0441\u0442\u0432\u043e ",
            "\ue023", "\ue023", " ", " ", "Sweep", "\u0440\u0430\u0437\u043c\u0430\u0445\u0430", " it", ","),
            row("gives.",
            "\u043a\u043e\u0442\u043e\u0440\u043e\u0435 \u0434\u0430\u0451\u0442 \u044d\u0442\u043e\u0442 \u0443\u0441\u0438\u043b\u0438\u0442\u0435\u043b\u044c.")),
            List.of(new Row(List.of("Gains ", "1", "\ue023", " ", "Sweep", " every ", "20,000", " ", "Logs"),
            List.of(new Part(0, "\u041f\u043e\u043b\u0443\u0447\u0430\u0435\u0442 "), new Part(1, "1"),
            new Part(2, "\ue023"), new Part(3, " "), new Part(4, "\u0440\u0430\u0437\u043c\u0430\u0445\u0430"),
            new Part(5, " \u0437\u0430 \u043a\u0430\u0436\u0434\u044b\u0435 "), new Part(6, "20,000"), new Part(7, " "),
            new Part(8, "\u0431\u0440\u0451\u0432\u0435\u043d"), new Part(0, ","))),
            row("cut on ", "\u0441\u0440\u0443\u0431\u043b\u0435\u043d\u043d\u044b\u0445 \u043d\u0430 ", "Galatea",
            "\u0413\u0430\u043b\u0430\u0442\u0435\u0435", ". (max ",
            ". (\u043c\u0430\u043a\u0441\u0438\u043c\u0443\u043c ", "40", "40", ")", ")")),
            List.of(row("Applies the ",
            "\u041f\u0440\u0438 \u043e\u0431\u044a\u0435\u0434\u0438\u043d\u0435\u043d\u0438\u0438 \u0434\u043e\u0431\u0430\u0432\u043b\u044f\u0435\u0442 ",
            "\u096a", "\u096a", " ", " ", "Fighting", "\u0431\u043e\u0435\u0432\u043e\u0439", " booster when",
            " \u0443\u0441\u0438\u043b\u0438\u0442\u0435\u043b\u044c \u0434\u043b\u044f"),
            row("combined with ", "", "Foraging Armor",
            "\u043b\u0435\u0441\u043e\u0440\u0443\u0431\u0441\u043a\u043e\u0439 \u0431\u0440\u043e\u043d\u0438", ",",
            ","),
            row("Equipment", "\u044d\u043a\u0438\u043f\u0438\u0440\u043e\u0432\u043a\u0438", ", or ",
            " \u0438\u043b\u0438 ", "Axes", "\u0442\u043e\u043f\u043e\u0440\u043e\u0432", ".", ".")),
            List.of(row("Increases damage against ",
            "\u0423\u0432\u0435\u043b\u0438\u0447\u0438\u0432\u0430\u0435\u0442 \u0443\u0440\u043e\u043d \u043f\u043e \u0441\u0443\u0449\u0435\u0441\u0442\u0432\u0430\u043c ",
            "Foraging", "\u043e\u0441\u0442\u0440\u043e\u0432\u0430"),
            row("Island", "\u043b\u0435\u0441\u043e\u0440\u0443\u0431\u0441\u0442\u0432\u0430", " creatures.", ".")),
            List.of(row("Apply to an item with a ",
            "\u041f\u0440\u0438\u043c\u0435\u043d\u0438\u0442\u0435 \u043a \u043f\u0440\u0435\u0434\u043c\u0435\u0442\u0443 \u0441 ",
            "Common", "\u043e\u0431\u044b\u0447\u043d\u044b\u043c"),
            row("Fighting Booster",
            "\u0431\u043e\u0435\u0432\u044b\u043c \u0443\u0441\u0438\u043b\u0438\u0442\u0435\u043b\u0435\u043c",
            " to upgrade it to an",
            ", \u0447\u0442\u043e\u0431\u044b \u0443\u043b\u0443\u0447\u0448\u0438\u0442\u044c \u0435\u0433\u043e \u0434\u043e"),
            row("Uncommon Fighting Booster",
            "\u043d\u0435\u043e\u0431\u044b\u0447\u043d\u043e\u0433\u043e \u0431\u043e\u0435\u0432\u043e\u0433\u043e \u0443\u0441\u0438\u043b\u0438\u0442\u0435\u043b\u044f",
            ", which", ", \u043a\u043e\u0442\u043e\u0440\u044b\u0439"),
            row("increases damage against ",
            "\u0443\u0432\u0435\u043b\u0438\u0447\u0438\u0432\u0430\u0435\u0442 \u0443\u0440\u043e\u043d \u043f\u043e \u043c\u043e\u0431\u0430\u043c ",
            "Foraging", "\u043e\u0441\u0442\u0440\u043e\u0432\u0430"),
            row("Island", "\u043b\u0435\u0441\u043e\u0440\u0443\u0431\u0441\u0442\u0432\u0430", " mobs.", ".")),
            List.of(row("Applies the ",
            "\u0414\u043e\u0431\u0430\u0432\u043b\u044f\u0435\u0442 \u0443\u0441\u0438\u043b\u0438\u0442\u0435\u043b\u044c ",
            "\u238b", "\u238b", " ", " ", "Foraging Fortune",
            "\u0443\u0434\u0430\u0447\u0438 \u043b\u0435\u0441\u043e\u0440\u0443\u0431\u0441\u0442\u0432\u0430"),
            row("booster when combined with ",
            "\u043f\u0440\u0438 \u043e\u0431\u044a\u0435\u0434\u0438\u043d\u0435\u043d\u0438\u0438 \u0441 ", "Foraging",
            "\u043b\u0435\u0441\u043e\u0440\u0443\u0431\u0441\u043a\u043e\u0439"),
            row("Armor", "\u0431\u0440\u043e\u043d\u0451\u0439", ", ", ", ", "Equipment",
            "\u044d\u043a\u0438\u043f\u0438\u0440\u043e\u0432\u043a\u043e\u0439", ", or ", " \u0438\u043b\u0438 ",
            "Axes", "\u0442\u043e\u043f\u043e\u0440\u0430\u043c\u0438", ".", ".")),
            List.of(row("Grants ", "\u0414\u0430\u0451\u0442 ", "\ue054", "\ue054", " ", " ", "Foraging Fortune",
            "\u0443\u0434\u0430\u0447\u0443 \u043b\u0435\u0441\u043e\u0440\u0443\u0431\u0441\u0442\u0432\u0430", ".",
            ".")),
            List.of(row("Applies the ",
            "\u0414\u043e\u0431\u0430\u0432\u043b\u044f\u0435\u0442 \u0443\u0441\u0438\u043b\u0438\u0442\u0435\u043b\u044c ",
            "\u2e19", "\u2e19", " ", " ", "Foraging Wisdom",
            "\u043c\u0443\u0434\u0440\u043e\u0441\u0442\u0438 \u043b\u0435\u0441\u043e\u0440\u0443\u0431\u0441\u0442\u0432\u0430"),
            row("booster when combined with ",
            "\u043f\u0440\u0438 \u043e\u0431\u044a\u0435\u0434\u0438\u043d\u0435\u043d\u0438\u0438 \u0441 ", "Foraging",
            "\u043b\u0435\u0441\u043e\u0440\u0443\u0431\u0441\u043a\u043e\u0439"),
            row("Armor", "\u0431\u0440\u043e\u043d\u0451\u0439", ", ", ", ", "Equipment",
            "\u044d\u043a\u0438\u043f\u0438\u0440\u043e\u0432\u043a\u043e\u0439", ", or ", " \u0438\u043b\u0438 ",
            "Axes", "\u0442\u043e\u043f\u043e\u0440\u0430\u043c\u0438", ".", ".")),
            List.of(row("Grants ", "\u0414\u0430\u0451\u0442 ", "\u262f", "\u262f", " ", " ", "Foraging Wisdom",
            "\u043c\u0443\u0434\u0440\u043e\u0441\u0442\u044c \u043b\u0435\u0441\u043e\u0440\u0443\u0431\u0441\u0442\u0432\u0430",
            ".", ".")),
            List.of(row("Applies the ",
            "\u0414\u043e\u0431\u0430\u0432\u043b\u044f\u0435\u0442 \u0443\u0441\u0438\u043b\u0438\u0442\u0435\u043b\u044c ",
            "\u262f", "\u262f", " ", " ", "Common Hunting Wisdom",
            "\u043e\u0431\u044b\u0447\u043d\u043e\u0439 \u043c\u0443\u0434\u0440\u043e\u0441\u0442\u0438 \u043e\u0445\u043e\u0442\u044b"),
            row("booster when combined with ",
            "\u043f\u0440\u0438 \u043e\u0431\u044a\u0435\u0434\u0438\u043d\u0435\u043d\u0438\u0438 \u0441 ", "Foraging",
            "\u043b\u0435\u0441\u043e\u0440\u0443\u0431\u0441\u043a\u043e\u0439"),
            row("Armor", "\u0431\u0440\u043e\u043d\u0451\u0439", ", ", ", ", "Equipment",
            "\u044d\u043a\u0438\u043f\u0438\u0440\u043e\u0432\u043a\u043e\u0439", ", or ", " \u0438\u043b\u0438 ",
            "Axes", "\u0442\u043e\u043f\u043e\u0440\u0430\u043c\u0438", ".", ".")),
            List.of(row("Grants ", "\u0414\u0430\u0451\u0442 ", "\u262f", "\u262f", " ", " ", "Hunting Wisdom",
            "\u043c\u0443\u0434\u0440\u043e\u0441\u0442\u044c \u043e\u0445\u043e\u0442\u044b", ".", ".")));

    // Translated lore line groups for sacks, including one group per gathering type and per location.
    private static List<List<Row>> sacks() { ArrayList<List<Row>> out = new ArrayList<>(); out.add(List.of(row("A sack which contains other sacks.","Сумка для хранения других мешков."), row("Sackception!","Мешки внутри мешка!"), row("Also accessible via ","Также доступна через ","/sacks","/sacks"))); out.add(List.of(row("Obtain sack capacity upgrades as well","Улучшения вместимости мешков и"), row("as exclusive bits shop sacks.","особые мешки из магазина битов."))); out.add(List.of(row("Combine this item in an anvil with any","Объедините этот предмет на наковальне"), row("sack to increase its capacity by","с любым мешком. Прирост вместимости:"), row("+","+","{0}","{0}","%","%"," "," ","its ","от ","original","исходной"," "," ","capacity.","вместимости."))); out.add(List.of(row("This item can be combined with a sack","С одним мешком можно объединить"), row("up to three times!","не более трёх таких предметов!"))); out.add(List.of(row("It's a pocket sack, to be stitched","Карманный мешок, который можно"), row("inside another sack!","вшить в другой мешок!"))); out.add(List.of(row("Your sacks can hold ","Мешки вмещают на ","+","+","{0}","{0}","%","%"," "," ","more items.","больше предметов."))); out.add(List.of(row("You can Syphon this shard from","Этот осколок можно извлечь"), row("your ","из ","Hunting Box","охотничьего ящика","." ,"."))); String[][] types={{"Combat","Бой","в бою","! Items you pickup go directly"},{"Farming","Фермерство","при фермерстве","! Items you pickup go directly"},{"Fishing","Рыбалка","при рыбалке","! Items you pickup go directly"},{"Foraging","Лесозаготовка","при лесорубстве","! Items you pickup go"},{"Husbandry","Животноводство","при животноводстве","! Items you pickup go"},{"Mining","Добыча","при добыче","! Items you pickup go directly"}}; for(String[] t:types){ for(String head:List.of("Holds various items obtained from","Хранит различные предметы, полученные из")){ for(String terminal:List.of(t[0],t[1])){ for(String into:List.of(t[3].endsWith("directly")?"into your sacks.":"directly into your sacks.","в ваши мешки.")) out.add(List.of(row(head,t[0].equals("Foraging")?"Хранит ресурсы, полученные при":"Хранит ресурсы, полученные"),row(terminal,t[0].equals("Foraging")?"лесорубстве":t[2],t[3],". Подобранные предметы"),row(into,"сразу попадают в ваши мешки."))) ; } } out.add(List.of(row("Holds various enchanted items","Хранит зачарованные ресурсы,"),row("obtained from ","полученные ",t[0],t[2],"! Items you",". Подобранные предметы"),row("pickup go directly into your sacks.","сразу попадают в ваши мешки."))); }
        // Each location entry holds six columns in order. They are the English first line, an
        // article that opens the second line (often empty), the place name, its translated phrase,
        // the English tail of the second line and the English third line. The loop below reads the
        // columns by index, so every entry must keep all six.
        String[][] locations={{"Holds items commonly dropped by","","Slayers","при охоте на боссов","! Items you pickup go directly","into your sacks."},{"Holds items commonly found during","the ","Spooky Festival","на Жутком фестивале","! Items you pickup","go directly into your sacks."},{"Holds items commonly found in","","various Events","на различных событиях","! Items you pickup go","directly into your sacks."},{"Holds items commonly found in The","","Catacombs","в Катакомбах","! Items you pickup go","directly into your sacks."},{"Holds items commonly found in the","","Crystal Hollows","в Кристальных пещерах","! Items you pickup go","directly into your sacks."},{"Holds items commonly found in the","","Dwarven Mines","в Дварфских шахтах","! Items you pickup go","directly into your sacks."},{"Holds items commonly found in the","","Garden","в Саду","! Items you pickup go directly","into your sacks."},{"Holds items commonly found on","","Jerry's Workshop","в Мастерской Джерри","! Items you pickup","go directly into your sacks."},{"Holds items commonly found on the","","Crimson Isle","на Багровом острове","! Items you pickup go","directly into your sacks."},{"Holds items commonly found on The","","End","в Крае","! Items you pickup go directly into","your sacks."},{"Holds items found during the Year of","the ","Witch","в Год ведьмы","! Items you pickup go","directly into your sacks."},{"Holds Mutations found in the","","Greenhouse","в теплице","! Items you pickup go","directly into your sacks."}};
        // The first row is split according to how column 0 ends. A trailing "The" is cut off with
        // substring(length - 3), which keeps the preceding space, and becomes its own fragment
        // with an empty target. The Mutations and Year-of lines are split so their nouns stand
        // alone, and any other line stays one fragment. For "Holds items commonly found in The"
        // this gives "Holds items commonly found in " plus "The". An empty article column becomes
        // an empty source fragment that leaves the joined text unchanged.
        for(String[] t:locations){ Row first = t[0].endsWith(" The") ? row(t[0].substring(0,t[0].length()-3),"Хранит ресурсы, полученные","The","") : t[0].startsWith("Holds Mutations") ? row("Holds ","Хранит ","Mutations","мутации"," ","","found in the",", найденные") : t[0].endsWith("Year of") ? row("Holds items found during the ","Хранит ресурсы, полученные","Year of","") : row(t[0],"Хранит ресурсы, полученные"); Row second = t[2].equals("various Events") ? row("various ","на различных ","Events","событиях",t[4],". Подобранные предметы") : row(t[1],"",t[2],t[3],t[4],". Подобранные предметы"); out.add(List.of(first,second,row(t[5],"сразу попадают в ваши мешки."))); }
        // The remaining sack groups have no placeholders. Every row is matched only by its exact
        // text, and each group is indexed under its first row's full text.
        out.add(List.of(row("Holds Lava Fishing items commonly","Хранит ресурсы лавовой рыбалки,"),row("found in the ","полученные ","Crimson Isle","на Багровом острове","! Items you",". Подобранные предметы"),row("pickup go directly into your sacks.","сразу попадают в ваши мешки.")));
        out.add(List.of(row("Holds ","Хранит ","Gemstones","драгоценные камни"," "," ","of all types and","всех типов и"),row("tiers! Items you pickup go directly","качеств. Подобранные камни"),row("into your sacks.","сразу попадают в ваши мешки.")));
        // The last source line of the Runes group has no final period, so it matches only a live
        // line without one.
        out.add(List.of(row("Holds most commonly dropped ","Хранит распространённые ","Runes","руны"),row("and their tiers! Items you pickup go","всех уровней. Подобранные руны"),row("directly into your sacks","сразу попадают в ваши мешки.")));
        out.add(List.of(row("Holds most commonly found ","Хранит распространённые ","Flowers","цветы","!","!"),row("Items you pickup go directly into","Подобранные цветы сразу попадают"),row("your sacks.","в ваши мешки.")));
        out.add(List.of(row("Holds various ","Хранит разные ","Baits","наживки"," "," ","for ","для ","Fishing","рыбалки","! Items","! Подобранные предметы"),row("you pickup go directly into your","сразу попадают"),row("sacks.","в ваши мешки.")));
        // Adds four groups, one for each of Fish and Frog with BRONZE and SILVER. The quality word
        // stays a separate fragment so its translation is drawn in that word's style. The "pickups
        // of " fragment has an empty target and is dropped.
        for(String trophy:List.of("Fish","Frog")) for(String q:List.of("BRONZE","SILVER")) out.add(List.of(row("Trophy "+trophy,trophy.equals("Fish")?"Трофейные рыбы":"Трофейные лягушки"," "," ","pickups of ","",q,q.equals("BRONZE")?"бронзового":"серебряного"),row("quality go directly into your sacks.","качества при подборе сразу попадают в ваши мешки.")));
        // allGroups copies these groups into its own list. Because sacks come first, they receive
        // the lowest ids and the highest matching priority.
        return out; }

    // ── Turbo-Crop lore rows ──

    private static List<List<Row>> turboCrops() {
        // rows collects single-row and multi-row groups in a fixed order. allGroups appends them
        // after the base and tool groups, so that order becomes part of their ids.
        List<List<Row>> rows = new ArrayList<>();
        // The columns are the English crop name used in the fortune and contest lines, the
        // translated crop form used after the fortune and contest words, the enchantment name and
        // its translated name.
        String[][] crops = {
            {"Cactus", "кактусов", "Turbo-Cacti", "Турбокактус"},
            {"Sugar Cane", "сахарного тростника", "Turbo-Cane", "Турботростник"},
            {"Carrot", "моркови", "Turbo-Carrot", "Турбоморковь"},
            {"Cocoa Beans", "какао-бобов", "Turbo-Cocoa", "Турбокакао"},
            {"Melon Slice", "ломтиков арбуза", "Turbo-Melon", "Турбоарбуз"},
            {"Moonflower", "лунных цветов", "Turbo-Moonflower", "Турболунный цветок"},
            {"Mushroom", "грибов", "Turbo-Mushrooms", "Турбогрибы"},
            {"Potato", "картофеля", "Turbo-Potato", "Турбокартофель"},
            {"Pumpkin", "тыкв", "Turbo-Pumpkin", "Турботыква"},
            {"Wild Rose", "диких роз", "Turbo-Rose", "Турбороза"},
            {"Sunflower", "подсолнухов", "Turbo-Sunflower", "Турбоподсолнух"},
            {"Nether Wart", "адского нароста", "Turbo-Warts", "Турбонарост"},
            {"Wheat", "пшеницы", "Turbo-Wheat", "Турбопшеница"},
        };
        String[] levels = {"I", "II", "III", "IV", "V", "VI", "VII"};
        String[] values = {"5", "10", "15", "20", "25", "30", "35"};
        for (String[] crop : crops) {
            for (int i = 0; i < levels.length; i++) {
                // Each level adds two single-row constant groups: the enchantment name with its
                // numeral, and its fixed fortune line. For Cactus at index 2 these are
                // "Turbo-Cacti III" and "Grants +15☘ Cactus Fortune.". With 13 crops and 7 levels
                // this loop contributes 182 groups, all matched by exact text.
                rows.add(List.of(row(
                    crop[2] + " ", crop[3] + " ", levels[i], levels[i])));
                rows.add(List.of(row(
                    "Grants ", "Даёт ", "+", "+", values[i], values[i], "☘ ", "☘ ",
                    crop[0] + " Fortune",
                    "удачи сбора " + crop[1], ".", ".")));
            }
            // Only Nether Wart is pluralised; every other crop name is used as it is, giving for
            // example "Wheat Contest" and "Nether Warts Contest".
            String contest = crop[0].equals("Nether Wart") ? "Nether Warts" : crop[0];
            contest += " Contest";
            // Two medal requirement groups per crop. The medal word keeps its trailing space
            // inside the fragment, so the source line reads "Requires Bronze in a Wheat Contest!".
            for (String medal : List.of("Bronze", "Silver")) {
                rows.add(List.of(row(
                    "Requires ", "Требуется ", medal + " ",
                    medal.equals("Bronze") ? "бронза " : "серебро ",
                    "in a ", "в ", contest, "конкурсе " + crop[1], "!", "!")));
            }
        }
        // Both list-item prefixes are registered, the dash with and without a leading space. Each
        // prefix adds four groups whose prefix fragment is copied through unchanged.
        for (String prefix : List.of("- ", " - ")) {
            rows.add(List.of(row(
                prefix, prefix, "Turbo Gourd", "Турботыква",
                " (", " (", "VI", "VI", ")", ")")));
            rows.add(List.of(row(
                prefix, prefix, "Enchanted Turbo Gourd", "Зачарованная турботыква",
                " (", " (", "VII", "VII", ")", ")")));
            rows.add(List.of(row(
                prefix, prefix, "Jacob's Farming Contest", "Фермерский конкурс Джейкоба",
                " (", " (", "I", "I", ")", ")")));
            rows.add(List.of(row(prefix, prefix, "Farming Tool", "Фермерский инструмент")));
        }
        // Single-row constant groups for bare names and a hint line. Each matches only a line with
        // exactly that text.
        rows.add(List.of(row("Turbo Gourd", "Турботыква")));
        rows.add(List.of(row("Enchanted Turbo Gourd", "Зачарованная турботыква")));
        rows.add(List.of(row("Right-click to view recipes!", "Нажмите ПКМ, чтобы посмотреть рецепты!")));
        // For V the upgrade target is VI, and for VI it is VII. Each pass adds a three-row upgrade
        // description and a two-row requirement group. The numerals are verbatim copies, so render
        // keeps their original styling.
        for (String old : List.of("V", "VI")) {
            String next = old.equals("V") ? "VI" : "VII";
            rows.add(List.of(
                row("When applied to Farming Tool,", "На фермерском инструменте повышает"),
                row("increases ALL ", "все зачарования ", "Turbo-Crop ", "«Турбоурожай» ", old, old),
                row("enchantments to ", "до ", "Turbo-Crop ", "«Турбоурожай» ", next, next, ".", ".")));
            rows.add(List.of(
                row("Requires at least one ", "Нужно зачарование ", "Turbo-Crop ", "«Турбоурожай» ", old, old),
                row("enchantment!", "на предмете (хотя бы одно).")));
        }
        return rows;
    }

    /**
     * Localized lore rows for dungeon items.
     */
    private static List<List<Row>> dungeonItems() {
        // Many of these groups use placeholders, so they are filed by literal prefix in GroupIndex
        // and bound to the live numbers, unlike the constant sack and crop groups.
        List<List<Row>> out = new ArrayList<>();
        // "Gear Score: {0}" has prefix "Gear Score: " and an empty suffix. Any line up to 400
        // characters that starts with that prefix passes shape, and bind then accepts only one
        // number after it, such as "Gear Score: 412".
        out.add(List.of(row("Gear Score: ", "Рейтинг снаряжения: ", "{0}", "{0}")));
        // Prefix "Shot Cooldown: " and suffix "s". The number must sit directly between them, as
        // in "Shot Cooldown: 0.5s", and the "s" becomes a spaced unit in the output.
        out.add(List.of(row("Shot Cooldown: ", "Перезарядка выстрела: ", "{0}", "{0}", "s", " с")));
        for (String[] stat : new String[][] {
                {"Damage", "Урон"}, {"Strength", "Сила"}, {"Health", "Здоровье"},
                {"Defense", "Защита"}, {"Intelligence", "Интеллект"}, {"Speed", "Скорость"}
        }) {
            // One group per stat, each of the form "Damage: +{0}". The regex allows no sign, so
            // the plus is a separate "+" fragment, and a line such as "Strength: +25" binds 25.
            out.add(List.of(row(stat[0] + ": ", stat[1] + ": ", "+", "+", "{0}", "{0}")));
        }
        // Suffix "%" means shape requires the line to end with a percent sign before bind is
        // attempted.
        out.add(List.of(row("Crit Damage: ", "Критический урон: ", "+", "+", "{0}", "{0}", "%", "%")));
        // Constant one-line groups. Each is found through the exact-text map and returned
        // unchanged by bind.
        out.add(List.of(row("This item can be reforged!", "Этот предмет можно перековать!")));
        out.add(List.of(row("Dungeons only!", "Только в подземельях!")));
        out.add(List.of(row("Teleport to an alive player!", "Телепортируйтесь к живому игроку!")));
        out.add(List.of(row("Revive a player who has died in a dungeon.", "Воскресите игрока, погибшего в подземелье.")));
        out.add(List.of(row("ONE TIME USE.", "ОДНОРАЗОВЫЙ.")));
        out.add(List.of(
                row("This item will vanish from your", "Этот предмет исчезнет из вашего"),
                row("inventory at the end of the Dungeon!", "инвентаря в конце подземелья!")));
        out.add(List.of(
                row("When entering a Dungeon, this stone", "При входе в подземелье этот камень"),
                row("adapts to its user and allows them to", "подстраивается под владельца и позволяет ему"),
                row("use their class abilities.", "использовать способности своего класса.")));
        out.add(List.of(row("Cooldown: ", "Перезарядка: ", "{0}", "{0}", "s", " с")));
        out.add(List.of(row("Shortbow: Instantly shoots!", "Короткий лук: стреляет мгновенно!")));
        out.add(List.of(
                row("Spirit Item: ", "Призрачный предмет: ", "When turned into a ghost,",
                        "когда вы становитесь призраком,"),
                row("this item becomes a Ghost Ability.", "он превращается в призрачную способность.")));
        // Constant rows match only their exact text, so the trailing space fragment must also be
        // present on the live line.
        out.add(List.of(row("Spirit Ability: ", "Призрачная способность: ", "Spirit Bomb", "Призрачная бомба",
                " ", " ")));
        out.add(List.of(row("Orb of Life", "Сфера жизни", " ", " ", "RIGHT CLICK TEAMMATE",
                "ПКМ ПО СОЮЗНИКУ")));
        // The icon fragment is copied verbatim, so it keeps its original style while the words
        // around it are restyled.
        out.add(List.of(row("Grants ", "Даёт ", "+", "+", "{0}", "{0}", "\ue011", "\ue011", " ", " ", "Health Regen",
                "регенерации здоровья", ".", ".")));
        // One group for each drain stat, both of the form "Mana Drain: {0} per second".
        for (String[] drain : new String[][] {
                {"Mana Drain", "Расход маны"}, {"Vitality Drain", "Расход живучести"}
        }) {
            out.add(List.of(row(drain[0] + ": ", drain[1] + ": ", "{0}", "{0}", " per second", " в секунду")));
        }
        out.add(List.of(row("Max duration: ", "Макс. длительность: ", "{0}", "{0}", "s", " с")));
        // Two placeholders separated by a literal slash. "Charges: 3/5⸕" captures 3 and 5 into
        // separate groups, and both are copied with their original styles.
        out.add(List.of(row("Charges: ", "Заряды: ", "{0}", "{0}", "/", "/", "{1}", "{1}", "⸕", "⸕")));
        // A four-row group. The "{0}" in the first row and the one in the second row are bound by
        // separate rows, so each line's number is captured independently.
        out.add(List.of(row("Spawns a wither minion every ", "Призывает иссушителя каждые ", "{0}", "{0}"),
                row("seconds up to a maximum ", "с; одновременно — не более ", "{0}", "{0}", " ", " ",
                        "wither.", "иссушителя."),
                row("Your withers will travel to and", "Ваши иссушители летят к"),
                row("explode on nearby enemies.", "ближайшим врагам и взрываются.")));
        // Registers the same two-row text with and without "an extra ", which gives two groups
        // that differ only in the second row.
        for (boolean extra : new boolean[] {false, true}) {
            out.add(List.of(
                    row("Increase the damage you deal with", "Увеличивает урон от стрел"),
                    row(extra ? "arrows by an extra " : "arrows by ", extra ? "дополнительно на " : "на ",
                            "{0}", "{0}", "%", "%", ".", ".")));
        }
        // Three rows with a number in the second and third. The third row starts with literal
        // text, so its prefix and suffix filter the line before the regex runs.
        out.add(List.of(
                row("Reduces the damage you take from", "Уменьшает урон от иссушителей"),
                row("withers by ", "на ", "{0}", "{0}", "%", "%", " ", " ", "and increases your",
                        "и увеличивает"),
                row("arrow damage by ", "урон от стрел на ", "{0}", "{0}", "%", "%", ".", ".")));
        // Both rows carry a {0} and are bound independently. A line whose second row contains
        // something other than a plain number after "gains +" fails bind and rejects the whole
        // group.
        out.add(List.of(
                row("Every ", "За каждые ", "{0}", "{0}", " ", " ", "Catacombs levels, this armor piece",
                        "уровней Катакомб эта часть брони"),
                row("gains +", "получает +", "{0}", "{0}", "%", "%", " ", " ", "stats.",
                        "к характеристикам.")));
        out.add(List.of(
                row("Grants additional bonuses based on your", "Даёт дополнительные бонусы в зависимости"),
                row("selected dungeon class!", "от выбранного класса подземелий!")));
        // Four rows, with numbers on the first three. The third row ends in a placeholder, so its
        // suffix is empty and shape only checks its prefix.
        out.add(List.of(row("Tank", "Танк", ": +", ": +", "{0}", "{0}", "\ue008", "\ue008", " ", " ", "Defense",
                "защиты", " and reduces damage", " и уменьшает урон"),
                row("taken by ", "на ", "{0}", "{0}", "%", "%", " ", " ", "for each piece you have equipped",
                        "за каждую надетую часть комплекта,"),
                row("if you are hit by the same monster within ", "если тот же монстр попадает по вам в течение ",
                        "{0}", "{0}"),
                row("seconds.", "с.")));
        // Seven floor requirement groups, all constant because the floor numeral is written into
        // the source. The "The " fragment maps to an empty target and is dropped.
        for (String floor : List.of("I", "II", "III", "IV", "V", "VI", "VII")) {
            out.add(List.of(row("❣", "❣", " ", " ", "Requires ", "Требуется прохождение ", "The ", "",
                            "Catacombs", "Катакомб", " Floor ", ", этаж ", floor, floor, " Completion.", ".")));
        }
        // Fifteen rarity footer groups from five rarities and three item types. The rarity word is
        // copied verbatim, " DUNGEON " collapses to one space, and the type fragment carries the
        // translated type and its suffix.
        for (String rarity : List.of("UNCOMMON", "RARE", "EPIC", "LEGENDARY", "SPECIAL")) {
            for (String[] type : new String[][] {
                    {"ITEM", "ПРЕДМЕТ"}, {"BOW", "ЛУК"}, {"PICKAXE", "КИРКА"}
            }) {
                out.add(List.of(row(rarity, rarity, " DUNGEON ", " ", type[0], type[1] + " ПОДЗЕМЕЛИЙ")));
            }
        }
        // Each ability is registered for one- and two-space gaps and for three button labels. That
        // makes 6 constant groups per ability and 102 for the 17 abilities listed.
        for (String[] ability : new String[][] {
                {"Wish", "Желание"}, {"Healing Circle", "Круг исцеления"},
                {"Guided Sheep", "Управляемая овца"}, {"Thunderstorm", "Гроза"},
                {"Throwing Axe", "Метательный топор"}, {"Ragnarok", "Рагнарёк"},
                {"Explosive Shot", "Взрывной выстрел"}, {"Rapid Fire", "Беглый огонь"},
                {"Seismic Wave", "Сейсмическая волна"}, {"Castle of Stone", "Каменная крепость"},
                {"Revive", "Воскрешение"}, {"Spirit Leap", "Призрачный скачок"},
                {"Dungeon Breaker", "Разрушитель подземелий"}, {"Spirit Bomb", "Призрачная бомба"},
                {"Stun Potion", "Зелье оглушения"}, {"Absorption Potion", "Зелье поглощения"},
                {"Haunt", "Призрак"}
        }) {
            for (String gap : List.of(" ", "  ")) {
                for (String button : List.of("LEFT CLICK", "RIGHT CLICK", "DIG")) {
                    // The button translation is chosen by comparison. LEFT CLICK and RIGHT CLICK
                    // get their mouse-button abbreviations, and DIG falls through to the last
                    // branch.
                    out.add(List.of(row("Ability: ", "Способность: ", ability[0], ability[1], gap, gap, button,
                            button.equals("LEFT CLICK") ? "ЛКМ" : button.equals("RIGHT CLICK") ? "ПКМ" : "ПРИ ДОБЫЧЕ")));
                }
            }
        }
        // partial marks lines whose source fragments are already partly Cyrillic. The English pass
        // registers both the " seconds" and " seconds." endings, and the partial pass registers
        // one ending. The loop body therefore runs three times and adds six groups.
        for (boolean partial : new boolean[] {false, true}) {
            for (String unit : partial ? List.of(" секунды.") : List.of(" seconds", " seconds.")) {
                // Five-row heal group whose numbers on the third, fourth and fifth rows are bound
                // independently. The unit fragment differs between variants, and each variant's
                // suffix must match exactly.
                out.add(List.of(row("Heals everyone in your group to full", "Полностью восстанавливает здоровье всей"),
                        row("health and grants them a shield for", "группы и даёт каждому щит на"),
                        row("{0}", "{0}", "%", "%", " of their maximum health. The", " от максимального здоровья."),
                        row("cooldown is reduced by ", "Перезарядка короче на ", "{0}", "{0}", unit, " с"),
                        row("for every player below ", "за каждого игрока со здоровьем ниже ",
                                "{0}", "{0}", "%", "%", partial ? " здоровья." : " health.", ".")));
                // Two-row-ending variant: the last row is constant and changes with partial, so
                // only the matching language form fits a given tooltip.
                out.add(List.of(
                        row("Launches a healing orb that creates", "Бросает исцеляющую сферу, создающую"),
                        row("a healing circle where it lands. The", "круг исцеления в месте падения."),
                        row("healing circle heals friendly players", "Союзники внутри круга восстанавливают"),
                        row("inside for ", "по ", "{0}", "{0}", "%", "%", " of their health every",
                                " своего здоровья"),
                        row(partial ? "секунду." : "second.", "каждую секунду.")));
            }
        }
        // "dealing {0}-{1} damage" keeps the hyphen as a literal between two capture groups.
        // "dealing 20,000-250,000 damage" binds 20,000 and 250,000, because each group allows one
        // comma. A base group with the same first line and those exact numbers has a lower id and
        // wins when all of its rows match.
        out.add(List.of(
                row("Place an explosive trap that", "Устанавливает взрывную ловушку,"),
                row("triggers when mobs walk over it", "срабатывающую при наступании моба:"),
                row("dealing ", "наносит ", "{0}", "{0}", "-", "–", "{1}", "{1}", " ", " ", "damage", "урона"),
                row("based on the dungeon floor you are", "в зависимости от текущего этажа"),
                row("on.", "подземелья.")));
        // The second row starts with a placeholder, which only affects shape, because indexing
        // uses the first row.
        out.add(List.of(
                row("Allows you to teleport to any teammate! Grants", "Перемещает к любому союзнику. Даёт"),
                row("{0}", "{0}", " second of immunity after teleporting,", " с неуязвимости после перемещения;"),
                row("immunity is cancelled upon dealing damage.", "она исчезает при нанесении урона.")));
        // The radius number sits between two literal fragments, so "monsters in a 5 block radius."
        // binds 5.
        out.add(List.of(
                row("Throw a potion which temporarily stuns all", "Бросает зелье, временно оглушающее всех"),
                row("monsters in a ", "монстров в радиусе ", "{0}", "{0}", " block radius.", " блоков.")));
        // Two numbers on the first row and one on the second. Because groups are counted per row,
        // "{1}" on the first row takes that row's second capture.
        out.add(List.of(
                row("Shoots ", "Выпускает ", "{0}", "{0}", " Arrows per second for ", " стрел в секунду в течение ",
                        "{1}", "{1}"),
                row("seconds! Arrows deal ", "с! Стрелы наносят ", "{0}", "{0}", "%", "%", " of what",
                        " от своего"),
                row("they would normally deal.", "обычного урона.")));
        // "{0}" occurs in three rows and "{1}" once. Each occurrence is captured separately when
        // its row is bound. A base group with the same wording and fixed numbers has a lower id
        // and is preferred when it fits.
        out.add(List.of(
                row("While in ", "В ", "The Catacombs", "Катакомбах", ", consume ", " расходует ", "{0}", "{0}",
                        "⸕", "⸕"),
                row("charge to break a block. ", "заряд на разрушение блока. До ", "{0}", "{0}",
                        " blocks can", " блоков"),
                row("be broken at a time, and re-appear after", "можно сломать одновременно. Они вернутся через"),
                row("{0}", "{0}", "s", " с", ". ", ". ", "{1}", "{1}", "⸕", "⸕",
                        " charges are regenerated each", " заряда восстанавливаются каждую"),
                row("second.", "секунду.")));
        // Constant three-row lore. Every row must match its text exactly, or the group is skipped.
        out.add(List.of(
                row("An extremely fragile but powerful", "Очень хрупкий, но мощный"),
                row("bow, capable of damaging ", "лук, способный ранить ", "Thorn", "Торна", ",", ","),
                row("despite him being a spirit!", "хотя тот и является духом!")));
        out.add(List.of(
                row("Replaces the arrows that you shoot", "Заменяет выпускаемые стрелы"),
                row("with exploding wither skulls!", "взрывающимися черепами иссушителя!")));
        // The chance number is bound on the first row; the other two rows are constant.
        out.add(List.of(
                row("Your arrows have a ", "Ваши стрелы с шансом ", "{0}", "{0}", "%", "%", " ", " ", "chance to",
                        "могут"),
                row("bounce to another target after it", "перелететь к другой цели после"),
                row("hits something.", "попадания.")));
        // Registers both icon variants, two groups each. The first row of the second group ends in
        // "Mobs", so a two-row tooltip whose first line ends there fails the first group's
        // "Undead" suffix in shape and is taken by the second group.
        for (String icon : List.of("\ue084", "☠")) {
            out.add(List.of(row("Deals ", "Наносит ", "+", "+", "{0}", "{0}", "%", "%", " ", " ",
                            "damage to ", "урона по ", icon, icon, " ", " ",
                            "Undead", "нежитым"),
                    row("mobs.", "существам.")));
            out.add(List.of(row("Deals ", "Наносит ", "+", "+", "{0}", "{0}", "%", "%", " ", " ",
                            "damage to ", "урона по ", icon, icon, " ", " ",
                            "Undead", "нежитым", " ", " ", "Mobs", "существам"),
                    row("for every ", "за каждый ", "{0}", "{0}", "%", "%", " ", " ",
                            "of your missing health.", "недостающего вам здоровья.")));
        }
        // Four constant rows that must all appear consecutively for the group to fit.
        out.add(List.of(
                row("A shard of a Dungeon Blessing,", "Осколок благословения подземелий,"),
                row("capable of being bestowed upon", "который можно передать"),
                row("another player for a continuous buff,", "другому игроку для постоянного усиления,"),
                row("but draining mana.", "расходующего ману.")));
        // The first row ends in a placeholder, so its suffix is empty and only the prefix and
        // regex constrain it.
        out.add(List.of(row("Shoots a spirit that deals ", "Выпускает духа, наносящего ", "{0}", "{0}"),
                row("damage on impact.", "урона при попадании.")));
        return out;
    }

    /**
     * Splits each source/target pair, setting the source's leading and trailing spaces apart as their own parts.
     */
    private static Row denseRow(String... pairs) {
        // Worked example: the pair ("Mana Cost: ", translation with a trailing space) has a = 0
        // and b = 10. The source becomes "Mana Cost:" and " ", and the target's trailing space is
        // split off the same way. render copies the separate space fragments verbatim with their
        // original styles. Only the trimmed word then has to be uniformly styled.
        ArrayList<String> source = new ArrayList<>();
        ArrayList<Part> target = new ArrayList<>();
        // One pair can add up to three fragments. Part indices therefore come from source.size()
        // just before each insertion, not from n.
        for (int n = 0; n < pairs.length; n += 2) {
            String from = pairs[n], to = pairs[n + 1];
            // a and b end as the bounds of the trimmed text. Only ASCII spaces count, so tabs or
            // non-breaking spaces stay inside the word.
            int a = 0, b = from.length();
            while (a < b && from.charAt(a) == ' ') a++;
            while (b > a && from.charAt(b - 1) == ' ') b--;
            // An all-space or empty source fragment has no word to separate, so it is kept whole
            // with its target unchanged.
            if (a == b) {
                // The Part is created before the fragment is appended, so source.size() is the
                // index that fragment is about to occupy.
                target.add(new Part(source.size(), to));
                source.add(from);
                continue;
            }
            int ta = 0, tb = to.length();
            // The target is trimmed only on the sides where the source had spaces. If the target
            // lacks a matching space, the outer part gets an empty target. render skips empty
            // targets, but the space fragment is then still style-checked.
            if (a > 0) while (ta < tb && to.charAt(ta) == ' ') ta++;
            // The tb > ta guard stops the trailing scan at the leading cut. A target made only of
            // spaces therefore goes entirely to the leading part.
            if (b < from.length()) while (tb > ta && to.charAt(tb - 1) == ' ') tb--;
            if (a > 0) {
                target.add(new Part(source.size(), to.substring(0, ta)));
                source.add(from.substring(0, a));
            }
            // The trimmed word keeps the trimmed target, so its replacement is drawn in the word's
            // own style.
            target.add(new Part(source.size(), to.substring(ta, tb)));
            source.add(from.substring(a, b));
            // The trailing spaces get their own fragment only when the source had some, keeping
            // the joined source text equal to the original pair text.
            if (b < from.length()) {
                target.add(new Part(source.size(), to.substring(tb)));
                source.add(from.substring(b));
            }
        }
        return new Row(List.copyOf(source), List.copyOf(target));
    }

    /**
     * Three two-row constant groups. They are appended right after BASE_GROUPS, so their ids fall
     * between the base groups and the crop groups.
     */
    private static List<List<Row>> toolEnchantments() {
        return List.of(
                List.of(row("Block and mob drops go directly into", "Добыча с блоков и мобов попадает"),
                        row("your inventory.", "прямо в ваш инвентарь.")),
                List.of(row("Allows you to collect normally", "Позволяет получать с блоков добычу,"),
                        row("unobtainable block drops.", "которая обычно недоступна.")),
                List.of(row("Automatically smelts broken blocks", "Автоматически переплавляет добытые блоки"),
                        row("into their smelted form.", "в их переплавленный вид.")));
    }

    /**
     * Both labels go through denseRow. The label word and the space before the number are separate
     * fragments, so a space styled differently from the label does not block rendering.
     */
    private static List<List<Row>> statLabels() {
        return List.of(
                List.of(denseRow("Mana Cost: ", "Расход маны: ", "{0}", "{0}")),
                List.of(denseRow("Breaking Power ", "Сила разрушения ", "{0}", "{0}")));
    }

    /**
     * Declared after BASE_GROUPS and before GROUP_INDEX because static fields initialise in text
     * order. allGroups reads BASE_GROUPS and GroupIndex reads GROUPS, so either would see null if
     * moved above its source. A group's position here is its id, and reviewed prefers lower ids,
     * so the order of the addAll calls sets matching priority.
     */
    private static final List<List<Row>> GROUPS = allGroups();
    private static List<List<Row>> allGroups() {
        // Sack groups come first and hold the lowest ids, so they beat any later group that
        // matches the same lines.
        ArrayList<List<Row>> out = new ArrayList<>(sacks());
        out.addAll(BASE_GROUPS);
        out.addAll(toolEnchantments());
        out.addAll(turboCrops());
        out.addAll(dungeonItems());
        out.addAll(statLabels());
        // List.copyOf makes the catalogue unmodifiable and throws on a null group.
        return List.copyOf(out);
    }
    /**
     * id is the position in GROUPS and the priority used by reviewed. templateKeys are the strings
     * passed to SkyRuClient.tooltipRewriteAllowed before a match is accepted. paragraphEnd
     * requires the group to be followed by a blank line or by the end of the tooltip.
     */
    private record Group(int id, List<Row> rows, List<String> templateKeys, boolean paragraphEnd) {}
    /**
     * start is the tooltip line index of the group's first row. bound holds one bound row per
     * group row, parallel to group.rows().
     */
    private record Candidate(Group group, int start, List<Row> bound) {}
    /**
     * Mutable character trie used only while GroupIndex is built. Children sit in a TreeMap, so
     * freeze emits them in ascending character order, which PrefixNode's binary search depends on.
     */
    private static final class PrefixBuilder {
        final SortedMap<Character, PrefixBuilder> children = new TreeMap<>();
        final List<Group> own = new ArrayList<>();
        /**
         * Walks or creates one node per character and records the group where the prefix ends. One
         * group may be added under several prefixes, as GroupIndex does for placeholder-first
         * rows. An empty prefix would attach the group to the root.
         */
        void add(String prefix, Group group) {
            PrefixBuilder node = this;
            for (int i = 0; i < prefix.length(); i++) {
                node = node.children.computeIfAbsent(prefix.charAt(i), c -> new PrefixBuilder());
            }
            node.own.add(group);
        }

        /**
         * Turns the builder into an immutable PrefixNode, merging chains of single-child nodes
         * that own no groups into one tail string. ancestors carries every group whose prefix
         * ended higher up, so each frozen node's candidates are all groups whose prefix is a
         * prefix of its path, sorted by id. With only "Gain " and "Grants " registered, the root
         * freezes with tail "G" and two children whose tails are "in " and "ants ".
         */
        PrefixNode freeze(List<Group> ancestors) {
            PrefixBuilder terminal = this;
            StringBuilder tail = new StringBuilder();
            // The walk stops at any node that owns groups or branches, so a merged character never
            // hides a group.
            while (terminal.own.isEmpty() && terminal.children.size() == 1) {
                Map.Entry<Character, PrefixBuilder> edge = terminal.children.entrySet().iterator().next();
                tail.append(edge.getKey());
                terminal = edge.getValue();
            }
            // Ancestor groups and this node's own groups are merged and sorted by id, so the list
            // is already in priority order when reviewed iterates it.
            ArrayList<Group> candidates = new ArrayList<>(ancestors);
            candidates.addAll(terminal.own);
            candidates.sort(Comparator.comparingInt(Group::id));
            List<Group> ordered = List.copyOf(candidates);
            char[] chars = new char[terminal.children.size()];
            PrefixNode[] nodes = new PrefixNode[terminal.children.size()];
            int i = 0;
            // Each child receives this node's full candidate list as its ancestors, so a lookup
            // never has to walk back up the trie.
            for (Map.Entry<Character, PrefixBuilder> entry : terminal.children.entrySet()) {
                chars[i] = entry.getKey();
                nodes[i++] = entry.getValue().freeze(ordered);
            }
            return new PrefixNode(tail.toString(), chars, nodes, ordered);
        }
    }

    /**
     * Immutable lookup node. tail is the compressed text that must follow the parent's branching
     * character, chars and children are the sorted branch characters and their subtrees, and
     * candidates are the groups whose prefixes end at or above this node.
     */
    private static final class PrefixNode {
        private final String tail;
        private final char[] chars;
        private final PrefixNode[] children;
        private final List<Group> candidates;

        PrefixNode(String tail, char[] chars, PrefixNode[] children, List<Group> candidates) {
            this.tail = tail;
            this.chars = chars;
            this.children = children;
            this.candidates = candidates;
        }

        /**
         * Returns the candidates of the deepest node whose whole path is a prefix of text, which
         * are all groups whose prefix is a prefix of text. If a tail does not match, fallback
         * returns the parent's candidates; merged tail characters own no groups, so nothing is
         * missed. With the trie from freeze, "Gainful" matches tail "G" and branches on 'a'. It
         * then fails tail "in " at "inf" and returns the root's empty list.
         */
        List<Group> groups(String text) {
            PrefixNode node = this;
            int offset = 0;
            List<Group> fallback = List.of();
            while (text.startsWith(node.tail, offset)) {
                offset += node.tail.length();
                // Text that ends exactly at a node returns that node's groups. A leaf returns its
                // groups even when text continues, because a longer line can still belong to a
                // prefix.
                if (offset >= text.length() || node.chars.length == 0) return node.candidates;
                char c = text.charAt(offset);
                // Single-child nodes compare directly. Otherwise Arrays.binarySearch relies on
                // chars being sorted, which the TreeMap iteration in freeze guarantees.
                int at = node.chars.length == 1 ? (node.chars[0] == c ? 0 : -1) : Arrays.binarySearch(node.chars, c);
                if (at < 0) return node.candidates;
                // fallback remembers the node just left, so a later tail mismatch returns that
                // node's candidates.
                fallback = node.candidates;
                node = node.children[at];
                offset++;
            }
            return fallback;
        }
    }

    /**
     * Candidate lookup built once from GROUPS and keyed on the text of each group's first row.
     * Constant first rows go into a hash map by full text and numeric ones into the prefix trie.
     * Groups with an empty first row go into a separate list. longest is the largest group size,
     * which bounds how far back reviewed looks for a group start.
     */
    private static final class GroupIndex {
        final Map<String, List<Group>> constantHeads;
        private final PrefixNode numericHeads;
        final List<Group> empty;
        final int longest;

        GroupIndex() {
            PrefixBuilder numeric = new PrefixBuilder();
            HashMap<String, List<Group>> constants = new HashMap<>();
            ArrayList<Group> blank = new ArrayList<>();
            int max = 0;
            for (int id = 0; id < GROUPS.size(); id++) {
                List<Row> rows = GROUPS.get(id);
                // longest is taken over every group, so one unusually long group widens the
                // backward scan for every line.
                max = Math.max(max, rows.size());
                // getFirst throws NoSuchElementException on an empty group, so every catalogue
                // group must have at least one row.
                Row first = rows.getFirst();
                // templateKeys collects each row's joined text and every source fragment,
                // including placeholders such as "{0}" and bare punctuation. The list may hold
                // duplicates.
                ArrayList<String> keys = new ArrayList<>();
                for (Row row : rows) {
                    keys.add(row.text());
                    keys.addAll(row.source());
                    // For each source fragment that is an ENGLISH_ALIASES key, the English word is
                    // added. The row text is also added with every occurrence of that fragment's
                    // text replaced by the English word.
                    for (String piece : row.source()) {
                        String alias = ENGLISH_ALIASES.get(piece);
                        if (alias != null) {
                            keys.add(alias);
                            keys.add(row.text().replace(piece, alias));
                        }
                    }
                }
                // paragraphEnd is true only for a group with exactly two rows whose texts equal
                // these two strings; every other group gets false.
                Group group = new Group(id, rows, List.copyOf(keys),
                        rows.size() == 2 && first.text().equals("Regen +{0}\ue028 Vitality every time you")
                                && rows.get(1).text().equals("hit a mob."));
                // Groups are filed by their first row. A constant row is filed by its exact text
                // and a numeric row by its literal prefix. A row that begins with a placeholder is
                // filed under its first character '{' and under each digit 0 to 9, because a live
                // line has a digit where the template has the placeholder. The group "{0}% chance
                // to not consume" is therefore found for "35% chance to not consume" through the
                // '3' branch and confirmed by bind.
                if (first.text().isEmpty()) {
                    blank.add(group);
                } else if (first.numeric() == null) {
                    constants.computeIfAbsent(first.text(), k -> new ArrayList<>()).add(group);
                } else if (first.prefix().isEmpty()) {
                    numeric.add(first.text().substring(0, 1), group);
                    for (char c = '0'; c <= '9'; c++) numeric.add(String.valueOf(c), group);
                } else {
                    numeric.add(first.prefix(), group);
                }
            }
            // The trie is frozen before the constant lists are combined, because combining queries
            // it.
            numericHeads = numeric.freeze(List.of());
            // A line equal to a constant key is answered from the hash map alone. Each constant
            // list is therefore extended with the trie groups whose prefix is a prefix of that
            // key, then re-sorted by id. For "Every 3 hits on a monster," this adds the group
            // whose first row is "Every {0} hits on a monster,", which is filed under "Every ".
            HashMap<String, List<Group>> combined = new HashMap<>();
            for (Map.Entry<String, List<Group>> entry : constants.entrySet()) {
                ArrayList<Group> candidates = new ArrayList<>(entry.getValue());
                candidates.addAll(numericHeads.groups(entry.getKey()));
                candidates.sort(Comparator.comparingInt(Group::id));
                combined.put(entry.getKey(), List.copyOf(candidates));
            }
            constantHeads = Map.copyOf(combined);
            this.empty = List.copyOf(blank);
            this.longest = max;
        }

        /**
         * Empty text returns the blank-first-row groups and an exact constant key returns its
         * merged list. Anything else goes to the trie. Every returned list is immutable and sorted
         * by id.
         */
        List<Group> groups(String text) {
            if (text.isEmpty()) return empty;
            List<Group> exact = constantHeads.get(text);
            return exact != null ? exact : numericHeads.groups(text);
        }
    }

    /**
     * Built after GROUPS in initialisation order, so the whole catalogue is indexed once when the
     * class loads.
     */
    private static final GroupIndex GROUP_INDEX = new GroupIndex();

    /**
     * Finds the group that best explains line index of rows and returns its bound row for that
     * line, or null. Among fitting groups the smallest id wins, whatever its start. A group fits
     * when it covers index, stays inside rows, respects paragraphEnd, and every row passes shape
     * and then bind. The winner is kept only if SkyRuClient.tooltipRewriteAllowed returns true for
     * its template keys, and also for any bound texts and values.
     */
    private static Match reviewed(List<String> rows, int index) {
        // An out-of-range index gives null instead of throwing, so callers may pass any index.
        if (index < 0 || index >= rows.size()) return null;
        Candidate best = null;
        // With longest = 5 and index = 2 the loop starts at max(0, -2) = 0. No group starting
        // before index - longest + 1 could reach index.
        for (int start = Math.max(0, index - GROUP_INDEX.longest + 1); start <= index; start++) {
            // Lookup is keyed on the line at start, because groups are indexed by their first row
            // only. Later rows are checked below.
            for (Group candidate : GROUP_INDEX.groups(rows.get(start))) {
                // Only strictly lower ids replace best. The same group found again at a later
                // start is skipped, and an earlier start keeps it.
                if (best != null && candidate.id() >= best.group().id()) continue;
                List<Row> group = candidate.rows();
                // The group must not run past the last line and must include index. Start 0 with
                // three rows covers indices 0 to 2, so index 3 is skipped.
                if (start + group.size() > rows.size() || index >= start + group.size()) continue;
                // For a paragraphEnd group the line after it must be blank or missing. A non-blank
                // following line rejects the group.
                if (candidate.paragraphEnd() && start + group.size() < rows.size()
                        && !rows.get(start + group.size()).isBlank()) continue;
                // Every row passes the cheap shape test before any row is bound, so regex matching
                // and list building run only for plausible groups.
                if (!group.getFirst().shape(rows.get(start))) continue;
                boolean possible = true;
                for (int i = 1; i < group.size(); i++)
                    if (!group.get(i).shape(rows.get(start + i))) {
                        possible = false;
                        break;
                    }
                if (!possible) continue;
                // bind returns the template itself for exact lines and a fresh row for lines with
                // numbers. Any null means the lines do not fit this group.
                Row first = group.getFirst().bind(rows.get(start));
                if (first == null) continue;
                boolean matches = true;
                ArrayList<Row> bound = new ArrayList<>(group.size());
                bound.add(first);
                for (int i = 1; i < group.size(); i++) {
                    Row row = group.get(i).bind(rows.get(start + i));
                    if (row == null) {
                        matches = false;
                        break;
                    }
                    bound.add(row);
                }
                if (!matches) continue;
                // best only changes after the lower-id check above, so it always holds the
                // lowest-id fitting group seen so far.
                best = new Candidate(candidate, start, bound);
            }
        }
        if (best == null) return null;
        // A false answer leaves the line unmatched; the next-best group is not tried.
        if (!SkyRuClient.tooltipRewriteAllowed(best.group().templateKeys())) return null;
        // Only rows that bind replaced are counted here, found by reference inequality. Each adds
        // its full live text and every fragment whose value differs from the template, which means
        // the captured numbers. For "Cooldown: 3.5s" this adds "Cooldown: 3.5s" and "3.5".
        ArrayList<String> keys = new ArrayList<>();
        for (int r = 0; r < best.bound().size(); r++) {
            Row row = best.bound().get(r);
            Row template = best.group().rows().get(r);
            if (row != template) {
                keys.add(row.text());
                for (int p = 0; p < row.source().size(); p++)
                    if (!row.source().get(p).equals(template.source().get(p))) keys.add(row.source().get(p));
            }
        }
        // Groups matched purely by exact text skip the second check, because keys stays empty.
        if (!keys.isEmpty() && !SkyRuClient.tooltipRewriteAllowed(keys)) return null;
        // index - start selects the bound row for the requested line. The other bound rows are
        // discarded, so each tooltip line is resolved by its own call.
        return new Match(best.bound().get(index - best.start()));
    }

    /**
     * Entry point for already formatted text. It returns null when no reviewed group covers the
     * line. Otherwise it returns either the rewritten sequence or original itself when the text or
     * styling does not fit the match.
     */
    static FormattedCharSequence render(FormattedCharSequence original, List<String> rows, int index) {
        Match match = reviewed(rows, index);
        return match == null ? null : render(original, match);
    }

    /**
     * Rebuilds the line from the target parts. Each source fragment is located by cumulative
     * length. Any fragment that is dropped or replaced must have a uniform style, because its
     * replacement is drawn in one style taken from its first character. Fragments whose parts only
     * copy them keep their original per-character styles.
     */
    private static FormattedCharSequence render(FormattedCharSequence original, Match match) {
        StyledRuns current = StyledRuns.collect(original);
        // The row strings given to reviewed and the styled text collected here come from different
        // parameters. They are compared before any fragment offsets are trusted, and a mismatch
        // returns original untouched.
        if (!current.text.equals(match.row().text())) return original;
        // Shortcut for a constant row when the line consists of exactly one styled run: the whole
        // translation is emitted in that style. Bound rows have no constantTarget, so lines with
        // numbers always take the full path.
        if (match.row().constantTarget() != null && current.runs.size() == 1)
            return FormattedCharSequence.forward(match.row().constantTarget(), current.runs.getFirst().style());
        List<String> source = match.row().source();
        // offsets[i] to offsets[i + 1] is fragment i within the line text. For ["Mana Cost:", " ",
        // "120"] the offsets are 0, 10, 11 and 14.
        int[] offsets = new int[source.size() + 1];
        Style[] semanticStyles = new Style[source.size()];
        for (int i = 0; i < source.size(); i++) {
            offsets[i + 1] = offsets[i] + source.get(i).length();
            // copied becomes true when some part uses fragment i, and copyOnly stays true only if
            // every such part repeats it verbatim. Only copy-only fragments skip the style check.
            // A fragment that no part uses, or one that is replaced, must still be uniform, so a
            // dropped "The" in two styles blocks the rewrite.
            boolean copied = false, copyOnly = true;
            for (Part part : match.row().target())
                if (part.source()==i) { copied = true; copyOnly &= part.target().equals(source.get(i)); }
            if (copied && copyOnly) continue;
            // Returning original here, which the Component overload detects by identity, means a
            // partial rewrite is never produced.
            if (!current.uniform(offsets[i], offsets[i + 1])) return original;
            // The style at the fragment's first character is recorded after uniform has returned
            // true for the fragment's whole range. Every replaced part that uses index i is drawn
            // in this style.
            semanticStyles[i] = current.styleAt(offsets[i]);
        }
        ArrayList<FormattedCharSequence> out = new ArrayList<>();
        for (Part part : match.row().target()) {
            // Empty targets contribute nothing; row and denseRow both create them to drop a
            // fragment.
            if (part.target().isEmpty()) continue;
            int i = part.source();
            // A target equal to its fragment, bound numbers included, is copied with the original
            // styles for that range. Anything else becomes a fresh sequence in the fragment's
            // recorded style. One source index may appear several times in the output, as in
            // healingCooldown.
            if (part.target().equals(source.get(i))) {
                current.appendOriginal(out, offsets[i], offsets[i + 1]);
            } else {
                out.add(FormattedCharSequence.forward(part.target(), semanticStyles[i]));
            }
        }
        // composite joins the pieces in target order, which may differ from the source order.
        return FormattedCharSequence.composite(out);
    }

    /**
     * Component entry point. It needs a reviewed match and a component tree made only of literal
     * text, and it renders through the sequence overload. The result is converted back into
     * literal pieces. It returns null when there is no match or any part is not literal, and
     * returns original when the text or styling does not fit.
     */
    static Component render(Component original, List<String> rows, int index) {
        Match match = reviewed(rows, index);
        // Matching runs before the literal check, so the line list is searched even for components
        // that are then refused.
        if (match == null || !literalOnly(original, 0)) return null;
        // StringDecomposer.iterateFormatted walks the component and its siblings, giving each
        // character its resolved style, starting from Style.EMPTY. The lambda repeats that walk
        // every time the sequence is consumed.
        FormattedCharSequence sequence = sink -> StringDecomposer.iterateFormatted(original, Style.EMPTY, sink);
        FormattedCharSequence next = render(sequence, match);
        // The sequence overload returns its input only when it declines to rewrite. In that case
        // the untouched component is returned instead of a rebuilt copy.
        if (next == sequence) return original;
        MutableComponent out = Component.empty();
        StringBuilder run = new StringBuilder();
        // A one-element array lets the lambdas below update the current style. Starting at null
        // makes the first character's style compare unequal, which starts the first run.
        Style[] style = new Style[]{null};
        // Emits the accumulated characters as one literal child with the current style, then
        // clears the buffer. An empty buffer emits nothing, so the flush on the very first
        // character is harmless.
        Runnable flush = () -> {
            if (!run.isEmpty()) {
                out.append(Component.literal(run.toString()).setStyle(style[0]));
                run.setLength(0);
            }
        };
        // Consecutive characters with equal styles are merged, so a rewritten line whose label and
        // number differ in style yields one literal child per style run. appendCodePoint keeps
        // supplementary characters intact, and the position argument is ignored.
        next.accept((i, s, cp) -> {
            if (!s.equals(style[0])) flush.run();
            style[0] = s;
            run.appendCodePoint(cp);
            return true;
        });
        // The last run is flushed after the walk, because inside it flush only fires on a style
        // change.
        flush.run();
        return out;
    }

    /**
     * Accepts a component only if it and every sibling, recursively, have PlainTextContents.
     * Translatable or other content kinds return false, so those components are never rewritten.
     * Nesting deeper than 18 sibling levels also returns false, which bounds the recursion.
     */
    private static boolean literalOnly(Component source, int depth) {
        if (depth > 18 || !(source.getContents() instanceof PlainTextContents)) return false;
        for (Component child : source.getSiblings()) if (!literalOnly(child, depth + 1)) return false;
        return true;
    }

}
