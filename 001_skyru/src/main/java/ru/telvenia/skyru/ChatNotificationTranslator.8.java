package ru.telvenia.skyru;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ChatNotificationTranslator {
    private static final Pattern PHILLIP_REWARD69 = Pattern.compile("^\\[NPC] Pesthunter Phillip: "
            + "In exchange for ([0-9]{1,6}) Pests, I've given you \\+([0-9]{1,6})\uE051 "
            + "Farming Fortune for ([0-9]{1,5})(m)!"
            + "(?: \\((?:x|\u00d7)[0-9]{1,6}\\))?$");
    /**
     * Group 1 is the pest count still held; the sentence before it is fixed text, so it is
     * translated as one literal.
     */
    private static final Pattern PHILLIP_LIMIT69 = Pattern.compile("^\\[NPC] Pesthunter Phillip: "
            + "You've exchanged enough Pests with me recently\\. "
            + "You still have ([0-9]{1,6}) Pests in your Vacuum Bag!"
            + "(?: \\((?:x|\u00d7)[0-9]{1,6}\\))?$");
    /**
     * Groups 1 and 4 capture the word "Cultivating" on each side so each can be replaced by
     * position; the numerals are kept as written, so only the surrounding words change.
     */
    private static final Pattern CULTIVATING_UP = Pattern.compile("^(Cultivating) ("
            + "I|II|III|IV|V|VI|VII|VIII|IX) on your ([^\\r\\n]{1,160}) was upgraded to "
            + "(Cultivating) (II|III|IV|V|VI|VII|VIII|IX|X)!$");
    /**
     * Index order gives the numeric level, so "IV" is 3 and "V" is 4; a one-step upgrade has an
     * index difference of exactly one.
     */
    private static final List<String> CULTIVATING_LEVELS = List.of("I", "II", "III", "IV", "V",
            "VI", "VII", "VIII", "IX", "X");
    /**
     * The count is limited to 2..9, so group 4 may be "Pest" or "Pests" and either is replaced
     * whole by a counted noun.
     */
    private static final Pattern MULTI_PEST = Pattern.compile("^(GROSS|EW|EWW|YUCK|UGH)! ([2-9]) "
            + "([\uE07F\uE018]) (Pests?) have spawned in Plot - ([0-9]{1,3})!$");
    private static final Pattern REQUIRED_ITEM = Pattern.compile("^You don't have enough of the "
            + "required item!(?: \\((?:x|\u00d7)[0-9]{1,6}\\))?$");
    /**
     * Each amount is either up to 12 plain digits or a comma-grouped number such as "1,234,567"
     * with one to three groups after the leading one.
     */
    private static final Pattern PLAY_EXP = Pattern.compile("^You earned "
            + "([0-9]{1,12}|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3}) (GEXP) \\+ "
            + "([0-9]{1,12}|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3}) (Event EXP) from "
            + "playing (SkyBlock)!$");
    private static final Pattern JACOB_PARTICIPATION70 = Pattern.compile("^\\[NPC] Jacob: You "
            + "didn't earn a medal, but you may claim a participation reward in the "
            + "(Wheat|Carrot|Potato|Nether Wart|Sugar Cane|Mushroom|Cocoa Beans|Cactus|Pumpkin|"
            + "Melon) (Contest)!$");
    private static final Pattern KAT_RESULT = Pattern.compile("^\\[NPC] Kat: I was able to upgrade "
            + "your pet ([A-Za-z][A-Za-z '-]{0,60}) to (UNCOMMON|RARE|EPIC|LEGENDARY|MYTHIC)\\."
            + "(?: \\((?:x|\u00d7)[0-9]{1,6}\\))?$");
    private static final Pattern KAT_START = Pattern.compile("^\\[NPC] Kat: I'll get your "
            + "([A-Za-z][A-Za-z '-]{0,60}) upgraded to (UNCOMMON|RARE|EPIC|LEGENDARY|MYTHIC) "
            + "in no time!(?: \\((?:x|\u00d7)[0-9]{1,6}\\))?$");
    private static final Pattern KAT_CARE = Pattern.compile("^\\[NPC] Kat: I'm currently taking "
            + "care of your ([A-Za-z][A-Za-z '-]{0,60})!(?: \\((?:x|\u00d7)[0-9]{1,6}\\))?$");
    private static final Pattern KAT_PICKUP_TIME = Pattern.compile("^\\[NPC] Kat: You can pick it "
            + "up in ([0-9]{1,4}) minutes? ([0-5]?[0-9]) seconds?\\."
            + "(?: \\((?:x|\u00d7)[0-9]{1,6}\\))?$");
    private static final Pattern ITEM_LEVEL = Pattern.compile("^LEVEL UP! Your ([^\\r\\n]{1,160}) "
            + "just leveled up to Level ([1-9][0-9]{0,5})!(?: \\((?:x|\u00d7)[0-9]{1,6}\\))?$");
    /**
     * A replacement piece tied to the source span it stands for, so one edit can be assembled from
     * pieces that map back to different parts of the original text.
     */
    record Part(String text, int start, int end) {}
    /**
     * Replaces body[start, end) with the concatenated parts.
     */
    record Edit(int start, int end, List<Part> parts) {}
    private final OfflineDictionary dictionary;
    /**
     * Tries three Jacob message shapes in order; kind 0 is the personal record, 1 the bracket
     * placement and 2 the participation reward. The first full match wins, and a miss on all three
     * yields no edits.
     */
    private List<Edit> planJacob70(String body) {
        // Patterns are matched against the body without its display counter, yet literal edits
        // search the full body, so group offsets are only valid while the counter stays at the
        // end.
        String base = withoutDisplayCounter(body);
        Matcher m = JACOB_RECORD70.matcher(base);
        int kind = 0;
        if (!m.matches()) {
            m = JACOB_BRACKET70.matcher(base);
            kind = 1;
            if (!m.matches()) {
                m = JACOB_PARTICIPATION70.matcher(base);
                kind = 2;
                if (!m.matches()) {
                    return List.of();
                }
            }
        }
        // The participation pattern has no leading capture group, so crop and "Contest" sit one
        // group earlier than in the other two shapes.
        int cropGroup = kind == 2 ? 1 : 2;
        int contestGroup = cropGroup + 1;
        String crop = m.group(cropGroup);
        // Carrot participation messages are left untranslated.
        if (kind == 2 && crop.equals("Carrot")) {
            return List.of();
        }
        if (dictionary.hasCustomOverride(kind == 1
                ? List.of(crop, "Contest", m.group(1))
                : List.of(crop, "Contest", "PERSONAL BEST"))) {
            return List.of();
        }
        String translated = dictionary.translateForSearch(crop);
        // If the dictionary has no translation for the crop, the whole message is left alone
        // rather than partly translated.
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
            literal(edits, body, "items collected in the ", noun(m.group(1), "\u043f\u0440\u0435\u0434"
                    + "\u043c\u0435\u0442", "\u043f\u0440\u0435\u0434\u043c\u0435\u0442\u0430", "\u043f"
                    + "\u0440\u0435\u0434\u043c\u0435\u0442\u043e\u0432") + " \u043d\u0430 ");
        } else if (kind == 1) {
            literal(edits, body, "You placed in the ", "\u0422\u0432\u043e\u044f \u043a\u0430\u0442"
                    + "\u0435\u0433\u043e\u0440\u0438\u044f \u2014 \u00ab");
            replace(edits, m.start(1), m.end(1), JACOB_RANKS70.get(m.group(1)) + "\u00bb");
            literal(edits, body, "bracket in the ", "\u043d\u0430 ");
        } else {
            literal(edits, body, "You didn't earn a medal, but you may claim a participation reward"
                            + " in the ",
                    "\u041c\u0435\u0434\u0430\u043b\u044c \u043d\u0435 \u043f\u043e\u043b\u0443\u0447"
                            + "\u0435\u043d\u0430, \u043d\u043e \u043d\u0430\u0433\u0440\u0430\u0434\u0430 "
                            + "\u0437\u0430 \u0443\u0447\u0430\u0441\u0442\u0438\u0435 \u0434\u043e"
                            + "\u0441\u0442\u0443\u043f\u043d\u0430 \u043d\u0430 ");
        }
        // One edit covers the span from the crop through "Contest" because Russian places
        // "contest" before the crop; each part stays mapped to the source word it renders.
        edits.add(new Edit(m.start(cropGroup), m.end(contestGroup), List.of(
                new Part("\u0441\u043e\u0440\u0435\u0432\u043d\u043e\u0432\u0430\u043d\u0438\u0438 "
                        + "\u043f\u043e \u043a\u0443\u043b\u044c\u0442\u0443\u0440\u0435 \u00ab",
                        m.start(contestGroup), m.end(contestGroup)),
                new Part(translated, m.start(cropGroup), m.end(cropGroup)),
                new Part("\u00bb", m.start(contestGroup), m.end(contestGroup))
        )));
        return edits;
    }
    /**
     * Handles both Phillip messages. A custom override on any of the three key terms leaves both
     * untouched.
     */
    private List<Edit> planPhillip69(String body) {
        if (dictionary.hasCustomOverride(List.of("Pests", "Farming Fortune", "Vacuum Bag"))) {
            return List.of();
        }
        ArrayList<Edit> edits = new ArrayList<>();
        Matcher reward = PHILLIP_REWARD69.matcher(body);
        if (reward.matches()) {
            literal(edits, body, "In exchange for ", "\u0412 \u043e\u0431\u043c\u0435\u043d "
                    + "\u043d\u0430 ");
            literal(edits, body, "Pests", noun(reward.group(1), "\u0432\u0440\u0435\u0434\u0438\u0442"
                            + "\u0435\u043b\u044f", "\u0432\u0440\u0435\u0434\u0438\u0442\u0435\u043b\u0435\u0439",
                    "\u0432\u0440\u0435\u0434\u0438\u0442\u0435\u043b\u0435\u0439"));
            literal(edits, body, ", I've given you ", ", \u044f \u0434\u0430\u043b \u0442\u0435\u0431\u0435 ");
            literal(edits, body, "\uE051 Farming Fortune", "\uE051 \u0444\u0435\u0440\u043c\u0435\u0440\u0441"
                    + "\u043a\u043e\u0439 \u0443\u0434\u0430\u0447\u0438");
            // Covers the word "for" between "Farming Fortune " and the minutes; the -1 stops
            // before the space that precedes group 3.
            replace(edits, reward.end(2) + "\uE051 Farming Fortune ".length(), reward.start(3) - 1, "\u043d\u0430");
            replace(edits, reward.start(4), reward.end(4), " \u043c\u0438\u043d");
            return edits;
        }
        Matcher limit = PHILLIP_LIMIT69.matcher(body);
        if (limit.matches()) {
            literal(edits, body, "You've exchanged enough Pests with me recently. You still have ",
                    "\u0422\u044b \u043d\u0435\u0434\u0430\u0432\u043d\u043e \u0443\u0436\u0435 \u0441\u0434\u0430\u043b "
                            + "\u0434\u043e\u0441\u0442\u0430\u0442\u043e\u0447\u043d\u043e \u0432\u0440\u0435\u0434\u0438"
                            + "\u0442\u0435\u043b\u0435\u0439. \u0423 \u0442\u0435\u0431\u044f \u043e\u0441\u0442\u0430"
                            + "\u043b\u043e\u0441\u044c ");
            // The search starts after the count so the earlier "Pests" in the fixed sentence is
            // skipped, since that sentence is replaced by a literal edit.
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
    /**
     * The pickup timer is checked first because it carries no pet name. The other three Kat
     * messages need a known pet name before anything is edited.
     */
    private List<Edit> planKat(String body) {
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
            // Consumes " second" or " seconds" after the seconds value, so "1 second" and "12
            // seconds" both become the short unit.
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
        // Only pet names from the known list are translated, and any override on those names
        // cancels the edit.
        if (!KnownPetNames.contains(pet) || dictionary.hasCustomOverride(KnownPetNames.keys(pet))) {
            return List.of();
        }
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
        // Replaces everything from after "Kat: " up to the pet name with a sentence start chosen
        // by message shape.
        replace(edits, body.indexOf(": ") + 2, m.start(1), prefix);
        replace(edits, m.start(1), m.end(1), name);
        if (!result && !start) {
            // The care shape ends the name with "!"; that single character is replaced by a
            // closing quote and "!".
            replace(edits, m.end(1), m.end(1) + 1, "\u00bb!");
        } else {
            replace(edits, m.end(1), m.start(2), result
                    ? "\u00bb \u0443\u043b\u0443\u0447\u0448\u0435\u043d \u0434\u043e \u0440\u0435\u0434"
                            + "\u043a\u043e\u0441\u0442\u0438 "
                    : "\u00bb \u0434\u043e \u0440\u0435\u0434\u043a\u043e\u0441\u0442\u0438 ");
            if (start) {
                // Drops " in no time!" after the rarity and keeps only "!".
                replace(edits, m.end(2), m.end(2) + " in no time!".length(), "!");
            }
        }
        return edits;
    }
    /**
     * Edits only the recognised title pieces of the item name. If the dictionary finds none, the
     * message is left as is.
     */
    private List<Edit> planItemLevel(String body) {
        Matcher m = ITEM_LEVEL.matcher(body);
        if (!m.matches()) {
            return List.of();
        }
        // Any override on the full line, the line without its counter, the heading, the whole name
        // or a translated piece cancels the edit.
        ArrayList<String> keys = new ArrayList<>();
        keys.add(body);
        keys.add(withoutDisplayCounter(body));
        keys.add("LEVEL UP!");
        keys.add(m.group(1));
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
        // Replaces " Your " between the heading and the item name.
        replace(edits, "LEVEL UP! ".length(), m.start(1), "\u041f\u0440\u0435\u0434"
                + "\u043c\u0435\u0442 \u00ab");
        for (OfflineDictionary.TitleEdit e : nameEdits) {
            // TitleEdit offsets are relative to the item name, so they are shifted by the group
            // start.
            replace(edits, m.start(1) + e.start(), m.start(1) + e.end(), e.replacement());
        }
        replace(edits, m.end(1), m.start(2), "\u00bb \u0434\u043e\u0441\u0442\u0438\u0433 "
                + "\u0443\u0440\u043e\u0432\u043d\u044f ");
        return edits;
    }
    /**
     * Fixed counts of the handled message families.
     */
    public int collectionFamilyCount() { return 4; }
    public int documentNotificationFamilyCount() {
        return 5;
    }
    /**
     * An override keyed on the exact body disables every family below. Only the first matching
     * pattern is used.
     */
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
            if (body.startsWith("VERY ")) literal(edits, body, "VERY", "\u041e\u0427\u0415\u041d\u042c");
            literal(edits, body, "RARE", "\u0420\u0415\u0414\u041a\u0418\u0419");
            literal(edits, body, "CROP!", "\u0423\u0420\u041e\u0416\u0410\u0419!");
            if (!crop.equals(m.group(1))) {
                replace(edits, m.start(1), m.end(1), crop);
            }
        } else if ((m = CULTIVATING_UP.matcher(body)).matches()) {
            // Only a one-level step such as III to IV is translated; any other pairing is left
            // untouched.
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
            // Every exclamation variant from GROSS to UGH is mapped to one word.
            replace(edits, m.start(1), m.end(1), "\u0424\u0423");
            replace(edits, m.start(4), m.end(4), noun(m.group(2), "\u0432\u0440\u0435\u0434\u0438\u0442\u0435\u043b\u044c",
                    "\u0432\u0440\u0435\u0434\u0438\u0442\u0435\u043b\u044f", "\u0432\u0440\u0435\u0434\u0438"
                            + "\u0442\u0435\u043b\u0435\u0439"));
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
            // Replaces the leading "You earned " with no search, since the pattern anchors it at
            // index 0.
            replace(edits, 0, m.start(1), "\u0412\u044b \u043f\u043e\u043b\u0443\u0447\u0438\u043b"
                    + "\u0438 ");
            replace(edits, m.start(2), m.end(2), "\u043e\u043f\u044b\u0442\u0430 \u0433\u0438\u043b"
                    + "\u044c\u0434\u0438\u0438");
            replace(edits, m.start(4), m.end(4), "\u043e\u043f\u044b\u0442\u0430 \u0441\u043e"
                    + "\u0431\u044b\u0442\u0438\u044f");
            replace(edits, m.end(4), m.start(5), " \u0437\u0430 \u0438\u0433\u0440\u0443 \u0432 ");
        }
        return edits;
    }
}
