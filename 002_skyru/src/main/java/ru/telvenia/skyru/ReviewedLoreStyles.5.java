package ru.telvenia.skyru;

import java.util.ArrayList;
import java.util.List;

/**
 * Localized lore rows for dungeon items and a helper that splits paired source and target strings.
 */
final class ReviewedLoreStyles {
    private record Part(int source, String target) {}

    private static List<List<Row>> dungeon68() {
        List<List<Row>> out = new ArrayList<>();
        out.add(List.of(row("Gear Score: ", "Рейтинг снаряжения: ", "{0}", "{0}")));
        out.add(List.of(row("Shot Cooldown: ", "Перезарядка выстрела: ", "{0}", "{0}", "s", " с")));
        for (String[] stat : new String[][] {
                {"Damage", "Урон"}, {"Strength", "Сила"}, {"Health", "Здоровье"},
                {"Defense", "Защита"}, {"Intelligence", "Интеллект"}, {"Speed", "Скорость"}
        }) {
            out.add(List.of(row(stat[0] + ": ", stat[1] + ": ", "+", "+", "{0}", "{0}")));
        }
        out.add(List.of(row("Crit Damage: ", "Критический урон: ", "+", "+", "{0}", "{0}", "%", "%")));
        out.add(List.of(row("This item can be reforged!", "Этот предмет можно перековать!")));
        out.add(List.of(row("Dungeons only!", "Только в подземельях!")));
        out.add(List.of(row("Teleport to an alive player!", "Телепортируйтесь к живому игроку!")));
        out.add(List.of(row("Revive a player who has died in a dungeon.", "Воскресите игрока, погибшего в подземелье.")));
        out.add(List.of(row("ONE TIME USE.", "ОДНОРАЗОВЫЙ.")));
        out.add(List.of(
                row("This item will vanish from your", "Этот предмет исчезнет из вашего"),
                row("inventory at the end of the Dungeon!", "инвентаря в конце подземелья!")));
        out.add(List.of(
                row("When entering a Dungeon, this stone", "При входе в подземелье этот камень"),
                row("adapts to its user and allows them to", "подстраивается под владельца и позволяет ему"),
                row("use their class abilities.", "использовать способности своего класса.")));
        out.add(List.of(row("Cooldown: ", "Перезарядка: ", "{0}", "{0}", "s", " с")));
        out.add(List.of(row("Shortbow: Instantly shoots!", "Короткий лук: стреляет мгновенно!")));
        out.add(List.of(
                row("Spirit Item: ", "Призрачный предмет: ", "When turned into a ghost,",
                        "когда вы становитесь призраком,"),
                row("this item becomes a Ghost Ability.", "он превращается в призрачную способность.")));
        out.add(List.of(row("Spirit Ability: ", "Призрачная способность: ", "Spirit Bomb", "Призрачная бомба",
                " ", " ")));
        out.add(List.of(row("Orb of Life", "Сфера жизни", " ", " ", "RIGHT CLICK TEAMMATE",
                "ПКМ ПО СОЮЗНИКУ")));
        out.add(List.of(row("Grants ", "Даёт ", "+", "+", "{0}", "{0}", "\ue011", "\ue011", " ", " ", "Health Regen",
                "регенерации здоровья", ".", ".")));
        for (String[] drain : new String[][] {
                {"Mana Drain", "Расход маны"}, {"Vitality Drain", "Расход живучести"}
        }) {
            out.add(List.of(row(drain[0] + ": ", drain[1] + ": ", "{0}", "{0}", " per second", " в секунду")));
        }
        out.add(List.of(row("Max duration: ", "Макс. длительность: ", "{0}", "{0}", "s", " с")));
        out.add(List.of(row("Charges: ", "Заряды: ", "{0}", "{0}", "/", "/", "{1}", "{1}", "⸕", "⸕")));
        out.add(List.of(row("Spawns a wither minion every ", "Призывает иссушителя каждые ", "{0}", "{0}"),
                row("seconds up to a maximum ", "с; одновременно — не более ", "{0}", "{0}", " ", " ",
                        "wither.", "иссушителя."),
                row("Your withers will travel to and", "Ваши иссушители летят к"),
                row("explode on nearby enemies.", "ближайшим врагам и взрываются.")));
        for (boolean extra : new boolean[] {false, true}) {
            out.add(List.of(
                    row("Increase the damage you deal with", "Увеличивает урон от стрел"),
                    row(extra ? "arrows by an extra " : "arrows by ", extra ? "дополнительно на " : "на ",
                            "{0}", "{0}", "%", "%", ".", ".")));
        }
        out.add(List.of(
                row("Reduces the damage you take from", "Уменьшает урон от иссушителей"),
                row("withers by ", "на ", "{0}", "{0}", "%", "%", " ", " ", "and increases your",
                        "и увеличивает"),
                row("arrow damage by ", "урон от стрел на ", "{0}", "{0}", "%", "%", ".", ".")));
        out.add(List.of(
                row("Every ", "За каждые ", "{0}", "{0}", " ", " ", "Catacombs levels, this armor piece",
                        "уровней Катакомб эта часть брони"),
                row("gains +", "получает +", "{0}", "{0}", "%", "%", " ", " ", "stats.",
                        "к характеристикам.")));
        out.add(List.of(
                row("Grants additional bonuses based on your", "Даёт дополнительные бонусы в зависимости"),
                row("selected dungeon class!", "от выбранного класса подземелий!")));
        out.add(List.of(row("Tank", "Танк", ": +", ": +", "{0}", "{0}", "\ue008", "\ue008", " ", " ", "Defense",
                "защиты", " and reduces damage", " и уменьшает урон"),
                row("taken by ", "на ", "{0}", "{0}", "%", "%", " ", " ", "for each piece you have equipped",
                        "за каждую надетую часть комплекта,"),
                row("if you are hit by the same monster within ", "если тот же монстр попадает по вам в течение ",
                        "{0}", "{0}"),
                row("seconds.", "с.")));
        for (String floor : List.of("I", "II", "III", "IV", "V", "VI", "VII")) {
            out.add(List.of(row("❣", "❣", " ", " ", "Requires ", "Требуется прохождение ", "The ", "",
                            "Catacombs", "Катакомб", " Floor ", ", этаж ", floor, floor, " Completion.", ".")));
        }
        for (String rarity : List.of("UNCOMMON", "RARE", "EPIC", "LEGENDARY", "SPECIAL")) {
            for (String[] type : new String[][] {
                    {"ITEM", "ПРЕДМЕТ"}, {"BOW", "ЛУК"}, {"PICKAXE", "КИРКА"}
            }) {
                out.add(List.of(row(rarity, rarity, " DUNGEON ", " ", type[0], type[1] + " ПОДЗЕМЕЛИЙ")));
            }
        }
        for (String[] ability : new String[][] {
                {"Wish", "Желание"}, {"Healing Circle", "Круг исцеления"},
                {"Guided Sheep", "Управляемая овца"}, {"Thunderstorm", "Гроза"},
                {"Throwing Axe", "Метательный топор"}, {"Ragnarok", "Рагнарёк"},
                {"Explosive Shot", "Взрывной выстрел"}, {"Rapid Fire", "Беглый огонь"},
                {"Seismic Wave", "Сейсмическая волна"}, {"Castle of Stone", "Каменная крепость"},
                {"Revive", "Воскрешение"}, {"Spirit Leap", "Призрачный скачок"},
                {"Dungeon Breaker", "Разрушитель подземелий"}, {"Spirit Bomb", "Призрачная бомба"},
                {"Stun Potion", "Зелье оглушения"}, {"Absorption Potion", "Зелье поглощения"},
                {"Haunt", "Призрак"}
        }) {
            for (String gap : List.of(" ", "  ")) {
                for (String button : List.of("LEFT CLICK", "RIGHT CLICK", "DIG")) {
                    out.add(List.of(row("Ability: ", "Способность: ", ability[0], ability[1], gap, gap, button,
                            button.equals("LEFT CLICK") ? "ЛКМ" : button.equals("RIGHT CLICK") ? "ПКМ" : "ПРИ ДОБЫЧЕ")));
                }
            }
        }
        for (boolean partial : new boolean[] {false, true}) {
            for (String unit : partial ? List.of(" секунды.") : List.of(" seconds", " seconds.")) {
                out.add(List.of(row("Heals everyone in your group to full", "Полностью восстанавливает здоровье всей"),
                        row("health and grants them a shield for", "группы и даёт каждому щит на"),
                        row("{0}", "{0}", "%", "%", " of their maximum health. The", " от максимального здоровья."),
                        row("cooldown is reduced by ", "Перезарядка короче на ", "{0}", "{0}", unit, " с"),
                        row("for every player below ", "за каждого игрока со здоровьем ниже ",
                                "{0}", "{0}", "%", "%", partial ? " здоровья." : " health.", ".")));
                out.add(List.of(
                        row("Launches a healing orb that creates", "Бросает исцеляющую сферу, создающую"),
                        row("a healing circle where it lands. The", "круг исцеления в месте падения."),
                        row("healing circle heals friendly players", "Союзники внутри круга восстанавливают"),
                        row("inside for ", "по ", "{0}", "{0}", "%", "%", " of their health every",
                                " своего здоровья"),
                        row(partial ? "секунду." : "second.", "каждую секунду.")));
            }
        }
        out.add(List.of(
                row("Place an explosive trap that", "Устанавливает взрывную ловушку,"),
                row("triggers when mobs walk over it", "срабатывающую при наступании моба:"),
                row("dealing ", "наносит ", "{0}", "{0}", "-", "–", "{1}", "{1}", " ", " ", "damage", "урона"),
                row("based on the dungeon floor you are", "в зависимости от текущего этажа"),
                row("on.", "подземелья.")));
        out.add(List.of(
                row("Allows you to teleport to any teammate! Grants", "Перемещает к любому союзнику. Даёт"),
                row("{0}", "{0}", " second of immunity after teleporting,", " с неуязвимости после перемещения;"),
                row("immunity is cancelled upon dealing damage.", "она исчезает при нанесении урона.")));
        out.add(List.of(
                row("Throw a potion which temporarily stuns all", "Бросает зелье, временно оглушающее всех"),
                row("monsters in a ", "монстров в радиусе ", "{0}", "{0}", " block radius.", " блоков.")));
        out.add(List.of(
                row("Shoots ", "Выпускает ", "{0}", "{0}", " Arrows per second for ", " стрел в секунду в течение ",
                        "{1}", "{1}"),
                row("seconds! Arrows deal ", "с! Стрелы наносят ", "{0}", "{0}", "%", "%", " of what",
                        " от своего"),
                row("they would normally deal.", "обычного урона.")));
        out.add(List.of(
                row("While in ", "В ", "The Catacombs", "Катакомбах", ", consume ", " расходует ", "{0}", "{0}",
                        "⸕", "⸕"),
                row("charge to break a block. ", "заряд на разрушение блока. До ", "{0}", "{0}",
                        " blocks can", " блоков"),
                row("be broken at a time, and re-appear after", "можно сломать одновременно. Они вернутся через"),
                row("{0}", "{0}", "s", " с", ". ", ". ", "{1}", "{1}", "⸕", "⸕",
                        " charges are regenerated each", " заряда восстанавливаются каждую"),
                row("second.", "секунду.")));
        out.add(List.of(
                row("An extremely fragile but powerful", "Очень хрупкий, но мощный"),
                row("bow, capable of damaging ", "лук, способный ранить ", "Thorn", "Торна", ",", ","),
                row("despite him being a spirit!", "хотя тот и является духом!")));
        out.add(List.of(
                row("Replaces the arrows that you shoot", "Заменяет выпускаемые стрелы"),
                row("with exploding wither skulls!", "взрывающимися черепами иссушителя!")));
        out.add(List.of(
                row("Your arrows have a ", "Ваши стрелы с шансом ", "{0}", "{0}", "%", "%", " ", " ", "chance to",
                        "могут"),
                row("bounce to another target after it", "перелететь к другой цели после"),
                row("hits something.", "попадания.")));
        for (String icon : List.of("\ue084", "☠")) {
            out.add(List.of(row("Deals ", "Наносит ", "+", "+", "{0}", "{0}", "%", "%", " ", " ",
                            "damage to ", "урона по ", icon, icon, " ", " ",
                            "Undead", "нежитым"),
                    row("mobs.", "существам.")));
            out.add(List.of(row("Deals ", "Наносит ", "+", "+", "{0}", "{0}", "%", "%", " ", " ",
                            "damage to ", "урона по ", icon, icon, " ", " ",
                            "Undead", "нежитым", " ", " ", "Mobs", "существам"),
                    row("for every ", "за каждый ", "{0}", "{0}", "%", "%", " ", " ",
                            "of your missing health.", "недостающего вам здоровья.")));
        }
        out.add(List.of(
                row("A shard of a Dungeon Blessing,", "Осколок благословения подземелий,"),
                row("capable of being bestowed upon", "который можно передать"),
                row("another player for a continuous buff,", "другому игроку для постоянного усиления,"),
                row("but draining mana.", "расходующего ману.")));
        out.add(List.of(row("Shoots a spirit that deals ", "Выпускает духа, наносящего ", "{0}", "{0}"),
                row("damage on impact.", "урона при попадании.")));
        return out;
    }

    /**
     * Splits each source/target pair, setting the source's leading and trailing spaces apart as their own parts.
     */
    private static Row denseRow(String... pairs) {
        ArrayList<String> source = new ArrayList<>();
        ArrayList<Part> target = new ArrayList<>();
        for (int n = 0; n < pairs.length; n += 2) {
            String from = pairs[n], to = pairs[n + 1];
            int a = 0, b = from.length();
            while (a < b && from.charAt(a) == ' ') a++;
            while (b > a && from.charAt(b - 1) == ' ') b--;
            if (a == b) {
                target.add(new Part(source.size(), to));
                source.add(from);
                continue;
            }
            int ta = 0, tb = to.length();
            if (a > 0) while (ta < tb && to.charAt(ta) == ' ') ta++;
            if (b < from.length()) while (tb > ta && to.charAt(tb - 1) == ' ') tb--;
            if (a > 0) {
                target.add(new Part(source.size(), to.substring(0, ta)));
                source.add(from.substring(0, a));
            }
            target.add(new Part(source.size(), to.substring(ta, tb)));
            source.add(from.substring(a, b));
            if (b < from.length()) {
                target.add(new Part(source.size(), to.substring(tb)));
                source.add(from.substring(b));
            }
        }
        return new Row(List.copyOf(source), List.copyOf(target));
    }

}
