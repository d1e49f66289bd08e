/*
 * Builds row-anchored literal substring edits by scanning English source lines for known
 * multi-line phrases, then applies them to a list of translated lines. edits(source) first matches
 * the exact paragraphs in CLOSED, then runs a series of sliding-window loops with fixed strings
 * and regular expressions. One context is handed to PowerStoneTranslation.edits. Each Edit's row
 * is a source index that apply(edits, translated) uses directly as an index into a copy of the
 * translated list. Edits are applied one after another in list order, so a later edit sees the
 * text left by earlier ones.
 */
package ru.telvenia.skyru;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Context-sensitive fixes are ordinary literal replacements tied to actual
 * adjacent lines, so a source phrase also seen elsewhere can only be changed
 * where this exact context occurs.
 */
public final class EditorialContext {
    /**
     * Every member is static, and the private constructor stops anyone creating instances.
     */
    private EditorialContext() {}

    /**
     * row is a zero-based index into the list given to apply, and before must occur exactly once
     * in that row. For an optional edit, a missing or repeated before is skipped. For a required
     * edit, the same failure makes apply return the translated list unchanged.
     */
    public record Edit(int row, String before, String after, boolean optional) {
        /**
         * Creates a required edit, which is the form most context rules use.
         */
        public Edit(int row, String before, String after) {
            this(row, before, after, false);
        }
    }

    /**
     * One closed-paragraph rule: source is the exact sequence of lines that must appear
     * consecutively, and row is the offset inside that sequence that receives the before-to-after
     * replacement.
     */
    private record Closed(List<String> source, int row,
                          String before, String after) {}

    /** Exact source paragraphs, each with one edit on the given row of the paragraph. */
    private static final List<Closed> CLOSED = List.of(
            new Closed(List.of("The top players who increase", "their collection the most earn",
                    "Jacob's Tickets and unique", "rewards!"), 3, "Награды!", "награды!"),
            new Closed(List.of("Purchasing slots for Coins from", "Jacobus in the Combat Settlement in",
                    "the Hub."), 2, "Хаб.", "в Хабе."),
            new Closed(List.of("Stores up to 20% of your Co-op", "account."), 1, "account.", "счёта."),
            new Closed(List.of("Holds various items obtained from", "Foraging! Items you pickup go",
                    "directly into your sacks."), 0, "Хранит различные предметы, полученные из",
                    "Хранит ресурсы, полученные при"),
            new Closed(List.of("Holds various items obtained from", "Foraging! Items you pickup go",
                    "directly into your sacks."), 2, "прямо в ваши мешки.",
                    "сразу попадают в ваши мешки."),
            new Closed(List.of("While on Foraging Islands, throw your Axe at a",
                    "tree! It will sweep 50% of the logs it normally", "would!"), 2, "обычно!", "числа брёвен."),
            new Closed(List.of("Requires an open area to place", "trees. Minions also work when you", "are offline!"), 0,
                    "Для установки требуется свободное место", "Нужно свободное место для выращивания"),
            new Closed(List.of("This item can be used as a minion", "upgrade."), 1, "Улучшить.",
                    "улучшение миньона."),
            new Closed(List.of("Automatically smelts materials", "produced by minions before",
                    "compacting them into their enchanted", "form."), 3, "форму.", "предметы."),
            new Closed(List.of("This item can be used as a minion", "upgrade. Prevents your minions from",
                    "getting distracted by flies."), 0, "Этот предмет можно использовать как",
                    "Используется как улучшение миньона."),
            new Closed(List.of("This item can be used as a minion", "upgrade. Place it in any mob",
                    "spawning minion and it will turn", "nearby mobs into their corrupted", "forms."), 0,
                    "Этот предмет можно использовать как", "Улучшение для миньона."),
            new Closed(List.of("This item can be placed inside any", "minion. Automatically sells generated",
                    "items when the minion has no space."), 0, "Этот предмет можно поместить в любой",
                    "Установите этот предмет в любого"),
            new Closed(List.of("Items are sold for 50% of their", "selling price."), 1,
                    "цену продажи.", "цены продажи."),
            new Closed(List.of("Items are sold for 70% of their", "selling price."), 1,
                    "цену продажи.", "цены продажи."),
            new Closed(List.of("While equipped on a Voidling minion,", "output is increased by 3% per minion", "level."), 2,
                    "уровня.", "уровень этого миньона.")
    );

    /**
     * Collects edits in a fixed order: CLOSED entries first, then each loop below in turn. Inside
     * a loop, edits follow ascending source position. The order matters because apply works
     * sequentially on the same rows. Each occurrence of a matching passage yields its own edits,
     * so a paragraph repeated in source is edited at every place it occurs. An empty source list
     * yields an empty result.
     */
    public static List<Edit> edits(List<String> source) {
        List<Edit> edits = new ArrayList<>();
        for (Closed c : CLOSED) {
            // The same paragraph may appear in CLOSED more than once with different rows. The
            // Foraging sack text is an example, and each entry adds its own edit for every match.
            closedParagraph(source, edits, c.source(), c.row(), c.before(), c.after());
        }

        // The bound i + 5 < size keeps every index up to i + 5 inside the list. The last row must
        // be the whole Time Held line, because matches() checks the full string.
        for (int i = 0; i + 5 < source.size(); i++) {
            if (source.get(i).equals("The longer you hold this in your") &&
                    source.get(i + 1).equals("inventory, the stronger you'll") &&
                    source.get(i + 2).equals("become for 2 minutes after removing") &&
                    source.get(i + 3).equals("it from your inventory! Max +50.") &&
                    source.get(i + 4).isEmpty() && TIME_HELD.matcher(source.get(i + 5)).matches()) {
                // These three optional edits cover both a translated label and a label left in
                // English. For "Время в руках: 12 Minutes", the first and third edits apply and
                // the second is skipped, which gives "Время хранения: 12 минут".
                edits.add(new Edit(i + 5, "Время в руках:", "Время хранения:", true));
                edits.add(new Edit(i + 5, "Time Held: ", "Время хранения: ", true));
                edits.add(new Edit(i + 5, " Minutes", " минут", true));
            }
        }

        // Two-line phrases whose second line needs its own fix.
        for (int i = 0; i + 1 < source.size(); i++) {
            if (source.get(i).equals("❣ Requires Master Mode The Catacombs Floor IV") &&
                    source.get(i + 1).equals("Completion.")) {
                // An empty after deletes the matched word and leaves the rest of the row,
                // including any surrounding spaces.
                edits.add(new Edit(i + 1, "Выполнение.", ""));
            }
            // The private-use characters in these strings are compared literally, so the source
            // must contain exactly the same code points.
            if (source.get(i).equals("Berserk: +10\ue050 Damage, +75\ue00d Strength, +10\ue022") &&
                    source.get(i + 1).equals("Speed")) {
                edits.add(new Edit(i + 1, "Скорость", "скорости"));
            }
            if (source.get(i).equals("Tank: +100\ue008 Defense, +5\ue028 Vitality, +5\ue027 True") &&
                    source.get(i + 1).equals("Defense")) {
                edits.add(new Edit(i + 1, "Защита", "защиты"));
            }
            if (source.get(i).equals("Take -2% \ue050 Damage from \ue084 Undead") &&
                    source.get(i + 1).equals("mobs.")) {
                edits.add(new Edit(i + 1, "существ.", ""));
            }
            if (source.get(i).equals("Grants +10\ue014 Mending while in") &&
                    source.get(i + 1).equals("\ue067 Dungeons.")) {
                edits.add(new Edit(i + 1, "Подземелья.", "подземельях."));
            }
        }

        // The loop only guarantees indexes up to i + 2. Paragraphs that need more rows have to
        // check their own upper bound.
        for (int i = 0; i + 2 < source.size(); i++) {
            if (source.get(i).equals("Your Critical Hits deal 100% more") &&
                    source.get(i + 1).equals("damage if you are behind your") &&
                    source.get(i + 2).equals("target.")) {
                edits.add(new Edit(i + 2, "цель.", "цели."));
            }
            if (source.get(i).equals("➤ The damage blocked scales with") &&
                    source.get(i + 1).equals("your Dungeon Stat Boost while in The") &&
                    source.get(i + 2).equals("Catacombs.")) {
                edits.add(new Edit(i + 2, "Катакомб.", "Катакомбах."));
            }
            if (source.get(i).equals("Allows you to open an additional") &&
                    source.get(i + 1).equals("treasure chest at the end of a") &&
                    source.get(i + 2).equals("dungeon!")) {
                edits.add(new Edit(i + 2, "Подземелье!", "подземелья!"));
            }
            // The extra i + 4 < size test guards the two rows beyond the loop bound. The &&
            // short-circuit means no get call runs past the end.
            if (i + 4 < source.size() && source.get(i).equals("Place an explosive trap that") &&
                    source.get(i + 1).equals("triggers when mobs walk over it") &&
                    source.get(i + 2).equals("dealing 20,000-250,000 damage") &&
                    source.get(i + 3).equals("based on the dungeon floor you are") &&
                    source.get(i + 4).equals("on.")) {
                edits.add(new Edit(i + 4, "Вкл.", "подземелья."));
            }
        }

        // All three edits are required. If any one of them is absent from its translated row, or
        // appears twice there, apply drops every edit.
        for (int i = 0; i + 2 < source.size(); i++) {
            if (source.get(i).equals("Traps can be placed near the spawn") &&
                    source.get(i + 1).equals("location of a Shard creature, with") &&
                    source.get(i + 2).equals("time it will eventually catch it.")) {
                edits.add(new Edit(i, "Ловушки можно устанавливать у мест появления",
                        "Ловушки можно ставить рядом с местом"));
                edits.add(new Edit(i + 1, "существ-осколков; спустя",
                        "появления существа-осколка; со временем"));
                edits.add(new Edit(i + 2, "некоторое время они будут пойманы.", "ловушка поймает его."));
            }
        }

        for (int i = 0; i + 3 < source.size(); i++) {
            // strip() is used here so that leading or trailing whitespace on these source lines
            // does not stop the match.
            if (source.get(i).strip().equals("Fill your composter with Crops, like") &&
                    source.get(i + 1).strip().equals("Wheat or Enchanted Potato, to turn") &&
                    source.get(i + 2).strip().equals("them into Organic Matter. Organic") &&
                    source.get(i + 3).strip().equals("matter is used to create Compost.")) {
                // Edits on one row run in this order. Pairs such as "Пшеница" and "Wheat or " are
                // alternatives for a Russian or an English fragment, and whichever is absent is
                // skipped because the edit is optional.
                edits.add(new Edit(i, "Культуры", "культурами", true));
                edits.add(new Edit(i, ", like", ", например", true));
                edits.add(new Edit(i + 1, "Пшеница", "пшеницей", true));
                edits.add(new Edit(i + 1, "Wheat or ", "пшеницей или ", true));
                edits.add(new Edit(i + 1, "Зачарованный картофель", "зачарованным картофелем", true));
                edits.add(new Edit(i + 1, "to turn", "чтобы превратить", true));
                edits.add(new Edit(i + 2, "them into", "их в", true));
                edits.add(new Edit(i + 2, "Органическое сырьё", "органическое сырьё", true));
                // Replacing ". Organic" with "." removes the leftover English word while keeping
                // the sentence's full stop.
                edits.add(new Edit(i + 2, ". Organic", ".", true));
                // These two edits give the same result from either an English or a Russian
                // remnant. Only the one that is present takes effect.
                edits.add(new Edit(i + 3, "matter is used to create", "Из него производится", true));
                edits.add(new Edit(i + 3, "Вещество используется для создания", "Из него производится", true));
                edits.add(new Edit(i + 3, "Компост", "компост", true));
            }
        }

        // As in the loop above, i + 2 < size keeps the three-row checks inside the list.
        for (int i = 0; i + 2 < source.size(); i++) {
            if (source.get(i).equals("Impacts your Minions, Chocolate") &&
                    source.get(i + 1).equals("Factory, Aging Items, Kat, Fann,") &&
                    source.get(i + 2).equals("Greenhouse, and The Forge.")) {
                edits.add(new Edit(i + 1, "фабрики", "фабрику", true));
                edits.add(new Edit(i + 1, "выдерживаемых предметов", "выдерживаемые предметы", true));
                edits.add(new Edit(i + 2, "теплицы", "теплицу", true));
                edits.add(new Edit(i + 2, "кузницы", "кузницу", true));
            }
            // The two fixed rows are tested before the regex. matches() requires the whole
            // stripped line, so "The composter must have 25,000" qualifies but that text followed
            // by more words does not.
            if (source.get(i + 1).strip().equals("organic matter stored to start") &&
                    source.get(i + 2).strip().equals("creating compost.") &&
                    COMPOSTER_MINIMUM.matcher(source.get(i).strip()).matches()) {
                edits.add(new Edit(i + 2, "производство компоста.", "производства компоста.", true));
            }
        }

        // Starts at 1 so that previous always exists. Rules that look two rows back also test i >=
        // 2. Some of these rules strip the i - 2 line and some do not, so trailing spaces on that
        // line block a match only in the latter.
        for (int i = 1; i < source.size(); i++) {
            String previous = source.get(i - 1).strip();
            String current = source.get(i).strip();
            if (i >= 2 && source.get(i - 2).equals("Grants +25\ue016 Mining Spread while") &&
                    previous.equals("Mayor Cole's Mining Fiesta perk is") &&
                    current.equals("active.")) {
                // These two edits together add a comma and "пока" so the sentence reads as a
                // condition. Both are required.
                edits.add(new Edit(i - 2, "добычи", "добычи,"));
                edits.add(new Edit(i - 1, "бонус", "пока бонус"));
            }
            if (previous.equals("Grants +50% \ue016 Mining Spread") &&
                    current.equals("towards Blocks.")) {
                edits.add(new Edit(i, "к блокам.", "при добыче блоков."));
            }
            if (i >= 2 && source.get(i - 2).equals("Hits through Piercing deal +7.5%") &&
                    previous.equals("damage than the previous one, up to") &&
                    current.equals("5 victims.")) {
                edits.add(new Edit(i - 1, "урона, чем предыдущий, вплоть до", "больше урона, чем предыдущее; не более"));
            }
            if (i >= 2 && source.get(i - 2).equals("Convert every {1}\ue022 Speed you") &&
                    previous.equals("have above 100 into +1\ue053 Block") &&
                    current.equals("Fortune.")) {
                edits.add(new Edit(i - 1, "блочной", "удачи добычи"));
                edits.add(new Edit(i, "удачи.", "блоков."));
            }
            if (previous.equals("This arrow explodes after 2s or on") &&
                    current.equals("impact.")) {
                edits.add(new Edit(i, "попадания.", "попадании."));
            }
            if (previous.equals("The explosion deals the arrow's") &&
                    current.equals("damage split to mobs within 2.5 blocks.")) {
                edits.add(new Edit(i - 1, "наносит", "распределяет"));
                edits.add(new Edit(i, "урона, распределённого между", "между"));
            }
            // REFORGE_APPLIES accepts a single ASCII word as the reforge name. For example,
            // "Applies the Smooth reforge when" followed by "combined with a Mining Tool."
            // produces the edit on the second line.
            if (current.equals("combined with a Mining Tool.") &&
                    REFORGE_APPLIES.matcher(previous).matches()) {
                edits.add(new Edit(i, "применить", "применении"));
            }
            if (i >= 2 && source.get(i - 2).strip().equals("Put a bunch of Amber together and") &&
                    previous.equals("it'll make more Amber - Throin the") &&
                    current.equals("Forger.")) {
                // This edit is optional because " и" may occur more than once in the row. In that
                // case apply skips it instead of discarding every edit.
                edits.add(new Edit(i - 2, " и", ", и", true));
                edits.add(new Edit(i - 1, "он произведёт", "получится", true));
                edits.add(new Edit(i, "кузнеца.", "кузнец."));
            }
            if (previous.equals("Find Goblins from mining 40% more") &&
                    current.equals("often.")) {
                edits.add(new Edit(i, "часто.", "чаще."));
            }
            if (i >= 2 && source.get(i - 2).strip().equals("Combine x9 of this item at the") &&
                    previous.equals("Thaumaturgist in the Hub to unlock the")) {
                // Adds whatever edits PowerStoneTranslation.edits returns for row i and the
                // stripped current line. No other check is made on the third line here.
                edits.addAll(PowerStoneTranslation.edits(i, current));
            }
            if (previous.equals("Accessories have never tasted so") &&
                    current.equals("sweet.")) {
                edits.add(new Edit(i, "сладкий.", "сладкими."));
            }
            if (i >= 2 && source.get(i - 2).equals("Has to be handled with gloves- or") &&
                    previous.equals("the user will quickly develop") &&
                    current.equals("frostbite.")) {
                edits.add(new Edit(i - 2, "Нужно брать в перчатках — или", "Берите только в перчатках — иначе"));
                edits.add(new Edit(i, "Обморожение.", "обморожение."));
            }
            if (previous.equals("Grants +1 extra Accessory Bag") &&
                    current.equals("slots.")) {
                // Each pair here is an alternative wording. Every one is optional, so only those
                // present exactly once in the row are applied, in this order.
                edits.add(new Edit(i - 1, "Добавляет ", "Увеличивает на ", true));
                edits.add(new Edit(i - 1, "Даёт ", "Увеличивает на ", true));
                edits.add(new Edit(i - 1, "в ", "вместимость ", true));
                edits.add(new Edit(i - 1, "extra ", "вместимость ", true));
                edits.add(new Edit(i - 1, "сумку аксессуаров", "сумки аксессуаров", true));
                edits.add(new Edit(i - 1, "Сумка аксессуаров", "сумки аксессуаров", true));
                // This optional edit removes the colon only when the row holds exactly one colon.
                // With two colons the edit is ambiguous and is skipped.
                edits.add(new Edit(i - 1, ":", "", true));
                // Unlike the alternatives above, this edit is required. If "ячейки." is missing
                // from the row, apply keeps none of the edits.
                edits.add(new Edit(i, "ячейки.", "в ячейках."));
            }
            if (i >= 2 && source.get(i - 2).strip().equals("Use on a Tree with an active Tree") &&
                    previous.equals("Protection Order to lather it with") &&
                    current.equals("Honeycomb!")) {
                edits.add(new Edit(i, "Медовые соты", "медовыми сотами"));
            }
            if (i >= 2 && source.get(i - 2).strip().equals("Upon use, a unique \ue087 Critter will") &&
                    previous.equals("INSTANTLY be attracted to the") &&
                    current.equals("Honeycomb!")) {
                edits.add(new Edit(i, "Медовые соты", "медовым сотам"));
            }
            // CRITTER_DELAY accepts only the delays 15, 30 and 60 minutes. The edits to the row
            // above insert a space before "мин" and drop "появится " and a comma. Each edit is
            // optional.
            if (current.equals("attracted to the Honeycomb!") &&
                    CRITTER_DELAY.matcher(previous).matches()) {
                edits.add(new Edit(i - 1, "мин", " мин", true));
                edits.add(new Edit(i - 1, "появится ", "", true));
                edits.add(new Edit(i - 1, ",", "", true));
                edits.add(new Edit(i, "привлечённых", "придёт к", true));
                edits.add(new Edit(i, "медовыми сотами", "медовым сотам", true));
            }
            if (previous.equals("Click another player to initiate a") &&
                    current.equals("game of Four in a Row!")) {
                edits.add(new Edit(i, "игра", "игру"));
            }
            if (current.equals("underwater.") &&
                    TREASURE_CHANCE.matcher(previous).matches()) {
                edits.add(new Edit(i - 1, "шанса сокровищ,", "шанса сокровищ"));
            }
            if (previous.equals("Cleans a 5x5 area of grass, leaves") &&
                    current.equals("and flowers.")) {
                edits.add(new Edit(i, "и цветы.", "и цветов."));
            }
            // The startsWith test is a cheap filter so that most rows never reach the two regex
            // matches.
            if (previous.startsWith("Gain +") &&
                    FARMING_WISDOM.matcher(previous).matches() &&
                    FARMING_FORTUNE.matcher(current).matches()) {
                edits.add(new Edit(i, "Удача фермерства", "удачи фермерства", true));
            }
            if (previous.equals("Adds +3,000\ue00e Fuel to a refuelable") &&
                    current.equals("machine.")) {
                edits.add(new Edit(i - 1, "заправляемый", "заправляемое", true));
            }
            // FARMING and MINING end with different literal words, so at most one of them matches.
            // The shared optional edits on the current row are added only when one of them did.
            if (current.equals("Fortune, which increases your")) {
                boolean farming = FARMING.matcher(previous).matches();
                boolean mining = MINING.matcher(previous).matches();
                if (farming) edits.add(new Edit(i - 1, "Фермерство", "фермерской"));
                if (mining) edits.add(new Edit(i - 1, "Горное дело", "шахтёрской"));
                if (farming || mining) {
                    edits.add(new Edit(i, "Удача,", "удачи,", true));
                    edits.add(new Edit(i, "which increases your", "которая повышает", true));
                }
            }
            if (previous.equals("Find Enigma Souls across the Rift") &&
                    current.equals("Dimension.")) {
                edits.add(new Edit(i - 1, "Разлому", "измерению"));
                edits.add(new Edit(i, "измерении.", "Разлома."));
            }
            if (previous.equals("Every 4 Souls, go back to Enigma for") &&
                    current.equals("more upgrades.")) {
                edits.add(new Edit(i, "больше улучшений.", "новыми улучшениями."));
            }
            if (previous.equals("with special abilities from another") &&
                    current.equals("dimension.")) {
                edits.add(new Edit(i, "измерение.", "измерения."));
            }
            if (previous.equals("You take +50% damage while holding") &&
                    current.equals("this weapon.")) {
                edits.add(new Edit(i, "этого оружия.", "это оружие."));
            }
            if (previous.equals("Upgrade your Eagle Pet in the Safari") &&
                    current.equals("Essence Shop!")) {
                edits.add(new Edit(i - 1, "в сафари", "в магазине"));
                edits.add(new Edit(i, "Магазин эссенции!", "эссенции Сафари!"));
            }
            if (current.equals("Garden!") &&
                    GARDEN_SKIN.matcher(previous).matches()) {
                edits.add(new Edit(i, "Сад!", "Саду!"));
            }
            if (previous.equals("lots of times. Grants 2x stats on The") &&
                    current.equals("Catacombs Floor VII.")) {
                edits.add(new Edit(i, "этажа VII Катакомб.", "VII этаже Катакомб."));
            }
            // These two rules chain on consecutive rows. "Not even your own shadow." is current in
            // the first rule and previous in the second, so the three-line passage gets an edit on
            // each of its last two rows.
            if (previous.equals("Trust no one.") && current.equals("Not even your own shadow.")) {
                edits.add(new Edit(i, "Даже собственная тень.", "Даже собственной тени."));
            }
            if (previous.equals("Not even your own shadow.") && current.equals("It's always acting shady.")) {
                edits.add(new Edit(i, "Он всегда", "Она всегда"));
            }
            if (previous.equals("defeated, feared by anything living") && current.equals("AND dead.")) {
                edits.add(new Edit(i, "И мёртвым.", "и мёртвому."));
            }
        }
        return edits;
    }

    /**
     * A sliding window compares exact against every run of consecutive source lines and stops at
     * the first mismatch. The bound i + exact.size() <= size keeps the window inside the list.
     * Overlapping occurrences are all found. For example, the 50% sell-price pair starting at
     * source index 7 adds an edit at row 8.
     */
    private static void closedParagraph(List<String> source, List<Edit> edits,
                                        List<String> exact, int row,
                                        String before, String after) {
        for (int i = 0; i + exact.size() <= source.size(); i++) {
            boolean same = true;
            for (int j = 0; j < exact.size(); j++) {
                if (!source.get(i + j).equals(exact.get(j))) {
                    same = false;
                    break;
                }
            }
            if (same) edits.add(new Edit(i + row, before, after));
        }
    }

    /**
     * Works on a copy, so the caller's list is never modified. Each edit reads the row as already
     * changed by earlier edits. A row index outside the list makes get throw
     * IndexOutOfBoundsException.
     */
    public static List<String> apply(List<Edit> edits, List<String> translated) {
        List<String> out = new ArrayList<>(translated);
        for (Edit edit : edits) {
            String row = out.get(edit.row());
            int at = row.indexOf(edit.before());
            // An optional edit whose text is not in the row is skipped without affecting the
            // others.
            if (at < 0 && edit.optional()) continue;
            // A required edit that is missing or ambiguous in its row discards all edits; an
            // ambiguous optional one is skipped.
            if (at < 0 || row.indexOf(edit.before(), at + edit.before().length()) >= 0) {
                // Ambiguous means before occurs again after the first match. Replacing only one
                // occurrence could hit the wrong place, so the edit is not made.
                if (edit.optional()) continue;
                // This returns the original translated list, not out. Any edits already applied in
                // this call are therefore discarded too.
                return translated;
            }
            // Because before is known to occur exactly once, it is replaced at that position only.
            // For example, "цену продажи." becomes "цены продажи.".
            out.set(edit.row(), row.substring(0, at) + edit.after()
                    + row.substring(at + edit.before().length()));
        }
        return out;
    }

    /**
     * A number with an optional decimal part written with a dot or a comma is accepted. For
     * example, "Grants +12.5 ☘ Farming" matches, with a space on both sides of the symbol.
     */
    private static final Pattern FARMING = Pattern.compile("^Grants \\+[0-9]+(?:[.,][0-9]+)? ☘ Farming$");
    private static final Pattern MINING = Pattern.compile("^Grants \\+[0-9]+(?:[.,][0-9]+)? ☘ Mining$");
    /**
     * The alternation allows any non-empty prefix ending in "Barn Skin", "Greenhouse Skin" or just
     * "Skin", followed by " on The".
     */
    private static final Pattern GARDEN_SKIN = Pattern.compile("^.+ (?:Barn Skin|Greenhouse Skin|Skin) on The$");
    /**
     * These patterns are declared after the method that uses them. They are still ready before any
     * call, because static initialization finishes before edits can run.
     */
    private static final Pattern TIME_HELD =
            Pattern.compile("Time Held: [0-9]+ Minutes");
    private static final Pattern COMPOSTER_MINIMUM =
            Pattern.compile("The composter must have [0-9][0-9,.]*");
    private static final Pattern REFORGE_APPLIES =
            Pattern.compile("Applies the [A-Za-z]+ reforge when");
    /**
     * Only the three listed minute values match. Any other delay leaves these critter edits
     * unadded.
     */
    private static final Pattern CRITTER_DELAY =
            Pattern.compile("After (?:15|30|60)m, a unique \ue087 Critter will be");
    private static final Pattern TREASURE_CHANCE =
            Pattern.compile("Grants \\+[0-9]+(?:[.,][0-9]+)?\ue025 Treasure Chance while");
    private static final Pattern FARMING_WISDOM =
            Pattern.compile("Gain \\+[0-9]+(?:[.,][0-9]+)?☯ Farming Wisdom and");
    /**
     * The escaped full stop must end the line, and there is no space between the number and the
     * symbol. For example, "+15☘ Farming Fortune." matches.
     */
    private static final Pattern FARMING_FORTUNE =
            Pattern.compile("\\+[0-9]+(?:[.,][0-9]+)?☘ Farming Fortune\\.");
}
