package ru.telvenia.skyru;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ChatNotificationTranslator {
    /**
     * The percentage accepts up to six integer digits and an optional fraction of up to six
     * digits, so "12.5" and "3" both match; the Sweep word is its own group so its span can be
     * replaced by position.
     */
    private static final Pattern FOREST_SWEEP = Pattern.compile("^Your total (\\u222e) (Sweep) is now increased by ([0-9]{1,6}(?:\\.[0-9]{1,6})?)%!$");
    private static final Pattern COMMISSION = Pattern.compile("^(Mithril Miner|Titanium Miner|Goblin Slayer|Ice Walker Slayer|Elusive Goblin Slayer) Commission Complete! Visit the King to claim your rewards!$");
    /**
     * The item group is greedy and the stat suffix may carry extra words before "Magic Find", so
     * the stat is located later with lastIndexOf rather than by group position.
     */
    private static final Pattern RARE = Pattern.compile("^RARE DROP! (.{1,160}) \\(\\+([\\d,. ]+) ([^()\\n]*?)Magic Find\\)$");
    /**
     * This is the compact form where a private-use glyph stands in for the stat name, so only the
     * item is translated and the amount and glyph are left untouched. The reluctant item group
     * lets an optional " xN" count stay outside the item name.
     */
    private static final Pattern RARE_COMPACT = Pattern.compile("^RARE DROP! (.{1,160}?)(?: (x\\d+))? \\(\\+([\\d,.]+)\\uE02B\\)$");
    /**
     * The optional prefix allows either a bracketed "... head" tag or an object-replacement
     * character before "Goblin"; only the trailing "Goblin" word is replaced, so the prefix keeps
     * its text.
     */
    private static final Pattern COINS = Pattern.compile("^The ((?:\\[[^\\]\\n]{1,60} head\\]|\\uFFFC)?Goblin) was carrying a bag of coins! \\+([\\d,]+) Coins!$");
    private static final Pattern FIND = Pattern.compile("^Find the Powder Ghast near the (.{1,80})!$");
    private static final Pattern BESTIARY = Pattern.compile("^BESTIARY (.{1,100}) ([IVXLCDM]+) (?:\\u27A1|\\u279C|\\u2192) ([IVXLCDM]+)$");
    private static final Pattern BESTIARY_TIER = Pattern.compile("^BESTIARY (.{1,100}) reached Tier (\\d{1,6})!$");
    private static final Pattern BESTIARY_SINGLE = Pattern.compile("^BESTIARY (.{1,100}) ([IVXLCDM]+)$");
    private static final Pattern KILL_COMBO = Pattern.compile("^You reached a (\\d{1,9}) Kill Combo!$");
    /**
     * The trailing click hint may follow either a real newline or a literal backslash-n pair, and
     * may be absent entirely.
     */
    private static final Pattern SHOP = Pattern.compile("^\\[SkyHanni\\] New rabbits are available at Hoppity's Shop!(?:(?:\\n|\\\\n)\\[CLICK to warp to hub or disable this feature\\])?$");
    private static final Pattern EGG = Pattern.compile("^\\[Skyblocker\\] Found a (Chocolate) (Breakfast|Lunch|Dinner) (Egg) at (-?\\d+, -?\\d+, -?\\d+)!$");
    /**
     * The second, negative count and the trailing "(xN)" repeat marker are optional, so group 2
     * can be null and the loop below checks for it.
     */
    private static final Pattern SACKS = Pattern.compile("^\\[Sacks\\] \\+([\\d,]+) items?(?:, -([\\d,]+) items?)?\\. \\(Last ([\\d.]+)s\\.\\)(?: \\((?:x|×)\\d+\\))?$");
    private static final Pattern STASH = Pattern.compile("^\\[SkyHanni\\] You have ([\\d,.]+[kKmMbB]?) materials in stash, totalling (\\d+) types\\. Click to pickup your stash!$");
    private static final Pattern STASH_ITEMS = Pattern.compile("^\\[SkyHanni\\] You have ([\\d,]+) items? in stash\\. Click to pickup your stash!$");
    private static final Pattern TELEPORT = Pattern.compile("^Teleported you to ([^!\\n]{1,100})!$");
    private static final Pattern PASTING = Pattern.compile("^Started pasting (Wheat|Carrot|Potato|Nether Wart|Sugar Cane|Mushroom|Cocoa Beans|Cactus|Pumpkin|Melon) preset on Garden Plot - (\\d{1,3})!$");
    private static final Pattern PET_READY = Pattern.compile("^Your ([A-Za-z][A-Za-z '’-]{0,80}) is Ready to pick up! \\[call\\]$");
    private static final Pattern OBTAIN_COOKIE = Pattern.compile("^Obtain a (Booster Cookie) from the community shop in the (hub|Hub)!$");
    private static final Pattern DROPVISION = Pattern.compile("^\\[DropVision\\] v([A-Za-z0-9.+-]{1,60}) loaded +\\| +Detection (OFF|ON) · \\d+/\\d+ rarities · Bazaar \\+ Auction pricing +\\| +/dp gui$");
    /**
     * Up to eight non-letter, non-digit characters may sit before "Pest", which leaves room for
     * icon glyphs; Cyrillic letters are excluded too, so an already translated line does not match
     * again.
     */
    private static final Pattern PEST = Pattern.compile("^GROSS! A ([^A-Za-zА-Яа-яЁё0-9\\n]{0,8})Pest has appeared in Plot - (\\d{1,3})!$");
    private static final Pattern PEST_FORTUNE = Pattern.compile("^([^A-Za-zА-Яа-яЁё0-9\\n]{0,8})Farming Fortune has been reduced by (\\d+(?:\\.\\d+)?)%!$");

    /**
     * A replacement fragment together with the source span it stands for.
     */
    record Part(String text, int start, int end) {}

    /**
     * One rewrite of body[start, end) into one or more parts. Parts may list their spans out of
     * source order, which lets a rewrite reorder words.
     */
    record Edit(int start, int end, List<Part> parts) {}
    private final OfflineDictionary dictionary;

    /**
     * Builds the list of span rewrites for one chat line, or an empty list when the line is
     * unknown or must stay as it is. Branches are tried in order and only the first match applies,
     * so a more specific pattern has to come before a looser one that could also match;
     * BESTIARY_SINGLE follows the arrow and Tier forms for this reason.
     */
    private List<Edit> plan(String body) {
        List<Edit> edits = new ArrayList<>();
        Matcher m;

        if ((m = FOREST_COLLECTION.matcher(body)).matches()) {
            // A user override for the whole line wins, so nothing is planned and the line stays as
            // it is.
            if (dictionary.hasCustomOverride(List.of(body))) return List.of();
            String wood = dictionary.translateForSearch(m.group(1));
            // An unchanged lookup means the dictionary has no entry for this wood, and the line is
            // left untouched rather than half translated.
            if (wood.equals(m.group(1))) return List.of();
            literal(edits, body, "PERSONAL BEST", "ЛИЧНЫЙ РЕКОРД");
            literal(edits, body, "You increased your ", "За соревнование твоя коллекция «");
            replace(edits, m.start(1), m.end(1), wood);
            literal(edits, body, " Collection by ", "» выросла на ");
            literal(edits, body, " during the contest! That's ", "! Это на ");
            literal(edits, body, " more than your previous best!", " больше твоего прежнего рекорда!");
        } else if ((m = FOREST_SWEEP.matcher(body)).matches()) {
            if (dictionary.hasCustomOverride(List.of(body, "Sweep"))) return List.of();
            // The surrounding Russian wording agrees with "Размах" only, so any other dictionary
            // result skips the line.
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
            // The regex guarantees "Magic Find" closes the line, so lastIndexOf always finds it
            // there and never matches an earlier copy inside the item name.
            int stat = body.lastIndexOf("Magic Find");
            replace(edits, stat, stat + "Magic Find".length(), "Шанс редкой добычи");
        } else if ((m = RARE_COMPACT.matcher(body)).matches()) {
            literal(edits, body, "RARE DROP!", "РЕДКАЯ ДОБЫЧА!");
            item(edits, m, 1);
        } else if ((m = COINS.matcher(body)).matches()) {
            literal(edits, body, "The ", "У ");
            // Group 1 always ends with "Goblin"; subtracting its length leaves any head prefix or
            // marker before it in place.
            int name = m.end(1) - "Goblin".length();
            replace(edits, name, m.end(1), "гоблина");
            literal(edits, body, " was carrying a bag of coins! ", " был мешок монет! ");
            // The Russian noun form depends on the coin count, for example 1 монета, 3 монеты, 5
            // монет.
            literal(edits, body, "Coins!", noun(m.group(2), "монета", "монеты", "монет") + "!");
        } else if (body.equals("The sound of pickaxes clashing against the rock has attracted the attention of the POWDER GHAST!")) {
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
            // One edit covers "Chocolate Breakfast Egg" and emits its parts in the order
            // adjective, noun, meal, so "Chocolate Lunch Egg" becomes "шоколадное яйцо (обед)",
            // with each part tied to its own source span.
            edits.add(new Edit(m.start(1), m.end(3), List.of(
                    new Part("шоколадное ", m.start(1), m.end(1)),
                    new Part("яйцо", m.start(3), m.end(3)),
                    new Part(" (" + s + ")", m.start(2), m.end(2)))));
            literal(edits, body, " at ", " по координатам ");
        } else if ((m = SACKS.matcher(body)).matches()) {
            literal(edits, body, "[Sacks]", "[Мешки]");
            for (int group = 1; group <= 2; group++) {
                if (m.group(group) != null) {
                    // The "+1" skips the space after the number. The word is "item" (4 characters)
                    // or "items" (5), and that is checked at this offset because the regex allows
                    // either.
                    int start = m.end(group) + 1;
                    int length = body.startsWith("items", start) ? 5 : 4;
                    replace(edits, start, start + length, noun(m.group(group), "предмет", "предмета", "предметов"));
                }
            }
            literal(edits, body, "Last ", "За ");
            // This replaces the single "s" right after the seconds value, so "Last 5.0s." becomes
            // "За 5.0 с.".
            replace(edits, m.end(3), m.end(3) + 1, " с");
        } else if ((m = STASH.matcher(body)).matches()) {
            literal(edits, body, "You have ", "В тайнике: ");
            literal(edits, body, "materials in stash, totalling ", "материалов, видов: ");
            // An empty replacement drops " types", since the Russian wording puts the count after
            // "видов:".
            literal(edits, body, " types", "");
            literal(edits, body, "Click to ", "Нажмите, чтобы ");
            literal(edits, body, "pickup", "забрать");
            literal(edits, body, "your stash!", "вещи!");
        } else if ((m = STASH_ITEMS.matcher(body)).matches()) {
            literal(edits, body, "You have ", "В тайнике: ");
            // The singular or plural source phrase is chosen by the presence of " items ", because
            // the regex accepts both.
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
            // An empty replacement drops the English article; the Russian text has none.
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
}
