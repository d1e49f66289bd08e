package ru.telvenia.skyru;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ReviewedLoreStyles {
    private record Part(int source, String target) {
    }

    private static boolean parameter(String s) {
        return s.length() == 3 && s.charAt(0) == '{' && s.charAt(1) >= '0' && s.charAt(1) <= '9'
                && s.charAt(2) == '}';
    }

    private record Row(List<String> source, List<Part> target, String text, Pattern numeric,
            String prefix, String suffix, String constantTarget) {
        Row(List<String> s, List<Part> t) {
            this(s, t, String.join("", s), numericPattern(s), numericPrefix(s), numericSuffix(s), constantTarget(s, t));
        }

        private static String constantTarget(List<String> s, List<Part> t) {
            for (String part : s)
                if (parameter(part))
                    return null;
            StringBuilder out = new StringBuilder();
            for (Part part : t)
                out.append(part.target());
            return out.toString();
        }

        private static Pattern numericPattern(List<String> s) {
            if (s.stream().noneMatch(ReviewedLoreStyles::parameter))
                return null;
            StringBuilder out = new StringBuilder("^");
            for (String part : s)
                out.append(parameter(part) ? "([0-9]{1,8}(?:[.,][0-9]{1,6})?)" : Pattern.quote(part));
            return Pattern.compile(out.append('$').toString());
        }

        private static String numericPrefix(List<String> s) {
            StringBuilder out = new StringBuilder();
            for (String part : s) {
                if (parameter(part))
                    break;
                out.append(part);
            }
            return out.toString();
        }

        private static String numericSuffix(List<String> s) {
            int start = s.size();
            while (start > 0 && !parameter(s.get(start - 1)))
                start--;
            return String.join("", s.subList(start, s.size()));
        }

        Row bind(String actual) {
            if (text.equals(actual))
                return this;
            if (!shape(actual))
                return null;
            Matcher m = numeric.matcher(actual);
            if (!m.matches())
                return null;
            List<String> nextSource = new ArrayList<>();
            Map<Integer, String> replacements = new HashMap<>();
            int group = 1;
            for (int i = 0; i < source.size(); i++) {
                String part = source.get(i);
                String replacement = parameter(part) ? m.group(group++) : part;
                nextSource.add(replacement);
                if (!replacement.equals(part))
                    replacements.put(i, replacement);
            }
            List<Part> nextTarget = new ArrayList<>();
            for (Part part : target) {
                String replacement = replacements.get(part.source());
                nextTarget.add(new Part(part.source(),
                        replacement != null && part.target().equals(source.get(part.source()))
                                ? replacement : part.target()));
            }
            return new Row(List.copyOf(nextSource), List.copyOf(nextTarget), actual, null, actual, "", null);
        }

        boolean shape(String actual) {
            return text.equals(actual) || actual.length() <= 400 && numeric != null
                    && actual.startsWith(prefix) && actual.endsWith(suffix);
        }
    }

    private record Match(Row row) {
    }

    private static final Map<String, String> ENGLISH_ALIASES = Map.ofEntries(
            Map.entry("Защита", "Defense"),
            Map.entry("Повторение", "Repeat"),
            Map.entry("и", "and"),
            Map.entry("Суперпары", "Superpairs"),
            Map.entry("Сад", "Garden"),
            Map.entry("Культуры", "Crops"),
            Map.entry("игроки", "players"),
            Map.entry("Игроки", "players"),
            Map.entry("Увеличивает скорость работы", "Increases the speed of"),
            Map.entry("часов", "hours"),
            Map.entry("минут", "minutes"));

    private static Row row(String... pairs) {
        List<String> source = new ArrayList<>();
        List<Part> target = new ArrayList<>();
        for (int i = 0; i < pairs.length; i += 2) {
            source.add(pairs[i]);
            target.add(new Part(i / 2, pairs[i + 1]));
        }
        return new Row(List.copyOf(source), List.copyOf(target));
    }

    private static Row healingCooldown() {
        return new Row(List.of("(", "{0}", "s", " ", "Cooldown", ")."),
                List.of(new Part(0, "("), new Part(4, "Перезарядка"), new Part(3, ": "),
                        new Part(1, "{0}"), new Part(3, " "), new Part(2, "\u0441"), new Part(5, ".)")));
    }

    private static List<Row> lethalityRows(String name, String icon, boolean oldWrap) {
        if (oldWrap)
            return List.of(
                    row("Reduces the ", "Снижает ", icon, icon, " ", " ", name, "защиту", " ", " ", "of your",
                            "цели"),
                    row("target by ", "на ", "{0}", "{0}", "%", "%", " ", " ", "for ", "на ", "{1}", "{1}",
                            "s", " с", " ", " ", "each time you", "при каждом"),
                    row("hit them with melee. Stacks up to ",
                            "ударе ближнего боя. Складывается до ",
                            "{0}", "{0}"),
                    row("times.", "раз."));
        return List.of(row("Reduces the ", "Снижает ", icon, icon, " ", " ", name, "защиту", " ", "", "of", ""),
                row("your target by ", "цели на ", "{0}", "{0}", "%", "%", " ", " ", "for ", "на ", "{1}", "{1}", "s", " с"),
                row("each time you hit them with",
                        "при каждом ударе"),
                row("melee. Stacks up to ", "ближнего боя. Складывается до ", "{0}", "{0}", " ", " ", "times.",
                        "раз."));
    }

    private static List<Row> chronomatron(String oldText) {
        return List.of(
                row(oldText, "Повторяйте", " ", " ", "the musical ", "", "pattern", "мелодию,", " ", " ", "to form the",
                        "чтобы составить"),
                row("longest chain of notes.", "самую длинную цепочку нот."));
    }

    private static List<Row> addonReward(String old, String pairs) {
        return List.of(
                row("Earn extra ", "Даёт дополнительный ", "Enchanting Exp", "опыт зачарования", " ", " ", old, "и"),
                row("extra clicks on your next", "дополнительные ходы в следующих"),
                row(pairs, "Суперпарах", "!", "!"));
    }

    private static List<Row> gardenWarp(String name, String crops) {
        return List.of(
                row("Teleports you to your ", "Перемещает в ваш ", name, "Сад", ",", ","),
                row("where you can grow and harvest", "где можно выращивать и собирать"),
                row(crops, "урожай", " ", " ", "and sell them to ", "и продавать его ", "customers", "посетителям", ".", "."));
    }

    private static List<Row> guesting(String oldText) {
        return List.of(
                row("Learn all about how to ", "Узнайте, как с помощью ", "/visit", "/visit", " ", " ", oldText, "посещать игроков"),
                row("across the ", "в мире ", "SkyBlock", "SkyBlock", " universe!", "!"));
    }

    private static List<Row> minionFuel(String name, String unit, boolean oldWrap) {
        String dative = unit.equals("hours") || unit.equals("часов") ? "ч" : "мин";
        if (oldWrap)
            return List.of(
                    row(name, "Ускоряет работу миньона"),
                    row("your minion by ", "на ", "{0}", "{0}", "%", "%"),
                    row("for ", "в течение ", "{0}", "{0}", " ", " ", unit, dative, "!", "!"));
        return List.of(
                row(name, "Ускоряет работу миньона"),
                row("your minion by ", "на ", "{0}", "{0}", "%", "%", " for ", " в течение ", "{1}", "{1}"),
                row(unit, dative, "!", "!"));
    }

    private static List<Row> critical(String name, boolean oldWrap) {
        if (oldWrap)
            return List.of(
                    row("Increases ", "Увеличивает ", name, name, " ", " ", "Crit Damage", "критический урон", " ", " ", "by", "на"),
                    row("{0}", "{0}", "%", "%", ".", "."));
        return List.of(
                row("Increases ", "Увеличивает ", name, name, " ", " ", "Crit Damage", "критический урон", " ", " ",
                        "by ", "на ", "{0}", "{0}", "%", "%", ".", "."));
    }

    private static List<Row> oldCubism(String oldText, String value1, String value2) {
        return List.of(
                row("Increases damage dealt to", "Увеличивает урон по"),
                row(oldText, oldText.equals("Magma Cubes") ? "магмовым кубам" : oldText.equals("Creepers") ? "криперам" : "слизням", ", ",
                        ", ", value1, value1.equals("Magma Cubes") ? "магмовым кубам" : "слизням", ", and",
                        ", а также"),
                row(value2, value2.equals("Creepers") ? "криперам" : "магмовым кубам", " by ", " на ", "{0}", "{0}",
                        "%", "%", ".", "."));
    }

}
