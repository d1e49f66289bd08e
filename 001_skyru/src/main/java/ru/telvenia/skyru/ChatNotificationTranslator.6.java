package ru.telvenia.skyru;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.multiplayer.chat.GuiMessageSource;

public final class ChatNotificationTranslator {
    /**
     * Each option pattern captures its two bracketed words as groups 1 and 2; only the words are
     * replaced, so the brackets stay.
     */
    private static final Pattern STORY_YES_NO = Pattern.compile("^Select an option: *\\[(NO)\\] *\\[(YES)\\]$");
    private static final Pattern STORY_FACTION = Pattern.compile("^Select an option: *\\[(BARBARIANS)\\] *\\[(MAGES)\\]$");
    private static final Pattern SLAYER_SPAWN = Pattern.compile(
        "^SLAYER BOSS! The (Revenant Horror|Tarantula Broodfather|Sven Packmaster|" +
            "Voidgloom Seraph|Inferno Demonlord|Riftstalker Bloodfiend) ([IVXLCDM]{1,12}) spawned!$");
    /**
     * Amounts are either plain digits of up to 12 characters, or comma-grouped with two to four
     * groups of three digits after a leading group of 1 to 3, for example "1,250,000".
     */
    private static final Pattern SLAYER_HEAL = Pattern.compile(
        "^Your Slayer (?:Kill|kill) gave you ([0-9]{1,12}|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3}) " +
            "HP healing for ([0-9]{1,6}) seconds!$");
    private static final Pattern SLAYER_CLAIM = Pattern.compile(
        "^» Talk to (Maddox) to claim your (Zombie|Spider|Wolf|Enderman|Blaze|Vampire) Slayer XP!$");
    private static final Pattern SLAYER_QUOTA = Pattern.compile(
        "^» Slay ([0-9]{1,12}|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3}) Combat XP worth of " +
            "(Zombies|Spiders|Wolves|Endermen|Blazes|Vampires)\\.$");
    private static final Pattern SLAYER_BITS = Pattern.compile(
        "^\\[SkyHanni] You have gained ([0-9]{1,12}|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3}) Bits\\.$");
    /**
     * The "s" unit is captured separately so it can be swapped for a localized unit without
     * touching the number.
     */
    private static final Pattern SLAYER_TIME = Pattern.compile(
        "^\\[SkyHanni] Slayer quest took ([0-9]{1,6}(?:\\.[0-9]{1,6})?)(s) to complete\\.$");
    private static final Pattern SLAYER_KILL_TIME = Pattern.compile(
        "^\\[Skyblocker] Slayer убит за ([0-9]{1,6}(?:\\.[0-9]{1,6})?)(s)!$");

    /**
     * Each part carries replacement text along with the source span it stands for, which lets one
     * edit reorder translated pieces.
     */
    record Part(String text, int start, int end) {}
    record Edit(int start, int end, List<Part> parts) {}
    private final OfflineDictionary dictionary;

    /**
     * Planners run in a fixed order and the first non-empty plan wins; an empty list means this
     * family declined, so the next one is tried. Server-only families are skipped for other
     * channels, and when nothing else matches, the generic planner gets the message.
     */
    private List<Edit> planNotifications(String body, GuiMessageSource channel, int counterPadding) {
        if (channel == GuiMessageSource.SYSTEM_SERVER) {
            // The quiz is tried before the slayer planner and every other family, so a quiz line
            // is never claimed by a later matcher.
            List<Edit> quiz = planSafetyQuiz66(body);
            if (!quiz.isEmpty()) return quiz;
        }
        List<Edit> slayer = planSlayer(body, channel);
        if (!slayer.isEmpty()) return slayer;
        if (channel == GuiMessageSource.SYSTEM_SERVER) {
            List<Edit> experiment = planExperiment(body);
            if (!experiment.isEmpty()) return experiment;
            List<Edit> centeredBestiaryReward = planCenteredBestiaryReward(body, counterPadding);
            if (!centeredBestiaryReward.isEmpty()) return centeredBestiaryReward;
            List<Edit> bestiaryMilestone = planBestiaryMilestone(body);
            if (!bestiaryMilestone.isEmpty()) return bestiaryMilestone;
            List<Edit> safetyChoice = planSafetyChoices(body);
            if (!safetyChoice.isEmpty()) return safetyChoice;
            List<Edit> love = planLoveUpgrade(body);
            if (!love.isEmpty()) return love;
            List<Edit> leveledItem = planItemLevel(body);
            if (!leveledItem.isEmpty()) return leveledItem;
            Matcher story = STORY_YES_NO.matcher(body);
            boolean yesNo = story.matches();
            // The YES/NO pattern is tried first; the faction pattern gets a new matcher only when
            // that fails, so the groups read below always come from the pattern that matched.
            if (!yesNo) story = STORY_FACTION.matcher(body);
            if (yesNo || story.matches()) {
                // An override on the whole line, the prompt, or either option word leaves the line
                // untranslated.
                if (dictionary.hasCustomOverride(List.of(body,
                    "Select an option:", story.group(1), story.group(2)))) return List.of();
                ArrayList<Edit> edits = new ArrayList<>();
                literal(edits, body, "Select an option:", yesNo
                    ? "Выберите ответ:"
                    : "Выберите фракцию:");
                replace(edits, story.start(1), story.end(1),
                    yesNo ? "НЕТ" : "ВАРВАРЫ");
                replace(edits, story.start(2), story.end(2),
                    yesNo ? "ДА" : "МАГИ");
                return edits;
            }
            // This exact sentence is split into two literals, so the count "2" stays at its
            // original place between them.
            if (body.equals("Plant 2 carrots next to each other and water them in your Greenhouse")
                && !dictionary.hasCustomOverride(List.of(body))) {
                ArrayList<Edit> edits = new ArrayList<>();
                literal(edits, body, "Plant ", "Посадите ");
                literal(edits, body, " carrots next to each other and water them in your Greenhouse",
                    " моркови рядом друг с другом в теплице и полейте их");
                return edits;
            }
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
                // A known objective line is replaced in full, from offset 0 to its length.
                replace(edits, 0, body.length(), objective);
                return edits;
            }
            // The counter is stripped only for the comparisons below; the literal edits are still
            // located in the raw body.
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
        // Document notifications, collections and dungeon messages are tried only after every
        // earlier family has declined.
        if (channel == GuiMessageSource.SYSTEM_SERVER) {
            List<Edit> observed = planDocumentNotifications(body);
            if (!observed.isEmpty()) return observed;
        }
        if (channel == GuiMessageSource.SYSTEM_SERVER) {
            List<Edit> collection = planCollections(body);
            if (!collection.isEmpty()) return collection;
        }
        List<Edit> dungeon = channel == GuiMessageSource.SYSTEM_SERVER ? planDungeon(body) : List.of();
        // Dungeon combat is tried only when the general dungeon planner returns nothing.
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
        // An empty message can match no family, so it returns at once.
        if (body.isEmpty()) return List.of();
        // Lines that begin with a mod tag are accepted from any channel; game lines are accepted
        // only from the server system channel.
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
        if (!mod && !game) return List.of();
        String originalBody = body;
        // Matching uses the text without the display counter, so later matchers and literal
        // lookups work on that cleaned string.
        body = withoutDisplayCounter(body);
        // The check runs against both the raw text and the text without the display counter, so an
        // override keyed on either form, or on "Slayer" alone, turns off all slayer translation.
        if (dictionary.hasCustomOverride(List.of(originalBody, body, "Slayer"))) return List.of();
        ArrayList<Edit> edits = new ArrayList<>();
        Matcher m;
        if (game && (m = SLAYER_SPAWN.matcher(body)).matches()) {
            // A tier made of roman-numeral letters but not accepted by the roman check, or an
            // overridden boss name, leaves the whole message untranslated rather than partly
            // translated.
            if (!InterfaceDisplay.roman(m.group(2)) || dictionary.hasCustomOverride(
                List.of("SLAYER BOSS!", m.group(1), "☠ " + m.group(1)))) return List.of();
            literal(edits, body, "SLAYER BOSS!", "БОСС ОХОТЫ!");
            literal(edits, body, "The ", "");
            replace(edits, m.start(1), m.end(1), SLAYER_BOSSES.get(m.group(1)));
            literal(edits, body, " spawned!", " появился!");
        } else if (game && (m = SLAYER_HEAL.matcher(body)).matches()) {
            if (dictionary.hasCustomOverride(List.of("HP", "healing", "Slayer"))) return List.of();
            // Everything before the amount becomes one new lead-in phrase, so the amount itself
            // stays untouched at its original offsets.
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
            // The word "Slayer" starts one character after the type name ends, past the single
            // space the pattern requires; its span is six characters.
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
            // A "LVL n ... LVL m" line is only translated when m is exactly n + 1; any other pair
            // of levels leaves the message untouched.
            if ((m.group(3) != null && Integer.parseInt(m.group(3)) != Integer.parseInt(m.group(2)) + 1)
                || dictionary.hasCustomOverride(List.of(m.group(1) + " Slayer", "LVL", "XP"))) return List.of();
            replace(edits, m.start(1), m.end(1), "Охота на " + SLAYER_TYPES.get(m.group(1)));
            literal(edits, body, " Slayer LVL ", ", ур. ");
            if (m.group(3) == null) {
                replace(edits, m.end(2), m.start(4), " — до следующего уровня: ");
            } else {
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
            // Each "RING..." is seven characters long; stepping past every match replaces each
            // repeat separately, so one to three repeats, with or without the phone symbol, all
            // translate.
            for (int at = body.indexOf("RING..."); at >= 0; at = body.indexOf("RING...", at + 7))
                replace(edits, at, at + 7, "ЗВОНОК...");
        } else if (mod && (m = SLAYER_BITS.matcher(body)).matches()) {
            if (dictionary.hasCustomOverride(List.of("Bits"))) return List.of();
            literal(edits, body, "You have gained ", "Вы получили ");
            // The noun form follows the gained amount, which may carry thousands separators such
            // as "1,250".
            literal(edits, body, "Bits", noun(m.group(1), "бит", "бита", "битов"));
        } else if (mod && (m = SLAYER_TIME.matcher(body)).matches()) {
            literal(edits, body, "Slayer quest took ", "Задание охоты выполнено за ");
            replace(edits, m.start(2), m.end(2), " с");
            literal(edits, body, " to complete.", ".");
        } else if (mod && (m = SLAYER_KILL_TIME.matcher(body)).matches()) {
            literal(edits, body, "Slayer убит за ", "Босс побеждён за ");
            replace(edits, m.start(2), m.end(2), " с");
        }
        return edits;
    }
}
