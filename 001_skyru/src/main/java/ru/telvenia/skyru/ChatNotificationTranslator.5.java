package ru.telvenia.skyru;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ChatNotificationTranslator {
    private static final Pattern REQUEST_MATCH_2 = Pattern.compile("Protection [IVXLCDM]{1,8} Book");
    /**
     * Amounts are either up to 12 plain digits or comma-grouped with one to three groups after the
     * leading 1–3 digits. Group 4 captures "Coins" only so its span can be replaced.
     */
    private static final Pattern SIRIUS_LOT = Pattern.compile("^\\[NPC] Sirius: (First|Next) up we have an? ([^,()\\n]{1,160}), the starting bid is ([0-9]{1,12}|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3}) (Coins)!$");
    private static final Pattern SIRIUS_BID = Pattern.compile("^\\[NPC] Sirius: The highest bidder was ([A-Za-z0-9_]{1,16}) with a bid of ([0-9]{1,12}|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3}) (Coins)!(?: \\(([^()\\n]{1,160})\\))?$");
    private static final Pattern SIRIUS_NO_BID = Pattern.compile("^\\[NPC] Sirius: No one made any bids!( Let's move on to the next item\\.)?(?: \\(([^()\\n]{1,160})\\))?$");
    private static final Pattern SISTER_PREVIOUS = Pattern.compile("^\\[NPC] (Agatha|Miria): Your previous Personal Best was ([0-9]{1,12}|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3})\\.$");
    private static final Pattern SISTER_CLAIM = Pattern.compile("^\\[NPC] (Agatha|Miria): Come see me at (Murkwater Loch) to claim your rewards!$");
    private static final Pattern SISTER_KEEP = Pattern.compile("^\\[NPC] (Agatha|Miria): Keep it up!$");
    private static final Pattern SISTER_LOG_RECORD = Pattern.compile("^\\[NPC] (Agatha|Miria): PERSONAL BEST! You've surpassed your previous record of ([0-9]{1,12}|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3}) (Fig|Mangrove) logs collected in my Contest!$");

    record Part(String text, int start, int end) {}

    record Edit(int start, int end, List<Part> parts) {}
    private final OfflineDictionary dictionary;

    /**
     * An empty list means the message is left unchanged, both when no pattern matches and when an
     * override blocks translation.
     */
    private List<Edit> planAuction(String body) {
        Matcher m = SIRIUS_LOT.matcher(body);
        List<Edit> edits = new ArrayList<>();
        if (m.matches()) {
            // A custom override on any word the line would touch leaves the whole message
            // untranslated rather than mixing two translations.
            if (dictionary.hasCustomOverride(List.of(m.group(2), "Coins", "Protection", "Book"))) {
                return List.of();
            }
            replace(edits, m.start(1), m.end(1), m.group(1).equals("First") ? "Первый лот" : "Следующий лот");
            replace(edits, m.end(1), m.start(2), ": ");
            auctionItem(edits, m, 2);
            replace(edits, m.end(2), m.start(3), ". Начальная ставка — ");
            // The plural form is chosen from the numeric text in group 3, which may still contain
            // commas.
            replace(edits, m.start(4), m.end(4), noun(m.group(3), "монета", "монеты", "монет"));
        } else if ((m = SIRIUS_BID.matcher(body)).matches()) {
            // Group 4 is the optional trailing item name in parentheses, so it is checked only
            // when present.
            if (dictionary.hasCustomOverride(List.of("Coins"))
                    || m.group(4) != null && dictionary.hasCustomOverride(List.of(m.group(4), "Protection", "Book"))) {
            return List.of();
            }
            literal(edits, body, "The highest bidder was ", "Наибольшую ставку сделал ");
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
                replace(edits, m.start(1), m.end(1), " Перейдём к следующему лоту.");
            }
            if (m.group(2) != null) {
                auctionItem(edits, m, 2);
            }
        }
        return edits;
    }

    private void auctionItem(List<Edit> edits, Matcher m, int group) {
        String name = m.group(group);
        String translated = dictionary.translateForSearch(name);
        // The book form is rebuilt only when the dictionary knows "Protection". Otherwise it falls
        // through to a plain whole-name translation, which is skipped if that also comes back
        // unchanged.
        if (REQUEST_MATCH_2.matcher(name).matches()) {
            String enchant = dictionary.translateForSearch("Protection");
            if (!enchant.equals("Protection")) {
                int start = m.start(group);
                // Offsets are absolute in the body. For "Protection IV Book" starting at s: level
                // = s + 11 (first numeral letter), tier = s + 13 (space before "Book"), book = s +
                // 14.
                int book = start + name.length() - 4;
                int tier = book - 1;
                int level = start + "Protection ".length();
                List<Part> parts = new ArrayList<>();
                // The parts are listed in output order, not source order. The "Book" span is used
                // twice, as the opening "Книга «" and the closing "»", so the book word moves in
                // front of the enchant name.
                parts.add(new Part("Книга «", book, book + 4));
                parts.add(new Part(enchant, start, level - 1));
                parts.add(new Part(" ", level - 1, level));
                // roman numeral letters are kept one by one
                for (int i = level; i < tier; i++) {
                    parts.add(new Part(m.group().substring(i, i + 1), i, i + 1));
                }
                parts.add(new Part("»", book, book + 4));
                edits.add(new Edit(start, m.end(group), parts));
                return;
            }
        }
        if (!translated.equals(name)) {
            replace(edits, m.start(group), m.end(group), translated);
        }
    }

    private static final Pattern SISTER_BRACKET = Pattern.compile(
            "^\\[NPC] (Agatha|Miria): You reached the "
                    + "(COMMON|UNCOMMON|RARE|EPIC|LEGENDARY) Bracket in my contest!$");
    private static final Pattern SISTER_POINTS = Pattern.compile("^\\[NPC] (Agatha|Miria)"
            + ": You earned a total of ([0-9]{1,12}|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,3}) points!( That's a new PERSONAL BEST!)?$");

    private List<Edit> planSister(String body) {
        List<Edit> edits = new ArrayList<>();
        Matcher m = SISTER_LOG_RECORD.matcher(body);
        if (m.matches()) {
            String wood = dictionary.translateForSearch(m.group(3));
            // Without a dictionary entry for the wood, the message is left untouched, so no
            // partial Russian sentence appears.
            if (wood.equals(m.group(3))) {
            return List.of();
            }
            literal(edits, body, "PERSONAL BEST", "ЛИЧНЫЙ РЕКОРД");
            literal(edits, body, "! You've surpassed your previous record of ", "! Ты побил свой прежний рекорд в моём соревновании: ");
            int log = body.indexOf("logs", m.end(3));
            // The edit runs from the wood name to just before the final "!", which stays as it is.
            // The parts reorder "Fig logs collected in my Contest" into the counted noun, then "
            // (", the wood name and ")".
            edits.add(new Edit(m.start(3), body.length() - 1, List.of(
                    new Part(noun(m.group(2), "бревно", "бревна", "брёвен"), log, log + 4),
                    new Part(" (", m.end(3), log), new Part(wood, m.start(3), m.end(3)),
                    new Part(")", log + 4, body.length() - 1))));
        } else if ((m = SISTER_BRACKET.matcher(body)).matches()) {
            literal(edits, body, "You reached the ", "Ты попал в категорию ");
            literal(edits, body, " Bracket in my contest!", " в моём соревновании!");
        } else if ((m = SISTER_POINTS.matcher(body)).matches()) {
            literal(edits, body, "You earned a total of ", "Ты набрал ");
            // The span covers the space and "points" right after the number, so the replacement
            // adds its own leading space.
            replace(edits, m.end(2), m.end(2) + " points".length(),
                    " " + noun(m.group(2), "очко", "очка", "очков"));
            if (m.group(3) != null) {
                literal(edits, body, " That's a new ", " Это новый ");
                literal(edits, body, "PERSONAL BEST", "ЛИЧНЫЙ РЕКОРД");
            }
        } else if ((m = SISTER_PREVIOUS.matcher(body)).matches()) {
            literal(edits, body, "Your previous Personal Best was ", "Твой предыдущий личный рекорд — ");
        } else if ((m = SISTER_CLAIM.matcher(body)).matches()) {
            String place = dictionary.translateForSearch(m.group(2));
            // The place name must translate, or the quoted «…» frame would wrap English text.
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

    private record QuizLine66(String source, String target) {
    }

    /**
     * Keys are exact message bodies. A body maps to the rows whose source strings are replaced
     * inside it.
     */
    private static final Map<String, List<QuizLine66>> SAFETY_QUIZ66 = safetyQuiz66();

    private static Map<String, List<QuizLine66>> safetyQuiz66() {
        HashMap<String, List<QuizLine66>> rows = new HashMap<>();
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
            rows.put(pair[0], List.of(new QuizLine66(pair[0], pair[1])));
        }
        // All three question headers share one row that swaps only the "Question #" prefix, so the
        // number itself stays untouched.
        for (String level : List.of("1", "2", "3")) {
            rows.put("Question #" + level, List.of(new QuizLine66("Question #", "Вопрос №")));
        }
        // Each answer group is registered twice: once as the full block and once per single answer
        // line with an "@ " prefix.
        for (List<QuizLine66> answers : List.of(
                List.of(new QuizLine66("It can lead you to lose a lot of items and money.",
                                "Можно потерять много предметов и денег."),
                        new QuizLine66("It can lead you to lose access to your Minecraft account.",
                                "Можно потерять доступ к аккаунту Minecraft."),
                        new QuizLine66("It can lead you to lose your Hypixel SkyBlock profile.",
                                "Можно потерять профиль Hypixel SkyBlock.")),
                List.of(new QuizLine66("Manually type the invite link in the browser and join the discord.",
                                "Вручную ввести ссылку-приглашение в браузере и зайти в Discord."),
                        new QuizLine66("Leave the party and report the player.",
                                "Покинуть группу и пожаловаться на игрока."),
                        new QuizLine66("Add the player on discord and ask for the invite link there.",
                                "Добавить игрока в Discord и попросить ссылку там.")),
                List.of(new QuizLine66("Register for an account and log in.",
                                "Создать аккаунт и войти."),
                        new QuizLine66("Use a linked account (Google, Facebook etc.) to log in.",
                                "Войти через связанный аккаунт (Google, Facebook и т. д.)."),
                        new QuizLine66("Look for signs of your friend getting hacked, and don't click on that website any further.",
                                "Проверить, не взломали ли друга, и больше ничего не нажимать на этом сайте.")))) {
            // the whole answer block as it arrives in one chat message
            StringBuilder full = new StringBuilder("\n    @ ");
            // For three answers the key becomes "\n    @ A \n    @ B \n    @ C". A trailing space
            // comes before each line break, and there is none after the last answer.
            for (int i = 0; i < answers.size(); i++) {
                if (i > 0) {
                    full.append(" \n    @ ");
                }
                full.append(answers.get(i).source());
            }
            rows.put(full.toString(), answers);
            for (QuizLine66 answer : answers) {
                rows.put("@ " + answer.source(), List.of(answer));
            }
        }
        // The result is immutable. Map.copyOf also rejects null keys and values.
        return Map.copyOf(rows);
    }

    private List<Edit> planSafetyQuiz66(String body) {
        // Only bodies that exactly equal a key are handled. Any other text yields no edits.
        List<QuizLine66> rows = SAFETY_QUIZ66.get(body);
        if (rows == null) {
            return List.of();
        }
        if (dictionary.hasCustomOverride(List.of(body, "Account Safety"))) {
            return List.of();
        }
        ArrayList<Edit> edits = new ArrayList<>();
        for (QuizLine66 row : rows) {
            // One overridden row cancels the whole message, including rows already planned.
            if (dictionary.hasCustomOverride(List.of(row.source()))) {
                return List.of();
            }
            literal(edits, body, row.source(), row.target());
        }
        return edits;
    }
}
