package ru.telvenia.skyru;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ChatNotificationTranslator {

    /**
     * Chat lines may carry an "[hh:mm:ss] " prefix; milestone rows skip it so the offsets still
     * point into the untrimmed body.
     */
    private static final Pattern TIME = Pattern.compile("^\\[\\d{2}:\\d{2}:\\d{2}\\] ");

    /**
     * One planned substitution: characters [start, end) of the body are to be replaced by parts.
     * Offsets always refer to the untranslated body.
     */
    record Edit(int start, int end, List<Part> parts) {
    }

    private final OfflineDictionary dictionary;
    /**
     * Whole-message shape check: the prompt, then 1 to 11 bracketed buttons, each optionally
     * preceded by an arrow. Labels cannot contain brackets or line breaks and are at most 180
     * chars long.
     */
    private static final Pattern SAFETY_LAYOUT = Pattern.compile("^Select an option: *(?:(?:[➜🠺] *)?\\[[^\\[\\]\\r\\n]" +
            "{1,180}\\] *)" + "{1,11}$");
    private static final Pattern SAFETY_BUTTON = Pattern.compile("\\[([^\\[\\]\\r\\n]{1,180})\\]");

    /**
     * Handles four experiment notifications. The cheap prefix check rejects unrelated chat before
     * any regex or dictionary lookup runs. An empty list means the message is left as is.
     */
    private List<Edit> planExperiment(String original) {
        if (!original.startsWith("You claimed the ")
                && !original.startsWith("☕ You bought a bonus charge for the ")
                && !original.startsWith("+") && !original.startsWith("XX ULTRA-RARE BOOK!")) {
            return List.of();
        }
        String body = withoutDisplayCounter(original);
        // A user override on the full text, the counter-free text or the table name suppresses
        // every experiment rewrite.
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
            // The game name is swapped by position, so the surrounding literal edits must cover
            // text on either side of it, not text inside it.
            replace(edits, m.start(1), m.end(1), ExperimentDisplay.GAMES.get(m.group(1)));
            literal(edits, body, " rewards!", "!");
        } else if ((m = EXPERIMENT_CHARGE.matcher(body)).matches()) {
            literal(edits, body, "You bought a bonus charge for the ", "Вы купили дополнительную попытку для ");
            literal(edits, body, "Experimentation Table", "стола экспериментов");
        } else if ((m = EXPERIMENT_XP_REWARD.matcher(body)).matches()) {
            if (dictionary.hasCustomOverride(List.of("Enchanting Exp"))) {
                return List.of();
            }
            // Only the unit phrase (group 2) is replaced. The amount, e.g. "+1,250.5k", stays as
            // written.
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
    private static final Pattern EXPERIMENT_CHARGE = Pattern.compile("^☕ You bought a bonus charge for the " +
            "Experimentation Table! \\(([1-3])/3\\)$");
    private static final Pattern EXPERIMENT_XP_REWARD = Pattern.compile(
            "^\\+([0-9]{1,9}(?:,[0-9]{3}){0,3}(?:\\.[0-9]{1,4})?[kMB]?) (Enchanting Exp)$");

    /**
     * These counts must be kept in step with the branches handled by the planners: four experiment
     * forms, one level form and one love-upgrade form.
     */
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
     * The reward line is expected to be centred with 16 to 60 spaces; other paddings are not
     * treated as a bestiary reward.
     */
    private List<Edit> planCenteredBestiaryReward(String body, int padding) {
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
            literal(edits, body, "Health", "Здоровье");
            return edits;
        }
        return List.of();
    }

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
        // Cheap rejection before splitting; every later branch needs this header.
        if (body.indexOf("BESTIARY MILESTONE") < 0) {
            return List.of();
        }
        if (body.equals("BESTIARY MILESTONE")) {
            if (dictionary.hasCustomOverride(List.of(body))) {
                return List.of();
            }
            ArrayList<Edit> edits = new ArrayList<>();
            replace(edits, 0, body.length(), "ЭТАП БЕСТИАРИЯ");
            return edits;
        }
        // The -1 limit keeps trailing empty rows, so the offset of each row, its length plus 1 for
        // the "\n", stays exact. More than 16 rows is rejected outright.
        String[] rows = body.split("\\n", -1);
        if (rows.length > 16) {
            return List.of();
        }
        ArrayList<String> lines = new ArrayList<>();
        ArrayList<Integer> offsets = new ArrayList<>();
        int offset = 0;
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
            // Blank rows and rule lines are skipped. Their characters still count toward offset,
            // so the stored offsets index the original body.
            if (!line.isEmpty() && !milestoneSeparator(line)) {
                lines.add(line);
                offsets.add(offset + start);
            }
            offset += row.length() + 1;
        }
        // After filtering, exactly four lines must remain: header, tier change such as "IV ➜ V",
        // "REWARD" and the health line.
        if (lines.size() != 4 || !lines.get(0).equals("BESTIARY MILESTONE") || !lines.get(2).equals("REWARD")) {
            return List.of();
        }
        Matcher tiers = MILESTONE_TIERS.matcher(lines.get(1));
        if (!tiers.matches() || !InterfaceDisplay.roman(tiers.group(1)) || !InterfaceDisplay.roman(tiers.group(2))
                || !MILESTONE_HEALTH.matcher(lines.get(3)).matches()) {
            return List.of();
        }
        if (dictionary.hasCustomOverride(
                List.of(body, "BESTIARY MILESTONE", "REWARD", "Health", lines.get(3)))) {
            return List.of();
        }
        ArrayList<Edit> edits = new ArrayList<>();
        replace(edits, offsets.get(0), offsets.get(0) + "BESTIARY MILESTONE".length(), "ЭТАП БЕСТИАРИЯ");
        replace(edits, offsets.get(2), offsets.get(2) + "REWARD".length(), "НАГРАДА");
        // "Health" is the last word of the health line, so its start is the line end minus 6. For
        // example, a line at offset 40 of length 16 puts it at 50.
        int health = offsets.get(3) + lines.get(3).length() - "Health".length();
        replace(edits, health, health + "Health".length(), "Здоровье");
        return edits;
    }

    /**
     * A separator is 10 to 120 characters drawn only from dash or bar glyphs. Shorter runs are
     * kept as ordinary text.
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
        // The pair must be a known upgrade, and the second name must be exactly the one mapped
        // from the first.
        if (!m.matches() || !Objects.equals(LOVE_UPGRADES.get(m.group(1)), m.group(2))) {
            return List.of();
        }
        if (dictionary.hasCustomOverride(List.of(body, withoutDisplayCounter(body), m.group(1), m.group(2)))) {
            return List.of();
        }
        String old = dictionary.translateForSearch(m.group(1));
        String next = dictionary.translateForSearch(m.group(2));
        // If either name has no translation, the whole message is left alone, so English names
        // never appear inside Russian text.
        if (old.equals(m.group(1)) || next.equals(m.group(2))) {
            return List.of();
        }
        ArrayList<Edit> edits = new ArrayList<>();
        replace(edits, 0, m.start(1), "Ваш предмет «");
        replace(edits, m.start(1), m.end(1), old);
        replace(edits, m.end(1), m.start(2), "» улучшен до «");
        replace(edits, m.start(2), m.end(2), next);
        // This replaces the one character after the new name, the "!" the pattern ends with, so
        // that the closing quote comes before it.
        replace(edits, m.end(2), m.end(2) + 1, "»!");
        return edits;
    }

    private List<Edit> planSafetyChoices(String body) {
        if (!body.startsWith("Select an option:")) {
            return List.of();
        }
        String base = withoutDisplayCounter(body);
        if (!SAFETY_LAYOUT.matcher(base).matches()) {
            return List.of();
        }
        ArrayList<String> labels = new ArrayList<>();
        ArrayList<int[]> ranges = new ArrayList<>();
        // Buttons are found on the counter-free text. That text is a prefix of body, so the ranges
        // stay valid for edits on body.
        Matcher buttons = SAFETY_BUTTON.matcher(base);
        while (buttons.find()) {
            labels.add(buttons.group(1));
            ranges.add(new int[]{buttons.start(1), buttons.end(1)});
        }
        // The lookup key is the full ordered label list. Button sets with an unknown label or
        // order get no translation at all.
        List<String> targets = SAFETY_CHOICES.get(labels);
        if (targets == null) {
            return List.of();
        }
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
            // Targets are paired with labels by index, so each list in SAFETY_CHOICES must have
            // the same length as its key.
            replace(edits, ranges.get(i)[0], ranges.get(i)[1], targets.get(i));
        }
        return edits;
    }

    private static final Pattern MILESTONE_TIERS = Pattern.compile("^([IVXLCDM]{1,12}) {0,2}[➜➡→] {0,2}([IVXLCDM]" +
            "{1,12})$");
    private static final Pattern MILESTONE_HEALTH = Pattern.compile("^\\+[1-9][0-9]{0,5} {0,1}[❤\ue010] Health$");

    private List<Edit> planMaxwell70(String body) {
        String base = withoutDisplayCounter(body);
        Matcher m = MAXWELL_POWER70.matcher(base);
        boolean power = m.matches();
        if (!power) {
            m = MAXWELL_CHOICE70.matcher(base);
            if (!m.matches()) {
                return List.of();
            }
        }
        // A "[name head]" icon must name the same player as the following name. An
        // object-replacement char is accepted as is.
        if (m.group(1).startsWith("[") && !m.group(1).equals("[" + m.group(2) + " head]")) {
            return List.of();
        }
        if (dictionary.hasCustomOverride(power ? List.of("excellent", "power") : List.of("wise", "choice"))) {
            return List.of();
        }
        ArrayList<Edit> edits = new ArrayList<>();
        if (power) {
            literal(edits, body, ", that's an ", ", ");
            int excellent = base.indexOf("excellent", m.end(2));
            int term = base.indexOf("power", m.end(2));
            // The lengths 9 and 5 are the lengths of "excellent" and "power". The search starts
            // after the name in case the player name contains either word.
            replace(edits, excellent, excellent + 9, "отличная");
            replace(edits, term, term + 5, "сила");
        } else {
            // "A wise choice, ": drop "A ", then translate "wise" and "choice" in place
            int start = "[NPC] Maxwell: ".length();
            // Offsets are counted from the fixed 15-char NPC prefix. [0,2) is "A ", [2,6) is
            // "wise" and [7,13) is "choice".
            replace(edits, start, start + 2, "");
            replace(edits, start + 2, start + 6, "Мудрый");
            replace(edits, start + 7, start + 13, "выбор");
        }
        return edits;
    }

    private static final Pattern MAXWELL_POWER70 = Pattern.compile("^\\[NPC] Maxwell: ((?:\\[[A-Za-z0-9_]{1,16} " +
            "head\\]|\\uFFFC)?)([A-Za-z0-9_]{1,16}), that's an excellent power!$");
    private static final Pattern MAXWELL_CHOICE70 = Pattern.compile("^\\[NPC] Maxwell: A wise choice, " +
            "((?:\\[[A-Za-z0-9_]{1,16} head\\]|\\uFFFC)?)([A-Za-z0-9_]{1,16})!$");

    private List<Edit> planCropLab88(String body) {
        String base = withoutDisplayCounter(body);
        boolean beth = base.startsWith("[NPC] Beth: ");
        Matcher m = (beth ? BETH_HELP88 : JAKE_TRUST88).matcher(base);
        if (!m.matches()) {
            return List.of();
        }
        if (m.group(1).startsWith("[") && !m.group(1).equals("[" + m.group(2) + " head]")) {
            return List.of();
        }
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
            // Everything after the player name, " help you.", is replaced up to the end of base,
            // which leaves any display counter in body untouched.
            replace(edits, m.end(2), base.length(), " помочь тебе.");
        } else {
            literal(edits, body, "And you, ", "А ты, ");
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

    private static final Pattern BETH_HELP88 = Pattern.compile("^\\[NPC] Beth: Jake, you've done incredible " +
            "work here\\. But you don't have to do it alone anymore\\. Let me and ((?:\\[[A-Za-z0-9_]{1,16} " +
            "head\\]|\\uFFFC)?)([A-Za-z0-9_]{1,16}) help you\\.$");
    private static final Pattern JAKE_TRUST88 = Pattern.compile("^\\[NPC] Jake: And you, ((?:\\[[A-Za-z0-9_]{1,16} " +
            "head\\]|\\uFFFC)?)([A-Za-z0-9_]{1,16}), you've been instrumental in getting us to this point\\. You " +
            "should have access to the Crop Analyzer\\. You've earned my trust\\.$");

    private List<Edit> planKatWait70(String body) {
        String base = withoutDisplayCounter(body);
        Matcher m = KAT_PICKUP70.matcher(base);
        boolean pickup = m.matches();
        if (!pickup) {
            m = KAT_COMEBACK70.matcher(base);
            if (!m.matches()) {
                return List.of();
            }
        }
        if (dictionary.hasCustomOverride(List.of("day", "days", "hour", "hours", "minute", "minutes",
                "second", "seconds"))) {
            return List.of();
        }
        Matcher tokens = KAT_UNIT70.matcher(base);
        // The unit scan is confined to the duration group, so the words "pick it up" and the NPC
        // name are never tokenized.
        tokens.region(m.start(1), m.end(1));
        ArrayList<Edit> edits = new ArrayList<>();
        int previous = -1;
        // units must come in descending order with in-range values
        while (tokens.find()) {
            String unit = tokens.group(2);
            int rank = unit.startsWith("day")
                    ? 0
                    : unit.startsWith("hour")
                    ? 1
                    : unit.startsWith("minute")
                    ? 2
                    : 3;
            int value = Integer.parseInt(tokens.group(1));
            // A unit that repeats or goes backwards, such as "5 minutes 2 hours", hours above 23,
            // or minutes or seconds above 59 voids the whole rewrite. Days are unbounded up to 4
            // digits.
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
            // Only the unit word is replaced, so the numbers stay in place. For example, "2 days 3
            // hours" becomes "2 дн 3 ч".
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

    private static final Pattern KAT_PICKUP70 = Pattern.compile("^\\[NPC] Kat: You can pick it up in ([0-9]{1,4} " +
            "(?:days?|hours?|minutes?|seconds?)(?: [0-9]{1,4} (?:days?|hours?|minutes?|seconds?))" +
            "{0,3})\\.$");
    private static final Pattern KAT_COMEBACK70 = Pattern.compile("^\\[NPC] Kat: Come back in ([0-9]{1,4} " +
            "(?:days?|hours?|minutes?|seconds?)(?: [0-9]{1,4} (?:days?|hours?|minutes?|seconds?)){0,3}) " +
            "to pick it up!$");
    private static final Pattern KAT_UNIT70 = Pattern.compile("([0-9]{1,4}) (days?|hours?|minutes?|" +
            "seconds?)");
}
