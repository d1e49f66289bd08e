/*
 * Translates a fixed set of English chat notifications into Russian while keeping the colours and
 * other style of the original fragments. render flattens a Component tree into styled atoms and
 * one visible string, strips an optional timestamp and spaces, and asks a planner for a list of
 * Edits in body coordinates. It then rebuilds a new component in which each replacement Part
 * borrows the uniform style of a chosen source span, and all text outside the edits is copied from
 * the atoms. The planners try their pattern families in a fixed order and return the first
 * non-empty result. Many of them first ask the OfflineDictionary whether a custom override exists,
 * use its translateForSearch lookup, and give up when the dictionary declines. Signed messages,
 * other channels, oversized trees, overlapping edits, split opaque nodes and mixed styles all make
 * render return the original component unchanged.
 */
package ru.telvenia.skyru;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.multiplayer.chat.GuiMessageSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.util.StringDecomposer;

/** Offline, style-preserving translator for known server-authored chat formats. */
public final class ChatNotificationTranslator {

    /**
     * Matches the whole line, with an optional private-use glyph before "Pests" and an optional
     * repeat counter. planNpcRequest then replaces four fixed fragments, so the two NPC names, any
     * glyph and the counter keep their original styles.
     */
    private static final Pattern PAMELA_PESTS = Pattern.compile("^\\[NPC] Pesthunter Pamela: Let Phillip finish teaching you about (?:[\uE07F\uE018] )?Pests, then come chat with me!(?: \\((?:x|×)[0-9]{1,6}\\))?$");
    /**
     * The player name may be preceded by a "[name head]" decoration or an object-replacement
     * character. Only "Howdy, " is later replaced, so the name and any decoration stay untouched.
     */
    private static final Pattern PHILLIP_GREETING = Pattern.compile("^\\[NPC] Pesthunter Phillip: Howdy, (?:\\[[A-Za-z0-9_]{1,16} head\\]|\\uFFFC)?[A-Za-z0-9_]{1,16}!$");
    /**
     * auctionItem uses this with matches(), so the whole item name must be "Protection", one to
     * eight Roman-numeral letters and "Book", for example "Protection IV Book".
     */
    private static final Pattern PROTECTION_BOOK = Pattern.compile("Protection [IVXLCDM]{1,8} Book");

    // Strips a trailing " (x3)" / " (×3)" repeat counter, if present.
    private static String withoutDisplayCounter(String body) {
        // A cheap guard before the regex: a counter always ends in ")", so any other line is
        // returned as is. For example "Some line (x12)" becomes "Some line", while "Some line
        // (note)" is kept because DISPLAY_COUNTER needs x or × followed by digits. Only a suffix
        // is ever removed, so offsets found in the shorter string stay valid in the original line.
        if (!body.endsWith(")")) {
            return body;
        }
        Matcher counter = DISPLAY_COUNTER.matcher(body);
        return counter.find() ? body.substring(0, counter.start()) : body;
    }

    /**
     * Requires exactly two digits per field and a trailing space, for example "[09:05:07] ".
     * Chat lines may carry an "[hh:mm:ss] " prefix; milestone rows skip it so the offsets still
     * point into the untrimmed body.
     */
    private static final Pattern TIME = Pattern.compile("^\\[\\d{2}:\\d{2}:\\d{2}\\] ");
    /**
     * Anchored at the end and limited to one to six digits. withoutDisplayCounter runs find() and
     * cuts at start(), which is the space before the opening parenthesis.
     */
    private static final Pattern DISPLAY_COUNTER = Pattern.compile(" \\((?:x|×)[0-9]{1,6}\\)$");
    /**
     * Group 3 is lazy, so it takes whatever text sits between the number and "Magic Find". That
     * text may be empty.
     * The item group is greedy and the stat suffix may carry extra words before "Magic Find", so
     * the stat is located later with lastIndexOf rather than by group position.
     */
    private static final Pattern RARE = Pattern.compile("^RARE DROP! (.{1,160}) \\(\\+([\\d,. ]+) ([^()\\n]*?)Magic Find\\)$");
    /**
     * This is the compact form where a private-use glyph stands in for the stat name, so only the
     * item is translated and the amount and glyph are left untouched. The reluctant item group
     * lets an optional " xN" count stay outside the item name.
     * The lazy name stops before an optional " xN" amount. That amount is captured without the
     * space, for example "x2".
     */
    private static final Pattern RARE_COMPACT = Pattern.compile("^RARE DROP! (.{1,160}?)(?: (x\\d+))? \\(\\+([\\d,.]+)\\uE02B\\)$");
    /**
     * Group 1 keeps an optional head decoration together with "Goblin". plan later rewrites only
     * the last six characters of that group, so the decoration is never altered. Group 2 is the
     * coin amount that noun() uses to pick the plural form.
     */
    private static final Pattern COINS = Pattern.compile("^The ((?:\\[[^\\]\\n]{1,60} head\\]|\\uFFFC)?Goblin) was carrying a bag of coins! \\+([\\d,]+) Coins!$");
    /**
     * Compared with equals, so only this exact sentence is translated. A line with a repeat
     * counter or any extra text does not match.
     */
    private static final String GHAST = "The sound of pickaxes clashing against the rock has attracted the attention of the POWDER GHAST!";
    /**
     * The location in group 1 goes through item(), which replaces it only when
     * dictionary.translate returns something different.
     */
    private static final Pattern FIND = Pattern.compile("^Find the Powder Ghast near the (.{1,80})!$");
    /**
     * Tried before BESTIARY_TIER and BESTIARY_SINGLE in plan, so the arrow form with old and new
     * numerals is caught here. Only the heading word and the mob name in group 1 are translated;
     * both numerals stay.
     */
    private static final Pattern BESTIARY = Pattern.compile("^BESTIARY (.{1,100}) ([IVXLCDM]+) (?:➡|➜|→) ([IVXLCDM]+)$");
    /**
     * The tier number stays in place. Only the heading, the mob name and the " reached Tier "
     * phrase are replaced.
     */
    private static final Pattern BESTIARY_TIER = Pattern.compile("^BESTIARY (.{1,100}) reached Tier (\\d{1,6})!$");
    /**
     * Matches a heading with a single numeral. The greedy group 1 backs off until one run of
     * numeral letters is left at the end.
     */
    private static final Pattern BESTIARY_SINGLE = Pattern.compile("^BESTIARY (.{1,100}) ([IVXLCDM]+)$");
    private static final String MILESTONE_HEADER = "BESTIARY MILESTONE";
    /**
     * Accepts, for example, "+2❤ Health" or "+15 ❤ Health". The number cannot start with 0 and has
     * at most six digits, and at most one space may sit before the glyph. Both the indented reward
     * row and the four-line milestone check rows with this pattern.
     */
    private static final Pattern MILESTONE_HEALTH = Pattern.compile("^\\+[1-9][0-9]{0,5} {0,1}[❤\uE010] Health$");
    /**
     * The captured count is passed to noun() to choose the Russian plural for "kills".
     */
    private static final Pattern KILL_COMBO = Pattern.compile("^You reached a (\\d{1,9}) Kill Combo!$");
    /**
     * The click hint may follow either a real newline or a literal backslash and n. The bracketed
     * hint is replaced only when literal() finds it in the body.
     */
    private static final Pattern SHOP = Pattern.compile("^\\[SkyHanni\\] New rabbits are available at Hoppity's Shop!(?:(?:\\n|\\\\n)\\[CLICK to warp to hub or disable this feature\\])?$");
    /**
     * Groups 1, 2 and 3 are kept apart so that plan can reorder them: adjective, then noun, then
     * the meal in parentheses. Each part keeps the style of its source word. The coordinates in
     * group 4 stay as they are.
     */
    private static final Pattern EGG = Pattern.compile("^\\[Skyblocker\\] Found a (Chocolate) (Breakfast|Lunch|Dinner) (Egg) at (-?\\d+, -?\\d+, -?\\d+)!$");
    /**
     * Group 2 is the optional removed-items count, and group 3 is the duration. The "s" right
     * after group 3 is later replaced by a spaced unit. A trailing repeat counter is allowed and
     * left as it is.
     */
    private static final Pattern SACKS = Pattern.compile("^\\[Sacks\\] \\+([\\d,]+) items?(?:, -([\\d,]+) items?)?\\. \\(Last ([\\d.]+)s\\.\\)(?: \\((?:x|×)\\d+\\))?$");
    /**
     * The material amount may carry a k, m or b suffix and is kept as is. " types" is deleted, so
     * only the number of types remains after the rewritten phrase.
     */
    private static final Pattern STASH = Pattern.compile("^\\[SkyHanni\\] You have ([\\d,.]+[kKmMbB]?) materials in stash, totalling (\\d+) types\\. Click to pickup your stash!$");
    private static final Pattern STASH_ITEMS = Pattern.compile("^\\[SkyHanni\\] You have ([\\d,]+) items? in stash\\. Click to pickup your stash!$");
    /**
     * The destination excludes "!" and newlines and is at most 100 characters. It is translated
     * through item().
     */
    private static final Pattern TELEPORT = Pattern.compile("^Teleported you to ([^!\\n]{1,100})!$");
    /**
     * The crop in group 1 goes through item(); the plot number in group 2 is left as it is.
     */
    private static final Pattern PASTING = Pattern.compile("^Started pasting (Wheat|Carrot|Potato|Nether Wart|Sugar Cane|Mushroom|Cocoa Beans|Cactus|Pumpkin|Melon) preset on Garden Plot - (\\d{1,3})!$");
    /**
     * The pet name starts with a letter and may contain spaces, apostrophes and hyphens. It is
     * translated through item().
     */
    private static final Pattern PET_READY = Pattern.compile("^Your ([A-Za-z][A-Za-z '’-]{0,80}) is Ready to pick up! \\[call\\]$");
    private static final Pattern OBTAIN_COOKIE = Pattern.compile("^Obtain a (Booster Cookie) from the community shop in the (hub|Hub)!$");
    /**
     * Only the fixed labels and the OFF/ON word are replaced. The version, the rarity counts and
     * the command hint keep their text.
     */
    private static final Pattern DROPVISION = Pattern.compile("^\\[DropVision\\] v([A-Za-z0-9.+-]{1,60}) loaded +\\| +Detection (OFF|ON) · \\d+/\\d+ rarities · Bazaar \\+ Auction pricing +\\| +/dp gui$");
    /**
     * The prefix class excludes Latin and Cyrillic letters and digits, so it can only take up to 8
     * symbol or icon characters before "Pest".
     * Up to eight non-letter, non-digit characters may sit before "Pest", which leaves room for
     * icon glyphs; Cyrillic letters are excluded too, so an already translated line does not match
     * again.
     */
    private static final Pattern PEST = Pattern.compile("^GROSS! A ([^A-Za-zА-Яа-яЁё0-9\\n]{0,8})Pest has appeared in Plot - (\\d{1,3})!$");
    /**
     * Uses the same prefix class as PEST, so a line whose prefix already holds letters, including
     * Cyrillic, does not match again.
     */
    private static final Pattern PEST_FORTUNE = Pattern.compile("^([^A-Za-zА-Яа-яЁё0-9\\n]{0,8})Farming Fortune has been reduced by (\\d+(?:\\.\\d+)?)%!$");
    /**
     * Group 1 is the collection name and must be changed by the dictionary. Groups 2 and 3 are the
     * numerals on each side of an arrow, and they are kept.
     */
    private static final Pattern COLLECTION_UP = Pattern.compile("^COLLECTION LEVEL UP ([A-Za-z][A-Za-z '’-]{0,80}) ([IVXLCDM]{1,12})(?:➜|→|➡)([IVXLCDM]{1,12})$");
    /**
     * Only the " SkyBlock XP" text after the number is replaced. The "+" and the amount stay.
     */
    private static final Pattern COLLECTION_XP = Pattern.compile("^\\+([0-9]{1,6}) SkyBlock XP$");
    /**
     * plan replaces the whole commission name in group 1 with dictionary.translateForSearch's
     * result, even when that result is the same text.
     */
    private static final Pattern COMMISSION = Pattern.compile("^(Mithril Miner|Titanium Miner|Goblin Slayer|Ice Walker Slayer|Elusive Goblin Slayer) Commission Complete! Visit the King to claim your rewards!$");
    /**
     * An exact-line table. plan checks containsKey on the trimmed body and replaces the entire
     * body with the value, so a line with a counter or any other extra text is not matched. Any
     * private-use glyph in a key appears again in its value.
     */
    private static final Map<String, String> MAYHEM = Map.of(
            "Your Pickaxe Ability cooldown was reduced from your Mineshaft Mayhem perk!",
            "Способность вашей кирки перезаряжается быстрее благодаря перку «Хаос в штольнях»!",
            "You received a \uE006 Cold Resistance buff from your Mineshaft Mayhem perk!",
            "Перк «Хаос в штольнях» повысил вашу \uE006 устойчивость к холоду!",
            "You received a \uE053 Mining Fortune buff from your Mineshaft Mayhem perk!",
            "Перк «Хаос в штольнях» повысил вашу \uE053 удачу добычи!",
            "You received a \uE015 Mining Speed buff from your Mineshaft Mayhem perk!",
            "Перк «Хаос в штольнях» повысил вашу \uE015 скорость добычи!",
            "Your Suspicious Scrap chance was buffed by your Mineshaft Mayhem perk!",
            "Перк «Хаос в штольнях» повысил шанс получить подозрительный обломок!");
    private static final String PABLO_PREFIX = "^\\[NPC] Pablo: (?:✆ )?";
    private static final String FLOWER = "(Dandelion|Poppy|Blue Orchid|Allium|Azure Bluet|Red Tulip|Orange Tulip|White Tulip|Pink Tulip|Oxeye Daisy|Sunflower|Lilac|Rose Bush|Peony)";
    /**
     * Four phrasings of the same request. planNpcRequest switches on the array index to pick the
     * lead and tail text, so reordering the entries would pair phrasings with the wrong
     * translations. npcRequestFamilyCount reports the array length.
     */
    private static final Pattern[] PABLO = {
            Pattern.compile("^\\[NPC] Pablo: (?:✆ )?Are you available\\? I desperately need an? (Dandelion|Poppy|Blue Orchid|Allium|Azure Bluet|Red Tulip|Orange Tulip|White Tulip|Pink Tulip|Oxeye Daisy|Sunflower|Lilac|Rose Bush|Peony) today\\.$"),
            Pattern.compile("^\\[NPC] Pablo: (?:✆ )?Bring me that (Dandelion|Poppy|Blue Orchid|Allium|Azure Bluet|Red Tulip|Orange Tulip|White Tulip|Pink Tulip|Oxeye Daisy|Sunflower|Lilac|Rose Bush|Peony) as soon as you can!$"),
            Pattern.compile("^\\[NPC] Pablo: (?:✆ )?Could you bring me an? (Dandelion|Poppy|Blue Orchid|Allium|Azure Bluet|Red Tulip|Orange Tulip|White Tulip|Pink Tulip|Oxeye Daisy|Sunflower|Lilac|Rose Bush|Peony)\\?$"),
            Pattern.compile("^\\[NPC] Pablo: (?:✆ )?I really need an? (Dandelion|Poppy|Blue Orchid|Allium|Azure Bluet|Red Tulip|Orange Tulip|White Tulip|Pink Tulip|Oxeye Daisy|Sunflower|Lilac|Rose Bush|Peony) today, do you have one you could spare\\?$")};
    private static final String COUNT = "([0-9]{1,12}|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3})";
    /**
     * The optional "VERY " prefix, the optional percentage and the optional repeat counter are all
     * kept. The crop must be one of the listed names.
     */
    private static final Pattern CROP_NOTICE = Pattern.compile("^(?:VERY )?RARE CROP! (Aggourdian|Botroot|Burrowing Spores|Cactus Flower|Cane Knot|Carrot Zest|Tasty Cheese|Compost|Cornucopia|Cropie|Crystalized Moonlight|Deepfries|Designer Coffee Beans|Dung|Feastfungus|Fermento|Floral Gelatin|Helianthus|Honey Jar|Jelly|Melon Juice|Plant Matter|Rarefinder Chip|Salted Sunflower Seeds|Seasoning|Squash|Warty)(?: \\(\\+([0-9]{1,3}(?:\\.[0-9]{1,3})?)%\\))?(?: \\((?:x|×)[0-9]{1,6}\\))?$");
    /**
     * Group 2 is present only when the " PERSONAL BEST!" suffix follows. planNpcRequest matches
     * this against the counter-stripped body.
     */
    private static final Pattern JACOB_COLLECTED = Pattern.compile("^\\[NPC] Jacob: You collected ([0-9]{1,12}|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3}) items!( PERSONAL BEST!)?$");
    private static final Pattern JACOB_PREVIOUS = Pattern.compile("^\\[NPC] Jacob: Your previous Personal Best was ([0-9]{1,12}|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3})\\.$");
    /**
     * Group 2 keeps the signed number and its glyph together, so the whole bonus value stays
     * untouched. Group 1 and group 4 are rewritten, and group 3 is translated by the dictionary.
     */
    private static final Pattern JACOB_FORTUNE = Pattern.compile("^\\[NPC] Jacob: Your (Personal Bests) perk is now granting you (\\+[0-9]{1,6}(?:\\.[0-9]{1,3})?\uE051) (Wheat|Carrot|Potato|Nether Wart|Sugar Cane|Mushroom|Cocoa Beans|Cactus|Pumpkin|Melon) (Fortune)!$");
    private static final String JACOB_CROP = "(Wheat|Carrot|Potato|Nether Wart|Sugar Cane|Mushroom|Cocoa Beans|Cactus|Pumpkin|Melon)";
    /**
     * The crop list is inlined here as well as in JACOB_CROP, PASTING and JACOB_FORTUNE, so
     * adding a crop means editing every copy.
     */
    private static final Pattern JACOB_RECORD = Pattern.compile("^\\[NPC] Jacob: PERSONAL BEST! You've surpassed your previous record of ([0-9]{1,12}|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3}) items collected in the (Wheat|Carrot|Potato|Nether Wart|Sugar Cane|Mushroom|Cocoa Beans|Cactus|Pumpkin|Melon) (Contest)!$");
    /**
     * Group 1 is looked up in JACOB_RANKS. Groups 2 and 3 become one reordered edit in planJacob.
     */
    private static final Pattern JACOB_BRACKET = Pattern.compile("^\\[NPC] Jacob: You placed in the (BRONZE|SILVER|GOLD|PLATINUM|DIAMOND) bracket in the (Wheat|Carrot|Potato|Nether Wart|Sugar Cane|Mushroom|Cocoa Beans|Cactus|Pumpkin|Melon) (Contest)!$");
    /**
     * The keys are exactly the bracket names that JACOB_BRACKET captures in group 1.
     */
    private static final Map<String, String> JACOB_RANKS = Map.of("BRONZE", "БРОНЗА", "SILVER", "СЕРЕБРО", "GOLD", "ЗОЛОТО", "PLATINUM", "ПЛАТИНА", "DIAMOND", "АЛМАЗ");
    private static final String KAT_DURATION = "([0-9]{1,4} (?:days?|hours?|minutes?|seconds?)(?: [0-9]{1,4} (?:days?|hours?|minutes?|seconds?)){0,3})";
    private static final String MAXWELL_NAME = "((?:\\[[A-Za-z0-9_]{1,16} head\\]|\\uFFFC)?)([A-Za-z0-9_]{1,16})";
    /**
     * The category in group 1 is kept in English inside the new quotes. The place in group 2 must
     * be translated by the dictionary, or the line is skipped.
     */
    private static final Pattern TREVOR = Pattern.compile("^\\[NPC] Trevor: You can find your (TRACKABLE|UNTRACKABLE|UNDETECTED|ENDANGERED|ELUSIVE) animal near the (Oasis|Mushroom Gorge|Overgrown Mushroom Cave|Desert Settlement|Glowing Mushroom Cave|Desert Mountain)\\.$");
    /**
     * Uses a typographic apostrophe in "You’ve", so a line with a straight apostrophe does not
     * match. Group 3 is the reward name, which must be translatable.
     */
    private static final Pattern DALIR = Pattern.compile("^\\[NPC] Dalir: You’ve now attended ([0-9]{1,12}) meetings of the (Cult of the Fallen Star)! As a reward, here's some (Starfall)!$");
    /**
     * Group 1 is the purchase count for noun(). Group 2 is replaced with a fixed Russian phrase.
     */
    private static final Pattern LUCIUS = Pattern.compile("^\\[NPC] Lucius: You've purchased ([0-9]{1,12}) items from the (Dark Auction)\\.$");
    /**
     * The item name stops at commas and parentheses, so it cannot run on into ", the starting
     * bid".
     * Amounts are either up to 12 plain digits or comma-grouped with one to three groups after the
     * leading 1–3 digits. Group 4 captures "Coins" only so its span can be replaced.
     */
    private static final Pattern SIRIUS_LOT = Pattern.compile("^\\[NPC] Sirius: (First|Next) up we have an? ([^,()\\n]{1,160}), the starting bid is ([0-9]{1,12}|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3}) (Coins)!$");
    /**
     * Group 1 is the bidder's name and is never changed. The optional group 4 is a parenthesized
     * item name, which goes through auctionItem when present.
     */
    private static final Pattern SIRIUS_BID = Pattern.compile("^\\[NPC] Sirius: The highest bidder was ([A-Za-z0-9_]{1,16}) with a bid of ([0-9]{1,12}|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3}) (Coins)!(?: \\(([^()\\n]{1,160})\\))?$");
    /**
     * Group 1 is the optional "move on" sentence, replaced as a whole. Group 2 is an optional
     * parenthesized item name.
     */
    private static final Pattern SIRIUS_NO_BID = Pattern.compile("^\\[NPC] Sirius: No one made any bids!( Let's move on to the next item\\.)?(?: \\(([^()\\n]{1,160})\\))?$");
    private static final String SISTER_PREFIX = "^\\[NPC] (Agatha|Miria): ";
    private static final Pattern SISTER_PREVIOUS = Pattern.compile("^\\[NPC] (Agatha|Miria): Your previous Personal Best was ([0-9]{1,12}|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3})\\.$");
    private static final Pattern SISTER_CLAIM = Pattern.compile("^\\[NPC] (Agatha|Miria): Come see me at (Murkwater Loch) to claim your rewards!$");
    private static final Pattern SISTER_KEEP = Pattern.compile("^\\[NPC] (Agatha|Miria): Keep it up!$");
    /**
     * Group 3 is the wood type. It must be translatable, and planSister moves it into parentheses
     * after the counted noun.
     */
    private static final Pattern SISTER_LOG_RECORD = Pattern.compile("^\\[NPC] (Agatha|Miria): PERSONAL BEST! You've surpassed your previous record of ([0-9]{1,12}|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3}) (Fig|Mangrove) logs collected in my Contest!$");
    /**
     * Groups 2 and 3 are both kept. Only group 1 and the fixed phrases are rewritten in plan.
     */
    private static final Pattern FOREST_COLLECTION = Pattern.compile("^PERSONAL BEST: You increased your (Fig|Mangrove) Collection by ([0-9]{1,12}|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3}) during the contest! That's ([0-9]{1,12}|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3}) more than your previous best!$");
    /**
     * Only "'Tis the " and "Season of Jerry" are replaced. The player name and any counter keep
     * their text and style.
     */
    private static final Pattern ST_JERRY_GREETING = Pattern.compile("^\\[NPC] St\\. Jerry: 'Tis the Season of Jerry, ([A-Za-z0-9_]{1,16})!(?: \\((?:x|×)[0-9]{1,6}\\))?$");
    private static final String SLAYER_TYPE = "(Zombie|Spider|Wolf|Enderman|Blaze|Vampire)";
    /**
     * The keys are exactly the alternatives in SLAYER_TYPE and SLAYER_CLAIM, so get() on a group
     * matched by those patterns always finds a value.
     */
    private static final Map<String, String> SLAYER_TYPES = Map.of(
        "Zombie", "зомби",
        "Spider", "пауков",
        "Wolf", "волков",
        "Enderman", "эндерменов",
        "Blaze", "всполохов",
        "Vampire", "вампиров"
    );
    /**
     * The keys match SLAYER_SPAWN's boss alternatives one for one, so the lookup in planSlayer
     * always returns a name.
     */
    private static final Map<String, String> SLAYER_BOSSES = Map.of(
        "Revenant Horror", "Возрождённый ужас",
        "Tarantula Broodfather", "Прародитель тарантулов",
        "Sven Packmaster", "Свен — вожак стаи",
        "Voidgloom Seraph", "Серафим мрачной пустоты",
        "Inferno Demonlord", "Повелитель демонов Инферно",
        "Riftstalker Bloodfiend", "Кровавый демон Разлома"
    );
    /**
     * Group 2 is the current level, the optional group 3 is the next level, and group 4 is the
     * remaining XP. planSlayer accepts group 3 only when it is exactly group 2 plus one.
     */
    private static final Pattern SLAYER_LEVEL = Pattern.compile("^" + SLAYER_TYPE + " Slayer LVL ([0-9]{1,2}) - Next LVL (?:([0-9]{1,2}) )?in ([0-9]{1,12}|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3}) XP!$");
    private static final String KAT_END = "(?: \\((?:x|×)[0-9]{1,6}\\))?$";
    private static final String KAT_PET = "([A-Za-z][A-Za-z '-]{0,60})";
    private static final String KAT_RARITY = "(UNCOMMON|RARE|EPIC|LEGENDARY|MYTHIC)";
    /**
     * Group 2 is the English ordinal suffix. It is deleted, so the number stays and reads as a
     * plain numbered position after the replaced lead.
     */
    private static final Pattern SUSAN_VOLUNTEER = Pattern.compile("^\\[NPC] Susan: Awesome! You're our ([0-9]{1,12})(st|nd|rd|th) volunteer!(?: \\((?:x|×)[0-9]{1,6}\\))?$");
    /**
     * Group 1 is an optional head decoration and group 2 is the player name. planNpcRequest stops
     * when a decoration names a different player.
     */
    private static final Pattern BRIGETTE_CHAIR = Pattern.compile("^\\[NPC] Brigette: Sorry ((?:\\[[A-Za-z0-9_]{1,16} head\\]|\\uFFFC)?)([A-Za-z0-9_]{1,16}), I'll go grab a chair real quick, and get someone to clean up this mess\\.(?: \\((?:x|×)[0-9]{1,6}\\))?$");
    private static final Pattern ELIZABETH_HELLO = Pattern.compile("^\\[NPC] Elizabeth: Hey ((?:\\[[A-Za-z0-9_]{1,16} head\\]|\\uFFFC)?)([A-Za-z0-9_]{1,16})!(?: \\((?:x|×)[0-9]{1,6}\\))?$");
    /**
     * Only "It's you, " is replaced, and only if FARMER_GREETING did not match first.
     */
    private static final Pattern ROMERO_GREETING = Pattern.compile("^\\[NPC] Romero: It's you, ([A-Za-z0-9_]{1,16})!(?: \\((?:x|×)[0-9]{1,6}\\))?$");
    private static final Pattern ROMERO_WEDDING = Pattern.compile("^\\[NPC] Romero: ([A-Za-z0-9_]{1,16})! You're the best person to turn the day into something memorable!(?: \\((?:x|×)[0-9]{1,6}\\))?$");
    private static final Pattern JULIETTE_THANKS = Pattern.compile("^\\[NPC] Juliette: You're the best, ([A-Za-z0-9_]{1,16})!(?: \\((?:x|×)[0-9]{1,6}\\))?$");
    private static final Pattern FARMER_GREETING = Pattern.compile("^\\[NPC] Farmer Rigby: Howdy, ([A-Za-z0-9_]{1,16})!(?: \\((?:x|×)[0-9]{1,6}\\))?$");
    /**
     * Each key maps to the tier directly above it. planLoveUpgrade uses this chain to accept only
     * one-step upgrades.
     */
    private static final Map<String, String> LOVE_UPGRADES = Map.of(
            "Shiny Yellow Rock", "Yellow Rock of Love",
            "Yellow Rock of Love", "Mediocre Ring of Love",
            "Mediocre Ring of Love", "Rubbish Ring of Love",
            "Rubbish Ring of Love", "Modest Ring of Love",
            "Modest Ring of Love", "Refined Ring of Love",
            "Refined Ring of Love", "Classy Ring of Love",
            "Classy Ring of Love", "Exquisite Ring of Love");
    /**
     * Both groups list the same tiers shifted by one. Pairing them is left to LOVE_UPGRADES, so
     * "Modest to Classy" matches here but is then rejected.
     */
    private static final Pattern LOVE_UPGRADE = Pattern.compile("^Your (Shiny Yellow Rock|Yellow Rock of Love|Mediocre Ring of Love|Rubbish Ring of Love|Modest Ring of Love|Refined Ring of Love|Classy Ring of Love) was upgraded to (Yellow Rock of Love|Mediocre Ring of Love|Rubbish Ring of Love|Modest Ring of Love|Refined Ring of Love|Classy Ring of Love|Exquisite Ring of Love)!(?: \\((?:x|×)[0-9]{1,6}\\))?$");
    private static final String DUNGEON_NUMBER = "([0-9]{1,12}(?:\\.[0-9]{1,3})?|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3}(?:\\.[0-9]{1,3})?)";
    private static final String DUNGEON_PLAYER = "([A-Za-z0-9_]{1,16})";
    /**
     * Each value may carry a percent sign. planDungeonCombat requires both values to have it when
     * the stat is Melee Damage, and neither to have it for Walk Speed.
     */
    private static final Pattern DUNGEON_BERSERK = Pattern.compile("^\\[(Berserk)] (Melee Damage|Walk Speed) ([0-9]{1,9}(?:\\.[0-9]{1,3})?%?) -> ([0-9]{1,9}(?:\\.[0-9]{1,3})?%?)$");
    /**
     * Single shared instances. Their plan methods receive the body and the dictionary on each
     * call.
     */
    private static final NamedNpcTemplates NAMED_NPC_TEMPLATES = new NamedNpcTemplates();
    private static final RyanDialogueTemplates RYAN_DIALOGUES = new RyanDialogueTemplates();

    /**
     * The only per-instance state. Every planner that checks overrides or looks up names goes
     * through it.
     */
    private final OfflineDictionary dictionary;

    public ChatNotificationTranslator(OfflineDictionary dictionary) {
        this.dictionary = dictionary;
    }

    /**
     * Returns a fixed number rather than counting patterns, so it has to be changed by hand when
     * notification families are added or removed. The other family-count methods below work the
     * same way unless noted.
     */
    public int familyCount() {
        return 36;
    }

    public int dungeonFamilyCount() {
        return 6;
    }

    public int dungeonCombatFamilyCount() {
        return 14;
    }

    /**
     * The only count derived from data: the number of Pablo phrasings, currently four.
     */
    public int npcRequestFamilyCount() {
        return PABLO.length;
    }

    /**
     * The four Pablo phrasings plus a fixed 15, which gives 19.
     */
    public int npcTemplateFamilyCount() {
        return PABLO.length + 15;
    }

    /**
     * Entry for general notifications. render then runs planNotifications, and both system
     * channels are accepted.
     */
    public Component translate(Component original, GuiMessageSource channel, boolean signed) {
        return render(original, channel, signed, false);
    }

    /** Like translate, but only for server messages and using the NPC request templates. */
    public Component translateNpcRequest(Component original, GuiMessageSource channel, boolean signed) {
        // Client-side messages return here before render is reached, so planNpcRequest only ever
        // sees server lines.
        return channel == GuiMessageSource.SYSTEM_SERVER ? render(original, channel, signed, true) : original;
    }

    /**
     * Builds the translated component or returns the original. Edits come from a planner in body
     * coordinates, are shifted to visible coordinates, sorted, and applied left to right, with the
     * original atoms filling every gap.
     */
    private Component render(Component original, GuiMessageSource channel, boolean signed,
                             boolean npcRequest) {
        // Null input, signed chat and any channel other than the two system sources are returned
        // untouched.
        if (original == null || signed || (channel != GuiMessageSource.SYSTEM_SERVER
                && channel != GuiMessageSource.SYSTEM_CLIENT)) {
            return original;
        }
        try {
            List<Atom> atoms = new ArrayList<>();
            StringBuilder visible = new StringBuilder();
            // Flattens the tree into atoms and the visible text. The one-element array is a node
            // counter shared across the recursion.
            collect(original, Style.EMPTY, atoms, visible, 0, new int[]{0});
            // A second size limit after flattening. collect checks the length only when it enters
            // a node, so one last node can still push the text past 8,192 characters.
            if (visible.length() > 8_192) {
                return original;
            }
            String full = visible.toString();
            // Skip an optional timestamp prefix and surrounding spaces.
            Matcher time = TIME.matcher(full);
            // paddingStart marks where the spaces after any timestamp begin. The number of spaces
            // skipped is later passed as padding, so indented reward rows can be recognised.
            int offset = time.find() ? time.end() : 0;
            int paddingStart = offset;
            int end = full.length();
            // Only ASCII spaces are trimmed. A leading newline stays in the body, which the
            // safety-quiz answer-block keys rely on because they begin with "\n".
            while (offset < end && full.charAt(offset) == ' ') {
                offset++;
            }
            while (end > offset && full.charAt(end - 1) == ' ') {
                end--;
            }
            String body = full.substring(offset, end);
            // Both planners return edits whose positions are relative to body. An empty list means
            // nothing is translated.
            List<Edit> edits = npcRequest
                    ? planNpcRequest(body)
                    : planNotifications(body, channel, offset - paddingStart);
            if (edits.isEmpty()) {
                return original;
            }
            // offset is reassigned above, so the lambda cannot capture it. This effectively final
            // copy is captured instead.
            int editOffset = offset;
            List<Edit> absolute = new ArrayList<>();
            for (Edit e : edits) {
                // Shifts each edit and each part's source span into visible-string coordinates.
                // For example, after "[09:05:07] " (11 characters) and no extra spaces, an edit at
                // 0..4 in the body becomes 11..15.
                absolute.add(new Edit(e.start + offset, e.end + offset,
                        e.parts.stream().map(p -> new Part(p.text, p.start + editOffset,
                                p.end + editOffset)).toList()));
            }
            // Sorting by start lets one cursor walk the text once. Planners can then add edits in
            // any order.
            absolute.sort(Comparator.comparingInt(Edit::start));
            int cursor = 0;
            MutableComponent result = Component.empty();
            for (Edit e : absolute) {
                // Overlapping edits and empty ranges make the whole message fall back to the
                // original, never to a partly translated one.
                if (e.start < cursor || e.end <= e.start) {
                    return original;
                }
                // An edit may not touch any opaque atom. Non-plain contents cannot be partly
                // rewritten or restyled.
                for (Atom atom : atoms) {
                    if (atom.opaque != null && atom.start < e.end && atom.end > e.start) {
                        return original;
                    }
                }
                // Copies the untouched text between the previous edit and this one, keeping its
                // atoms' styles.
                appendOriginal(result, atoms, cursor, e.start);
                for (Part part : e.parts) {
                    // Each part takes the style of its source span. A mixed-style or opaque span
                    // cancels the translation. Parts with empty text, such as a deleted "The ",
                    // still need a uniform span even though they append nothing.
                    Style style = uniform(atoms, part.start, part.end);
                    if (style == null) {
                        return original;
                    }
                    if (!part.text.isEmpty()) {
                        result.append(Component.literal(part.text).setStyle(style));
                    }
                }
                cursor = e.end;
            }
            // Appends everything after the last edit, including trailing spaces or a repeat
            // counter that the planners left alone.
            appendOriginal(result, atoms, cursor, full.length());
            return result;
        } catch (RuntimeException unsupported) {
            return original;
        }
    }

    /**
     * A run of plain text in one style, or a single opaque node. start and end are offsets in the
     * visible string, and opaque holds the styled copy that is re-appended whole.
     */
    private record Atom(int start, int end, String text, Style style, Component opaque) {
    }

    /**
     * Replacement text plus the source span whose uniform style it borrows. The span may differ
     * from the edit's range, which is how words change order while keeping their own styles.
     */
    record Part(String text, int start, int end) {}

    /**
     * Replaces [start, end) with the parts in their order. replace() builds the common single-part
     * case.
     */
    record Edit(int start, int end, List<Part> parts) {}

    // Picks the translation edits for an "[NPC] ..." chat line.
    private List<Edit> planNpcRequest(String body) {
        // Only lines spoken by an NPC are handled. Anything else yields no edits.
        if (!body.startsWith("[NPC] ")) {
            return List.of();
        }
        // Checked against both the full line and the counter-stripped line, so a custom entry for
        // either suppresses every built-in NPC template.
        if (dictionary.hasCustomOverride(List.of(body, withoutDisplayCounter(body)))) {
            return List.of();
        }
        // Ryan lines are handed to RyanDialogueTemplates, and its result is returned even when it
        // is empty. No later family is tried for them.
        if (body.startsWith("[NPC] Ryan: ")) {
            return RYAN_DIALOGUES.plan(body, dictionary, NAMED_NPC_TEMPLATES);
        }
        if (body.startsWith("[NPC] Maxwell: ")) {
            // Maxwell and the blocks that follow fall through to later families when their own
            // planner returns nothing.
            List<Edit> reply = planMaxwell(body);
            if (!reply.isEmpty()) {
                return reply;
            }
        }
        if (body.startsWith("[NPC] Beth: Jake, ") || body.startsWith("[NPC] Jake: And you, ")) {
            List<Edit> reply = planCropLab(body);
            if (!reply.isEmpty()) {
                return reply;
            }
        }
        if (body.startsWith("[NPC] Jacob: ")) {
            List<Edit> result = planJacob(body);
            if (!result.isEmpty()) {
                return result;
            }
        }
        if (body.startsWith("[NPC] Pesthunter Phillip: ")) {
            List<Edit> receipt = planPhillip(body);
            if (!receipt.isEmpty()) {
                return receipt;
            }
        }
        // The startsWith test is a cheap filter. The equals on the stripped body then demands the
        // exact line, allowing only a repeat counter after it.
        if (body.startsWith("[NPC] Maddox: ✆ Someone answers!")
                && withoutDisplayCounter(body).equals("[NPC] Maddox: ✆ Someone answers!")
                && !dictionary.hasCustomOverride(List.of("Someone answers!"))) {
            ArrayList<Edit> edits = new ArrayList<>();
            literal(edits, body, "Someone answers!", "Кто-то ответил!");
            return edits;
        }
        if (body.startsWith("[NPC] St. Jerry: 'Tis the ")) {
            Matcher greeting = ST_JERRY_GREETING.matcher(body);
            // Only the two fixed fragments are rewritten. If the dictionary reports an override
            // for "Season of Jerry", later families are still tried.
            if (greeting.matches() && !dictionary.hasCustomOverride(List.of("Season of Jerry"))) {
                ArrayList<Edit> edits = new ArrayList<>();
                literal(edits, body, "'Tis the ", "Наступил ");
                literal(edits, body, "Season of Jerry", "сезон Джерри");
                return edits;
            }
        }
        if (body.startsWith("[NPC] Elizabeth: Hey ")) {
            Matcher hello = ELIZABETH_HELLO.matcher(body);
            if (hello.matches() && !dictionary.hasCustomOverride(List.of("Hey "))
                    && (!hello.group(1).startsWith("[") || hello.group(1).equals("[" + hello.group(2) + " head]"))) {
                ArrayList<Edit> edits = new ArrayList<>();
                literal(edits, body, "Hey ", "Привет, ");
                return edits;
            }
        }
        // Runs for every remaining NPC line, because its own patterns carry the Kat prefix. It
        // comes before planKatWait, so the minutes-and-seconds timer is handled by planKat.
        List<Edit> kat = planKat(body);
        if (!kat.isEmpty()) {
            return kat;
        }
        if (body.startsWith("[NPC] Kat: ")) {
            List<Edit> wait = planKatWait(body);
            if (!wait.isEmpty()) {
                return wait;
            }
        }
        Matcher registration = SUSAN_VOLUNTEER.matcher(body);
        if (registration.matches()) {
            ArrayList<Edit> edits = new ArrayList<>();
            // For "Awesome! You're our 12th volunteer!" the lead is replaced, "th" is deleted and
            // " volunteer!" becomes "!", so the number stays between the new lead and the "!".
            literal(edits, body, "Awesome! You're our ", "Отлично! Вы наш доброволец №");
            replace(edits, registration.start(2), registration.end(2), "");
            literal(edits, body, " volunteer!", "!");
            return edits;
        }
        Matcher chair = BRIGETTE_CHAIR.matcher(body);
        if (chair.matches()) {
            // A mismatched head decoration ends the search with no edits instead of trying later
            // families.
            if (chair.group(1).startsWith("[") && !chair.group(1).equals("[" + chair.group(2) + " head]")) {
                return List.of();
            }
            ArrayList<Edit> edits = new ArrayList<>();
            literal(edits, body, "Sorry ", "Извините, ");
            literal(edits, body, "I'll go grab a chair real quick, and get someone to clean up this mess.",
                    "я быстро принесу стул и попрошу кого-нибудь убрать этот беспорядок.");
            return edits;
        }
        // Both matchers are built before either is tested. The farmer line is checked first.
        Matcher greeting = ROMERO_GREETING.matcher(body);
        Matcher farmer = FARMER_GREETING.matcher(body);
        // A captured name equal to "friend" is translated only when PlayerNames.contains accepts
        // it.
        if (farmer.matches() && (!farmer.group(1).equals("friend") || PlayerNames.contains(farmer.group(1)))) {
            ArrayList<Edit> edits = new ArrayList<>();
            literal(edits, body, "Howdy, ", "Здравствуйте, ");
            return edits;
        }
        if (greeting.matches()) {
            ArrayList<Edit> edits = new ArrayList<>();
            literal(edits, body, "It's you, ", "Это вы, ");
            return edits;
        }
        greeting = JULIETTE_THANKS.matcher(body);
        // For Juliette and the wedding line the matcher only acts as a gate. The edits come from
        // NamedNpcTemplates.
        if (greeting.matches()) {
            return NAMED_NPC_TEMPLATES.plan(body, dictionary);
        }
        greeting = ROMERO_WEDDING.matcher(body);
        if (greeting.matches()) {
            return NAMED_NPC_TEMPLATES.plan(body, dictionary);
        }
        if (PAMELA_PESTS.matcher(body).matches()) {
            // A custom override for "Pests" stops this line without trying later families.
            if (dictionary.hasCustomOverride(List.of("Pests"))) {
                return List.of();
            }
            List<Edit> edits = new ArrayList<>();
            // The two NPC names between these four fragments keep their original text and style.
            literal(edits, body, "Let ", "Сначала ");
            literal(edits, body, " finish teaching you about ", " должен закончить рассказывать вам о ");
            literal(edits, body, "Pests", "вредителях");
            literal(edits, body, ", then come chat with me!", "; затем поговорите со мной!");
            return edits;
        }
        if (PHILLIP_GREETING.matcher(body).matches()) {
            ArrayList<Edit> edits = new ArrayList<>();
            literal(edits, body, "Howdy, ", "Здравствуйте, ");
            return edits;
        }
        // An empty result from the auction planner falls through to the remaining families.
        List<Edit> auction = planAuction(body);
        if (!auction.isEmpty()) {
            return auction;
        }
        Matcher purchases = LUCIUS.matcher(body);
        if (purchases.matches()) {
            if (dictionary.hasCustomOverride(List.of("Dark Auction"))) {
                return List.of();
            }
            List<Edit> edits = new ArrayList<>();
            literal(edits, body, "You've purchased ", "Ты купил ");
            // Replaces " items from the " between the count and "Dark Auction" with a counted noun
            // and a preposition. For example, a count of 21 gives the singular form because 21
            // ends in 1.
            replace(edits, purchases.end(1), purchases.start(2),
                    " " + noun(purchases.group(1), "предмет", "предмета", "предметов") + " на ");
            replace(edits, purchases.start(2), purchases.end(2), "Тёмном аукционе");
            return edits;
        }
        List<Edit> sister = planSister(body);
        if (!sister.isEmpty()) {
            return sister;
        }
        Matcher meetings = DALIR.matcher(body);
        if (meetings.matches()) {
            if (dictionary.hasCustomOverride(List.of(meetings.group(2)))) {
                return List.of();
            }
            // The reward name must be translated by the dictionary, otherwise the whole line is
            // left alone.
            String reward = dictionary.translateForSearch(meetings.group(3));
            if (reward.equals(meetings.group(3))) {
                return List.of();
            }
            List<Edit> edits = new ArrayList<>();
            literal(edits, body, "You’ve now attended ", "Ты уже побывал на ");
            // The gap between the count and the cult name becomes a counted noun. noun() returns
            // the same form for "few" and "many" here.
            replace(edits, meetings.end(1), meetings.start(2),
                    " " + noun(meetings.group(1), "встрече", "встречах", "встречах") + " ");
            replace(edits, meetings.start(2), meetings.end(2), "Культа Падшей звезды");
            replace(edits, meetings.end(2), meetings.start(3), "! В награду — ");
            replace(edits, meetings.start(3), meetings.end(3), reward);
            return edits;
        }
        Matcher hunt = TREVOR.matcher(body);
        if (hunt.matches()) {
            // The place must be translated by the dictionary. Group 1, the animal category, is
            // kept in English between the new quotes.
            String place = dictionary.translateForSearch(hunt.group(2));
            if (place.equals(hunt.group(2))) {
                return List.of();
            }
            List<Edit> edits = new ArrayList<>();
            literal(edits, body, "You can find your ", "Ищи животное категории «");
            replace(edits, hunt.end(1), hunt.start(2), "» возле локации «");
            replace(edits, hunt.start(2), hunt.end(2), place);
            // Replaces the final "." after the place with a closing quote and period.
            replace(edits, hunt.end(2), body.length(), "».");
            return edits;
        }
        // Matched on the counter-stripped body. literal() and the offsets still work on body,
        // because the stripped text is a prefix of it.
        Matcher count = JACOB_COLLECTED.matcher(withoutDisplayCounter(body));
        if (count.matches()) {
            List<Edit> edits = new ArrayList<>();
            literal(edits, body, "You collected ", "Ты собрал ");
            // For "You collected 1,234 items!" end(1) falls after "1,234". Adding 1 skips the
            // space, and end(1)+6 ends after "items", so only that word is replaced. noun reads 34
            // and returns the few form.
            replace(edits, count.end(1) + 1, count.end(1) + " items".length(),
                    noun(count.group(1), "предмет", "предмета", "предметов"));
            if (count.group(2) != null) {
                literal(edits, body, "PERSONAL BEST", "ЛИЧНЫЙ РЕКОРД");
            }
            return edits;
        }
        count = JACOB_PREVIOUS.matcher(body);
        if (count.matches()) {
            List<Edit> edits = new ArrayList<>();
            literal(edits, body, "Your previous Personal Best was ", "Твой предыдущий личный рекорд — ");
            return edits;
        }
        Matcher bonus = JACOB_FORTUNE.matcher(body);
        if (bonus.matches()) {
            // The crop must be translatable, otherwise the whole line is skipped.
            String crop = dictionary.translateForSearch(bonus.group(3));
            if (crop.equals(bonus.group(3))) {
                return List.of();
            }
            List<Edit> edits = new ArrayList<>();
            literal(edits, body, "Your ", "Бонус «");
            replace(edits, bonus.start(1), bonus.end(1), "Личные рекорды");
            literal(edits, body, " perk is now granting you ", "» теперь даёт ");
            // Covers the crop name and "Fortune" after the bonus value. It emits lead text styled
            // like "Fortune", then the translated crop in the crop's style, then a closing quote
            // styled like "Fortune", so the two words change order.
            edits.add(new Edit(bonus.end(2), bonus.end(4), List.of(
                    new Part(" к удаче при сборе культуры «", bonus.start(4), bonus.end(4)),
                    new Part(crop, bonus.start(3), bonus.end(3)),
                    new Part("»", bonus.start(4), bonus.end(4)))));
            return edits;
        }
        // The first matching phrasing wins. Its flower must be translatable, and a custom override
        // on the whole line ends the search with no edits.
        for (int index = 0; index < PABLO.length; index++) {
            Matcher m = PABLO[index].matcher(body);
            if (!m.matches()) {
                continue;
            }
            String flower = dictionary.translateForSearch(m.group(1));
            if (flower.equals(m.group(1)) || dictionary.hasCustomOverride(List.of(body))) {
                return List.of();
            }
            // The lead starts after the speaker tag, and also after the optional phone glyph and
            // its space (two characters), so both keep their text and style.
            int start = "[NPC] Pablo: ".length();
            if (body.startsWith("✆ ", start)) {
                start += 2;
            }
            String lead = switch (index) {
                case 0 -> "Ты свободен? Сегодня мне очень нужен этот цветок: ";
                case 1 -> "Принеси мне этот цветок как можно скорее: ";
                case 2 -> "Можешь принести мне этот цветок: ";
                default -> "Сегодня мне очень нужен этот цветок: ";
            };
            String tail = switch (index) {
                case 0 -> ".";
                case 1 -> "!";
                case 2 -> "?";
                default -> ". У тебя найдётся один для меня?";
            };
            List<Edit> edits = new ArrayList<>();
            replace(edits, start, m.start(1), lead);
            replace(edits, m.start(1), m.end(1), flower);
            // The tail covers everything after the flower, including the original punctuation,
            // which is why each phrasing supplies its own ending.
            replace(edits, m.end(1), body.length(), tail);
            return edits;
        }
        // Lines that match no family here go to NamedNpcTemplates.
        return NAMED_NPC_TEMPLATES.plan(body, dictionary);
    }

    /**
     * Tries the lot, bid and no-bid forms in that order, adding to one shared list. If none
     * matches, the empty list is returned.
     */
    private List<Edit> planAuction(String body) {
        Matcher m = SIRIUS_LOT.matcher(body);
        List<Edit> edits = new ArrayList<>();
        if (m.matches()) {
            // The keys include the item name and the two words that auctionItem's Protection Book
            // form relies on.
            if (dictionary.hasCustomOverride(List.of(m.group(2), "Coins", "Protection", "Book"))) {
                return List.of();
            }
            // For "First up we have a Protection IV Book, the starting bid is 1,500 Coins!" the
            // opener, the separator, the item and the bid phrase are replaced. The amount stays,
            // and "Coins" becomes the many form because 1,500 ends in 00.
            replace(edits, m.start(1), m.end(1), m.group(1).equals("First") ? "Первый лот" : "Следующий лот");
            replace(edits, m.end(1), m.start(2), ": ");
            auctionItem(edits, m, 2);
            replace(edits, m.end(2), m.start(3), ". Начальная ставка — ");
            replace(edits, m.start(4), m.end(4), noun(m.group(3), "монета", "монеты", "монет"));
        } else if ((m = SIRIUS_BID.matcher(body)).matches()) {
            // && binds tighter than ||, so the item-related keys are checked only when an item is
            // present.
            if (dictionary.hasCustomOverride(List.of("Coins"))
                    || m.group(4) != null && dictionary.hasCustomOverride(List.of(m.group(4), "Protection", "Book"))) {
            return List.of();
            }
            literal(edits, body, "The highest bidder was ", "Наибольшую ставку сделал ");
            // Replaces " with a bid of " between the bidder's name and the amount with a dash. The
            // name is never changed.
            replace(edits, m.end(1), m.start(2), " — ");
            replace(edits, m.start(3), m.end(3), noun(m.group(2), "монета", "монеты", "монет"));
            if (m.group(4) != null) {
                auctionItem(edits, m, 4);
            }
        } else if ((m = SIRIUS_NO_BID.matcher(body)).matches()) {
            if (m.group(2) != null
                    && dictionary.hasCustomOverride(List.of(m.group(2), "Protection", "Book"))) {
                return List.of();
            }
            literal(edits, body, "No one made any bids!", "Никто не сделал ставку!");
            if (m.group(1) != null) {
                // Group 1 starts with a space, so the replacement brings its own leading space.
                replace(edits, m.start(1), m.end(1), " Перейдём к следующему лоту.");
            }
            if (m.group(2) != null) {
                auctionItem(edits, m, 2);
            }
        }
        return edits;
    }

    /**
     * Translates one captured item name in place. A Protection Book gets a reordered, multi-part
     * edit; any other name is replaced whole only when the dictionary changes it.
     */
    private void auctionItem(List<Edit> edits, Matcher m, int group) {
        String name = m.group(group);
        String translated = dictionary.translateForSearch(name);
        if (PROTECTION_BOOK.matcher(name).matches()) {
            String enchant = dictionary.translateForSearch("Protection");
            // Falls through to the plain lookup when the dictionary has no translation for
            // "Protection".
            if (!enchant.equals("Protection")) {
                int start = m.start(group);
                // For "Protection IV Book" at start s (18 characters), book is s+14, tier is s+13
                // (the space before "Book") and level is s+11. The numeral letters are then s+11
                // and s+12.
                int book = start + name.length() - 4;
                int tier = book - 1;
                int level = start + "Protection ".length();
                List<Part> parts = new ArrayList<>();
                // The opening and closing quote parts borrow the style of "Book", and the
                // translated enchantment borrows the style of "Protection".
                parts.add(new Part("Книга «", book, book + 4));
                parts.add(new Part(enchant, start, level - 1));
                parts.add(new Part(" ", level - 1, level));
                // roman numeral letters are kept one by one
                for (int i = level; i < tier; i++) {
                    // The auction patterns are anchored, so m.group() is the whole body and
                    // absolute index i picks the same character. Each letter keeps its own style.
                    parts.add(new Part(m.group().substring(i, i + 1), i, i + 1));
                }
                parts.add(new Part("»", book, book + 4));
                edits.add(new Edit(start, m.end(group), parts));
                return;
            }
        }
        // Non-book names, and books whose enchantment has no translation, are replaced whole only
        // when the lookup changes them.
        if (!translated.equals(name)) {
            replace(edits, m.start(group), m.end(group), translated);
        }
    }

    /**
     * Group 2 is the bracket name, which is kept in English between the replaced phrases.
     */
    private static final Pattern SISTER_BRACKET = Pattern.compile(
            "^\\[NPC] (Agatha|Miria): You reached the "
                    + "(COMMON|UNCOMMON|RARE|EPIC|LEGENDARY) Bracket in my contest!$");
    /**
     * Group 3 is the optional personal-best sentence, which adds two more replacements.
     */
    private static final Pattern SISTER_POINTS = Pattern.compile("^\\[NPC] (Agatha|Miria)"
            + ": You earned a total of ([0-9]{1,12}|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3}) points!( That's a new PERSONAL BEST!)?$");

    /**
     * Tries the log record, bracket, points, previous best, claim and "keep it up" forms in that
     * order. It returns the edits of the first form that matches, or an empty list.
     */
    private List<Edit> planSister(String body) {
        List<Edit> edits = new ArrayList<>();
        Matcher m = SISTER_LOG_RECORD.matcher(body);
        if (m.matches()) {
            String wood = dictionary.translateForSearch(m.group(3));
            if (wood.equals(m.group(3))) {
            return List.of();
            }
            literal(edits, body, "PERSONAL BEST", "ЛИЧНЫЙ РЕКОРД");
            literal(edits, body, "! You've surpassed your previous record of ", "! Ты побил свой прежний рекорд в моём соревновании: ");
            // Searched from the end of the wood name, so "logs" inside a player-facing part cannot
            // be chosen.
            int log = body.indexOf("logs", m.end(3));
            // Replaces "Fig logs collected in my Contest" up to the final "!". The counted noun
            // takes the style of "logs", and " (" takes the style of the space before it. The wood
            // name is reused, and ")" takes the style of the rest of the phrase.
            edits.add(new Edit(m.start(3), body.length() - 1, List.of(
                    new Part(noun(m.group(2), "бревно", "бревна", "брёвен"), log, log + 4),
                    new Part(" (", m.end(3), log), new Part(wood, m.start(3), m.end(3)),
                    new Part(")", log + 4, body.length() - 1))));
        } else if ((m = SISTER_BRACKET.matcher(body)).matches()) {
            literal(edits, body, "You reached the ", "Ты попал в категорию ");
            literal(edits, body, " Bracket in my contest!", " в моём соревновании!");
        } else if ((m = SISTER_POINTS.matcher(body)).matches()) {
            literal(edits, body, "You earned a total of ", "Ты набрал ");
            // " points" is exactly 7 characters after the number, so the noun replaces it and
            // brings its own space.
            replace(edits, m.end(2), m.end(2) + " points".length(),
                    " " + noun(m.group(2), "очко", "очка", "очков"));
            if (m.group(3) != null) {
                literal(edits, body, " That's a new ", " Это новый ");
                literal(edits, body, "PERSONAL BEST", "ЛИЧНЫЙ РЕКОРД");
            }
        } else if ((m = SISTER_PREVIOUS.matcher(body)).matches()) {
            literal(edits, body, "Your previous Personal Best was ", "Твой предыдущий личный рекорд — ");
        } else if ((m = SISTER_CLAIM.matcher(body)).matches()) {
            // The place must be translated by the dictionary, or the claim line is left as is.
            String place = dictionary.translateForSearch(m.group(2));
            if (place.equals(m.group(2))) {
            return List.of();
            }
            literal(edits, body, "Come see me at ", "Приходи ко мне в локацию «");
            replace(edits, m.start(2), m.end(2), place);
            literal(edits, body, " to claim your rewards!", "», чтобы забрать награды!");
        } else if (SISTER_KEEP.matcher(body).matches()) {
            literal(edits, body, "Keep it up!", "Так держать!");
        }
        return edits;
    }

    /**
     * One source line and its translation. literal() later replaces the first occurrence of
     * source.
     */
    private record QuizLine(String source, String target) {
    }

    /**
     * Built once when the class loads. safetyChoices reads it afterwards, so it is declared before
     * SAFETY_CHOICES.
     */
    private static final Map<String, List<QuizLine>> SAFETY_QUIZ = safetyQuiz();

    /**
     * Maps each exact quiz body to the lines it contains. Question lines map to themselves,
     * question headings share one prefix line, and each answer set is keyed both as a whole block
     * and by single answer.
     */
    private static Map<String, List<QuizLine>> safetyQuiz() {
        HashMap<String, List<QuizLine>> rows = new HashMap<>();
        for (String[] pair : new String[][] {
                {"Why is account security important?",
                        "Почему важна безопасность аккаунта?"},
                {"If someone in your party asks you to join their Discord to",
                        "Если участник группы зовёт вас в Discord,"},
                {"voice chat, and sends the invite code in chat without the",
                        "чтобы поговорить, и присылает код приглашения без"},
                {"\"discord.gg\", what should you do?",
                        "«discord.gg», что следует сделать?"},
                {"Your friend sends you a link telling you to go vote for their",
                        "Друг присылает ссылку и просит проголосовать за него."},
                {"prize, You click the link, and it's asking you to log in with an",
                        "Вы переходите по ней, а сайт требует войти"},
                {"account. What should you do?",
                        "в аккаунт. Что следует сделать?"}
        }) {
            // Each question line maps to itself, so the whole line is replaced.
            rows.put(pair[0], List.of(new QuizLine(pair[0], pair[1])));
        }
        for (String level : List.of("1", "2", "3")) {
            // "Question #1" through "Question #3" all map to a line whose source is "Question #",
            // so only that prefix is replaced and the digit stays.
            rows.put("Question #" + level, List.of(new QuizLine("Question #", "Вопрос №")));
        }
        for (List<QuizLine> answers : List.of(
                List.of(new QuizLine("It can lead you to lose a lot of items and money.",
                                "Можно потерять много предметов и денег."),
                        new QuizLine("It can lead you to lose access to your Minecraft account.",
                                "Можно потерять доступ к аккаунту Minecraft."),
                        new QuizLine("It can lead you to lose your Hypixel SkyBlock profile.",
                                "Можно потерять профиль Hypixel SkyBlock.")),
                List.of(new QuizLine("Manually type the invite link in the browser and join the discord.",
                                "Вручную ввести ссылку-приглашение в браузере и зайти в Discord."),
                        new QuizLine("Leave the party and report the player.",
                                "Покинуть группу и пожаловаться на игрока."),
                        new QuizLine("Add the player on discord and ask for the invite link there.",
                                "Добавить игрока в Discord и попросить ссылку там.")),
                List.of(new QuizLine("Register for an account and log in.",
                                "Создать аккаунт и войти."),
                        new QuizLine("Use a linked account (Google, Facebook etc.) to log in.",
                                "Войти через связанный аккаунт (Google, Facebook и т. д.)."),
                        new QuizLine("Look for signs of your friend getting hacked, and don't click on that website any further.",
                                "Проверить, не взломали ли друга, и больше ничего не нажимать на этом сайте.")))) {
            // the whole answer block as it arrives in one chat message
            StringBuilder full = new StringBuilder("\n    @ ");
            // With three answers the key becomes "\n    @ A \n    @ B \n    @ C". It must match
            // the body exactly, including the spaces before each newline.
            for (int i = 0; i < answers.size(); i++) {
                if (i > 0) {
                    full.append(" \n    @ ");
                }
                full.append(answers.get(i).source());
            }
            rows.put(full.toString(), answers);
            for (QuizLine answer : answers) {
                // Each answer is also keyed as "@ " plus its text, for lines that show a single
                // answer.
                rows.put("@ " + answer.source(), List.of(answer));
            }
        }
        // An immutable copy, so the table cannot change after class loading.
        return Map.copyOf(rows);
    }

    /**
     * Needs an exact match of the whole body against a quiz key. Nothing partial or fuzzy is
     * tried.
     */
    private List<Edit> planSafetyQuiz(String body) {
        List<QuizLine> rows = SAFETY_QUIZ.get(body);
        if (rows == null) {
            return List.of();
        }
        if (dictionary.hasCustomOverride(List.of(body, "Account Safety"))) {
            return List.of();
        }
        ArrayList<Edit> edits = new ArrayList<>();
        for (QuizLine row : rows) {
            // An override on any one row cancels the whole message, so a block is never half
            // translated.
            if (dictionary.hasCustomOverride(List.of(row.source()))) {
                return List.of();
            }
            // Each source is replaced at its first occurrence. For an answer block all three
            // answer texts are rewritten, and the "@" markers and the spacing stay.
            literal(edits, body, row.source(), row.target());
        }
        return edits;
    }

    /**
     * Groups 1 and 2 are the button labels, which are replaced in place. The brackets and spacing
     * stay.
     */
    private static final Pattern STORY_YES_NO = Pattern.compile("^Select an option: *\\[(NO)\\] *\\[(YES)\\]$");
    private static final Pattern STORY_FACTION = Pattern.compile("^Select an option: *\\[(BARBARIANS)\\] *\\[(MAGES)\\]$");
    /**
     * Group 2 is the numeral, which must also pass InterfaceDisplay.roman.
     */
    private static final Pattern SLAYER_SPAWN = Pattern.compile(
        "^SLAYER BOSS! The (Revenant Horror|Tarantula Broodfather|Sven Packmaster|" +
            "Voidgloom Seraph|Inferno Demonlord|Riftstalker Bloodfiend) ([IVXLCDM]{1,12}) spawned!$");
    /**
     * Group 1 is the amount healed and group 2 the duration in seconds. Both are kept.
     */
    private static final Pattern SLAYER_HEAL = Pattern.compile(
        "^Your Slayer (?:Kill|kill) gave you ([0-9]{1,12}|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3}) " +
            "HP healing for ([0-9]{1,6}) seconds!$");
    /**
     * Group 1 is the NPC name and group 2 the slayer type. The tail is rebuilt in a different word
     * order.
     */
    private static final Pattern SLAYER_CLAIM = Pattern.compile(
        "^» Talk to (Maddox) to claim your (Zombie|Spider|Wolf|Enderman|Blaze|Vampire) Slayer XP!$");
    /**
     * Group 2 is the mob word in plural. planSlayer maps it with a switch instead of SLAYER_TYPES.
     */
    private static final Pattern SLAYER_QUOTA = Pattern.compile(
        "^» Slay ([0-9]{1,12}|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3}) Combat XP worth of " +
            "(Zombies|Spiders|Wolves|Endermen|Blazes|Vampires)\\.$");
    /**
     * The bits amount feeds noun().
     */
    private static final Pattern SLAYER_BITS = Pattern.compile(
        "^\\[SkyHanni] You have gained ([0-9]{1,12}|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3}) Bits\\.$");
    /**
     * Group 2 is the bare "s" unit, which is replaced by a spaced Russian unit.
     */
    private static final Pattern SLAYER_TIME = Pattern.compile(
        "^\\[SkyHanni] Slayer quest took ([0-9]{1,6}(?:\\.[0-9]{1,6})?)(s) to complete\\.$");
    /**
     * Matches a line whose prefix is already partly Russian. Only that phrase and the unit are
     * rewritten.
     */
    private static final Pattern SLAYER_KILL_TIME = Pattern.compile(
        "^\\[Skyblocker] Slayer убит за ([0-9]{1,6}(?:\\.[0-9]{1,6})?)(s)!$");

    /**
     * Tries families in a fixed order and returns the first non-empty result. Most families run
     * only for server messages. planSlayer and the final plan run for both channels.
     */
    private List<Edit> planNotifications(String body, GuiMessageSource channel, int padding) {
        if (channel == GuiMessageSource.SYSTEM_SERVER) {
            List<Edit> quiz = planSafetyQuiz(body);
            if (!quiz.isEmpty()) return quiz;
        }
        // The slayer planner itself decides which of its families each channel may use.
        List<Edit> slayer = planSlayer(body, channel);
        if (!slayer.isEmpty()) return slayer;
        if (channel == GuiMessageSource.SYSTEM_SERVER) {
            List<Edit> experiment = planExperiment(body);
            if (!experiment.isEmpty()) return experiment;
            // The indented REWARD and Health rows are tried before the multi-line milestone.
            List<Edit> centeredBestiaryReward = planCenteredBestiaryReward(body, padding);
            if (!centeredBestiaryReward.isEmpty()) return centeredBestiaryReward;
            List<Edit> bestiaryMilestone = planBestiaryMilestone(body);
            if (!bestiaryMilestone.isEmpty()) return bestiaryMilestone;
            // Tried before the story prompts. "[NO] [YES]" labels are not in SAFETY_CHOICES, so
            // those lines fall through to the story block.
            List<Edit> safetyChoice = planSafetyChoices(body);
            if (!safetyChoice.isEmpty()) return safetyChoice;
            List<Edit> love = planLoveUpgrade(body);
            if (!love.isEmpty()) return love;
            List<Edit> leveledItem = planItemLevel(body);
            if (!leveledItem.isEmpty()) return leveledItem;
            Matcher story = STORY_YES_NO.matcher(body);
            boolean yesNo = story.matches();
            // story is rebound to the faction matcher only when the yes/no form failed. group() is
            // then read only after one of them matched.
            if (!yesNo) story = STORY_FACTION.matcher(body);
            if (yesNo || story.matches()) {
                if (dictionary.hasCustomOverride(List.of(body,
                    "Select an option:", story.group(1), story.group(2)))) return List.of();
                ArrayList<Edit> edits = new ArrayList<>();
                literal(edits, body, "Select an option:", yesNo
                    ? "Выберите ответ:"
                    : "Выберите фракцию:");
                // Both labels are replaced in place, so the brackets and the spaces between
                // buttons keep their text.
                replace(edits, story.start(1), story.end(1),
                    yesNo ? "НЕТ" : "ВАРВАРЫ");
                replace(edits, story.start(2), story.end(2),
                    yesNo ? "ДА" : "МАГИ");
                return edits;
            }
            if (body.equals("Plant 2 carrots next to each other and water them in your Greenhouse")
                && !dictionary.hasCustomOverride(List.of(body))) {
                ArrayList<Edit> edits = new ArrayList<>();
                literal(edits, body, "Plant ", "Посадите ");
                literal(edits, body, " carrots next to each other and water them in your Greenhouse",
                    " моркови рядом друг с другом в теплице и полейте их");
                return edits;
            }
            // Exact-line objectives. The whole body is replaced, and a custom override on the line
            // skips it.
            String objective = switch (body) {
                case "NEW OBJECTIVE" -> "НОВАЯ ЦЕЛЬ";
                case "Plant a carrot" -> "Посадите морковь";
                case "Water the carrot" -> "Полейте морковь";
                case "Wait for the carrot to grow" -> "Дождитесь, пока морковь вырастет";
                case "Harvest the carrot" -> "Соберите морковь";
                case "Wait for the Greenhouse to complete building" -> "Дождитесь завершения строительства теплицы";
                case "Talk to Sam at the Greenhouse" -> "Поговорите с Sam в теплице";
                case "Analyze growing crops in the Greenhouse with the Plant Diagnostics Tool" ->
                    "Изучите растущие культуры в теплице с помощью анализатора растений";
                case "Spread a mutation in the Greenhouse" -> "Получите мутацию в теплице";
                case "Harvest the mutation in the Greenhouse" -> "Соберите мутировавшую культуру в теплице";
                case "Talk to the Carpenter in the Greenhouse" -> "Поговорите с Плотником в теплице";
                default -> null;
            };
            if (objective != null && !dictionary.hasCustomOverride(List.of(body))) {
                ArrayList<Edit> edits = new ArrayList<>();
                replace(edits, 0, body.length(), objective);
                return edits;
            }
            // Both HydroCan lines may carry a repeat counter. It is stripped for the comparison
            // and left in place in the output.
            String cleaned = withoutDisplayCounter(body);
            if (!dictionary.hasCustomOverride(List.of(body, cleaned))
                && cleaned.equals("Your HydroCan™ 1000 is out of water!")) {
                ArrayList<Edit> edits = new ArrayList<>();
                literal(edits, body, "Your ", "В лейке ");
                literal(edits, body, " is out of water!", " закончилась вода!");
                return edits;
            }
            if (!dictionary.hasCustomOverride(List.of(body, cleaned))
                && cleaned.equals("You don't have water in your HydroCan...")) {
                ArrayList<Edit> edits = new ArrayList<>();
                literal(edits, body, "You don't have water in your ", "В вашей лейке ");
                literal(edits, body, "...", " нет воды...");
                return edits;
            }
        }
        if (channel == GuiMessageSource.SYSTEM_SERVER) {
            List<Edit> observed = planDocumentNotifications(body);
            if (!observed.isEmpty()) return observed;
        }
        if (channel == GuiMessageSource.SYSTEM_SERVER) {
            List<Edit> collection = planCollections(body);
            if (!collection.isEmpty()) return collection;
        }
        // Dungeon families run only for server messages. When neither finds anything, plan gets
        // the body from either channel.
        List<Edit> dungeon = channel == GuiMessageSource.SYSTEM_SERVER ? planDungeon(body) : List.of();
        if (dungeon.isEmpty() && channel == GuiMessageSource.SYSTEM_SERVER) dungeon = planDungeonCombat(body);
        return dungeon.isEmpty() ? plan(body) : dungeon;
    }

    public int katPetFamilyCount() {
        return 3;
    }

    public int slayerNotificationFamilyCount() {
        return 12;
    }

    private List<Edit> planSlayer(String body, GuiMessageSource channel) {
        if (body.isEmpty()) return List.of();
        // Lines with a bracketed mod tag are accepted from either system channel. The game
        // prefixes below count only on the server channel.
        boolean mod = body.startsWith("[SkyHanni] You have gained ")
            || body.startsWith("[SkyHanni] Slayer quest took ")
            || body.startsWith("[Skyblocker] Slayer убит за ");
        boolean game = channel == GuiMessageSource.SYSTEM_SERVER && (body.startsWith("SLAYER ")
            || body.startsWith("NICE! SLAYER ") || body.startsWith("Your Slayer ")
            || body.startsWith("» Talk to Maddox ") || body.startsWith("» Slay ")
            || body.startsWith("✆ RING") || body.startsWith("RING...")
            || body.startsWith("Zombie Slayer LVL ") || body.startsWith("Spider Slayer LVL ")
            || body.startsWith("Wolf Slayer LVL ") || body.startsWith("Enderman Slayer LVL ")
            || body.startsWith("Blaze Slayer LVL ") || body.startsWith("Vampire Slayer LVL "));
        // Only lines with one of the listed prefixes go on to the slayer patterns.
        if (!mod && !game) return List.of();
        String originalBody = body;
        // From here on body is the counter-stripped text. Only a suffix was removed, so every
        // offset stays valid for the rendered line.
        body = withoutDisplayCounter(body);
        if (dictionary.hasCustomOverride(List.of(originalBody, body, "Slayer"))) return List.of();
        ArrayList<Edit> edits = new ArrayList<>();
        Matcher m;
        if (game && (m = SLAYER_SPAWN.matcher(body)).matches()) {
            // The numeral must also pass InterfaceDisplay.roman. Overrides on the heading or the
            // boss name, with or without a skull prefix, cancel the line.
            if (!InterfaceDisplay.roman(m.group(2)) || dictionary.hasCustomOverride(
                List.of("SLAYER BOSS!", m.group(1), "☠ " + m.group(1)))) return List.of();
            literal(edits, body, "SLAYER BOSS!", "БОСС ОХОТЫ!");
            // Deletes "The ". The empty part still needs a uniform style on that span, or render
            // falls back.
            literal(edits, body, "The ", "");
            replace(edits, m.start(1), m.end(1), SLAYER_BOSSES.get(m.group(1)));
            literal(edits, body, " spawned!", " появился!");
        } else if (game && (m = SLAYER_HEAL.matcher(body)).matches()) {
            if (dictionary.hasCustomOverride(List.of("HP", "healing", "Slayer"))) return List.of();
            // Replaces everything before the heal amount in one edit, so "Your Slayer Kill gave
            // you " and its lower-case variant are handled alike.
            replace(edits, 0, m.start(1), "За убийство босса — лечение: ");
            literal(edits, body, "HP", "здоровья");
            literal(edits, body, " healing for ", " на ");
            literal(edits, body, " seconds!", " с!");
        } else if (game && body.equals("NICE! SLAYER BOSS SLAIN!")) {
            literal(edits, body, "NICE!", "ОТЛИЧНО!");
            literal(edits, body, "SLAYER BOSS SLAIN!", "БОСС ПОБЕЖДЁН!");
        } else if (game && (m = SLAYER_CLAIM.matcher(body)).matches()) {
            if (dictionary.hasCustomOverride(List.of("Maddox", m.group(2) + " Slayer", "XP"))) return List.of();
            literal(edits, body, "Talk to ", "Поговорите с ");
            replace(edits, m.start(1), m.end(1), "Мэддоксом");
            literal(edits, body, " to claim your ", " и заберите ");
            // "Slayer" starts one character after the slayer type and is six characters long.
            // "XP!" is found from the end of the body.
            int slayerWord = m.end(2) + 1;
            int xpWord = body.lastIndexOf("XP!");
            // The translated tail puts the words in a different order than the source.
            edits.add(new Edit(m.start(2), body.length(), List.of(
                new Part("опыт ", xpWord, xpWord + 2),
                new Part("охоты на ", slayerWord, slayerWord + 6),
                new Part(SLAYER_TYPES.get(m.group(2)), m.start(2), m.end(2)),
                new Part("!", body.length() - 1, body.length()))));
        } else if (game && (body.equals("SLAYER QUEST COMPLETE!") || body.equals("SLAYER QUEST STARTED!"))) {
            literal(edits, body, "SLAYER QUEST", "ЗАДАНИЕ ОХОТЫ");
            literal(edits, body, body.endsWith("COMPLETE!") ? "COMPLETE!" : "STARTED!",
                body.endsWith("COMPLETE!") ? "ЗАВЕРШЕНО!" : "НАЧАТО!");
        } else if (game && (m = SLAYER_LEVEL.matcher(body)).matches()) {
            // For "Wolf Slayer LVL 5 - Next LVL 6 in 1,500 XP!" group 3 is 6, which equals 5 + 1,
            // so the line passes. A stated next level of 7 would be rejected.
            if ((m.group(3) != null && Integer.parseInt(m.group(3)) != Integer.parseInt(m.group(2)) + 1)
                || dictionary.hasCustomOverride(List.of(m.group(1) + " Slayer", "LVL", "XP"))) return List.of();
            replace(edits, m.start(1), m.end(1), "Охота на " + SLAYER_TYPES.get(m.group(1)));
            literal(edits, body, " Slayer LVL ", ", ур. ");
            if (m.group(3) == null) {
                // Without a next level, the whole " - Next LVL " and " in " stretch up to the XP
                // amount becomes one phrase.
                replace(edits, m.end(2), m.start(4), " — до следующего уровня: ");
            } else {
                // With a next level, only " - Next LVL " is replaced here, and " in " is replaced
                // separately, so the next-level number stays between them.
                replace(edits, m.end(2), m.start(3), " — до ур. ");
                literal(edits, body, " in ", ": ");
            }
            literal(edits, body, "XP", "опыта");
        } else if (game && (m = SLAYER_QUOTA.matcher(body)).matches()) {
            if (dictionary.hasCustomOverride(List.of("Combat XP", m.group(2)))) return List.of();
            String mob = switch (m.group(2)) {
                case "Zombies" -> "зомби";
                case "Spiders" -> "пауков";
                case "Wolves" -> "волков";
                case "Endermen" -> "эндерменов";
                case "Blazes" -> "всполохов";
                default -> "вампиров";
            };
            literal(edits, body, "Slay ", "Наберите ");
            literal(edits, body, "Combat XP", "опыта боя");
            literal(edits, body, " worth of ", ", убивая ");
            replace(edits, m.start(2), m.end(2), mob);
        } else if (game && List.of("RING...", "RING... RING...", "RING... RING... RING...",
            "✆ RING...", "✆ RING... RING...", "✆ RING... RING... RING...").contains(body)) {
            if (dictionary.hasCustomOverride(List.of("RING..."))) return List.of();
            // Steps seven characters past each "RING..." it replaces. "RING... RING..." gives
            // edits at 0 and 8 and then stops.
            for (int at = body.indexOf("RING..."); at >= 0; at = body.indexOf("RING...", at + 7))
                replace(edits, at, at + 7, "ЗВОНОК...");
        } else if (mod && (m = SLAYER_BITS.matcher(body)).matches()) {
            if (dictionary.hasCustomOverride(List.of("Bits"))) return List.of();
            literal(edits, body, "You have gained ", "Вы получили ");
            // "Bits" becomes a counted noun that agrees with the gained amount.
            literal(edits, body, "Bits", noun(m.group(1), "бит", "бита", "битов"));
        } else if (mod && (m = SLAYER_TIME.matcher(body)).matches()) {
            literal(edits, body, "Slayer quest took ", "Задание охоты выполнено за ");
            // Replaces the bare "s" after the time with a spaced unit.
            replace(edits, m.start(2), m.end(2), " с");
            literal(edits, body, " to complete.", ".");
        } else if (mod && (m = SLAYER_KILL_TIME.matcher(body)).matches()) {
            // The elapsed time stays in place, and the unit after it is replaced.
            literal(edits, body, "Slayer убит за ", "Босс побеждён за ");
            replace(edits, m.start(2), m.end(2), " с");
        }
        return edits;
    }

    /**
     * Whole-message shape check: the prompt, then 1 to 11 bracketed buttons, each optionally
     * preceded by an arrow. Labels cannot contain brackets or line breaks and are at most 180
     * chars long.
     * The arrow may be ➜, U+1F87A or U+1F83A.
     */
    private static final Pattern SAFETY_LAYOUT = Pattern.compile("^Select an option: *(?:(?:(?:➜|\uD83E\uDC7A|\uD83E\uDC3A) *)?\\[[^\\[\\]\\r\\n]" +
            "{1,180}\\] *)" + "{1,11}$");
    /**
     * Used with find() to collect each label and its range in order. It only runs after
     * SAFETY_LAYOUT has accepted the whole line.
     */
    private static final Pattern SAFETY_BUTTON = Pattern.compile("\\[([^\\[\\]\\r\\n]{1,180})\\]");

    /**
     * Keys are the ordered button labels of a "Select an option:" line, without brackets; each
     * value holds the Russian labels in the same order. Every answer set of the safety quiz is
     * registered whole and once per single label, since the SkyCubed overlay looks each button up
     * on its own.
     */
    private static final Map<List<String>, List<String>> SAFETY_CHOICES = safetyChoices();

    /**
     * Builds the lookup from SAFETY_QUIZ, so both tables always agree on the answers and their
     * translations.
     */
    private static Map<List<String>, List<String>> safetyChoices() {
        HashMap<List<String>, List<String>> choices = new HashMap<>();
        // The buttons carry the quiz's answers: each answer block in order, and each answer alone.
        for (Map.Entry<String, List<QuizLine>> block : SAFETY_QUIZ.entrySet()) {
            // Only the answer-block keys start with a newline and four spaces. Question and
            // heading rows are skipped.
            if (!block.getKey().startsWith("\n    @ ")) continue;
            List<QuizLine> answers = block.getValue();
            choices.put(answers.stream().map(QuizLine::source).toList(),
                    answers.stream().map(QuizLine::target).toList());
            for (QuizLine answer : answers) {
                choices.put(List.of(answer.source()), List.of(answer.target()));
            }
        }
        return Map.copyOf(choices);
    }

    /**
     * A cheap prefix filter first, then the four experiment forms on the counter-stripped text.
     */
    private List<Edit> planExperiment(String original) {
        if (!original.startsWith("You claimed the ")
                && !original.startsWith("☕ You bought a bonus charge for the ")
                && !original.startsWith("+") && !original.startsWith("XX ULTRA-RARE BOOK!")) {
            return List.of();
        }
        String body = withoutDisplayCounter(original);
        // Any override on the line or on "Experimentation Table" skips every experiment form.
        if (dictionary.hasCustomOverride(List.of(original, body, "Experimentation Table"))) {
            return List.of();
        }
        ArrayList<Edit> edits = new ArrayList<>();
        Matcher m;
        if ((m = EXPERIMENT_CLAIM.matcher(body)).matches()) {
            if (dictionary.hasCustomOverride(List.of(m.group(1), "rewards"))) {
                return List.of();
            }
            literal(edits, body, "You claimed the ", "Вы получили награды за ");
            // The game name is looked up in ExperimentDisplay.GAMES.
            replace(edits, m.start(1), m.end(1), ExperimentDisplay.GAMES.get(m.group(1)));
            literal(edits, body, " rewards!", "!");
        } else if ((m = EXPERIMENT_CHARGE.matcher(body)).matches()) {
            // The literal is found after the leading glyph and its space, so the glyph and the
            // "(n/3)" suffix keep their text.
            literal(edits, body, "You bought a bonus charge for the ", "Вы купили дополнительную попытку для ");
            literal(edits, body, "Experimentation Table", "стола экспериментов");
        } else if ((m = EXPERIMENT_XP_REWARD.matcher(body)).matches()) {
            if (dictionary.hasCustomOverride(List.of("Enchanting Exp"))) {
                return List.of();
            }
            // Only the label is replaced. The amount in group 1 and its "+" sign stay.
            replace(edits, m.start(2), m.end(2), "опыта зачарования");
        } else if (body.equals("XX ULTRA-RARE BOOK! XX")) {
            if (dictionary.hasCustomOverride(List.of("ULTRA-RARE BOOK!"))) {
                return List.of();
            }
            literal(edits, body, "ULTRA-RARE BOOK!", "ОЧЕНЬ РЕДКАЯ КНИГА!");
        }
        return edits;
    }

    private static final Pattern EXPERIMENT_CLAIM = Pattern.compile("^You claimed the (Superpairs|Chronomatron|" +
            "Ultrasequencer) rewards!$");
    /**
     * Group 1 limits the charge count to 1 to 3 out of 3.
     */
    private static final Pattern EXPERIMENT_CHARGE = Pattern.compile("^☕ You bought a bonus charge for the " +
            "Experimentation Table! \\(([1-3])/3\\)$");
    /**
     * The amount may have comma groups, up to four decimals and a k, M or B suffix.
     */
    private static final Pattern EXPERIMENT_XP_REWARD = Pattern.compile(
            "^\\+([0-9]{1,9}(?:,[0-9]{3}){0,3}(?:\\.[0-9]{1,4})?[kMB]?) (Enchanting Exp)$");

    public int experimentNotificationFamilyCount() {
        return 4;
    }

    public int itemLevelFamilyCount() {
        return 1;
    }

    public int loveUpgradeFamilyCount() {
        return 1;
    }

    /**
     * Handles single indented rows that arrive as separate messages.
     */
    private List<Edit> planCenteredBestiaryReward(String body, int padding) {
        // Accepts only indented rows. "REWARD" with 20 spaces in front gives padding 20 and is
        // translated; the same word with no indent is left alone.
        if (padding < 16 || padding > 60) {
            return List.of();
        }
        if (body.equals("REWARD")) {
            if (dictionary.hasCustomOverride(List.of(body))) {
                return List.of();
            }
            ArrayList<Edit> edits = new ArrayList<>();
            replace(edits, 0, body.length(), "НАГРАДА");
            return edits;
        }
        if (body.startsWith("+") && body.endsWith(" Health") && MILESTONE_HEALTH.matcher(body).matches()
                && !dictionary.hasCustomOverride(List.of(body, "Health"))) {
            ArrayList<Edit> edits = new ArrayList<>();
            // Only the word "Health" is replaced. The sign, the number and the glyph stay.
            literal(edits, body, "Health", "Здоровье");
            return edits;
        }
        return List.of();
    }

    /**
     * Handles the click prompt, the header alone, and a complete four-line milestone inside one
     * message.
     */
    private List<Edit> planBestiaryMilestone(String body) {
        if (body.equals("CLICK HERE to claim it!") || body.equals(">>> CLICK HERE to claim it! <<<")) {
            if (dictionary.hasCustomOverride(List.of(body, "CLICK HERE", "to claim it!"))) {
                return List.of();
            }
            ArrayList<Edit> edits = new ArrayList<>();
            literal(edits, body, "CLICK HERE", "НАЖМИТЕ ЗДЕСЬ");
            literal(edits, body, "to claim it!", "чтобы забрать награду!");
            return edits;
        }
        // A cheap filter before splitting. Every form below contains the header.
        if (body.indexOf(MILESTONE_HEADER) < 0) {
            return List.of();
        }
        if (body.equals(MILESTONE_HEADER)) {
            if (dictionary.hasCustomOverride(List.of(body))) {
                return List.of();
            }
            ArrayList<Edit> edits = new ArrayList<>();
            replace(edits, 0, body.length(), "ЭТАП БЕСТИАРИЯ");
            return edits;
        }
        // A limit of -1 keeps trailing empty strings, so each row's offset still accounts for
        // every newline.
        String[] rows = body.split("\\n", -1);
        if (rows.length > 16) {
            return List.of();
        }
        ArrayList<String> lines = new ArrayList<>();
        ArrayList<Integer> offsets = new ArrayList<>();
        int offset = 0;
        // Each row loses a timestamp and its spaces. Empty rows and rows made only of separator
        // characters are dropped, and the body offset of each remaining line is recorded.
        for (String row : rows) {
            int start = 0;
            int end = row.length();
            Matcher time = TIME.matcher(row);
            if (time.find()) {
                start = time.end();
            }
            while (start < end && row.charAt(start) == ' ') {
                start++;
            }
            while (end > start && row.charAt(end - 1) == ' ') {
                end--;
            }
            String line = row.substring(start, end);
            if (!line.isEmpty() && !milestoneSeparator(line)) {
                lines.add(line);
                offsets.add(offset + start);
            }
            // Adds 1 for the newline that split removed.
            offset += row.length() + 1;
        }
        // Exactly four lines must remain: header, tiers, REWARD and a health row. Any other layout
        // is left untranslated.
        if (lines.size() != 4 || !lines.get(0).equals(MILESTONE_HEADER) || !lines.get(2).equals("REWARD")) {
            return List.of();
        }
        Matcher tiers = MILESTONE_TIERS.matcher(lines.get(1));
        // Both numerals must pass InterfaceDisplay.roman, and the fourth line must be a health
        // row.
        if (!tiers.matches() || !InterfaceDisplay.roman(tiers.group(1)) || !InterfaceDisplay.roman(tiers.group(2))
                || !MILESTONE_HEALTH.matcher(lines.get(3)).matches()) {
            return List.of();
        }
        if (dictionary.hasCustomOverride(
                List.of(body, MILESTONE_HEADER, "REWARD", "Health", lines.get(3)))) {
            return List.of();
        }
        ArrayList<Edit> edits = new ArrayList<>();
        replace(edits, offsets.get(0), offsets.get(0) + MILESTONE_HEADER.length(), "ЭТАП БЕСТИАРИЯ");
        replace(edits, offsets.get(2), offsets.get(2) + "REWARD".length(), "НАГРАДА");
        // For a health line "+2❤ Health" (10 characters) starting at body offset 40, this gives
        // 44, the start of "Health".
        int health = offsets.get(3) + lines.get(3).length() - "Health".length();
        replace(edits, health, health + "Health".length(), "Здоровье");
        return edits;
    }

    /**
     * Accepts lines of 10 to 120 characters made only of the five dash and box-drawing characters
     * listed.
     */
    private static boolean milestoneSeparator(String line) {
        if (line.length() < 10 || line.length() > 120) {
            return false;
        }
        for (int i = 0; i < line.length(); i++) {
            if ("-─━▬═".indexOf(line.charAt(i)) < 0) {
                return false;
            }
        }
        return true;
    }

    private List<Edit> planLoveUpgrade(String body) {
        Matcher m = LOVE_UPGRADE.matcher(body);
        // Only a one-step upgrade passes. "Modest Ring of Love" to "Refined Ring of Love" is
        // accepted, and a skip to "Classy Ring of Love" is rejected.
        if (!m.matches() || !Objects.equals(LOVE_UPGRADES.get(m.group(1)), m.group(2))) {
            return List.of();
        }
        if (dictionary.hasCustomOverride(List.of(body, withoutDisplayCounter(body), m.group(1), m.group(2)))) {
            return List.of();
        }
        String old = dictionary.translateForSearch(m.group(1));
        String next = dictionary.translateForSearch(m.group(2));
        // Both names must be translated by the dictionary.
        if (old.equals(m.group(1)) || next.equals(m.group(2))) {
            return List.of();
        }
        ArrayList<Edit> edits = new ArrayList<>();
        replace(edits, 0, m.start(1), "Ваш предмет «");
        replace(edits, m.start(1), m.end(1), old);
        replace(edits, m.end(1), m.start(2), "» улучшен до «");
        replace(edits, m.start(2), m.end(2), next);
        // Replaces the "!" right after the new name. A repeat counter after it stays.
        replace(edits, m.end(2), m.end(2) + 1, "»!");
        return edits;
    }

    private List<Edit> planSafetyChoices(String body) {
        if (!body.startsWith("Select an option:")) {
            return List.of();
        }
        String base = withoutDisplayCounter(body);
        // The counter-stripped line must have the expected button layout before any labels are
        // read.
        if (!SAFETY_LAYOUT.matcher(base).matches()) {
            return List.of();
        }
        ArrayList<String> labels = new ArrayList<>();
        ArrayList<int[]> ranges = new ArrayList<>();
        Matcher buttons = SAFETY_BUTTON.matcher(base);
        // The label ranges are taken from base. base is a prefix of body, so they are valid
        // offsets in body.
        while (buttons.find()) {
            labels.add(buttons.group(1));
            ranges.add(new int[]{buttons.start(1), buttons.end(1)});
        }
        // The lookup uses the exact ordered label list, so a set of buttons that is not registered
        // gets no edits.
        List<String> targets = SAFETY_CHOICES.get(labels);
        if (targets == null) {
            return List.of();
        }
        // Every label, the line in three forms, the prompt and two section names are all checked
        // for overrides at once.
        ArrayList<String> keys = new ArrayList<>(labels);
        keys.add(body);
        keys.add(base);
        keys.add(base.stripTrailing());
        keys.add("Select an option:");
        keys.add("Safety Squad");
        keys.add("Account Safety");
        if (dictionary.hasCustomOverride(keys)) {
            return List.of();
        }
        ArrayList<Edit> edits = new ArrayList<>();
        literal(edits, body, "Select an option:", "Выберите ответ:");
        for (int i = 0; i < labels.size(); i++) {
            replace(edits, ranges.get(i)[0], ranges.get(i)[1], targets.get(i));
        }
        return edits;
    }

    private static final Pattern MILESTONE_TIERS = Pattern.compile("^([IVXLCDM]{1,12}) {0,2}[➜➡→] {0,2}([IVXLCDM]" +
            "{1,12})$");

    private List<Edit> planMaxwell(String body) {
        String base = withoutDisplayCounter(body);
        Matcher m = MAXWELL_POWER.matcher(base);
        boolean power = m.matches();
        if (!power) {
            m = MAXWELL_CHOICE.matcher(base);
            if (!m.matches()) {
                return List.of();
            }
        }
        // A bracket decoration must name the same player, as in the other NPC greetings.
        if (m.group(1).startsWith("[") && !m.group(1).equals("[" + m.group(2) + " head]")) {
            return List.of();
        }
        if (dictionary.hasCustomOverride(power ? List.of("excellent", "power") : List.of("wise", "choice"))) {
            return List.of();
        }
        ArrayList<Edit> edits = new ArrayList<>();
        if (power) {
            literal(edits, body, ", that's an ", ", ");
            // Searched from the end of the name, so a player name containing "excellent" or
            // "power" is never touched.
            int excellent = base.indexOf("excellent", m.end(2));
            int term = base.indexOf("power", m.end(2));
            replace(edits, excellent, excellent + 9, "отличная");
            replace(edits, term, term + 5, "сила");
        } else {
            // "A wise choice, ": drop "A ", then translate "wise" and "choice" in place
            int start = "[NPC] Maxwell: ".length();
            // Offsets are counted from the 15-character speaker tag. The ranges cover "A ", then
            // "wise", then "choice".
            replace(edits, start, start + 2, "");
            replace(edits, start + 2, start + 6, "Мудрый");
            replace(edits, start + 7, start + 13, "выбор");
        }
        return edits;
    }

    private static final Pattern MAXWELL_POWER = Pattern.compile("^\\[NPC] Maxwell: ((?:\\[[A-Za-z0-9_]{1,16} " +
            "head\\]|\\uFFFC)?)([A-Za-z0-9_]{1,16}), that's an excellent power!$");
    private static final Pattern MAXWELL_CHOICE = Pattern.compile("^\\[NPC] Maxwell: A wise choice, " +
            "((?:\\[[A-Za-z0-9_]{1,16} head\\]|\\uFFFC)?)([A-Za-z0-9_]{1,16})!$");

    private List<Edit> planCropLab(String body) {
        String base = withoutDisplayCounter(body);
        boolean beth = base.startsWith("[NPC] Beth: ");
        // The speaker prefix chooses the pattern. Both patterns capture an optional head
        // decoration in group 1 and the name in group 2.
        Matcher m = (beth ? BETH_HELP : JAKE_TRUST).matcher(base);
        if (!m.matches()) {
            return List.of();
        }
        if (m.group(1).startsWith("[") && !m.group(1).equals("[" + m.group(2) + " head]")) {
            return List.of();
        }
        // Each speaker has its own override keys. Both include the counter-stripped line.
        if (dictionary.hasCustomOverride(beth
                ? List.of(base, "Jake", "help you.")
                : List.of(base, "Crop Analyzer", "earned my trust"))) {
            return List.of();
        }
        ArrayList<Edit> edits = new ArrayList<>();
        if (beth) {
            literal(
                    edits,
                    body,
                    "Jake, you've done incredible work here. But you don't have to do it alone anymore. Let me and ",
                    "Джейк, ты проделал здесь невероятную работу. Но теперь тебе не нужно делать всё одному. Позволь " +
                            "мне и ");
            // Replaces " help you." after the name. A repeat counter in body beyond base.length()
            // is left as is.
            replace(edits, m.end(2), base.length(), " помочь тебе.");
        } else {
            literal(edits, body, "And you, ", "А ты, ");
            // Replaces the stretch from the name up to "Crop Analyzer". The term itself is
            // replaced on its own afterwards.
            replace(
                    edits,
                    m.end(2),
                    base.indexOf("Crop Analyzer", m.end(2)),
                    ", очень помог нам дойти до этого момента. Теперь у тебя есть доступ к ");
            literal(edits, body, "Crop Analyzer", "анализатору культур");
            literal(edits, body, ". You've earned my trust.", ". Ты заслужил моё доверие.");
        }
        return edits;
    }

    private static final Pattern BETH_HELP = Pattern.compile("^\\[NPC] Beth: Jake, you've done incredible " +
            "work here\\. But you don't have to do it alone anymore\\. Let me and ((?:\\[[A-Za-z0-9_]{1,16} " +
            "head\\]|\\uFFFC)?)([A-Za-z0-9_]{1,16}) help you\\.$");
    private static final Pattern JAKE_TRUST = Pattern.compile("^\\[NPC] Jake: And you, ((?:\\[[A-Za-z0-9_]{1,16} " +
            "head\\]|\\uFFFC)?)([A-Za-z0-9_]{1,16}), you've been instrumental in getting us to this point\\. You " +
            "should have access to the Crop Analyzer\\. You've earned my trust\\.$");

    /**
     * Handles the Kat pickup and come-back messages whose duration has one to four number and unit
     * pairs.
     */
    private List<Edit> planKatWait(String body) {
        String base = withoutDisplayCounter(body);
        Matcher m = KAT_PICKUP.matcher(base);
        boolean pickup = m.matches();
        if (!pickup) {
            m = KAT_COMEBACK.matcher(base);
            if (!m.matches()) {
                return List.of();
            }
        }
        if (dictionary.hasCustomOverride(List.of("day", "days", "hour", "hours", "minute", "minutes",
                "second", "seconds"))) {
            return List.of();
        }
        // The matcher runs on base but only inside the captured duration, so the fixed text around
        // it cannot yield pairs.
        Matcher tokens = KAT_UNIT.matcher(base);
        tokens.region(m.start(1), m.end(1));
        ArrayList<Edit> edits = new ArrayList<>();
        int previous = -1;
        // units must come in descending order with in-range values
        while (tokens.find()) {
            String unit = tokens.group(2);
            // Days rank 0, hours 1, minutes 2 and seconds 3. Singular and plural both match by
            // prefix.
            int rank = unit.startsWith("day")
                    ? 0
                    : unit.startsWith("hour")
                    ? 1
                    : unit.startsWith("minute")
                    ? 2
                    : 3;
            int value = Integer.parseInt(tokens.group(1));
            // Units must strictly descend, hours must be at most 23, and minutes and seconds at
            // most 59. "2 days 5 hours" passes; "5 hours 2 days" and "70 minutes" are rejected.
            // Days have no upper bound beyond four digits.
            if (rank <= previous
                    || rank == 1 && value > 23
                    || rank >= 2 && value > 59) {
                return List.of();
            }
            previous = rank;
            int start = tokens.start(2);
            int end = tokens.end(2);
            String s = switch (rank) {
                case 0 -> "дн";
                case 1 -> "ч";
                case 2 -> "мин";
                default -> "с";
            };
            // Only the unit word becomes an abbreviation. The numbers and the spaces between pairs
            // stay.
            replace(edits, start, end, s);
        }
        if (pickup) {
            literal(edits, body, "You can pick it up in ", "Питомца можно забрать через ");
        } else {
            literal(edits, body, "Come back in ", "Возвращайся через ");
            literal(edits, body, "to pick it up!", "чтобы забрать питомца!");
        }
        return edits;
    }

    private static final Pattern KAT_PICKUP = Pattern.compile("^\\[NPC] Kat: You can pick it up in ([0-9]{1,4} " +
            "(?:days?|hours?|minutes?|seconds?)(?: [0-9]{1,4} (?:days?|hours?|minutes?|seconds?))" +
            "{0,3})\\.$");
    private static final Pattern KAT_COMEBACK = Pattern.compile("^\\[NPC] Kat: Come back in ([0-9]{1,4} " +
            "(?:days?|hours?|minutes?|seconds?)(?: [0-9]{1,4} (?:days?|hours?|minutes?|seconds?)){0,3}) " +
            "to pick it up!$");
    /**
     * Used with find() to walk each number and unit pair inside a duration captured by
     * KAT_PICKUP or KAT_COMEBACK.
     */
    private static final Pattern KAT_UNIT = Pattern.compile("([0-9]{1,4}) (days?|hours?|minutes?|" +
            "seconds?)");

    /**
     * Groups 1 to 3 are the pest count, the bonus and the duration. Group 4 is the "m" unit, which
     * planPhillip replaces.
     */
    private static final Pattern PHILLIP_REWARD = Pattern.compile("^\\[NPC] Pesthunter Phillip: "
            + "In exchange for ([0-9]{1,6}) Pests, I've given you \\+([0-9]{1,6})\uE051 "
            + "Farming Fortune for ([0-9]{1,5})(m)!"
            + "(?: \\((?:x|\u00d7)[0-9]{1,6}\\))?$");
    /**
     * Group 1 is the pest count that remains in the bag.
     */
    private static final Pattern PHILLIP_LIMIT = Pattern.compile("^\\[NPC] Pesthunter Phillip: "
            + "You've exchanged enough Pests with me recently\\. "
            + "You still have ([0-9]{1,6}) Pests in your Vacuum Bag!"
            + "(?: \\((?:x|\u00d7)[0-9]{1,6}\\))?$");
    /**
     * Groups 1 and 4 are both "Cultivating", groups 2 and 5 are the old and new levels, and group
     * 3 is the item name.
     */
    private static final Pattern CULTIVATING_UP = Pattern.compile("^(Cultivating) ("
            + "I|II|III|IV|V|VI|VII|VIII|IX) on your ([^\\r\\n]{1,160}) was upgraded to "
            + "(Cultivating) (II|III|IV|V|VI|VII|VIII|IX|X)!$");
    /**
     * The list index gives each numeral's order, which planDocumentNotifications uses to require a
     * step of exactly one.
     */
    private static final List<String> CULTIVATING_LEVELS = List.of("I", "II", "III", "IV", "V",
            "VI", "VII", "VIII", "IX", "X");
    /**
     * The count is limited to 2..9, so group 4 may be "Pest" or "Pests" and either is replaced
     * whole by a counted noun.
     * The count is limited to 2 through 9. Single-pest lines go to PEST instead.
     */
    private static final Pattern MULTI_PEST = Pattern.compile("^(GROSS|EW|EWW|YUCK|UGH)! ([2-9]) "
            + "([\uE07F\uE018]) (Pests?) have spawned in Plot - ([0-9]{1,3})!$");
    /**
     * Only the fixed sentence is replaced. A repeat counter may follow it.
     */
    private static final Pattern REQUIRED_ITEM = Pattern.compile("^You don't have enough of the "
            + "required item!(?: \\((?:x|\u00d7)[0-9]{1,6}\\))?$");
    /**
     * Each amount is either up to 12 plain digits or a comma-grouped number such as "1,234,567"
     * with one to three groups after the leading one.
     * The count alternatives repeat COUNT inline; a change to COUNT must be made in every pattern
     * that copies it, because none of them reference the constant.
     */
    private static final Pattern PLAY_EXP = Pattern.compile("^You earned "
            + "([0-9]{1,12}|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3}) (GEXP) \\+ "
            + "([0-9]{1,12}|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3}) (Event EXP) from "
            + "playing (SkyBlock)!$");
    /**
     * Group 1 is the crop and group 2 "Contest". Their order differs from the other two Jacob
     * results.
     */
    private static final Pattern JACOB_PARTICIPATION = Pattern.compile("^\\[NPC] Jacob: You "
            + "didn't earn a medal, but you may claim a participation reward in the "
            + "(Wheat|Carrot|Potato|Nether Wart|Sugar Cane|Mushroom|Cocoa Beans|Cactus|Pumpkin|"
            + "Melon) (Contest)!$");
    /**
     * Group 1 is the pet name, which KnownPetNames must contain. Group 2 is the rarity, which is
     * kept.
     */
    private static final Pattern KAT_RESULT = Pattern.compile("^\\[NPC] Kat: I was able to upgrade "
            + "your pet ([A-Za-z][A-Za-z '-]{0,60}) to (UNCOMMON|RARE|EPIC|LEGENDARY|MYTHIC)\\."
            + "(?: \\((?:x|\u00d7)[0-9]{1,6}\\))?$");
    /**
     * The rarity in group 2 is followed by " in no time!", which planKat replaces separately.
     */
    private static final Pattern KAT_START = Pattern.compile("^\\[NPC] Kat: I'll get your "
            + "([A-Za-z][A-Za-z '-]{0,60}) upgraded to (UNCOMMON|RARE|EPIC|LEGENDARY|MYTHIC) "
            + "in no time!(?: \\((?:x|\u00d7)[0-9]{1,6}\\))?$");
    private static final Pattern KAT_CARE = Pattern.compile("^\\[NPC] Kat: I'm currently taking "
            + "care of your ([A-Za-z][A-Za-z '-]{0,60})!(?: \\((?:x|\u00d7)[0-9]{1,6}\\))?$");
    /**
     * Seconds are limited to 0 to 59. This is the only Kat wait form that planKat handles itself.
     */
    private static final Pattern KAT_PICKUP_TIME = Pattern.compile("^\\[NPC] Kat: You can pick it "
            + "up in ([0-9]{1,4}) minutes? ([0-5]?[0-9]) seconds?\\."
            + "(?: \\((?:x|\u00d7)[0-9]{1,6}\\))?$");
    /**
     * Group 1 is the item name, which is rewritten through the dictionary's title edits. Group 2
     * is the level, which is kept.
     */
    private static final Pattern ITEM_LEVEL = Pattern.compile("^LEVEL UP! Your ([^\\r\\n]{1,160}) "
            + "just leveled up to Level ([1-9][0-9]{0,5})!(?: \\((?:x|\u00d7)[0-9]{1,6}\\))?$");

    private List<Edit> planJacob(String body) {
        String base = withoutDisplayCounter(body);
        Matcher m = JACOB_RECORD.matcher(base);
        // 0 is a personal record, 1 a bracket placement and 2 a participation reward. The value
        // selects both the capture groups and the fixed phrases.
        int kind = 0;
        if (!m.matches()) {
            m = JACOB_BRACKET.matcher(base);
            kind = 1;
            if (!m.matches()) {
                m = JACOB_PARTICIPATION.matcher(base);
                kind = 2;
                if (!m.matches()) {
                    return List.of();
                }
            }
        }
        // The record and bracket forms carry the crop in group 2; the participation form carries
        // it in group 1.
        int cropGroup = kind == 2 ? 1 : 2;
        int contestGroup = cropGroup + 1;
        String crop = m.group(cropGroup);
        // Participation lines for Carrot are never translated here.
        if (kind == 2 && crop.equals("Carrot")) {
            return List.of();
        }
        // The bracket form checks its bracket name. The other two check "PERSONAL BEST".
        if (dictionary.hasCustomOverride(kind == 1
                ? List.of(crop, "Contest", m.group(1))
                : List.of(crop, "Contest", "PERSONAL BEST"))) {
            return List.of();
        }
        // The crop must be translated by the dictionary, otherwise the line is left as is.
        String translated = dictionary.translateForSearch(crop);
        if (translated.equals(crop)) {
            return List.of();
        }
        ArrayList<Edit> edits = new ArrayList<>();
        if (kind == 0) {
            literal(edits, body, "PERSONAL BEST", "\u041b\u0418\u0427\u041d\u042b\u0419 "
                    + "\u0420\u0415\u041a\u041e\u0420\u0414");
            literal(edits, body, "You've surpassed your previous record of ", "\u0422\u044b "
                    + "\u043f\u043e\u0431\u0438\u043b \u043f\u0440\u0435\u0436\u043d\u0438\u0439 "
                    + "\u0440\u0435\u043a\u043e\u0440\u0434: ");
            // The replacement starts with a noun that agrees with the recorded amount in group 1.
            literal(edits, body, "items collected in the ", noun(m.group(1), "\u043f\u0440\u0435\u0434"
                    + "\u043c\u0435\u0442", "\u043f\u0440\u0435\u0434\u043c\u0435\u0442\u0430", "\u043f"
                    + "\u0440\u0435\u0434\u043c\u0435\u0442\u043e\u0432") + " \u043d\u0430 ");
        } else if (kind == 1) {
            literal(edits, body, "You placed in the ", "\u0422\u0432\u043e\u044f \u043a\u0430\u0442"
                    + "\u0435\u0433\u043e\u0440\u0438\u044f \u2014 \u00ab");
            // The bracket name is looked up in JACOB_RANKS. Its keys cover every name that
            // JACOB_BRACKET can capture.
            replace(edits, m.start(1), m.end(1), JACOB_RANKS.get(m.group(1)) + "\u00bb");
            literal(edits, body, "bracket in the ", "\u043d\u0430 ");
        } else {
            literal(edits, body, "You didn't earn a medal, but you may claim a participation reward"
                            + " in the ",
                    "\u041c\u0435\u0434\u0430\u043b\u044c \u043d\u0435 \u043f\u043e\u043b\u0443\u0447"
                            + "\u0435\u043d\u0430, \u043d\u043e \u043d\u0430\u0433\u0440\u0430\u0434\u0430 "
                            + "\u0437\u0430 \u0443\u0447\u0430\u0441\u0442\u0438\u0435 \u0434\u043e"
                            + "\u0441\u0442\u0443\u043f\u043d\u0430 \u043d\u0430 ");
        }
        // Covers the crop and "Contest". The lead and closing parts borrow the style of "Contest",
        // and the translated crop keeps the crop's style.
        edits.add(new Edit(m.start(cropGroup), m.end(contestGroup), List.of(
                new Part("\u0441\u043e\u0440\u0435\u0432\u043d\u043e\u0432\u0430\u043d\u0438\u0438 "
                        + "\u043f\u043e \u043a\u0443\u043b\u044c\u0442\u0443\u0440\u0435 \u00ab",
                        m.start(contestGroup), m.end(contestGroup)),
                new Part(translated, m.start(cropGroup), m.end(cropGroup)),
                new Part("\u00bb", m.start(contestGroup), m.end(contestGroup))
        )));
        return edits;
    }
    private List<Edit> planPhillip(String body) {
        // One override check covers both Phillip forms and runs before either pattern.
        if (dictionary.hasCustomOverride(List.of("Pests", "Farming Fortune", "Vacuum Bag"))) {
            return List.of();
        }
        ArrayList<Edit> edits = new ArrayList<>();
        Matcher reward = PHILLIP_REWARD.matcher(body);
        if (reward.matches()) {
            literal(edits, body, "In exchange for ", "\u0412 \u043e\u0431\u043c\u0435\u043d "
                    + "\u043d\u0430 ");
            literal(edits, body, "Pests", noun(reward.group(1), "\u0432\u0440\u0435\u0434\u0438\u0442"
                            + "\u0435\u043b\u044f", "\u0432\u0440\u0435\u0434\u0438\u0442\u0435\u043b\u0435\u0439",
                    "\u0432\u0440\u0435\u0434\u0438\u0442\u0435\u043b\u0435\u0439"));
            literal(edits, body, ", I've given you ", ", \u044f \u0434\u0430\u043b \u0442\u0435\u0431\u0435 ");
            literal(edits, body, "\uE051 Farming Fortune", "\uE051 \u0444\u0435\u0440\u043c\u0435\u0440\u0441"
                    + "\u043a\u043e\u0439 \u0443\u0434\u0430\u0447\u0438");
            replace(edits, reward.end(2) + "\uE051 Farming Fortune ".length(), reward.start(3) - 1, "\u043d\u0430");
            replace(edits, reward.start(4), reward.end(4), " \u043c\u0438\u043d");
            return edits;
        }
        Matcher limit = PHILLIP_LIMIT.matcher(body);
        if (limit.matches()) {
            literal(edits, body, "You've exchanged enough Pests with me recently. You still have ",
                    "\u0422\u044b \u043d\u0435\u0434\u0430\u0432\u043d\u043e \u0443\u0436\u0435 \u0441\u0434\u0430\u043b "
                            + "\u0434\u043e\u0441\u0442\u0430\u0442\u043e\u0447\u043d\u043e \u0432\u0440\u0435\u0434\u0438"
                            + "\u0442\u0435\u043b\u0435\u0439. \u0423 \u0442\u0435\u0431\u044f \u043e\u0441\u0442\u0430"
                            + "\u043b\u043e\u0441\u044c ");
            // Searched after the count, so the "Pests" earlier in the same sentence, already
            // covered by the long literal, is not picked.
            int pests = body.indexOf("Pests", limit.end(1));
            replace(edits, pests, pests + "Pests".length(), noun(limit.group(1), "\u0432\u0440\u0435\u0434\u0438"
                            + "\u0442\u0435\u043b\u044c", "\u0432\u0440\u0435\u0434\u0438\u0442\u0435\u043b\u044f",
                    "\u0432\u0440\u0435\u0434\u0438\u0442\u0435\u043b\u0435\u0439"));
            literal(edits, body, "in your", "\u0432");
            literal(edits, body, "Vacuum Bag", "\u043f\u044b\u043b\u0435\u0441\u0431\u043e"
                    + "\u0440\u043d\u0438\u043a\u0435");
        }
        return edits;
    }
    private List<Edit> planKat(String body) {
        // A timer in minutes and seconds. The minute word and the seconds word are replaced
        // separately, and both numbers stay.
        Matcher timer = KAT_PICKUP_TIME.matcher(body);
        if (timer.matches()) {
            if (dictionary.hasCustomOverride(List.of("minutes", "seconds"))) {
                return List.of();
            }
            ArrayList<Edit> edits = new ArrayList<>();
            literal(edits, body, "You can pick it up in ",
                    "\u041f\u0438\u0442\u043e\u043c\u0446\u0430 \u043c\u043e\u0436\u043d\u043e \u0437\u0430\u0431\u0440\u0430"
                            + "\u0442\u044c \u0447\u0435\u0440\u0435\u0437 ");
            replace(edits, timer.end(1), timer.start(2), " \u043c\u0438\u043d ");
            // Chooses 8 or 7 characters depending on whether the seconds word is plural.
            replace(edits, timer.end(2), timer.end(2)
                    + (body.startsWith(" seconds", timer.end(2)) ? " seconds".length() : " second".length()), " \u0441");
            return edits;
        }
        Matcher m = KAT_RESULT.matcher(body);
        boolean result = m.matches();
        boolean start = false;
        if (!result) {
            m = KAT_START.matcher(body);
            start = m.matches();
        }
        if (!result && !start) {
            m = KAT_CARE.matcher(body);
            if (!m.matches()) {
                return List.of();
            }
        }
        String pet = m.group(1);
        // The pet must be known to KnownPetNames, and none of its lookup keys may have a custom
        // override.
        if (!KnownPetNames.contains(pet) || dictionary.hasCustomOverride(KnownPetNames.keys(pet))) {
            return List.of();
        }
        // KnownPetNames.translation receives the dictionary lookup. A null result below means no
        // translation.
        String name = KnownPetNames.translation(pet, dictionary::translateForSearch);
        if (name == null
                || ((result || start) && dictionary.hasCustomOverride(List.of(m.group(2))))) {
            return List.of();
        }
        ArrayList<Edit> edits = new ArrayList<>();
        String prefix = result
                ? "\u0412\u0430\u0448 \u043f\u0438\u0442\u043e\u043c\u0435\u0446 \u00ab"
                : start
                ? "\u042f \u0441\u043a\u043e\u0440\u043e \u0443\u043b\u0443\u0447\u0448\u0443 \u043f\u0438\u0442\u043e\u043c"
                        + "\u0446\u0430 \u00ab"
                : "\u042f \u0441\u0435\u0439\u0447\u0430\u0441 \u0437\u0430\u043d\u0438\u043c\u0430"
                        + "\u044e\u0441\u044c \u043f\u0438\u0442\u043e\u043c\u0446\u0435\u043c \u00ab";
        // Replaces from after the "Kat: " tag up to the pet name, so the speaker tag keeps its
        // text and style.
        replace(edits, body.indexOf(": ") + 2, m.start(1), prefix);
        replace(edits, m.start(1), m.end(1), name);
        if (!result && !start) {
            // In the care form, the single "!" after the pet name becomes the closing quote and
            // "!".
            replace(edits, m.end(1), m.end(1) + 1, "\u00bb!");
        } else {
            replace(edits, m.end(1), m.start(2), result
                    ? "\u00bb \u0443\u043b\u0443\u0447\u0448\u0435\u043d \u0434\u043e \u0440\u0435\u0434"
                            + "\u043a\u043e\u0441\u0442\u0438 "
                    : "\u00bb \u0434\u043e \u0440\u0435\u0434\u043a\u043e\u0441\u0442\u0438 ");
            if (start) {
                // In the start form, " in no time!" after the rarity becomes "!".
                replace(edits, m.end(2), m.end(2) + " in no time!".length(), "!");
            }
        }
        return edits;
    }
    private List<Edit> planItemLevel(String body) {
        Matcher m = ITEM_LEVEL.matcher(body);
        if (!m.matches()) {
            return List.of();
        }
        ArrayList<String> keys = new ArrayList<>();
        keys.add(body);
        keys.add(withoutDisplayCounter(body));
        keys.add("LEVEL UP!");
        keys.add(m.group(1));
        // The title edits hold start and end offsets within the item name. An empty list means the
        // name has no translation, and the line is left as is.
        List<OfflineDictionary.TitleEdit> nameEdits = dictionary.itemTitleEdits(m.group(1));
        if (nameEdits.isEmpty()) {
            return List.of();
        }
        for (OfflineDictionary.TitleEdit e : nameEdits) {
            keys.add(m.group(1).substring(e.start(), e.end()));
        }
        if (dictionary.hasCustomOverride(keys)) {
            return List.of();
        }
        ArrayList<Edit> edits = new ArrayList<>();
        literal(edits, body, "LEVEL UP!", "\u0423\u0420\u041e\u0412\u0415\u041d\u042c "
                + "\u041f\u041e\u0412\u042b\u0428\u0415\u041d!");
        // Replaces "Your " between the heading and the item name.
        replace(edits, "LEVEL UP! ".length(), m.start(1), "\u041f\u0440\u0435\u0434"
                + "\u043c\u0435\u0442 \u00ab");
        for (OfflineDictionary.TitleEdit e : nameEdits) {
            // Shifts each title edit by the start of the item name, so only the translated words
            // of the name change.
            replace(edits, m.start(1) + e.start(), m.start(1) + e.end(), e.replacement());
        }
        // Replaces " just leveled up to Level " between the name and the number.
        replace(edits, m.end(1), m.start(2), "\u00bb \u0434\u043e\u0441\u0442\u0438\u0433 "
                + "\u0443\u0440\u043e\u0432\u043d\u044f ");
        return edits;
    }
    public int collectionFamilyCount() { return 4; }
    public int documentNotificationFamilyCount() {
        return 5;
    }
    private List<Edit> planDocumentNotifications(String body) {
        if (dictionary.hasCustomOverride(List.of(body))) {
            return List.of();
        }
        ArrayList<Edit> edits = new ArrayList<>();
        Matcher m;
        if ((m = CROP_NOTICE.matcher(body)).matches()) {
            if (dictionary.hasCustomOverride(List.of(m.group(1), withoutDisplayCounter(body),
                    "RARE CROP!", "VERY RARE CROP!", "RARE", "CROP!"))) {
                return List.of();
            }
            String crop = dictionary.translateForSearch(m.group(1));
            // literal finds the first "RARE", which in "VERY RARE CROP!" is the one after "VERY".
            if (body.startsWith("VERY ")) literal(edits, body, "VERY", "\u041e\u0427\u0415\u041d\u042c");
            literal(edits, body, "RARE", "\u0420\u0415\u0414\u041a\u0418\u0419");
            literal(edits, body, "CROP!", "\u0423\u0420\u041e\u0416\u0410\u0419!");
            if (!crop.equals(m.group(1))) {
                replace(edits, m.start(1), m.end(1), crop);
            }
        } else if ((m = CULTIVATING_UP.matcher(body)).matches()) {
            // The new level must be the next one in CULTIVATING_LEVELS. II to III passes, II to IV
            // does not.
            if (CULTIVATING_LEVELS.indexOf(m.group(5)) != CULTIVATING_LEVELS.indexOf(m.group(2)) + 1
                    || dictionary.hasCustomOverride(List.of("Cultivating", m.group(3)))) {
                return List.of();
            }
            String name = dictionary.translateForSearch(m.group(3));
            if (name.equals(m.group(3))) {
                return List.of();
            }
            replace(edits, m.start(1), m.end(1), "\u0412\u043e\u0437\u0434\u0435\u043b\u044b"
                    + "\u0432\u0430\u043d\u0438\u0435");
            replace(edits, m.end(2), m.start(3), " \u043d\u0430 \u043f\u0440\u0435\u0434\u043c\u0435"
                    + "\u0442\u0435 \u00ab");
            replace(edits, m.start(3), m.end(3), name);
            replace(edits, m.end(3), m.start(4), "\u00bb \u043f\u043e\u0432\u044b\u0448\u0435\u043d\u043e "
                    + "\u0434\u043e ");
            replace(edits, m.start(4), m.end(4), "\u0412\u043e\u0437\u0434\u0435\u043b\u044b"
                    + "\u0432\u0430\u043d\u0438\u0435");
        } else if ((m = MULTI_PEST.matcher(body)).matches()) {
            // The exclamation word in group 1 is replaced, the count and the glyph stay, and group
            // 4 becomes a noun that agrees with the count.
            replace(edits, m.start(1), m.end(1), "\u0424\u0423");
            replace(edits, m.start(4), m.end(4), noun(m.group(2), "\u0432\u0440\u0435\u0434\u0438\u0442\u0435\u043b\u044c",
                    "\u0432\u0440\u0435\u0434\u0438\u0442\u0435\u043b\u044f", "\u0432\u0440\u0435\u0434\u0438"
                            + "\u0442\u0435\u043b\u0435\u0439"));
            // Replaces " have spawned in Plot - " between the noun and the plot number.
            replace(edits, m.end(4), m.start(5), " \u043f\u043e\u044f\u0432\u0438\u043b\u0438\u0441\u044c "
                    + "\u043d\u0430 \u0443\u0447\u0430\u0441\u0442\u043a\u0435 \u2116 ");
        } else if (REQUIRED_ITEM.matcher(body).matches()) {
            literal(edits, body, "You don't have enough of the required item!",
                    "\u041d\u0435 \u0445\u0432\u0430\u0442\u0430\u0435\u0442 \u043d\u0443"
                            + "\u0436\u043d\u043e\u0433\u043e \u043f\u0440\u0435\u0434\u043c\u0435\u0442\u0430!");
        } else if ((m = PLAY_EXP.matcher(body)).matches()) {
            if (dictionary.hasCustomOverride(List.of("GEXP", "Event EXP"))) {
                return List.of();
            }
            // Replaces "You earned " before the first amount. Both amounts stay in place.
            replace(edits, 0, m.start(1), "\u0412\u044b \u043f\u043e\u043b\u0443\u0447\u0438\u043b"
                    + "\u0438 ");
            replace(edits, m.start(2), m.end(2), "\u043e\u043f\u044b\u0442\u0430 \u0433\u0438\u043b"
                    + "\u044c\u0434\u0438\u0438");
            replace(edits, m.start(4), m.end(4), "\u043e\u043f\u044b\u0442\u0430 \u0441\u043e"
                    + "\u0431\u044b\u0442\u0438\u044f");
            // Replaces " from playing " between the second label and the game name. The game name
            // in group 5 stays.
            replace(edits, m.end(4), m.start(5), " \u0437\u0430 \u0438\u0433\u0440\u0443 \u0432 ");
        }
        return edits;
    }

    /**
     * The dungeon patterns share one amount form: up to 12 plain digits or comma groups, with up
     * to three decimals. Player names are 1 to 16 word characters.
     */
    private static final Pattern DUNGEON_COOLDOWN = Pattern.compile("^This ability is on cooldown for ([0-9]{1,12}(?:\\.[0-9]{1,3})?|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3}(?:\\.[0-9]{1,3})?)s\\.$");
    private static final Pattern DUNGEON_MANA = Pattern.compile("^You need at least ([0-9]{1,12}(?:\\.[0-9]{1,3})?|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3}(?:\\.[0-9]{1,3})?) mana to activate this!$");
    private static final Pattern DUNGEON_HIT = Pattern.compile("^Your (Guided Sheep|Implosion) hit ([0-9]{1,6}) enemy for ([0-9]{1,12}(?:\\.[0-9]{1,3})?|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3}(?:\\.[0-9]{1,3})?) damage\\.$");
    private static final Pattern DUNGEON_HEALED = Pattern.compile("^You were healed for ([0-9]{1,12}(?:\\.[0-9]{1,3})?|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3}(?:\\.[0-9]{1,3})?) health by ([A-Za-z0-9_]{1,16})!$");
    private static final Pattern DUNGEON_HEALER = Pattern.compile("^([A-Za-z0-9_]{1,16}) healed you for ([0-9]{1,12}(?:\\.[0-9]{1,3})?|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3}(?:\\.[0-9]{1,3})?) health!$");
    private static final Pattern DUNGEON_TETHER = Pattern.compile("^Your tether with ([A-Za-z0-9_]{1,16}) healed you for ([0-9]{1,12}(?:\\.[0-9]{1,3})?|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3}(?:\\.[0-9]{1,3})?) health\\.$");
    private static final Pattern DUNGEON_FAIRY_SELF = Pattern.compile("^Your fairy healed (yourself) for ([0-9]{1,12}(?:\\.[0-9]{1,3})?|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3}(?:\\.[0-9]{1,3})?) health!$");
    private static final Pattern DUNGEON_FAIRY_PLAYER = Pattern.compile("^Your fairy healed ([A-Za-z0-9_]{1,16}) for ([0-9]{1,12}(?:\\.[0-9]{1,3})?|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3}(?:\\.[0-9]{1,3})?) health!$");
    /**
     * The absorption duration is fixed at 3 seconds, and only that value matches.
     */
    private static final Pattern DUNGEON_ABSORPTION = Pattern.compile("^You gained ([0-9]{1,12}(?:\\.[0-9]{1,3})?|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3}(?:\\.[0-9]{1,3})?) HP worth of absorption for (3)s from ([A-Za-z0-9_]{1,16})!$");
    /**
     * The strength duration is fixed at 20 seconds.
     */
    private static final Pattern DUNGEON_STRENGTH = Pattern.compile("^([A-Za-z0-9_]{1,16}) granted you ([0-9]{1,12}(?:\\.[0-9]{1,3})?|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3}(?:\\.[0-9]{1,3})?) strength for (20) seconds!$");
    /**
     * The countdown length is fixed at 1 minute, so the Russian ending can use a singular form.
     */
    private static final Pattern DUNGEON_COUNTDOWN = Pattern.compile("^([A-Za-z0-9_]{1,16}) has started the dungeon countdown\\. The dungeon will begin in (1) minute\\.$");
    private static final Pattern DUNGEON_READY = Pattern.compile("^([A-Za-z0-9_]{1,16}) is now ready!$");
    private static final Pattern DUNGEON_START = Pattern.compile("^Dungeon starts in ([1-9][0-9]{0,2}) seconds\\.$");
    /**
     * Groups 4 and 5 are single digits. planDungeon checks that progress does not exceed the
     * total.
     */
    private static final Pattern DUNGEON_PROGRESS = Pattern.compile("^([A-Za-z0-9_]{1,16}) (activated|completed) a (lever|terminal|device)! \\(([0-9])/([1-9])\\)$");

    /**
     * Works line by line on a possibly multi-line message. Each line's edits are built in line
     * coordinates and then shifted to body coordinates.
     */
    private List<Edit> planCollections(String body) {
        if (this.dictionary.hasCustomOverride(List.of(body))) return List.of();
        ArrayList<Edit> result = new ArrayList<>(); int offset = 0;
        for (String raw : body.split("\\n", -1)) {
            // Each line loses a timestamp and its surrounding spaces, the same way render trims
            // the whole body.
            int start = 0, end = raw.length(); Matcher time = TIME.matcher(raw); if (time.find()) start = time.end();
            while (start < end && raw.charAt(start) == ' ') ++start; while (end > start && raw.charAt(end - 1) == ' ') --end;
            String line = raw.substring(start, end); ArrayList<Edit> edits = new ArrayList<>(); Matcher m;
            // Any override on this line's InterfaceDisplay keys skips the line. Other lines are
            // still processed.
            if (!this.dictionary.hasCustomOverride(InterfaceDisplay.keys(line))) {
                if ((m = COLLECTION_UP.matcher(line)).matches()) {
                    String name = this.dictionary.translateForSearch(m.group(1));
                    if (!name.equals(m.group(1)) && !this.dictionary.hasCustomOverride(List.of(m.group(1), "COLLECTION LEVEL UP"))) {
                        literal(edits, line, "COLLECTION LEVEL UP", "УРОВЕНЬ КОЛЛЕКЦИИ ПОВЫШЕН"); replace(edits, m.start(1), m.end(1), name);
                    }
                } else if (line.equals("REWARDS") || line.equals("REWARDS:")) replace(edits, 0, line.length(), line.endsWith(":") ? "НАГРАДЫ:" : "НАГРАДЫ");
                else if ((m = COLLECTION_XP.matcher(line)).matches()) { if (!this.dictionary.hasCustomOverride(List.of("SkyBlock XP"))) replace(edits, m.end(1), line.length(), " опыта SkyBlock"); }
                else if (line.endsWith(" Recipe")) for (OfflineDictionary.TitleEdit e : InterfaceDisplay.edits(line, this.dictionary::translateForSearch)) replace(edits, e.start(), e.end(), e.replacement());
            }
            // Shifts each edit and part by the line's start in body. offset then moves past the
            // line and its newline.
            int lineOffset = offset + start; for (Edit e : edits) result.add(new Edit(e.start + lineOffset, e.end + lineOffset, e.parts.stream().map(p -> new Part(p.text, p.start + lineOffset, p.end + lineOffset)).toList()));
            offset += raw.length() + 1;
        }
        return result;
    }
    private List<Edit> planDungeon(String body) {
        if (this.dictionary.hasCustomOverride(List.of(body))) return List.of();
        List<Edit> edits = new ArrayList<>(); Matcher m;
        // The player name and the minute count stay. The text after the count is replaced to fit
        // the singular minute.
        if ((m = DUNGEON_COUNTDOWN.matcher(body)).matches()) { replace(edits, m.end(1), m.start(2), " запустил обратный отсчёт. Подземелье начнётся через "); replace(edits, m.end(2), body.length(), " минуту."); }
        else if ((m = DUNGEON_READY.matcher(body)).matches()) replace(edits, m.end(1), body.length(), " готов!");
        else if ((m = DUNGEON_START.matcher(body)).matches()) { replace(edits, 0, m.start(1), "Подземелье начнётся через "); replace(edits, m.end(1), body.length(), " " + noun(m.group(1), "секунду", "секунды", "секунд") + "."); }
        else if ((m = DUNGEON_PROGRESS.matcher(body)).matches()) { boolean device = m.group(3).equals("device"); if (!m.group(2).equals(device ? "completed" : "activated") || Integer.parseInt(m.group(4)) > Integer.parseInt(m.group(5))) return List.of(); String action = device ? " завершил работу с устройством" : m.group(3).equals("lever") ? " активировал рычаг" : " активировал терминал"; replace(edits, m.end(1), m.start(4), action + "! ("); }
        return edits;
    }
    private List<Edit> planDungeonCombat(String body) {
        if (this.dictionary.hasCustomOverride(List.of(body))) return List.of();
        List<Edit> edits = new ArrayList<>(); Matcher m;
        // Each combat form keeps the numbers and player names and replaces the fixed text around
        // them.
        if ((m = DUNGEON_COOLDOWN.matcher(body)).matches()) { replace(edits, 0, m.start(1), "Способность перезаряжается. Осталось "); replace(edits, m.end(1), body.length(), " с."); }
        else if ((m = DUNGEON_MANA.matcher(body)).matches()) { replace(edits, 0, m.start(1), "Для этой способности нужно не менее "); replace(edits, m.end(1), body.length(), " маны!"); }
        else if ((m = DUNGEON_HIT.matcher(body)).matches()) { if (this.dictionary.hasCustomOverride(List.of(m.group(1)))) return List.of(); String ability = m.group(1).equals("Guided Sheep") ? "Управляемая овца" : "Имплозия"; replace(edits, 0, m.start(1), "Способность «"); replace(edits, m.start(1), m.end(1), ability); replace(edits, m.end(1), m.start(2), "» задела "); replace(edits, m.end(2), m.start(3), " " + noun(m.group(2), "врага", "врагов", "врагов") + ", нанеся "); replace(edits, m.end(3), body.length(), " урона."); }
        else if ((m = DUNGEON_HEALED.matcher(body)).matches()) { replace(edits, 0, m.start(1), "Вам восстановили "); replace(edits, m.end(1), m.start(2), " здоровья. Источник лечения: "); }
        else if ((m = DUNGEON_HEALER.matcher(body)).matches()) { replace(edits, m.end(1), m.start(2), " восстановил вам "); replace(edits, m.end(2), body.length(), " здоровья!"); }
        else if ((m = DUNGEON_TETHER.matcher(body)).matches()) { replace(edits, 0, m.start(1), "Связь с "); replace(edits, m.end(1), m.start(2), " восстановила вам "); replace(edits, m.end(2), body.length(), " здоровья."); }
        else if ((m = DUNGEON_FAIRY_SELF.matcher(body)).matches()) { replace(edits, 0, m.start(1), "Ваша фея восстановила "); replace(edits, m.start(1), m.end(1), "вам"); replace(edits, m.end(1), m.start(2), " "); replace(edits, m.end(2), body.length(), " здоровья!"); }
        else if ((m = DUNGEON_FAIRY_PLAYER.matcher(body)).matches()) { replace(edits, 0, m.start(1), "Ваша фея восстановила игроку "); replace(edits, m.end(1), m.start(2), " "); replace(edits, m.end(2), body.length(), " здоровья!"); }
        else if (body.equals("BUFF! You have gained Healing V!")) { if (this.dictionary.hasCustomOverride(List.of("Healing V"))) return List.of(); literal(edits, body, "BUFF!", "УСИЛЕНИЕ!"); literal(edits, body, "You have gained ", "Вы получили эффект "); literal(edits, body, "Healing V", "Исцеление V"); }
        else if ((m = DUNGEON_ABSORPTION.matcher(body)).matches()) { replace(edits, 0, m.start(1), "Вы получили "); replace(edits, m.end(1), m.start(2), " временного здоровья на "); replace(edits, m.end(2), m.start(3), " с от "); }
        else if ((m = DUNGEON_STRENGTH.matcher(body)).matches()) { replace(edits, m.end(1), m.start(2), " дал вам "); replace(edits, m.end(2), m.start(3), " силы на "); replace(edits, m.end(3), body.length(), " секунд!"); }
        else if ((m = DUNGEON_BERSERK.matcher(body)).matches()) { boolean percent = m.group(2).equals("Melee Damage"); if (m.group(3).endsWith("%") != percent || m.group(4).endsWith("%") != percent || this.dictionary.hasCustomOverride(List.of("Berserk", m.group(2)))) return List.of(); replace(edits, m.start(1), m.end(1), "Берсерк"); replace(edits, m.start(2), m.end(2), percent ? "Урон в ближнем бою" : "Скорость передвижения"); }
        return edits;
    }

    /**
     * Group 1 is a glyph that stays. Group 2 is replaced only when the dictionary agrees with the
     * fixed translation.
     */
    private static final Pattern FOREST_SWEEP = Pattern.compile("^Your total (\\u222e) (Sweep) is now increased by ([0-9]{1,6}(?:\\.[0-9]{1,6})?)%!$");

    /**
     * General notifications. The first pattern or exact string that matches decides the edits, and
     * an empty list means nothing matched.
     */
    private List<Edit> plan(String body) {
        List<Edit> edits = new ArrayList<>();
        Matcher m;

        if ((m = FOREST_COLLECTION.matcher(body)).matches()) {
            if (dictionary.hasCustomOverride(List.of(body))) return List.of();
            String wood = dictionary.translateForSearch(m.group(1));
            if (wood.equals(m.group(1))) return List.of();
            literal(edits, body, "PERSONAL BEST", "ЛИЧНЫЙ РЕКОРД");
            literal(edits, body, "You increased your ", "За соревнование твоя коллекция «");
            replace(edits, m.start(1), m.end(1), wood);
            literal(edits, body, " Collection by ", "» выросла на ");
            literal(edits, body, " during the contest! That's ", "! Это на ");
            literal(edits, body, " more than your previous best!", " больше твоего прежнего рекорда!");
        } else if ((m = FOREST_SWEEP.matcher(body)).matches()) {
            if (dictionary.hasCustomOverride(List.of(body, "Sweep"))) return List.of();
            // Applies only when the dictionary's search translation of "Sweep" equals the fixed
            // word written below.
            if (!dictionary.translateForSearch("Sweep").equals("Размах")) return List.of();
            literal(edits, body, "Your total ", "Ваш общий ");
            replace(edits, m.start(2), m.end(2), "Размах");
            literal(edits, body, " is now increased by ", " теперь увеличен на ");
        } else if ((m = COMMISSION.matcher(body)).matches()) {
            replace(edits, m.start(1), m.end(1), dictionary.translateForSearch(m.group(1)));
            literal(edits, body, " Commission Complete!", " — задание выполнено!");
            literal(edits, body, "Visit the ", "Поговорите с ");
            literal(edits, body, "King", "королём");
            literal(edits, body, " to claim your rewards!", ", чтобы забрать награды!");
        } else if (MAYHEM.containsKey(body)) {
            replace(edits, 0, body.length(), MAYHEM.get(body));
        } else if ((m = RARE.matcher(body)).matches()) {
            literal(edits, body, "RARE DROP!", "РЕДКАЯ ДОБЫЧА!");
            item(edits, m, 1);
            // Taken from the end, because the greedy item group may contain text that looks like
            // the stat name.
            int stat = body.lastIndexOf("Magic Find");
            replace(edits, stat, stat + "Magic Find".length(), "Шанс редкой добычи");
        } else if ((m = RARE_COMPACT.matcher(body)).matches()) {
            literal(edits, body, "RARE DROP!", "РЕДКАЯ ДОБЫЧА!");
            item(edits, m, 1);
        } else if ((m = COINS.matcher(body)).matches()) {
            literal(edits, body, "The ", "У ");
            // Six characters back from the end of group 1 is "Goblin", so any head decoration in
            // front of it keeps its text.
            int name = m.end(1) - "Goblin".length();
            replace(edits, name, m.end(1), "гоблина");
            literal(edits, body, " was carrying a bag of coins! ", " был мешок монет! ");
            literal(edits, body, "Coins!", noun(m.group(2), "монета", "монеты", "монет") + "!");
        } else if (body.equals(GHAST)) {
            literal(edits, body, "The sound of pickaxes clashing against the rock has attracted the attention of the ", "Стук кирок по камню привлёк внимание ");
            literal(edits, body, "POWDER GHAST", "ПОРОШКОВОГО ГАСТА");
        } else if ((m = FIND.matcher(body)).matches()) {
            literal(edits, body, "Find the Powder Ghast near the ", "Найдите Порошкового гаста: ");
            item(edits, m, 1);
        } else if ((m = BESTIARY.matcher(body)).matches()) {
            literal(edits, body, "BESTIARY", "БЕСТИАРИЙ");
            item(edits, m, 1);
        } else if ((m = BESTIARY_TIER.matcher(body)).matches()) {
            literal(edits, body, "BESTIARY", "БЕСТИАРИЙ");
            item(edits, m, 1);
            literal(edits, body, " reached Tier ", ": ступень ");
        } else if ((m = BESTIARY_SINGLE.matcher(body)).matches()) {
            literal(edits, body, "BESTIARY", "БЕСТИАРИЙ");
            item(edits, m, 1);
        } else if ((m = KILL_COMBO.matcher(body)).matches()) {
            literal(edits, body, "You reached a ", "Вы достигли серии из ");
            literal(edits, body, " Kill Combo!", " " + noun(m.group(1), "убийства", "убийств", "убийств") + "!");
        } else if (body.equals("Your Kill Combo has expired!")) {
            replace(edits, 0, body.length(), "Ваша серия убийств закончилась!");
        } else if (body.strip().equals("BESTIARY")) {
            literal(edits, body, "BESTIARY", "БЕСТИАРИЙ");
        } else if (SHOP.matcher(body).matches()) {
            literal(edits, body, "New rabbits are available at ", "Новые кролики доступны в ");
            literal(edits, body, "Hoppity's Shop", "магазине Хоппити");
            literal(edits, body, "[CLICK to warp to hub or disable this feature]", "[НАЖМИТЕ: перейти в хаб или отключить уведомления]");
        } else if ((m = EGG.matcher(body)).matches()) {
            literal(edits, body, "Found a ", "Найдено ");
            String s = switch (m.group(2)) {
                case "Breakfast" -> "завтрак";
                case "Lunch" -> "обед";
                default -> "ужин";
            };
            // Replaces "Chocolate Breakfast Egg" with three parts in a new order, each styled from
            // its own source word.
            edits.add(new Edit(m.start(1), m.end(3), List.of(
                    new Part("шоколадное ", m.start(1), m.end(1)),
                    new Part("яйцо", m.start(3), m.end(3)),
                    new Part(" (" + s + ")", m.start(2), m.end(2)))));
            literal(edits, body, " at ", " по координатам ");
        } else if ((m = SACKS.matcher(body)).matches()) {
            literal(edits, body, "[Sacks]", "[Мешки]");
            for (int group = 1; group <= 2; group++) {
                if (m.group(group) != null) {
                    // The word after each count is either "items" or "item". Its length is chosen
                    // by checking the text right after the space.
                    int start = m.end(group) + 1;
                    int length = body.startsWith("items", start) ? 5 : 4;
                    replace(edits, start, start + length, noun(m.group(group), "предмет", "предмета", "предметов"));
                }
            }
            literal(edits, body, "Last ", "За ");
            // Replaces the "s" right after the duration with a spaced unit.
            replace(edits, m.end(3), m.end(3) + 1, " с");
        } else if ((m = STASH.matcher(body)).matches()) {
            literal(edits, body, "You have ", "В тайнике: ");
            literal(edits, body, "materials in stash, totalling ", "материалов, видов: ");
            literal(edits, body, " types", "");
            literal(edits, body, "Click to ", "Нажмите, чтобы ");
            literal(edits, body, "pickup", "забрать");
            literal(edits, body, "your stash!", "вещи!");
        } else if ((m = STASH_ITEMS.matcher(body)).matches()) {
            literal(edits, body, "You have ", "В тайнике: ");
            // Chooses the singular or plural source phrase, then replaces it with a counted noun
            // and a period.
            literal(edits, body, body.contains(" items ") ? "items in stash." : "item in stash.", noun(m.group(1), "предмет", "предмета", "предметов") + ".");
            literal(edits, body, "Click to ", "Нажмите, чтобы ");
            literal(edits, body, "pickup", "забрать");
            literal(edits, body, "your stash!", "вещи!");
        } else if (body.equals("You haven't claimed your Spooky Rewards yet!")) {
            literal(edits, body, "You haven't claimed your ", "Вы ещё не забрали ");
            literal(edits, body, "Spooky Rewards", "награды Жуткого фестиваля");
            literal(edits, body, " yet!", "!");
        } else if (body.equals("Talk to the Spooky Man in the Hub!")) {
            literal(edits, body, "Talk to the ", "Поговорите с ");
            literal(edits, body, "Spooky Man", "Жутким человеком");
            literal(edits, body, " in the ", " в ");
            literal(edits, body, "Hub", "Хабе");
        } else if ((m = TELEPORT.matcher(body)).matches()) {
            literal(edits, body, "Teleported you to ", "Перемещение: ");
            item(edits, m, 1);
        } else if ((m = PASTING.matcher(body)).matches()) {
            literal(edits, body, "Started pasting ", "Начато размещение шаблона «");
            item(edits, m, 1);
            literal(edits, body, " preset on Garden Plot - ", "» на участке Сада № ");
        } else if (body.equals("Remember, you have to be on the island for the resources to be planted!")) {
            replace(edits, 0, body.length(), "Для размещения ресурсов вы должны оставаться на острове!");
        } else if ((m = PET_READY.matcher(body)).matches()) {
            literal(edits, body, "Your ", "Ваш питомец «");
            item(edits, m, 1);
            literal(edits, body, " is Ready to pick up! ", "» готов к получению! ");
            literal(edits, body, "[call]", "[ЗАБРАТЬ]");
        } else if (body.equals("You need the Cookie Buff to use this feature!")) {
            literal(edits, body, "You need the ", "Для этой функции нужен ");
            literal(edits, body, "Cookie Buff", "эффект печенья");
            literal(edits, body, " to use this feature!", "!");
        } else if ((m = OBTAIN_COOKIE.matcher(body)).matches()) {
            literal(edits, body, "Obtain a ", "Получите ");
            replace(edits, m.start(1), m.end(1), "печенье-усилитель");
            literal(edits, body, " from the community shop in the ", " в общественном магазине в ");
            replace(edits, m.start(2), m.end(2), "Хабе");
        } else if ((m = DROPVISION.matcher(body)).matches()) {
            literal(edits, body, "loaded", "загружен");
            literal(edits, body, "Detection ", "Распознавание ");
            // Only the OFF/ON word is swapped. The surrounding separators stay.
            replace(edits, m.start(2), m.end(2), m.group(2).equals("OFF") ? "ВЫКЛ" : "ВКЛ");
            literal(edits, body, "rarities", "редкостей");
            literal(edits, body, "Bazaar + Auction pricing", "Цены Базара и аукциона");
        } else if (body.equals("Your Agronomy Sack is full of Seeds!")) {
            literal(edits, body, "Your ", "Ваш ");
            literal(edits, body, "Agronomy Sack", "мешок для урожая");
            literal(edits, body, " is full of ", " заполнен ");
            literal(edits, body, "Seeds", "семенами");
        } else if ((m = PEST.matcher(body)).matches()) {
            literal(edits, body, "GROSS!", "ФУ!");
            // Deletes "A " so the sentence starts with the noun. Any icon prefix before "Pest"
            // keeps its place.
            literal(edits, body, "A ", "");
            literal(edits, body, "Pest", "Вредитель");
            literal(edits, body, " has appeared in ", " появился на ");
            literal(edits, body, "Plot", "участке");
            literal(edits, body, " - ", " № ");
        } else if (PEST_FORTUNE.matcher(body).matches()) {
            literal(edits, body, "Farming Fortune", "Удача фермерства");
            literal(edits, body, " has been reduced by ", " снижена на ");
        } else if (body.equals("CLICK HERE to teleport to the plot!")) {
            literal(edits, body, "CLICK HERE", "НАЖМИТЕ ЗДЕСЬ");
            literal(edits, body, " to teleport to the plot!", ", чтобы переместиться на участок!");
        } else if (body.equals("Inventory full! Don't forget to check out your Storage inside the SkyBlock Menu!")
                || body.equals("Inventory full? Don't forget to check out your Storage inside the SkyBlock Menu!")) {
            literal(edits, body, "Inventory full", "Инвентарь заполнен");
            literal(edits, body, " Don't forget to check out your ", " Загляните в ");
            literal(edits, body, "Storage", "хранилище");
            literal(edits, body, " inside the ", " в ");
            literal(edits, body, "SkyBlock Menu", "меню SkyBlock");
        } else if (body.equals("You cannot transfer anything into sacks!")) {
            replace(edits, 0, body.length(), "Не удаётся переложить предметы в мешки!");
        } else if (body.equals("[SkyHanni] The Broodmother was killed!")) {
            literal(edits, body, "The Broodmother was killed!", "Матка пауков убита!");
        }
        return edits;
    }

    /**
     * Matches a leading bracketed head decoration or an object-replacement character, plus any
     * following whitespace.
     */
    private static final Pattern HEAD_DECORATION =
            Pattern.compile("^(?:\\[[^\\]\\n]{1,60} head\\]|\\uFFFC)\\s*");

    // Translates a matched item name, leaving any leading head decoration untouched.
    private void item(List<Edit> edits, Matcher m, int group) {
        String full = m.group(group);
        // Translates only the part after a head decoration. The replacement is then anchored to
        // the end of the group, so the decoration keeps its text.
        String plain = HEAD_DECORATION.matcher(full).replaceFirst("");
        String translated = dictionary.translate(plain);
        if (!plain.equals(translated)) {
            replace(edits, m.end(group) - plain.length(), m.end(group), translated);
        }
    }

    /**
     * Replaces only the first occurrence and does nothing when the text is absent. Planners
     * therefore depend on the order in which phrases appear.
     */
    private static void literal(List<Edit> edits, String source, String old, String translated) {
        int at = source.indexOf(old);
        if (at >= 0) {
            replace(edits, at, at + old.length(), translated);
        }
    }

    /**
     * A single part over the same span, so the replacement keeps the replaced text's style.
     */
    private static void replace(List<Edit> edits, int start, int end, String translated) {
        edits.add(new Edit(start, end, List.of(new Part(translated, start, end))));
    }

    /**
     * Picks one of three Russian plural forms from the last two digits, after removing commas. 11
     * to 14 give many; then a last digit of 1 gives single and 2 to 4 give few. For example 1,021
     * is single, 112 is many and 3 is few.
     */
    private static String noun(String number, String single, String few, String many) {
        String digits = number.replace(",", "");
        int last = Integer.parseInt(digits.substring(Math.max(0, digits.length() - 2)));
        if (last >= 11 && last <= 14) {
            return many;
        }
        return last % 10 == 1 ? single : last % 10 >= 2 && last % 10 <= 4 ? few : many;
    }

    // Flattens the component tree into styled atoms; rejects trees that are too deep, too large or too long.
    private static void collect(Component node, Style inherited, List<Atom> atoms, StringBuilder visible, int depth,
            int[] count) {
        // Depth over 18, more than 256 nodes or more than 8,192 visible characters aborts the
        // flattening. render catches this and returns the original.
        if (depth > 18 || ++count[0] > 256 || visible.length() > 8192) {
            throw new IllegalArgumentException("Large tree");
        }
        // The node's own style is layered on the inherited one, so siblings inherit the combined
        // style.
        Style style = node.getStyle().applyTo(inherited);
        if (node.getContents() instanceof PlainTextContents plain) {
            StringBuilder run = new StringBuilder();
            Style[] current = {null};
            Runnable flush = () -> {
                if (run.isEmpty()) return;
                int runStart = visible.length();
                visible.append(run);
                atoms.add(new Atom(runStart, visible.length(), run.toString(), current[0], null));
                run.setLength(0);
            };
            // iterateFormatted applies legacy § formatting codes to the style and reports each
            // visible code point with its effective style. A new atom starts whenever that style
            // changes.
            StringDecomposer.iterateFormatted(plain.text(), style, (index, glyphStyle, point) -> {
                if (!glyphStyle.equals(current[0])) {
                    flush.run();
                }
                current[0] = glyphStyle;
                run.appendCodePoint(point);
                return true;
            });
            flush.run();
        } else {
            // Non-plain contents become one opaque atom holding a styled copy, so they can be
            // re-appended whole later.
            Component opaque = node.plainCopy().setStyle(style);
            String text = opaque.getString();
            // Empty opaque text, or text containing the § code character, aborts the whole
            // translation.
            if (text.isEmpty() || text.indexOf(167) >= 0) {
                throw new IllegalArgumentException("Opaque text");
            }
            int start = visible.length();
            visible.append(text);
            atoms.add(new Atom(start, visible.length(), text, style, opaque));
        }
        // Siblings are visited after the node's own text, so the visible string follows reading
        // order.
        for (Component sibling : node.getSiblings()) {
            collect(sibling, style, atoms, visible, depth + 1, count);
        }
    }

    /**
     * Returns the single style of all plain atoms that cover the span, ignoring whitespace at its
     * edges. It returns null when styles differ, when an opaque atom is touched or when part of
     * the span is uncovered.
     */
    private static Style uniform(List<Atom> atoms, int start, int end) {
        int contentStart = start;
        int contentEnd = end;
        while (contentStart < contentEnd && Character.isWhitespace(characterAt(atoms, contentStart))) contentStart++;
        while (contentEnd > contentStart && Character.isWhitespace(characterAt(atoms, contentEnd - 1))) contentEnd--;
        // Surrounding whitespace is ignored unless the span is whitespace only.
        if (contentStart < contentEnd) {
            start = contentStart;
            end = contentEnd;
        }
        Style result = null;
        int covered = 0;
        for (Atom atom : atoms) {
            // Counts the overlap of each atom with the span. Adding them up detects gaps in the
            // coverage.
            int overlap = Math.min(end, atom.end) - Math.max(start, atom.start);
            if (overlap <= 0) continue;
            if (atom.opaque != null
                || (result != null && !result.equals(atom.style))) return null;
            result = atom.style;
            covered += overlap;
        }
        // A zero-length span never yields a style, because result stays null.
        return covered == end - start ? result : null;
    }

    /**
     * Finds the character at a visible index by scanning the atoms. An index outside every atom
     * aborts the translation.
     */
    private static char characterAt(List<Atom> atoms, int index) {
        for (Atom atom : atoms) {
            if (index >= atom.start && index < atom.end) {
                return atom.text.charAt(index - atom.start);
            }
        }
        throw new IllegalArgumentException("Uncovered text");
    }

    /**
     * Copies visible text in [start, end) from the original atoms, each slice keeping its own
     * style.
     */
    private static void appendOriginal(
            MutableComponent result, List<Atom> atoms, int start, int end
    ) {
        for (Atom atom : atoms) {
            int from = Math.max(start, atom.start);
            int to = Math.min(end, atom.end);
            if (to <= from) continue;
            if (atom.opaque != null) {
                // An opaque atom may only be copied whole. A partial overlap aborts, and render
                // falls back to the original.
                if (from != atom.start || to != atom.end) {
                    throw new IllegalArgumentException("Split icon");
                }
                result.append(atom.opaque);
            } else {
                result.append(Component.literal(atom.text.substring(
                        from - atom.start, to - atom.start)).setStyle(atom.style));
            }
        }
    }
}
