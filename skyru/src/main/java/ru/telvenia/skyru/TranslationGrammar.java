/*
 * Rewrites each number-and-unit phrase in Russian text so the unit noun agrees with the number.
 * polish scans the string with NUMBER and works out the plural form from the number's last two
 * digits. For each match it passes the text before the match to numberCase, which picks a
 * grammatical case from the preceding word. The noun is then replaced with the matching form,
 * while the number is kept exactly as written.
 */
package ru.telvenia.skyru;

import java.math.BigInteger;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TranslationGrammar {
    private TranslationGrammar() {}

    /**
     * Group 1 is digits with space, comma, dot or underscore separators, and group 2 is the unit
     * stem with its endings. The lookbehind keeps a match from starting inside a longer number.
     * The lookahead keeps the unit from being the start of a longer word.
     */
    private static final Pattern NUMBER = Pattern.compile("(?<![\\d.,])(\\d+(?:[ ,._]\\d+)*) (секунд(?:а|у|ы)?|монет(?:а|у|ы)?|предмет(?:ов|а)?|бит(?:ов|а)?|очк(?:о|а|ов)|блок(?:а|ов)?|уров(?:ень|ня|ней)|вредител(?:ь|я|ей)|раз(?:а)?|шахтёрск(?:ое задание|их задания|их заданий))(?![\\p{L}\\p{N}_])", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

    /**
     * Returns "gen", "acc" or "nom". Only coins, seconds and blocks, levels and points have case
     * rules, so every other unit falls through to "nom".
     */
    private static String numberCase(String prefix, String unit) {
        // Only the clause after the last sentence break counts, and trailing spaces, pluses and
        // minuses are stripped so the preposition or verb sits at the end. A preposition must
        // start its own word, so a word merely ending in its letters ("радиус") does not count.
        String[] clauses = prefix.toLowerCase(Locale.ROOT).replaceAll("[ +\\-]+$", "").split("[.!?;\\n]", -1);
        // The split limit of -1 keeps a trailing empty clause, so a prefix ending in a sentence
        // break yields "nom".
        String clause = clauses[clauses.length - 1];
        if (unit.startsWith("монет")) {
            if (clause.matches("(?s).*(?:не хватает|недостаточно)\\s*$")) return "gen";
            if (clause.matches("(?s).*(?:получили|получаете|получите|получать|получает|получайте|нашли|найдено|заработали|потратили|потратьте|отдайте|даёт|дают|добавляет|стоит)\\s*$")) return "acc";
        } else if (unit.startsWith("секунд")) {
            if (clause.matches("(?s).*(?<!\\p{L})(?:в течение|не менее|не более|дольше|меньше|больше|до|после|около)\\s*$")) return "gen";
            if (clause.matches("(?s).*(?<!\\p{L})(?:на|за|через|каждую|каждые)\\s*$")) return "acc";
        } else if (unit.startsWith("блок") || unit.startsWith("уров") || unit.startsWith("очк")) {
            if (clause.matches("(?s).*(?<!\\p{L})(?:в радиусе|в пределах|не менее|не более|больше|меньше|до|около|от|из|с)\\s*$")) return "gen";
        }
        return "nom";
    }
    public static String polish(String value) {
        Matcher m = NUMBER.matcher(value); StringBuffer out = new StringBuffer();
        while (m.find()) {
            String raw = m.group(1); String unit = m.group(2).toLowerCase(Locale.ROOT);
            String normalized = raw.replace(" ", "").replace("_", "");
            // A comma-grouped value like "1,000" becomes "1000", while a lone comma like "1,5"
            // becomes "1.5" and counts as decimal. Spaces and underscores are dropped first, so "1
            // 000" becomes "1000".
            normalized = normalized.matches("\\d{1,3}(?:,\\d{3})+") ? normalized.replace(",", "") : normalized.replace(',', '.');
            boolean decimal = normalized.contains(".");
            // BigInteger takes digit strings of any length without overflow. Worked values: 21
            // gives n=21, form 0; 112 gives n=12, form 2; 23 gives form 1. Decimals get a
            // placeholder n and always use form 1.
            int n = decimal ? 2 : new BigInteger(normalized).mod(BigInteger.valueOf(100)).intValue();
            // plural form index: 0 = one, 1 = few, 2 = many
            int form = decimal ? 1 : (n >= 11 && n <= 14 ? 2 : n % 10 == 1 ? 0 : n % 10 >= 2 && n % 10 <= 4 ? 1 : 2);
            String nounCase = numberCase(value.substring(0, m.start()), unit);
            // The three forms are one, few and many, taken in the chosen case. Units with no case
            // rule use fixed forms.
            String[] f = unit.startsWith("монет") ? (nounCase.equals("gen") ? new String[]{"монеты", "монет", "монет"} : nounCase.equals("acc") ? new String[]{"монету", "монеты", "монет"} : new String[]{"монета", "монеты", "монет"}) : unit.startsWith("секунд") ? (nounCase.equals("gen") ? new String[]{"секунды", "секунд", "секунд"} : nounCase.equals("acc") ? new String[]{"секунду", "секунды", "секунд"} : new String[]{"секунда", "секунды", "секунд"}) : unit.startsWith("предмет") ? new String[]{"предмет", "предмета", "предметов"} : unit.startsWith("бит") ? new String[]{"бит", "бита", "битов"} : unit.startsWith("очк") ? (nounCase.equals("gen") ? new String[]{"очка", "очков", "очков"} : new String[]{"очко", "очка", "очков"}) : unit.startsWith("блок") ? (nounCase.equals("gen") ? new String[]{"блока", "блоков", "блоков"} : new String[]{"блок", "блока", "блоков"}) : unit.startsWith("уров") ? (nounCase.equals("gen") ? new String[]{"уровня", "уровней", "уровней"} : new String[]{"уровень", "уровня", "уровней"}) : unit.startsWith("вредител") ? new String[]{"вредитель", "вредителя", "вредителей"} : unit.startsWith("раз") ? new String[]{"раз", "раза", "раз"} : new String[]{"шахтёрское задание", "шахтёрских задания", "шахтёрских заданий"};
            // For decimals, inflected units take the genitive singular, so "1,5 монеты". Other
            // units use f[1].
            String word = decimal && unit.startsWith("монет") ? "монеты" : decimal && unit.startsWith("секунд") ? "секунды" : decimal && unit.startsWith("блок") ? "блока" : decimal && unit.startsWith("уров") ? "уровня" : decimal && unit.startsWith("очк") ? "очка" : f[form];
            // quoteReplacement stops "$" or "\" in the text from being read as group references.
            m.appendReplacement(out, Matcher.quoteReplacement(raw + " " + word));
        }
        m.appendTail(out); return out.toString();
    }
}
