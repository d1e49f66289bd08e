package ru.telvenia.skyru;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ChatNotificationTranslator {
    /**
     * Like most patterns here, this one allows an optional trailing repeat counter such as "(x3)"
     * or "(×3)".
     */
    private static final Pattern REQUEST_MATCH_0 = Pattern.compile("^\\[NPC] Pesthunter Pamela: Let Phillip finish teaching you about (?:[\ue07f\ue018] )?Pests, then come chat with me!(?: \\((?:x|×)[0-9]{1,6}\\))?$");
    private static final Pattern REQUEST_MATCH_1 = Pattern.compile("^\\[NPC] Pesthunter Phillip: Howdy, (?:\\[[A-Za-z0-9_]{1,16} head\\]|\\uFFFC)?[A-Za-z0-9_]{1,16}!$");
    /**
     * The count is either up to 12 plain digits or 1 to 3 digits followed by one to three
     * comma-separated groups of three digits.
     */
    private static final Pattern JACOB_COLLECTED = Pattern.compile("^\\[NPC] Jacob: You collected ([0-9]{1,12}|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3}) items!( PERSONAL BEST!)?$");
    private static final Pattern JACOB_PREVIOUS = Pattern.compile("^\\[NPC] Jacob: Your previous Personal Best was ([0-9]{1,12}|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3})\\.$");
    private static final Pattern DALIR = Pattern.compile("^\\[NPC] Dalir: You’ve now attended ([0-9]{1,12}) meetings of the (Cult of the Fallen Star)! As a reward, here's some (Starfall)!$");
    private static final Pattern LUCIUS = Pattern.compile("^\\[NPC] Lucius: You've purchased ([0-9]{1,12}) items from the (Dark Auction)\\.$");
    private static final Pattern ST_JERRY_GREETING = Pattern.compile("^\\[NPC] St\\. Jerry: 'Tis the Season of Jerry, ([A-Za-z0-9_]{1,16})!(?: \\((?:x|×)[0-9]{1,6}\\))?$");
    private static final Pattern ROMERO_GREETING = Pattern.compile("^\\[NPC] Romero: It's you, ([A-Za-z0-9_]{1,16})!(?: \\((?:x|×)[0-9]{1,6}\\))?$");
    private static final Pattern ROMERO_WEDDING = Pattern.compile("^\\[NPC] Romero: ([A-Za-z0-9_]{1,16})! You're the best person to turn the day into something memorable!(?: \\((?:x|×)[0-9]{1,6}\\))?$");
    private static final Pattern JULIETTE_THANKS = Pattern.compile("^\\[NPC] Juliette: You're the best, ([A-Za-z0-9_]{1,16})!(?: \\((?:x|×)[0-9]{1,6}\\))?$");
    private static final Pattern FARMER_GREETING = Pattern.compile("^\\[NPC] Farmer Rigby: Howdy, ([A-Za-z0-9_]{1,16})!(?: \\((?:x|×)[0-9]{1,6}\\))?$");
    private static final Pattern SUSAN_VOLUNTEER = Pattern.compile("^\\[NPC] Susan: Awesome! You're our ([0-9]{1,12})(st|nd|rd|th) volunteer!(?: \\((?:x|×)[0-9]{1,6}\\))?$");
    private static final Pattern ELIZABETH_HELLO = Pattern.compile("^\\[NPC] Elizabeth: Hey ((?:\\[[A-Za-z0-9_]{1,16} head\\]|\\uFFFC)?)([A-Za-z0-9_]{1,16})!(?: \\((?:x|×)[0-9]{1,6}\\))?$");

    /**
     * A replacement text together with the source span it was taken from.
     */
    record Part(String text, int start, int end) {}

    /**
     * Replaces the source range from start to end with the given parts, in order.
     */
    record Edit(int start, int end, List<Part> parts) {}

    private static final NamedNpcTemplates NAMED_NPC_TEMPLATES = new NamedNpcTemplates();
    private static final RyanDialogueTemplates RYAN_DIALOGUES = new RyanDialogueTemplates();
    private final OfflineDictionary dictionary;

    // Picks the translation edits for an "[NPC] ..." chat line.
    private List<Edit> planNpcRequest(String body) {
        // Only lines that begin with the NPC prefix are planned; an empty list means the line is
        // left untranslated.
        if (!body.startsWith("[NPC] ")) {
            return List.of();
        }
        // A custom dictionary entry for the whole line, with or without the trailing repeat
        // counter, beats every built-in template, so nothing is planned for it.
        if (dictionary.hasCustomOverride(List.of(body, withoutDisplayCounter(body)))) {
            return List.of();
        }
        // Ryan's lines are always handed to their own planner, even when it plans nothing, so none
        // of the later templates are tried for them.
        if (body.startsWith("[NPC] Ryan: ")) {
            return RYAN_DIALOGUES.plan(body, dictionary, NAMED_NPC_TEMPLATES);
        }
        if (body.startsWith("[NPC] Maxwell: ")) {
            // Speaker-specific planners return an empty list when their wording does not match;
            // planning then falls through to the generic checks below.
            List<Edit> reply = planMaxwell70(body);
            if (!reply.isEmpty()) {
                return reply;
            }
        }
        if (body.startsWith("[NPC] Beth: Jake, ") || body.startsWith("[NPC] Jake: And you, ")) {
            List<Edit> reply = planCropLab88(body);
            if (!reply.isEmpty()) {
                return reply;
            }
        }
        if (body.startsWith("[NPC] Jacob: ")) {
            List<Edit> result = planJacob70(body);
            if (!result.isEmpty()) {
                return result;
            }
        }
        if (body.startsWith("[NPC] Pesthunter Phillip: ")) {
            List<Edit> receipt = planPhillip69(body);
            if (!receipt.isEmpty()) {
                return receipt;
            }
        }
        // The prefix test is a quick filter; the equality check after removing the repeat counter
        // makes sure nothing follows the phrase except that counter.
        if (body.startsWith("[NPC] Maddox: ✆ Someone answers!")
                && withoutDisplayCounter(body).equals("[NPC] Maddox: ✆ Someone answers!")
                && !dictionary.hasCustomOverride(List.of("Someone answers!"))) {
            ArrayList<Edit> edits = new ArrayList<>();
            literal(edits, body, "Someone answers!", "Кто-то ответил!");
            return edits;
        }
        if (body.startsWith("[NPC] St. Jerry: 'Tis the ")) {
            Matcher greeting = ST_JERRY_GREETING.matcher(body);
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
        List<Edit> kat = planKat(body);
        if (!kat.isEmpty()) {
            return kat;
        }
        if (body.startsWith("[NPC] Kat: ")) {
            List<Edit> wait = planKatWait70(body);
            if (!wait.isEmpty()) {
                return wait;
            }
        }
        Matcher registration = SUSAN_VOLUNTEER.matcher(body);
        if (registration.matches()) {
            ArrayList<Edit> edits = new ArrayList<>();
            literal(edits, body, "Awesome! You're our ", "Отлично! Вы наш доброволец №");
            // The ordinal suffix is dropped because the Russian form puts the number after "№", so
            // "our 12th volunteer!" becomes "наш доброволец №12!".
            replace(edits, registration.start(2), registration.end(2), "");
            literal(edits, body, " volunteer!", "!");
            return edits;
        }
        Matcher chair = BRIGETTE_CHAIR.matcher(body);
        if (chair.matches()) {
            // A head tag must name the same player as the greeting, or nothing is planned.
            if (chair.group(1).startsWith("[") && !chair.group(1).equals("[" + chair.group(2) + " head]")) {
                return List.of();
            }
            ArrayList<Edit> edits = new ArrayList<>();
            literal(edits, body, "Sorry ", "Извините, ");
            literal(edits, body, "I'll go grab a chair real quick, and get someone to clean up this mess.",
                    "я быстро принесу стул и попрошу кого-нибудь убрать этот беспорядок.");
            return edits;
        }
        // The Romero matcher is built here but tested only after the farmer check, so a farmer
        // greeting always wins.
        Matcher greeting = ROMERO_GREETING.matcher(body);
        Matcher farmer = FARMER_GREETING.matcher(body);
        // The name "friend" is translated only when it is also a known player name.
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
        if (greeting.matches()) {
            return NAMED_NPC_TEMPLATES.plan(body, dictionary);
        }
        greeting = ROMERO_WEDDING.matcher(body);
        if (greeting.matches()) {
            return NAMED_NPC_TEMPLATES.plan(body, dictionary);
        }
        // Pamela's line is translated only when "Pests" has no custom override, so a custom term
        // and the built-in phrase never mix.
        if (REQUEST_MATCH_0.matcher(body).matches()) {
            if (dictionary.hasCustomOverride(List.of("Pests"))) {
                return List.of();
            }
            List<Edit> edits = new ArrayList<>();
            literal(edits, body, "Let ", "Сначала ");
            literal(edits, body, " finish teaching you about ", " должен закончить рассказывать вам о ");
            literal(edits, body, "Pests", "вредителях");
            literal(edits, body, ", then come chat with me!", "; затем поговорите со мной!");
            return edits;
        }
        if (REQUEST_MATCH_1.matcher(body).matches()) {
            ArrayList<Edit> edits = new ArrayList<>();
            literal(edits, body, "Howdy, ", "Здравствуйте, ");
            return edits;
        }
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
            // The span between the count and the auction name becomes the Russian noun in the form
            // that matches the count plus "на", e.g. "5 items from the " becomes " 5 предметов на
            // " around the unchanged number.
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
            // A custom override for the cult name suppresses the whole line.
            if (dictionary.hasCustomOverride(List.of(meetings.group(2)))) {
                return List.of();
            }
            String reward = dictionary.translateForSearch(meetings.group(3));
            // When the dictionary returns the reward unchanged, no translation exists; the line is
            // skipped rather than shown half translated.
            if (reward.equals(meetings.group(3))) {
                return List.of();
            }
            List<Edit> edits = new ArrayList<>();
            literal(edits, body, "You’ve now attended ", "Ты уже побывал на ");
            // "встречах" is used for both the few and the many form, since the prepositional
            // plural does not change.
            replace(edits, meetings.end(1), meetings.start(2),
                    " " + noun(meetings.group(1), "встрече", "встречах", "встречах") + " ");
            replace(edits, meetings.start(2), meetings.end(2), "Культа Падшей звезды");
            replace(edits, meetings.end(2), meetings.start(3), "! В награду — ");
            replace(edits, meetings.start(3), meetings.end(3), reward);
            return edits;
        }
        Matcher hunt = TREVOR.matcher(body);
        if (hunt.matches()) {
            String place = dictionary.translateForSearch(hunt.group(2));
            // An untranslated place name cancels the whole line, as for the reward above.
            if (place.equals(hunt.group(2))) {
                return List.of();
            }
            List<Edit> edits = new ArrayList<>();
            literal(edits, body, "You can find your ", "Ищи животное категории «");
            replace(edits, hunt.end(1), hunt.start(2), "» возле локации «");
            replace(edits, hunt.start(2), hunt.end(2), place);
            // The rest of the line after the place, including its final punctuation, is replaced
            // by the closing quote and period.
            replace(edits, hunt.end(2), body.length(), "».");
            return edits;
        }
        // Jacob's collected line is matched on the text without its repeat counter, so a repeated
        // message is still recognised.
        Matcher count = JACOB_COLLECTED.matcher(withoutDisplayCounter(body));
        if (count.matches()) {
            List<Edit> edits = new ArrayList<>();
            literal(edits, body, "You collected ", "Ты собрал ");
            // The span starts one past the number to keep the space and covers the word "items",
            // so "21 items" becomes "21 предмет".
            replace(edits, count.end(1) + 1, count.end(1) + " items".length(),
                    noun(count.group(1), "предмет", "предмета", "предметов"));
            if (count.group(2) != null) {
                // The optional "PERSONAL BEST" group decides whether the record marker is
                // translated too.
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
            String crop = dictionary.translateForSearch(bonus.group(3));
            // Without a translation for the crop the bonus line is left as it is.
            if (crop.equals(bonus.group(3))) {
                return List.of();
            }
            List<Edit> edits = new ArrayList<>();
            literal(edits, body, "Your ", "Бонус «");
            replace(edits, bonus.start(1), bonus.end(1), "Личные рекорды");
            literal(edits, body, " perk is now granting you ", "» теперь даёт ");
            // One edit covers the text from the fortune value to the end of the crop name and
            // rebuilds it in Russian word order; each part keeps the source span it comes from.
            edits.add(new Edit(bonus.end(2), bonus.end(4), List.of(
                    new Part(" к удаче при сборе культуры «", bonus.start(4), bonus.end(4)),
                    new Part(crop, bonus.start(3), bonus.end(3)),
                    new Part("»", bonus.start(4), bonus.end(4)))));
            return edits;
        }
        for (int index = 0; index < PABLO.length; index++) {
            Matcher m = PABLO[index].matcher(body);
            if (!m.matches()) {
                continue;
            }
            String flower = dictionary.translateForSearch(m.group(1));
            // The flower must have a translation and the whole line must have no custom override,
            // or nothing is planned.
            if (flower.equals(m.group(1)) || dictionary.hasCustomOverride(List.of(body))) {
                return List.of();
            }
            int start = "[NPC] Pablo: ".length();
            // A leading phone mark after the speaker is skipped so that it stays in front of the
            // translated text.
            if (body.startsWith("✆ ", start)) {
                start += 2;
            }
            // The lead and tail phrases are chosen by the index of the matched Pablo pattern, so
            // they must stay in the same order as that pattern array.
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
            // The tail replaces everything after the flower up to the end of the line.
            replace(edits, m.end(1), body.length(), tail);
            return edits;
        }
        // Any line that no check above handled falls back to the shared named-NPC templates.
        return NAMED_NPC_TEMPLATES.plan(body, dictionary);
    }
}
