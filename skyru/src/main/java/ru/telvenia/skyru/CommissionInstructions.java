/*
 * Recognises two shapes of English commission text, kill goals (Slay, a count, a mob, optionally
 * an area) and task goals (a verb, a count and a noun), and renders them in Russian with the noun
 * inflected for the count. match and task are the gates for every public method: each returns a
 * Matcher whose groups the others read by number, or null. translate builds the sentence, keys
 * lists the text and its parts, and edits maps that sentence onto spans of the source.
 */
package ru.telvenia.skyru;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CommissionInstructions {
  private CommissionInstructions() {}

  /**
   * Accepts 1 to 999999 written plainly, or 1,000 to 999,999,999 in comma groups; with no leading
   * zeros, "0" and "05" never match.
   */
  private static final String COUNT = "([1-9][0-9]{0,5}|[1-9][0-9]{0,2}(?:,[0-9]{3}){1,2})";
  /**
   * Groups: 1 "Slay " with its space, 2 count, 3 space, 4 mob, 5 optional area, 6 optional final
   * period; edits relies on these positions.
   */
  private static final Pattern SOURCE = Pattern.compile(
      "^(Slay )" + COUNT + "( )" +
      "(Glacite Walkers|Goblins|Automatons|Sludges|Team Treasurite Members|Yogs|Thysts|Maniacs)" +
      "( in the Precursor Remnant| in the Jungle| in the Mithril Deposits" +
      "| in the Goblin Holdout| in the Magma Fields| in the Glacite Mineshafts)?(\\.?)$");
  private static final Pattern TASK = Pattern.compile(
      "^(Open|Loot|Discover|Obtain) " + COUNT + " (chests?|Frozen Corpses?|Mineshafts?" +
      "|Suspicious Scrap)(\\.?)$");
  private record NounForms(String singular, String paucal, String plural, String area) {}
  private record TaskNounForms(String singular, String paucal, String plural) {}
  /**
   * The area stored for each mob is the only one match accepts for it; an empty area, as for
   * Glacite Walkers, rejects every named area.
   */
  private static final Map<String, NounForms> MOBS = Map.of(
      "Glacite Walkers", new NounForms("глацитового бродягу", "глацитовых бродяг",
          "глацитовых бродяг", ""),
      "Goblins", new NounForms("гоблина", "гоблинов", "гоблинов", " in the Goblin Holdout"),
      "Automatons", new NounForms("автоматона", "автоматонов", "автоматонов",
          " in the Precursor Remnant"),
      "Sludges", new NounForms("существо «Слизь»", "существа «Слизь»", "существ «Слизь»",
          " in the Jungle"),
      "Team Treasurite Members", new NounForms("участника команды Treasurite",
          "участников команды Treasurite", "участников команды Treasurite",
          " in the Mithril Deposits"),
      "Yogs", new NounForms("йога", "йогов", "йогов", " in the Magma Fields"),
      "Thysts", new NounForms("тиста", "тистов", "тистов", " in the Jungle"),
      "Maniacs", new NounForms("маньяка", "маньяков", "маньяков",
          " in the Glacite Mineshafts"));
  private static final Map<String, String> AREAS = Map.of(
      " in the Precursor Remnant", " в Руинах предтеч",
      " in the Jungle", " в Джунглях",
      " in the Mithril Deposits", " в Мифриловых залежах",
      " in the Goblin Holdout", " в Убежище гоблинов",
      " in the Magma Fields", " в Магмовых полях",
      " in the Glacite Mineshafts", " в Глацитовых шахтах");

  private static Matcher match(String text) {
    Matcher m = SOURCE.matcher(text);
    if (!m.matches()) return null;
    // An area of another mob, such as "Slay 5 Yogs in the Jungle", fails here although the regex
    // accepted it.
    if (m.group(5) != null && !m.group(5).equals(MOBS.get(m.group(4)).area())) return null;
    return m;
  }

  private static Matcher task(String text) {
    Matcher m = TASK.matcher(text);
    if (!m.matches()) return null;
    String noun = m.group(3);
    // Only the exact count "1" takes the singular English noun, so "Open 2 chest" and "Open 1
    // chests" fail. "Obtain" needs "Suspicious Scrap" at any count.
    boolean one = m.group(2).equals("1");
    boolean valid = switch (m.group(1)) {
      case "Open" -> noun.equals(one ? "chest" : "chests");
      case "Loot" -> noun.equals(one ? "Frozen Corpse" : "Frozen Corpses");
      case "Discover" -> noun.equals(one ? "Mineshaft" : "Mineshafts");
      default -> noun.equals("Suspicious Scrap");
    };
    return valid ? m : null;
  }

  static boolean supports(String text) { return text != null && (match(text) != null || task(text) != null); }

  static List<String> keys(String text) {
    Matcher m = match(text);
    if (m != null) {
      // substring(8) strips " in the ", so " in the Jungle" gives the key "Jungle".
      return m.group(5) == null ? List.of(text, "Slay", m.group(4))
          : List.of(text, "Slay", m.group(4), m.group(5).substring(8));
    }
    m = task(text);
    return m == null ? List.of(text) : List.of(text, m.group(1), m.group(3));
  }

  private static String noun(Matcher m) {
    // Russian plural form: 0 for one, 1 for two to four, 2 for many
    long n = Long.parseLong(m.group(2).replace(",", "")) % 100L;
    // Commas are removed and only the last two digits count: 21 gives form 0, 1,004 keeps 4 and
    // gives form 1, and 112 keeps 12 and gives form 2, because 11 to 14 override the last digit.
    int form = n >= 11L && n <= 14L ? 2 : n % 10L == 1L ? 0 : n % 10L >= 2L && n % 10L <= 4L ? 1 : 2;
    NounForms forms = MOBS.get(m.group(4));
    return switch (form) { case 0 -> forms.singular(); case 1 -> forms.paucal(); default -> forms.plural(); };
  }

  private static String taskVerb(Matcher m) {
    return switch (m.group(1)) {
      case "Open" -> "Откройте";
      case "Loot" -> "Обыщите";
      case "Discover" -> "Посетите";
      default -> "Получите";
    };
  }

  private static String taskNoun(Matcher m) {
    long n = Long.parseLong(m.group(2).replace(",", "")) % 100L;
    int form = n >= 11L && n <= 14L ? 2 : n % 10L == 1L ? 0 : n % 10L >= 2L && n % 10L <= 4L ? 1 : 2;
    TaskNounForms forms = switch (m.group(1)) {
      case "Open" -> new TaskNounForms("сундук", "сундука", "сундуков");
      case "Loot" -> new TaskNounForms("замёрзшее тело", "замёрзших тела", "замёрзших тел");
      case "Discover" -> new TaskNounForms("глацитовую шахту", "глацитовые шахты",
          "глацитовых шахт");
      default -> new TaskNounForms("подозрительный обломок", "подозрительных обломка",
          "подозрительных обломков");
    };
    return switch (form) { case 0 -> forms.singular(); case 1 -> forms.paucal(); default -> forms.plural(); };
  }

  static String translate(String text) {
    Matcher m = match(text);
    // The count is copied as written, commas included, and a period is always added, with or
    // without one in the source.
    if (m != null) return "Победите " + m.group(2) + " " + noun(m) +
        (m.group(5) == null ? "" : AREAS.get(m.group(5))) + ".";
    m = task(text);
    return m == null ? null : taskVerb(m) + " " + m.group(2) + " " + taskNoun(m) + ".";
  }

  static List<OfflineDictionary.TitleEdit> edits(String text, String translation) {
    // Edits are produced only when the caller's translation is exactly what translate gives; any
    // other text yields none.
    if (!Objects.equals(translation, translate(text))) return List.of();
    Matcher m = match(text);
    if (m == null) {
      m = task(text);
      if (m == null) return List.of();
      // Count and spaces stay in place; the period is added to the noun only when the source had
      // none, so the result ends in one period.
      return List.of(
          new OfflineDictionary.TitleEdit(m.start(1), m.end(1), taskVerb(m)),
          new OfflineDictionary.TitleEdit(m.start(3), m.end(3),
              taskNoun(m) + (m.group(4).isEmpty() ? "." : "")));
    }
    var edits = new ArrayList<OfflineDictionary.TitleEdit>();
    edits.add(new OfflineDictionary.TitleEdit(m.start(1), m.end(1), "Победите "));
    // The period goes on the last replaced span: the noun when there is no area, otherwise the
    // Russian area, which keeps its leading space.
    edits.add(new OfflineDictionary.TitleEdit(m.start(4), m.end(4),
        noun(m) + (m.group(5) == null && m.group(6).isEmpty() ? "." : "")));
    if (m.group(5) != null) edits.add(new OfflineDictionary.TitleEdit(
        m.start(5), m.end(5), AREAS.get(m.group(5)) + (m.group(6).isEmpty() ? "." : "")));
    return List.copyOf(edits);
  }
}
