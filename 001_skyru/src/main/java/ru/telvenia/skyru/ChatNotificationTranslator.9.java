package ru.telvenia.skyru;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ChatNotificationTranslator {
    private static final Pattern TIME = Pattern.compile("^\\[\\d{2}:\\d{2}:\\d{2}\\] ");

    /**
     * The arrow between the roman numerals may be any of three characters; both numerals stay in
     * the output as they were.
     */
    private static final Pattern COLLECTION_UP = Pattern.compile("^COLLECTION LEVEL UP ([A-Za-z][A-Za-z '’-]{0,80}) ([IVXLCDM]{1,12})(?:➜|→|➡)([IVXLCDM]{1,12})$");
    private static final Pattern COLLECTION_XP = Pattern.compile("^\\+([0-9]{1,6}) SkyBlock XP$");
    /**
     * Numbers are accepted either as plain digits (up to 12) or comma-grouped in threes (for
     * example "1,234,567.5"), each with at most three decimals; the captured number itself is
     * never edited, only the text around it.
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
     * The 3-second duration is captured as a fixed group so that the edits can anchor on its start
     * and end positions.
     */
    private static final Pattern DUNGEON_ABSORPTION = Pattern.compile("^You gained ([0-9]{1,12}(?:\\.[0-9]{1,3})?|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3}(?:\\.[0-9]{1,3})?) HP worth of absorption for (3)s from ([A-Za-z0-9_]{1,16})!$");
    private static final Pattern DUNGEON_STRENGTH = Pattern.compile("^([A-Za-z0-9_]{1,16}) granted you ([0-9]{1,12}(?:\\.[0-9]{1,3})?|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3}(?:\\.[0-9]{1,3})?) strength for (20) seconds!$");
    private static final Pattern DUNGEON_COUNTDOWN = Pattern.compile("^([A-Za-z0-9_]{1,16}) has started the dungeon countdown\\. The dungeon will begin in (1) minute\\.$");
    private static final Pattern DUNGEON_READY = Pattern.compile("^([A-Za-z0-9_]{1,16}) is now ready!$");
    private static final Pattern DUNGEON_START = Pattern.compile("^Dungeon starts in ([1-9][0-9]{0,2}) seconds\\.$");
    /**
     * The counter digits are captured separately so that the action text can be replaced up to the
     * opening of "(n/m)" and the counter kept as is.
     */
    private static final Pattern DUNGEON_PROGRESS = Pattern.compile("^([A-Za-z0-9_]{1,16}) (activated|completed) a (lever|terminal|device)! \\(([0-9])/([1-9])\\)$");

    private final OfflineDictionary dictionary;

    record Part(String text, int start, int end) {}
    record Edit(int start, int end, List<Part> parts) {}

    private List<Edit> planCollections(String body) {
        if (this.dictionary.hasCustomOverride(List.of(body))) return List.of();
        ArrayList<Edit> result = new ArrayList<>(); int offset = 0;
        for (String raw : body.split("\\n", -1)) {
            // A leading "[hh:mm:ss] " timestamp is skipped before matching, and surrounding spaces
            // are then trimmed, so only the message text has to match the anchored patterns.
            int start = 0, end = raw.length(); Matcher time = TIME.matcher(raw); if (time.find()) start = time.end();
            while (start < end && raw.charAt(start) == ' ') ++start; while (end > start && raw.charAt(end - 1) == ' ') --end;
            String line = raw.substring(start, end); ArrayList<Edit> edits = new ArrayList<>(); Matcher m;
            // Each line is left untouched when the dictionary has a custom override for any key
            // derived from it; the whole body is checked first at the top of the method.
            if (!this.dictionary.hasCustomOverride(InterfaceDisplay.keys(line))) {
                if ((m = COLLECTION_UP.matcher(line)).matches()) {
                    String name = this.dictionary.translateForSearch(m.group(1));
                    // Only the collection name and the title are rewritten, and only when the
                    // dictionary actually changed the name and neither the name nor the title is
                    // overridden; otherwise the line passes through unchanged.
                    if (!name.equals(m.group(1)) && !this.dictionary.hasCustomOverride(List.of(m.group(1), "COLLECTION LEVEL UP"))) {
                        literal(edits, line, "COLLECTION LEVEL UP", "УРОВЕНЬ КОЛЛЕКЦИИ ПОВЫШЕН"); replace(edits, m.start(1), m.end(1), name);
                    }
                } else if (line.equals("REWARDS") || line.equals("REWARDS:")) replace(edits, 0, line.length(), line.endsWith(":") ? "НАГРАДЫ:" : "НАГРАДЫ");
                else if ((m = COLLECTION_XP.matcher(line)).matches()) { if (!this.dictionary.hasCustomOverride(List.of("SkyBlock XP"))) replace(edits, m.end(1), line.length(), " опыта SkyBlock"); }
                else if (line.endsWith(" Recipe")) for (OfflineDictionary.TitleEdit e : InterfaceDisplay.edits(line, this.dictionary::translateForSearch)) replace(edits, e.start(), e.end(), e.replacement());
            }
            // Edits are computed against the trimmed line, so shifting by offset + start maps them
            // back into the full body; Part offsets must shift by the same amount or they no
            // longer line up with their Edit.
            int lineOffset = offset + start; for (Edit e : edits) result.add(new Edit(e.start + lineOffset, e.end + lineOffset, e.parts.stream().map(p -> new Part(p.text, p.start + lineOffset, p.end + lineOffset)).toList()));
            // The +1 accounts for the newline removed by split. The -1 limit keeps trailing empty
            // lines, so offsets stay correct even when the body ends with "\n".
            offset += raw.length() + 1;
        }
        return result;
    }
    /**
     * Only the first matching pattern applies. An empty list means the body is shown unchanged.
     */
    private List<Edit> planDungeon(String body) {
        if (this.dictionary.hasCustomOverride(List.of(body))) return List.of();
        List<Edit> edits = new ArrayList<>(); Matcher m;
        // The spans around the player name and the "1" are replaced, so the name and the number in
        // the message are kept as they were.
        if ((m = DUNGEON_COUNTDOWN.matcher(body)).matches()) { replace(edits, m.end(1), m.start(2), " запустил обратный отсчёт. Подземелье начнётся через "); replace(edits, m.end(2), body.length(), " минуту."); }
        else if ((m = DUNGEON_READY.matcher(body)).matches()) replace(edits, m.end(1), body.length(), " готов!");
        else if ((m = DUNGEON_START.matcher(body)).matches()) { replace(edits, 0, m.start(1), "Подземелье начнётся через "); replace(edits, m.end(1), body.length(), " " + noun(m.group(1), "секунду", "секунды", "секунд") + "."); }
        else if ((m = DUNGEON_PROGRESS.matcher(body)).matches()) { boolean device = m.group(3).equals("device"); if (!m.group(2).equals(device ? "completed" : "activated") || Integer.parseInt(m.group(4)) > Integer.parseInt(m.group(5))) return List.of(); String action = device ? " завершил работу с устройством" : m.group(3).equals("lever") ? " активировал рычаг" : " активировал терминал"; replace(edits, m.end(1), m.start(4), action + "! ("); }
        return edits;
    }
    /**
     * The body is matched as a whole, with no timestamp stripping or line splitting, unlike
     * planCollections. Overrides on the full body or on a named ability or buff suppress all
     * edits.
     */
    private List<Edit> planDungeonCombat(String body) {
        if (this.dictionary.hasCustomOverride(List.of(body))) return List.of();
        List<Edit> edits = new ArrayList<>(); Matcher m;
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

}
