package ru.telvenia.skyru;

import java.util.ArrayList;
import java.util.List;

final class ReviewedLoreStyles {

    // ── Turbo-Crop lore rows ──

    private static List<List<Row>> turbo65() {
        List<List<Row>> rows = new ArrayList<>();
        String[][] crops = {
            {"Cactus", "кактусов", "Turbo-Cacti", "Турбокактус"},
            {"Sugar Cane", "сахарного тростника", "Turbo-Cane", "Турботростник"},
            {"Carrot", "моркови", "Turbo-Carrot", "Турбоморковь"},
            {"Cocoa Beans", "какао-бобов", "Turbo-Cocoa", "Турбокакао"},
            {"Melon Slice", "ломтиков арбуза", "Turbo-Melon", "Турбоарбуз"},
            {"Moonflower", "лунных цветов", "Turbo-Moonflower", "Турболунный цветок"},
            {"Mushroom", "грибов", "Turbo-Mushrooms", "Турбогрибы"},
            {"Potato", "картофеля", "Turbo-Potato", "Турбокартофель"},
            {"Pumpkin", "тыкв", "Turbo-Pumpkin", "Турботыква"},
            {"Wild Rose", "диких роз", "Turbo-Rose", "Турбороза"},
            {"Sunflower", "подсолнухов", "Turbo-Sunflower", "Турбоподсолнух"},
            {"Nether Wart", "адского нароста", "Turbo-Warts", "Турбонарост"},
            {"Wheat", "пшеницы", "Turbo-Wheat", "Турбопшеница"},
        };
        String[] levels = {"I", "II", "III", "IV", "V", "VI", "VII"};
        String[] values = {"5", "10", "15", "20", "25", "30", "35"};
        for (String[] crop : crops) {
            for (int i = 0; i < levels.length; i++) {
                rows.add(List.of(row(
                    crop[2] + " ", crop[3] + " ", levels[i], levels[i])));
                rows.add(List.of(row(
                    "Grants ", "Даёт ", "+", "+", values[i], values[i], "☘ ", "☘ ",
                    crop[0] + " Fortune",
                    "удачи сбора " + crop[1], ".", ".")));
            }
            String contest = crop[0].equals("Nether Wart") ? "Nether Warts" : crop[0];
            contest += " Contest";
            for (String medal : List.of("Bronze", "Silver")) {
                rows.add(List.of(row(
                    "Requires ", "Требуется ", medal + " ",
                    medal.equals("Bronze") ? "бронза " : "серебро ",
                    "in a ", "в ", contest, "конкурсе " + crop[1], "!", "!")));
            }
        }
        for (String prefix : List.of("- ", " - ")) {
            rows.add(List.of(row(
                prefix, prefix, "Turbo Gourd", "Турботыква",
                " (", " (", "VI", "VI", ")", ")")));
            rows.add(List.of(row(
                prefix, prefix, "Enchanted Turbo Gourd", "Зачарованная турботыква",
                " (", " (", "VII", "VII", ")", ")")));
            rows.add(List.of(row(
                prefix, prefix, "Jacob's Farming Contest", "Фермерский конкурс Джейкоба",
                " (", " (", "I", "I", ")", ")")));
            rows.add(List.of(row(prefix, prefix, "Farming Tool", "Фермерский инструмент")));
        }
        rows.add(List.of(row("Turbo Gourd", "Турботыква")));
        rows.add(List.of(row("Enchanted Turbo Gourd", "Зачарованная турботыква")));
        rows.add(List.of(row("Right-click to view recipes!", "Нажмите ПКМ, чтобы посмотреть рецепты!")));
        for (String old : List.of("V", "VI")) {
            String next = old.equals("V") ? "VI" : "VII";
            rows.add(List.of(
                row("When applied to Farming Tool,", "На фермерском инструменте повышает"),
                row("increases ALL ", "все зачарования ", "Turbo-Crop ", "«Турбоурожай» ", old, old),
                row("enchantments to ", "до ", "Turbo-Crop ", "«Турбоурожай» ", next, next, ".", ".")));
            rows.add(List.of(
                row("Requires at least one ", "Нужно зачарование ", "Turbo-Crop ", "«Турбоурожай» ", old, old),
                row("enchantment!", "на предмете (хотя бы одно).")));
        }
        return rows;
    }

}
