package ru.telvenia.skyru;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Regular expressions, constant strings and lookup tables used to recognise chat notification lines.
 */
public final class ChatNotificationTranslator {

    private static final Pattern REQUEST_MATCH_0 = Pattern.compile("^\\[NPC] Pesthunter Pamela: Let Phillip finish teaching you about (?:[\uE07F\uE018] )?Pests, then come chat with me!(?: \\((?:x|×)[0-9]{1,6}\\))?$");
    private static final Pattern REQUEST_MATCH_1 = Pattern.compile("^\\[NPC] Pesthunter Phillip: Howdy, (?:\\[[A-Za-z0-9_]{1,16} head\\]|\\uFFFC)?[A-Za-z0-9_]{1,16}!$");
    private static final Pattern PHILLIP_REWARD69 = Pattern.compile("^\\[NPC] Pesthunter Phillip: In exchange for ([0-9]{1,6}) Pests, I've given you \\+([0-9]{1,6})\uE051 Farming Fortune for ([0-9]{1,5})(m)!(?: \\((?:x|×)[0-9]{1,6}\\))?$");
    private static final Pattern PHILLIP_LIMIT69 = Pattern.compile("^\\[NPC] Pesthunter Phillip: You've exchanged enough Pests with me recently\\. You still have ([0-9]{1,6}) Pests in your Vacuum Bag!(?: \\((?:x|×)[0-9]{1,6}\\))?$");
    private static final Pattern REQUEST_MATCH_2 = Pattern.compile("Protection [IVXLCDM]{1,8} Book");

    // Strips a trailing " (x3)" / " (×3)" repeat counter, if present.
    private static String withoutDisplayCounter(String body) {
        // The endsWith check is a cheap pre-filter: DISPLAY_COUNTER is anchored at the end and
        // always ends in ")", so a body not ending in ")" can never match and skips the regex.
        if (!body.endsWith(")")) {
            return body;
        }
        // DISPLAY_COUNTER is declared further down; the order does not matter because this method
        // only runs after class initialisation has set every static field.
        Matcher counter = DISPLAY_COUNTER.matcher(body);
        // Only the counter is cut, so "Keep it up! (x3)" gives "Keep it up!", while a body with no
        // trailing counter comes back as the same reference.
        return counter.find() ? body.substring(0, counter.start()) : body;
    }

    /**
     * Removes a leading "[name head]" tag or an object-replacement character plus any whitespace
     * after it, so later anchored patterns see the text that follows.
     */
    private static final Pattern HEAD_DECORATION = Pattern.compile("^(?:\\[[^\\]\\n]{1,60} head\\]|\\uFFFC)\\s*");
    /**
     * Requires exactly two digits per field and a trailing space, for example "[09:05:07] ".
     */
    private static final Pattern TIME = Pattern.compile("^\\[\\d{2}:\\d{2}:\\d{2}\\] ");
    /**
     * Accepts the ASCII "x" or the multiplication sign "×" followed by 1 to 6 digits, so "
     * (x1000000)" is not stripped because it has seven digits.
     */
    private static final Pattern DISPLAY_COUNTER = Pattern.compile(" \\((?:x|×)[0-9]{1,6}\\)$");
    /**
     * Group 3 is lazy, so it takes whatever text sits between the number and "Magic Find". That
     * text may be empty.
     */
    private static final Pattern RARE = Pattern.compile("^RARE DROP! (.{1,160}) \\(\\+([\\d,. ]+) ([^()\\n]*?)Magic Find\\)$");
    /**
     * The lazy name stops before an optional " xN" amount. That amount is captured without the
     * space, for example "x2".
     */
    private static final Pattern RARE_COMPACT = Pattern.compile("^RARE DROP! (.{1,160}?)(?: (x\\d+))? \\(\\+([\\d,.]+)\\uE02B\\)$");
    private static final Pattern COINS = Pattern.compile("^The ((?:\\[[^\\]\\n]{1,60} head\\]|\\uFFFC)?Goblin) was carrying a bag of coins! \\+([\\d,]+) Coins!$");
    private static final String GHAST = "The sound of pickaxes clashing against the rock has attracted the attention of the POWDER GHAST!";
    private static final Pattern FIND = Pattern.compile("^Find the Powder Ghast near the (.{1,80})!$");
    private static final Pattern BESTIARY = Pattern.compile("^BESTIARY (.{1,100}) ([IVXLCDM]+) (?:➡|➜|→) ([IVXLCDM]+)$");
    private static final Pattern BESTIARY_TIER = Pattern.compile("^BESTIARY (.{1,100}) reached Tier (\\d{1,6})!$");
    private static final Pattern BESTIARY_SINGLE = Pattern.compile("^BESTIARY (.{1,100}) ([IVXLCDM]+)$");
    private static final String MILESTONE_HEADER = "BESTIARY MILESTONE";
    /**
     * Allows up to two spaces on each side of the arrow. Tiers are limited to 12 Roman-numeral
     * characters.
     */
    private static final Pattern MILESTONE_TIERS = Pattern.compile("^([IVXLCDM]{1,12}) {0,2}[➜➡→] {0,2}([IVXLCDM]{1,12})$");
    /**
     * The leading digit is 1 to 9, so "+0" and values with leading zeros are rejected. The value
     * can have up to 6 digits.
     */
    private static final Pattern MILESTONE_HEALTH = Pattern.compile("^\\+[1-9][0-9]{0,5} {0,1}[❤\uE010] Health$");
    private static final Pattern KILL_COMBO = Pattern.compile("^You reached a (\\d{1,9}) Kill Combo!$");
    /**
     * The optional second line is accepted as a real newline or as a literal backslash-n, since
     * chat text can carry either.
     */
    private static final Pattern SHOP = Pattern.compile("^\\[SkyHanni\\] New rabbits are available at Hoppity's Shop!(?:(?:\\n|\\\\n)\\[CLICK to warp to hub or disable this feature\\])?$");
    private static final Pattern EGG = Pattern.compile("^\\[Skyblocker\\] Found a (Chocolate) (Breakfast|Lunch|Dinner) (Egg) at (-?\\d+, -?\\d+, -?\\d+)!$");
    private static final Pattern SACKS = Pattern.compile("^\\[Sacks\\] \\+([\\d,]+) items?(?:, -([\\d,]+) items?)?\\. \\(Last ([\\d.]+)s\\.\\)(?: \\((?:x|×)\\d+\\))?$");
    private static final Pattern STASH = Pattern.compile("^\\[SkyHanni\\] You have ([\\d,.]+[kKmMbB]?) materials in stash, totalling (\\d+) types\\. Click to pickup your stash!$");
    private static final Pattern STASH_ITEMS = Pattern.compile("^\\[SkyHanni\\] You have ([\\d,]+) items? in stash\\. Click to pickup your stash!$");
    private static final Pattern TELEPORT = Pattern.compile("^Teleported you to ([^!\\n]{1,100})!$");
    private static final Pattern PASTING = Pattern.compile("^Started pasting (Wheat|Carrot|Potato|Nether Wart|Sugar Cane|Mushroom|Cocoa Beans|Cactus|Pumpkin|Melon) preset on Garden Plot - (\\d{1,3})!$");
    private static final Pattern PET_READY = Pattern.compile("^Your ([A-Za-z][A-Za-z '’-]{0,80}) is Ready to pick up! \\[call\\]$");
    private static final Pattern OBTAIN_COOKIE = Pattern.compile("^Obtain a (Booster Cookie) from the community shop in the (hub|Hub)!$");
    private static final Pattern DROPVISION = Pattern.compile("^\\[DropVision\\] v([A-Za-z0-9.+-]{1,60}) loaded +\\| +Detection (OFF|ON) · \\d+/\\d+ rarities · Bazaar \\+ Auction pricing +\\| +/dp gui$");
    /**
     * The prefix class excludes Latin and Cyrillic letters and digits, so it can only take up to 8
     * symbol or icon characters before "Pest".
     */
    private static final Pattern PEST = Pattern.compile("^GROSS! A ([^A-Za-zА-Яа-яЁё0-9\\n]{0,8})Pest has appeared in Plot - (\\d{1,3})!$");
    private static final Pattern PEST_FORTUNE = Pattern.compile("^([^A-Za-zА-Яа-яЁё0-9\\n]{0,8})Farming Fortune has been reduced by (\\d+(?:\\.\\d+)?)%!$");
    private static final Pattern COLLECTION_UP = Pattern.compile("^COLLECTION LEVEL UP ([A-Za-z][A-Za-z '’-]{0,80}) ([IVXLCDM]{1,12})(?:➜|→|➡)([IVXLCDM]{1,12})$");
    private static final Pattern COLLECTION_XP = Pattern.compile("^\\+([0-9]{1,6}) SkyBlock XP$");
    private static final Pattern COMMISSION = Pattern.compile("^(Mithril Miner|Titanium Miner|Goblin Slayer|Ice Walker Slayer|Elusive Goblin Slayer) Commission Complete! Visit the King to claim your rewards!$");
    /**
     * Map.of rejects duplicate keys at class initialisation. A copied English line would fail the
     * whole class.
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
     * Each entry inlines PABLO_PREFIX and FLOWER rather than concatenating them, so edits to those
     * strings do not reach these patterns.
     */
    private static final Pattern[] PABLO = {
            Pattern.compile("^\\[NPC] Pablo: (?:✆ )?Are you available\\? I desperately need an? (Dandelion|Poppy|Blue Orchid|Allium|Azure Bluet|Red Tulip|Orange Tulip|White Tulip|Pink Tulip|Oxeye Daisy|Sunflower|Lilac|Rose Bush|Peony) today\\.$"),
            Pattern.compile("^\\[NPC] Pablo: (?:✆ )?Bring me that (Dandelion|Poppy|Blue Orchid|Allium|Azure Bluet|Red Tulip|Orange Tulip|White Tulip|Pink Tulip|Oxeye Daisy|Sunflower|Lilac|Rose Bush|Peony) as soon as you can!$"),
            Pattern.compile("^\\[NPC] Pablo: (?:✆ )?Could you bring me an? (Dandelion|Poppy|Blue Orchid|Allium|Azure Bluet|Red Tulip|Orange Tulip|White Tulip|Pink Tulip|Oxeye Daisy|Sunflower|Lilac|Rose Bush|Peony)\\?$"),
            Pattern.compile("^\\[NPC] Pablo: (?:✆ )?I really need an? (Dandelion|Poppy|Blue Orchid|Allium|Azure Bluet|Red Tulip|Orange Tulip|White Tulip|Pink Tulip|Oxeye Daisy|Sunflower|Lilac|Rose Bush|Peony) today, do you have one you could spare\\?$")};
    /**
     * The second branch is for comma-grouped numbers with 1 to 3 groups, such as "1,234" or
     * "12,345,678". The first branch takes plain runs of up to 12 digits. Mixed forms such as
     * "1234,567" match neither.
     */
    private static final String COUNT = "([0-9]{1,12}|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3})";
    private static final Pattern CROP_NOTICE = Pattern.compile("^(?:VERY )?RARE CROP! (Aggourdian|Botroot|Burrowing Spores|Cactus Flower|Cane Knot|Carrot Zest|Tasty Cheese|Compost|Cornucopia|Cropie|Crystalized Moonlight|Deepfries|Designer Coffee Beans|Dung|Feastfungus|Fermento|Floral Gelatin|Helianthus|Honey Jar|Jelly|Melon Juice|Plant Matter|Rarefinder Chip|Salted Sunflower Seeds|Seasoning|Squash|Warty)(?: \\(\\+([0-9]{1,3}(?:\\.[0-9]{1,3})?)%\\))?(?: \\((?:x|×)[0-9]{1,6}\\))?$");
    private static final Pattern CULTIVATING_UP = Pattern.compile("^(Cultivating) (I|II|III|IV|V|VI|VII|VIII|IX) on your ([^\\r\\n]{1,160}) was upgraded to (Cultivating) (II|III|IV|V|VI|VII|VIII|IX|X)!$");
    /**
     * The list is in ascending order, so the index of a numeral is its level minus one. For
     * example, "IV" is at index 3.
     */
    private static final List<String> CULTIVATING_LEVELS = List.of("I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X");
    /**
     * The count is limited to 2 through 9. Single-pest lines go to PEST instead.
     */
    private static final Pattern MULTI_PEST = Pattern.compile("^(GROSS|EW|EWW|YUCK|UGH)! ([2-9]) ([\uE07F\uE018]) (Pests?) have spawned in Plot - ([0-9]{1,3})!$");
    private static final Pattern REQUIRED_ITEM = Pattern.compile("^You don't have enough of the required item!(?: \\((?:x|×)[0-9]{1,6}\\))?$");
    /**
     * The count alternatives repeat COUNT inline; a change to COUNT must be made in every pattern
     * that copies it, because none of them reference the constant.
     */
    private static final Pattern PLAY_EXP = Pattern.compile("^You earned ([0-9]{1,12}|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3}) (GEXP) \\+ ([0-9]{1,12}|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3}) (Event EXP) from playing (SkyBlock)!$");
    private static final Pattern JACOB_COLLECTED = Pattern.compile("^\\[NPC] Jacob: You collected ([0-9]{1,12}|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3}) items!( PERSONAL BEST!)?$");
    private static final Pattern JACOB_PREVIOUS = Pattern.compile("^\\[NPC] Jacob: Your previous Personal Best was ([0-9]{1,12}|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3})\\.$");
    private static final Pattern JACOB_FORTUNE = Pattern.compile("^\\[NPC] Jacob: Your (Personal Bests) perk is now granting you (\\+[0-9]{1,6}(?:\\.[0-9]{1,3})?\uE051) (Wheat|Carrot|Potato|Nether Wart|Sugar Cane|Mushroom|Cocoa Beans|Cactus|Pumpkin|Melon) (Fortune)!$");
    private static final String JACOB_CROP70 = "(Wheat|Carrot|Potato|Nether Wart|Sugar Cane|Mushroom|Cocoa Beans|Cactus|Pumpkin|Melon)";
    /**
     * The crop list is inlined here as well as in JACOB_CROP70, PASTING and JACOB_FORTUNE, so
     * adding a crop means editing every copy.
     */
    private static final Pattern JACOB_RECORD70 = Pattern.compile("^\\[NPC] Jacob: PERSONAL BEST! You've surpassed your previous record of ([0-9]{1,12}|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3}) items collected in the (Wheat|Carrot|Potato|Nether Wart|Sugar Cane|Mushroom|Cocoa Beans|Cactus|Pumpkin|Melon) (Contest)!$");
    private static final Pattern JACOB_BRACKET70 = Pattern.compile("^\\[NPC] Jacob: You placed in the (BRONZE|SILVER|GOLD|PLATINUM|DIAMOND) bracket in the (Wheat|Carrot|Potato|Nether Wart|Sugar Cane|Mushroom|Cocoa Beans|Cactus|Pumpkin|Melon) (Contest)!$");
    private static final Pattern JACOB_PARTICIPATION70 = Pattern.compile("^\\[NPC] Jacob: You didn't earn a medal, but you may claim a participation reward in the (Wheat|Carrot|Potato|Nether Wart|Sugar Cane|Mushroom|Cocoa Beans|Cactus|Pumpkin|Melon) (Contest)!$");
    /**
     * The keys are exactly the bracket names that JACOB_BRACKET70 captures in group 1.
     */
    private static final Map<String, String> JACOB_RANKS70 = Map.of("BRONZE", "БРОНЗА", "SILVER", "СЕРЕБРО", "GOLD", "ЗОЛОТО", "PLATINUM", "ПЛАТИНА", "DIAMOND", "АЛМАЗ");
    /**
     * Allows 1 to 4 "number unit" pairs separated by single spaces, for example "2 hours 5 minutes
     * 10 seconds". Singular and plural units are both accepted and are not checked against the
     * number.
     */
    private static final String KAT_DURATION70 = "([0-9]{1,4} (?:days?|hours?|minutes?|seconds?)(?: [0-9]{1,4} (?:days?|hours?|minutes?|seconds?)){0,3})";
    private static final Pattern KAT_PICKUP70 = Pattern.compile("^\\[NPC] Kat: You can pick it up in ([0-9]{1,4} (?:days?|hours?|minutes?|seconds?)(?: [0-9]{1,4} (?:days?|hours?|minutes?|seconds?)){0,3})\\.$");
    private static final Pattern KAT_COMEBACK70 = Pattern.compile("^\\[NPC] Kat: Come back in ([0-9]{1,4} (?:days?|hours?|minutes?|seconds?)(?: [0-9]{1,4} (?:days?|hours?|minutes?|seconds?)){0,3}) to pick it up!$");
    /**
     * Used with find() to walk each number and unit pair inside a duration captured by
     * KAT_PICKUP70 or KAT_COMEBACK70.
     */
    private static final Pattern KAT_UNIT70 = Pattern.compile("([0-9]{1,4}) (days?|hours?|minutes?|seconds?)");
    /**
     * Group 1 is the optional head decoration, which may be empty but always participates, and
     * group 2 is the bare username of 1 to 16 word characters.
     */
    private static final String MAXWELL_NAME70 = "((?:\\[[A-Za-z0-9_]{1,16} head\\]|\\uFFFC)?)([A-Za-z0-9_]{1,16})";
    private static final Pattern MAXWELL_POWER70 = Pattern.compile("^\\[NPC] Maxwell: ((?:\\[[A-Za-z0-9_]{1,16} head\\]|\\uFFFC)?)([A-Za-z0-9_]{1,16}), that's an excellent power!$");
    private static final Pattern MAXWELL_CHOICE70 = Pattern.compile("^\\[NPC] Maxwell: A wise choice, ((?:\\[[A-Za-z0-9_]{1,16} head\\]|\\uFFFC)?)([A-Za-z0-9_]{1,16})!$");
    private static final Pattern TREVOR = Pattern.compile("^\\[NPC] Trevor: You can find your (TRACKABLE|UNTRACKABLE|UNDETECTED|ENDANGERED|ELUSIVE) animal near the (Oasis|Mushroom Gorge|Overgrown Mushroom Cave|Desert Settlement|Glowing Mushroom Cave|Desert Mountain)\\.$");
    private static final Pattern DALIR = Pattern.compile("^\\[NPC] Dalir: You’ve now attended ([0-9]{1,12}) meetings of the (Cult of the Fallen Star)! As a reward, here's some (Starfall)!$");
    private static final Pattern LUCIUS = Pattern.compile("^\\[NPC] Lucius: You've purchased ([0-9]{1,12}) items from the (Dark Auction)\\.$");
    /**
     * The item name stops at commas and parentheses, so it cannot run on into ", the starting
     * bid".
     */
    private static final Pattern SIRIUS_LOT = Pattern.compile("^\\[NPC] Sirius: (First|Next) up we have an? ([^,()\\n]{1,160}), the starting bid is ([0-9]{1,12}|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3}) (Coins)!$");
    /**
     * The optional trailing parenthesised text is captured separately as group 4.
     */
    private static final Pattern SIRIUS_BID = Pattern.compile("^\\[NPC] Sirius: The highest bidder was ([A-Za-z0-9_]{1,16}) with a bid of ([0-9]{1,12}|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3}) (Coins)!(?: \\(([^()\\n]{1,160})\\))?$");
    private static final Pattern SIRIUS_NO_BID = Pattern.compile("^\\[NPC] Sirius: No one made any bids!( Let's move on to the next item\\.)?(?: \\(([^()\\n]{1,160})\\))?$");
    private static final String SISTER_PREFIX = "^\\[NPC] (Agatha|Miria): ";
    private static final Pattern SISTER_BRACKET = Pattern.compile("^\\[NPC] (Agatha|Miria): You reached the (COMMON|UNCOMMON|RARE|EPIC|LEGENDARY) Bracket in my contest!$");
    private static final Pattern SISTER_POINTS = Pattern.compile("^\\[NPC] (Agatha|Miria): You earned a total of ([0-9]{1,12}|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3}) points!( That's a new PERSONAL BEST!)?$");
    private static final Pattern SISTER_PREVIOUS = Pattern.compile("^\\[NPC] (Agatha|Miria): Your previous Personal Best was ([0-9]{1,12}|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3})\\.$");
    private static final Pattern SISTER_CLAIM = Pattern.compile("^\\[NPC] (Agatha|Miria): Come see me at (Murkwater Loch) to claim your rewards!$");
    private static final Pattern SISTER_KEEP = Pattern.compile("^\\[NPC] (Agatha|Miria): Keep it up!$");

}
