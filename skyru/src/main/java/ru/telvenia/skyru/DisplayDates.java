/*
 * Turns a received-date line such as "Received: March 5, 2024" into the Russian order "Получено: 5
 * марта 2024". match validates the line, plan lists the output pieces in Russian order as edits
 * over source spans, translate joins their replacements, and keys returns the text, both prefixes
 * and all three forms of the month.
 */
package ru.telvenia.skyru;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class DisplayDates {
  private record Month(int number, String english, String nominative, String genitive) {}
  private static final List<Month> MONTHS = List.of(
      new Month(1, "January", "Январь", "января"),
      new Month(2, "February", "Февраль", "февраля"),
      new Month(3, "March", "Март", "марта"),
      new Month(4, "April", "Апрель", "апреля"),
      new Month(5, "May", "Май", "мая"),
      new Month(6, "June", "Июнь", "июня"),
      new Month(7, "July", "Июль", "июля"),
      new Month(8, "August", "Август", "августа"),
      new Month(9, "September", "Сентябрь", "сентября"),
      new Month(10, "October", "Октябрь", "октября"),
      new Month(11, "November", "Ноябрь", "ноября"),
      new Month(12, "December", "Декабрь", "декабря"));
  private static final Map<String, Month> BY_MONTH = index();
  /**
   * Each month is stored under its English, nominative and genitive names, lower-cased with
   * Locale.ROOT, so lookups lower-case the captured name the same way.
   */
  private static Map<String, Month> index() {
    var out = new TreeMap<String, Month>();
    for (Month m : MONTHS) for (String s : List.of(m.english(), m.nominative(), m.genitive()))
      out.put(s.toLowerCase(Locale.ROOT), m);
    return Map.copyOf(out);
  }
  /**
   * The names contain no regex metacharacters, so they join unquoted; case-insensitive Unicode
   * matching accepts "MARCH" or "Марта". The colon and space are optional.
   */
  private static final Pattern DATE = Pattern.compile(
      "^(Received|Получено):? ?(" + String.join("|", new TreeSet<>(BY_MONTH.keySet())) +
      ") ([1-9]|[12][0-9]|3[01]), ([1-9][0-9]{3})$", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

  static boolean supports(String text) {
    // Only a prefix and length check; the prefix is case-sensitive, so "received: march 5, 2024"
    // fails here although the regex alone would accept it.
    return text != null && text.length() <= 96 && (text.startsWith("Received") || text.startsWith("Получено"));
  }

  private static Matcher match(String text) {
    if (!supports(text)) return null;
    Matcher m = DATE.matcher(text);
    if (!m.matches()) return null;
    Month month = BY_MONTH.get(m.group(2).toLowerCase(Locale.ROOT));
    // The regex allows impossible days; LocalDate rejects them, so "February 30, 2024" gives null.
    try { LocalDate.of(Integer.parseInt(m.group(4)), month.number(), Integer.parseInt(m.group(3)));
      return m; } catch (DateTimeException invalid) { return null; }
  }

  static List<String> keys(String text) {
    Matcher m = match(text);
    if (m == null) return List.of(text);
    Month month = BY_MONTH.get(m.group(2).toLowerCase(Locale.ROOT));
    return List.of(text, "Received", "Получено", month.english(), month.nominative(), month.genitive());
  }

  static OfflineDictionary.ReorderedTitle plan(String text) {
    Matcher m = match(text);
    if (m == null) return null;
    Month month = BY_MONTH.get(m.group(2).toLowerCase(Locale.ROOT));
    // Parts follow output order: day, space, genitive month, space, year. The colon and the comma
    // after the day lie outside every replacement, so translate drops them.
    return new OfflineDictionary.ReorderedTitle(0, text.length(), List.of(
        new OfflineDictionary.TitleEdit(0, m.end(1), "Получено: "),
        new OfflineDictionary.TitleEdit(m.start(3), m.end(3), m.group(3)),
        new OfflineDictionary.TitleEdit(m.end(2), m.start(3), " "),
        new OfflineDictionary.TitleEdit(m.start(2), m.end(2), month.genitive()),
        new OfflineDictionary.TitleEdit(m.start(4) - 1, m.start(4), " "),
        new OfflineDictionary.TitleEdit(m.start(4), m.end(4), m.group(4))));
  }

  static String translate(String text) {
    OfflineDictionary.ReorderedTitle plan = plan(text);
    if (plan == null) return null;
    StringBuilder out = new StringBuilder();
    for (OfflineDictionary.TitleEdit p : plan.parts()) out.append(p.replacement());
    return out.toString();
  }
}
