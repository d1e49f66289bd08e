/*
 * Translates three kinds of calendar label into Russian: season dates such as "Late Spring 3rd",
 * numbered event titles such as "12th Spooky Festival", and countdowns such as "Starts in: 1d 2h".
 * edits returns position-based replacements in ascending, non-overlapping order, and translate
 * splices them into the source, returning null when nothing matches. keys supplies lookup keys:
 * the full label, plus the event phrase or countdown prefix when there is one.
 */
package ru.telvenia.skyru;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CalendarLabels {
    private static final Pattern ELECTION = Pattern.compile(
        "^([0-9]{1,6})(st|nd|rd|th)( Election Over!| Election Booth Opens|"
        + " New Year Celebration| Hoppity's Hunt| Spooky Festival|"
        + " Season of Jerry)$");
    private static final Pattern COUNTDOWN = Pattern.compile(
        "^(Starts in: |Ends in: )([0-9]{1,6}[dhms](?: [0-9]{1,6}[dhms]){0,3})$");
    private static final Pattern UNIT = Pattern.compile("[0-9]{1,6}([dhms])");
    private static final Pattern SKY_DATE = Pattern.compile(
        "^(Early Spring|Spring|Late Spring|Early Summer|Summer|Late Summer|"
        + "Early Autumn|Autumn|Late Autumn|Early Winter|Winter|Late Winter) "
        + "([1-9]|[12][0-9]|3[01])(st|nd|rd|th)$");

    /**
     * Example: "12th Spooky Festival" gives the label and "Spooky Festival"; "Ends in: 5m" gives
     * the label and "Ends in:", since strip drops the trailing space. A date yields only the
     * label.
     */
    static List<String> keys(String source) {
        Matcher election = ELECTION.matcher(source);
        if (election.matches())
            return List.of(source, election.group(3).strip());
        Matcher countdown = COUNTDOWN.matcher(source);
        return countdown.matches() ? List.of(source, countdown.group(1).strip())
                : List.of(source);
    }

    /**
     * Copies the text between edits and each replacement in turn, which relies on the edits being
     * sorted and disjoint.
     */
    static String translate(String source) {
        var edits = edits(source);
        if (edits.isEmpty())
            return null;
        var builder = new StringBuilder();
        int at = 0;
        for (var edit : edits) {
            builder.append(source, at, edit.start()).append(edit.replacement());
            at = edit.end();
        }
        return builder.append(source, at, source.length()).toString();
    }

    /**
     * Patterns are tried as date, event, then countdown; each must match the whole string, and the
     * first that does decides the edits.
     */
    static List<OfflineDictionary.TitleEdit> edits(String source) {
        Matcher date = SKY_DATE.matcher(source);
        if (date.matches()) {
            String season = switch (date.group(1)) {
                case "Early Spring" -> "Начало весны";
                case "Spring" -> "Весна";
                case "Late Spring" -> "Конец весны";
                case "Early Summer" -> "Начало лета";
                case "Summer" -> "Лето";
                case "Late Summer" -> "Конец лета";
                case "Early Autumn" -> "Начало осени";
                case "Autumn" -> "Осень";
                case "Late Autumn" -> "Конец осени";
                case "Early Winter" -> "Начало зимы";
                case "Winter" -> "Зима";
                default -> "Конец зимы";
            };
            // Example: "Late Spring 3rd" becomes "Конец весны, 3": the season is replaced, the
            // space before the day becomes ", ", and the ordinal "rd" is removed.
            return List.of(
                new OfflineDictionary.TitleEdit(
                    date.start(1), date.end(1), season),
                new OfflineDictionary.TitleEdit(
                    date.end(1), date.start(2), ", "),
                new OfflineDictionary.TitleEdit(
                    date.start(3), date.end(3), ""));
        }
        Matcher election = ELECTION.matcher(source);
        if (election.matches()) {
            // Each replacement keeps the leading space of the captured phrase; " Election Over!"
            // is the remaining alternative and falls to default.
            String event = switch (election.group(3)) {
                case " Election Booth Opens" -> " выборы: начало голосования";
                case " New Year Celebration" -> " празднование Нового года";
                case " Hoppity's Hunt" -> " охота Хоппити";
                case " Spooky Festival" -> " Жуткий фестиваль";
                case " Season of Jerry" -> " сезон Джерри";
                default -> " выборы завершены!";
            };
            // The ordinal is replaced by an ending chosen by the event alone, so "12th Spooky
            // Festival" becomes "12-й Жуткий фестиваль".
            String suffix = switch (election.group(3)) {
                case " Hoppity's Hunt" -> "-я";
                case " Spooky Festival", " Season of Jerry" -> "-й";
                default -> "-е";
            };
            return List.of(
                new OfflineDictionary.TitleEdit(
                    election.start(2), election.end(2), suffix),
                new OfflineDictionary.TitleEdit(
                    election.start(3), election.end(3), event));
        }
        Matcher countdown = COUNTDOWN.matcher(source);
        if (!countdown.matches())
            return List.of();
        var result = new ArrayList<OfflineDictionary.TitleEdit>();
        // The prefix edit spans from 0 through the prefix's trailing space.
        result.add(new OfflineDictionary.TitleEdit(0, countdown.end(1),
                countdown.group(1).startsWith("Starts")
                ? "Начнётся через: " : "Завершится через: "));
        // UNIT scans the whole source, but neither prefix contains digits, so only duration parts
        // match.
        Matcher unit = UNIT.matcher(source);
        int order = -1;
        String units = "dhms";
        // Units must appear in strictly descending order (days, hours, minutes, seconds).
        while (unit.find()) {
            int next = units.indexOf(unit.group(1));
            // A repeated unit is refused too, since next equals order; the empty list makes
            // translate return null. Example: "1h 2d" fails at d.
            if (next <= order)
                return List.of();
            order = next;
            // Only the unit letter is replaced, so "Starts in: 1d 2h" becomes "Начнётся через: 1
            // дн 2 ч".
            String ru = switch (unit.group(1)) {
                case "d" -> " дн";
                case "h" -> " ч";
                case "m" -> " мин";
                default -> " с";
            };
            result.add(new OfflineDictionary.TitleEdit(
                unit.start(1), unit.end(1), ru));
        }
        return List.copyOf(result);
    }
}
