package ru.telvenia.skyru;
import java.util.Map;
import java.util.regex.Pattern;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;

public final class ChatNotificationTranslator {
    /**
     * The count accepts either a plain run of up to 12 digits or a comma-grouped number such as
     * 1,234,567 (one to three leading digits, then 1 to 3 groups of three), so "01,000" or "1,23"
     * never match.
     */
    private static final Pattern SISTER_LOG_RECORD = Pattern.compile("^\\[NPC] (Agatha|Miria): PERSONAL BEST! You've surpassed your previous record of ([0-9]{1,12}|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3}) (Fig|Mangrove) logs collected in my Contest!$");
    private static final Pattern FOREST_COLLECTION = Pattern.compile("^PERSONAL BEST: You increased your (Fig|Mangrove) Collection by ([0-9]{1,12}|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3}) during the contest! That's ([0-9]{1,12}|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3}) more than your previous best!$");
    private static final Pattern FOREST_SWEEP = Pattern.compile("^Your total (\u222e) (Sweep) is now increased by ([0-9]{1,6}(?:\\.[0-9]{1,6})?)%!$");
    /**
     * Holds the start and end offsets of a span plus its text and style, with a separate component
     * kept for parts that are not split.
     */
    private record Atom(int start, int end, String text, Style style, Component opaque) {}
    private static final Pattern STORY_YES_NO = Pattern.compile("^Select an option: *\\[(NO)\\] *\\[(YES)\\]$");
    private static final Pattern ST_JERRY_GREETING = Pattern.compile("^\\[NPC] St\\. Jerry: 'Tis the Season of Jerry, ([A-Za-z0-9_]{1,16})!(?: \\((?:x|×)[0-9]{1,6}\\))?$");
    private static final String SLAYER_TYPE = "(Zombie|Spider|Wolf|Enderman|Blaze|Vampire)";
    /**
     * Keys must equal the alternatives in SLAYER_TYPE, otherwise a matched type has no
     * translation.
     */
    private static final Map<String, String> SLAYER_TYPES = Map.of(
        "Zombie", "зомби",
        "Spider", "пауков",
        "Wolf", "волков",
        "Enderman", "эндерменов",
        "Blaze", "всполохов",
        "Vampire", "вампиров"
    );
    private static final Map<String, String> SLAYER_BOSSES = Map.of(
        "Revenant Horror", "Возрождённый ужас",
        "Tarantula Broodfather", "Прародитель тарантулов",
        "Sven Packmaster", "Свен — вожак стаи",
        "Voidgloom Seraph", "Серафим мрачной пустоты",
        "Inferno Demonlord", "Повелитель демонов Инферно",
        "Riftstalker Bloodfiend", "Кровавый демон Разлома"
    );
    private static final Pattern SLAYER_SPAWN = Pattern.compile("^SLAYER BOSS! The (Revenant Horror|Tarantula Broodfather|Sven Packmaster|Voidgloom Seraph|Inferno Demonlord|Riftstalker Bloodfiend) ([IVXLCDM]{1,12}) spawned!$");
    private static final Pattern SLAYER_HEAL = Pattern.compile("^Your Slayer (?:Kill|kill) gave you ([0-9]{1,12}|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3}) HP healing for ([0-9]{1,6}) seconds!$");
    private static final Pattern SLAYER_CLAIM = Pattern.compile("^» Talk to (Maddox) to claim your " + SLAYER_TYPE + " Slayer XP!$");
    /**
     * The optional second group is absent when the line omits the next level number, so callers
     * must handle a null group 2.
     */
    private static final Pattern SLAYER_LEVEL = Pattern.compile("^" + SLAYER_TYPE + " Slayer LVL ([0-9]{1,2}) - Next LVL (?:([0-9]{1,2}) )?in ([0-9]{1,12}|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3}) XP!$");
    private static final Pattern SLAYER_QUOTA = Pattern.compile("^» Slay ([0-9]{1,12}|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3}) Combat XP worth of (Zombies|Spiders|Wolves|Endermen|Blazes|Vampires)\\.$");
    private static final Pattern SLAYER_BITS = Pattern.compile("^\\[SkyHanni] You have gained ([0-9]{1,12}|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3}) Bits\\.$");
    private static final Pattern SLAYER_TIME = Pattern.compile("^\\[SkyHanni] Slayer quest took ([0-9]{1,6}(?:\\.[0-9]{1,6})?)(s) to complete\\.$");
    private static final Pattern SLAYER_KILL_TIME = Pattern.compile("^\\[Skyblocker] Slayer убит за ([0-9]{1,6}(?:\\.[0-9]{1,6})?)(s)!$");
    private static final Pattern STORY_FACTION = Pattern.compile("^Select an option: *\\[(BARBARIANS)\\] *\\[(MAGES)\\]$");
    /**
     * Matches a line of one to eleven bracketed options, each optionally preceded by an arrow
     * character; brackets and line breaks are excluded inside an option, so nested or multi-line
     * labels fail the whole match.
     */
    private static final Pattern SAFETY_LAYOUT = Pattern.compile("^Select an option: *(?:(?:[\u279c\ud83e\udc7a] *)?\\[[^\\[\\]\\r\\n]{1,180}\\] *){1,11}$");
    /**
     * Applied to a line already accepted by SAFETY_LAYOUT; group 1 is the label without brackets,
     * capped at 180 characters like the layout check.
     */
    private static final Pattern SAFETY_BUTTON = Pattern.compile("\\[([^\\[\\]\\r\\n]{1,180})\\]");
}
