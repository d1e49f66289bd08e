package ru.telvenia.skyru;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.multiplayer.chat.GuiMessageSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;

/** Offline, style-preserving translator for known server-authored chat formats. */
public final class ChatNotificationTranslator {
    private static final Pattern TIME = Pattern.compile("^\\[\\d{2}:\\d{2}:\\d{2}\\] ");
    /**
     * Optional repeat counter such as " (x3)" or " (×12)", which appears at the end of repeated
     * lines. It allows up to six digits.
     */
    private static final String KAT_END = "(?: \\((?:x|×)[0-9]{1,6}\\))?$";
    private static final String KAT_PET = "([A-Za-z][A-Za-z '-]{0,60})";
    private static final String KAT_RARITY = "(UNCOMMON|RARE|EPIC|LEGENDARY|MYTHIC)";
    private static final Pattern KAT_RESULT = Pattern.compile("^\\[NPC] Kat: I was able to upgrade your pet " + KAT_PET + " to " + KAT_RARITY + "\\.(?: \\((?:x|×)[0-9]{1,6}\\))?$");
    private static final Pattern KAT_START = Pattern.compile("^\\[NPC] Kat: I'll get your " + KAT_PET + " upgraded to " + KAT_RARITY + " in no time!(?: \\((?:x|×)[0-9]{1,6}\\))?$");
    private static final Pattern KAT_CARE = Pattern.compile("^\\[NPC] Kat: I'm currently taking care of your " + KAT_PET + "!(?: \\((?:x|×)[0-9]{1,6}\\))?$");
    private static final Pattern KAT_PICKUP_TIME = Pattern.compile("^\\[NPC] Kat: You can pick it up in ([0-9]{1,4}) minutes? ([0-5]?[0-9]) seconds?\\.(?: \\((?:x|×)[0-9]{1,6}\\))?$");
    private static final Pattern SUSAN_VOLUNTEER = Pattern.compile("^\\[NPC] Susan: Awesome! You're our ([0-9]{1,12})(st|nd|rd|th) volunteer!(?: \\((?:x|×)[0-9]{1,6}\\))?$");
    /**
     * The optional first group matches either a bracketed "[name head]" tag or U+FFFC, the object
     * replacement character. The second group is the player name.
     */
    private static final Pattern BRIGETTE_CHAIR = Pattern.compile("^\\[NPC] Brigette: Sorry ((?:\\[[A-Za-z0-9_]{1,16} head\\]|\\uFFFC)?)([A-Za-z0-9_]{1,16}), I'll go grab a chair real quick, and get someone to clean up this mess\\.(?: \\((?:x|×)[0-9]{1,6}\\))?$");
    private static final Pattern ELIZABETH_HELLO = Pattern.compile("^\\[NPC] Elizabeth: Hey ((?:\\[[A-Za-z0-9_]{1,16} head\\]|\\uFFFC)?)([A-Za-z0-9_]{1,16})!(?: \\((?:x|×)[0-9]{1,6}\\))?$");
    private static final Pattern ROMERO_GREETING = Pattern.compile("^\\[NPC] Romero: It's you, ([A-Za-z0-9_]{1,16})!(?: \\((?:x|×)[0-9]{1,6}\\))?$");
    private static final Pattern ROMERO_WEDDING = Pattern.compile("^\\[NPC] Romero: ([A-Za-z0-9_]{1,16})! You're the best person to turn the day into something memorable!(?: \\((?:x|×)[0-9]{1,6}\\))?$");
    private static final Pattern JULIETTE_THANKS = Pattern.compile("^\\[NPC] Juliette: You're the best, ([A-Za-z0-9_]{1,16})!(?: \\((?:x|×)[0-9]{1,6}\\))?$");
    private static final Pattern FARMER_GREETING = Pattern.compile("^\\[NPC] Farmer Rigby: Howdy, ([A-Za-z0-9_]{1,16})!(?: \\((?:x|×)[0-9]{1,6}\\))?$");
    private static final Pattern BETH_HELP88 = Pattern.compile("^\\[NPC] Beth: Jake, you've done incredible work here\\. But you don't have to do it alone anymore\\. Let me and ((?:\\[[A-Za-z0-9_]{1,16} head\\]|\\uFFFC)?)([A-Za-z0-9_]{1,16}) help you\\.$");
    private static final Pattern JAKE_TRUST88 = Pattern.compile("^\\[NPC] Jake: And you, ((?:\\[[A-Za-z0-9_]{1,16} head\\]|\\uFFFC)?)([A-Za-z0-9_]{1,16}), you've been instrumental in getting us to this point\\. You should have access to the Crop Analyzer\\. You've earned my trust\\.$");
    private static final Pattern ITEM_LEVEL = Pattern.compile("^LEVEL UP! Your ([^\\r\\n]{1,160}) just leveled up to Level ([1-9][0-9]{0,5})!(?: \\((?:x|×)[0-9]{1,6}\\))?$");
    private static final Map<String, String> LOVE_UPGRADES = Map.of(
            "Shiny Yellow Rock", "Yellow Rock of Love",
            "Yellow Rock of Love", "Mediocre Ring of Love",
            "Mediocre Ring of Love", "Rubbish Ring of Love",
            "Rubbish Ring of Love", "Modest Ring of Love",
            "Modest Ring of Love", "Refined Ring of Love",
            "Refined Ring of Love", "Classy Ring of Love",
            "Classy Ring of Love", "Exquisite Ring of Love");
    /**
     * Both alternations list every key and value of LOVE_UPGRADES. Any new tier has to be added to
     * the map and to this pattern together.
     */
    private static final Pattern LOVE_UPGRADE = Pattern.compile("^Your (Shiny Yellow Rock|Yellow Rock of Love|Mediocre Ring of Love|Rubbish Ring of Love|Modest Ring of Love|Refined Ring of Love|Classy Ring of Love) was upgraded to (Yellow Rock of Love|Mediocre Ring of Love|Rubbish Ring of Love|Modest Ring of Love|Refined Ring of Love|Classy Ring of Love|Exquisite Ring of Love)!(?: \\((?:x|×)[0-9]{1,6}\\))?$");
    /**
     * Accepts either plain digits, as in "1234.5", or comma-grouped thousands, as in
     * "1,234,567.25". Each form allows at most three decimal places.
     */
    private static final String DUNGEON_NUMBER = "([0-9]{1,12}(?:\\.[0-9]{1,3})?|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3}(?:\\.[0-9]{1,3})?)";
    private static final String DUNGEON_PLAYER = "([A-Za-z0-9_]{1,16})";
    private static final Pattern DUNGEON_COOLDOWN = Pattern.compile("^This ability is on cooldown for " + DUNGEON_NUMBER + "s\\.$");
    private static final Pattern DUNGEON_MANA = Pattern.compile("^You need at least " + DUNGEON_NUMBER + " mana to activate this!$");
    private static final Pattern DUNGEON_HIT = Pattern.compile("^Your (Guided Sheep|Implosion) hit ([0-9]{1,6}) enemy for " + DUNGEON_NUMBER + " damage\\.$");
    private static final Pattern DUNGEON_HEALED = Pattern.compile("^You were healed for " + DUNGEON_NUMBER + " health by " + DUNGEON_PLAYER + "!$");
    private static final Pattern DUNGEON_HEALER = Pattern.compile("^" + DUNGEON_PLAYER + " healed you for " + DUNGEON_NUMBER + " health!$");
    private static final Pattern DUNGEON_TETHER = Pattern.compile("^Your tether with " + DUNGEON_PLAYER + " healed you for " + DUNGEON_NUMBER + " health\\.$");
    private static final Pattern DUNGEON_FAIRY_SELF = Pattern.compile("^Your fairy healed (yourself) for " + DUNGEON_NUMBER + " health!$");
    private static final Pattern DUNGEON_FAIRY_PLAYER = Pattern.compile("^Your fairy healed " + DUNGEON_PLAYER + " for " + DUNGEON_NUMBER + " health!$");
    private static final Pattern DUNGEON_ABSORPTION = Pattern.compile("^You gained " + DUNGEON_NUMBER + " HP worth of absorption for (3)s from " + DUNGEON_PLAYER + "!$");
    private static final Pattern DUNGEON_STRENGTH = Pattern.compile("^" + DUNGEON_PLAYER + " granted you " + DUNGEON_NUMBER + " strength for (20) seconds!$");
    private static final Pattern DUNGEON_BERSERK = Pattern.compile("^\\[(Berserk)] (Melee Damage|Walk Speed) ([0-9]{1,9}(?:\\.[0-9]{1,3})?%?) -> ([0-9]{1,9}(?:\\.[0-9]{1,3})?%?)$");
    private static final Pattern DUNGEON_COUNTDOWN = Pattern.compile("^" + DUNGEON_PLAYER + " has started the dungeon countdown\\. The dungeon will begin in (1) minute\\.$");
    private static final Pattern DUNGEON_READY = Pattern.compile("^" + DUNGEON_PLAYER + " is now ready!$");
    private static final Pattern DUNGEON_START = Pattern.compile("^Dungeon starts in ([1-9][0-9]{0,2}) seconds\\.$");
    private static final Pattern DUNGEON_PROGRESS = Pattern.compile("^" + DUNGEON_PLAYER + " (activated|completed) a (lever|terminal|device)! \\(([0-9])/([1-9])\\)$");
    private static final Pattern EXPERIMENT_CLAIM = Pattern.compile("^You claimed the (Superpairs|Chronomatron|Ultrasequencer) rewards!$");
    private static final Pattern EXPERIMENT_CHARGE = Pattern.compile("^☕ You bought a bonus charge for the Experimentation Table! \\(([1-3])/3\\)$");
    private static final Pattern EXPERIMENT_XP_REWARD = Pattern.compile("^\\+([0-9]{1,9}(?:,[0-9]{3}){0,3}(?:\\.[0-9]{1,4})?[kMB]?) (Enchanting Exp)$");
    private static final NamedNpcTemplates NAMED_NPC_TEMPLATES = new NamedNpcTemplates();
    private static final RyanDialogueTemplates RYAN_DIALOGUES = new RyanDialogueTemplates();

    private final OfflineDictionary dictionary;

    public ChatNotificationTranslator(OfflineDictionary dictionary) {
        this.dictionary = dictionary;
    }

    /**
     * These counts are fixed literals and are not computed from the patterns. Adding or removing a
     * family means updating them by hand.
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

    public int npcRequestFamilyCount() {
        return PABLO.length;
    }

    public int npcTemplateFamilyCount() {
        return PABLO.length + 15;
    }

    public Component translate(Component original, GuiMessageSource channel, boolean signed) {
        return render(original, channel, signed, false);
    }

    /** Like translate, but only for server messages and using the NPC request templates. */
    public Component translateNpcRequest(Component original, GuiMessageSource channel, boolean signed) {
        // Messages from any channel other than SYSTEM_SERVER are returned unchanged here, even if
        // they come from SYSTEM_CLIENT.
        return channel == GuiMessageSource.SYSTEM_SERVER ? render(original, channel, signed, true) : original;
    }

    private Component render(Component original, GuiMessageSource channel, boolean signed,
                             boolean npcRequest) {
        // Signed messages are returned unchanged, as are channels other than the two system
        // sources, so player chat is never rewritten.
        if (original == null || signed || (channel != GuiMessageSource.SYSTEM_SERVER
                && channel != GuiMessageSource.SYSTEM_CLIENT)) {
            return original;
        }
        try {
            List<Atom> atoms = new ArrayList<>();
            StringBuilder visible = new StringBuilder();
            collect(original, Style.EMPTY, atoms, visible, 0, new int[]{0});
            // Very long messages, over 8192 visible characters, are passed through without
            // matching to bound the cost of scanning.
            if (visible.length() > 8_192) {
                return original;
            }
            String full = visible.toString();
            // Skip an optional timestamp prefix and surrounding spaces.
            Matcher time = TIME.matcher(full);
            // Only a timestamp at the very start is skipped. Its form is exactly "[hh:mm:ss] "
            // with two digits in each field.
            int offset = time.find() ? time.end() : 0;
            int paddingStart = offset;
            int end = full.length();
            // Leading and trailing spaces are trimmed so that the anchored patterns can match the
            // body exactly.
            while (offset < end && full.charAt(offset) == ' ') {
                offset++;
            }
            while (end > offset && full.charAt(end - 1) == ' ') {
                end--;
            }
            String body = full.substring(offset, end);
            List<Edit> edits = npcRequest
                    ? planNpcRequest(body)
                    : planNotifications(body, channel, offset - paddingStart);
            if (edits.isEmpty()) {
                return original;
            }
            // Plan positions are relative to the trimmed body. Shifting edits and parts by the
            // body offset makes them index into the full visible text, which is how the atoms are
            // laid out. For example, a body starting after "[12:34:56] " plus one space gets
            // offset 12.
            int editOffset = offset;
            List<Edit> absolute = new ArrayList<>();
            for (Edit e : edits) {
                absolute.add(new Edit(e.start + offset, e.end + offset,
                        e.parts.stream().map(p -> new Part(p.text, p.start + editOffset,
                                p.end + editOffset)).toList()));
            }
            // Later steps walk the text once from left to right, so edits must be ordered by
            // start.
            absolute.sort(Comparator.comparingInt(Edit::start));
            int cursor = 0;
            MutableComponent result = Component.empty();
            for (Edit e : absolute) {
                // Each edit must begin at or after the end of the previous one and cover at least
                // one character. Overlapping or empty edits make the whole message fall back to
                // the original instead of producing a partial rewrite.
                if (e.start < cursor || e.end <= e.start) {
                    return original;
                }
                for (Atom atom : atoms) {
                    // An atom carrying an opaque component has no plain-text form that could be
                    // rebuilt. Any edit touching one leaves the message untouched, so such
                    // components are only ever copied through unchanged.
                    if (atom.opaque != null && atom.start < e.end && atom.end > e.start) {
                        return original;
                    }
                }
                appendOriginal(result, atoms, cursor, e.start);
                for (Part part : e.parts) {
                    // A part takes its style from the original characters it replaces, so colours
                    // and formatting stay in place. A null result means that span mixes styles,
                    // and the whole message is then returned unchanged.
                    Style style = uniform(atoms, part.start, part.end);
                    if (style == null) {
                        return original;
                    }
                    // An empty part still has its style checked above but adds nothing. A
                    // replacement may drop text only if the original span was uniformly styled.
                    if (!part.text.isEmpty()) {
                        result.append(Component.literal(part.text).setStyle(style));
                    }
                }
                cursor = e.end;
            }
            // Copies the text after the last edit, including any trailing spaces trimmed from the
            // body.
            appendOriginal(result, atoms, cursor, full.length());
            return result;
        } catch (RuntimeException unsupported) {
            return original;
        }
    }

    /**
     * This is a styled run of visible text spanning [start, end) in the collected string. When
     * opaque is set, the run stands for a component that cannot be split.
     */
    private record Atom(int start, int end, String text, Style style, Component opaque) {
    }

    record Part(String text, int start, int end) {
    }

    /**
     * Replaces [start, end) with the given parts in order. Each part keeps the style of its own
     * source span [start, end).
     */
    record Edit(int start, int end, List<Part> parts) {
    }

}
