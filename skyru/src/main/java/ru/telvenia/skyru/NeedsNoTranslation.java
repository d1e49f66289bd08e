package ru.telvenia.skyru;

import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.FormattedCharSink;

final class NeedsNoTranslation {
  private NeedsNoTranslation() {}

  private static final FormattedCharSink NUMERIC = (index, style, codePoint) -> number(codePoint);

  static boolean numbers(FormattedCharSequence text) { return text.accept(NUMERIC); }

  static boolean text(String text) {
    return numbers(text) || ScreenLabels.finalText(text) || SkyBlockBrand.header(text);
  }

  static boolean numbers(String text) {
    for (int i = 0; i < text.length(); i++) if (!number(text.charAt(i))) return false;
    return true;
  }

  // Digits, whitespace, arithmetic punctuation and stat symbols that need no translation
  private static boolean number(int c) {
    return c >= '0' && c <= '9'
        || switch (c) {
          case '\t', '\n', '\u000b', '\f', '\r', ' ', '%', '(', ')', '*', '+', ',', '-', '.', '/', ':',
              '±', '×', '★', '☆', '☘', '☠', '♣', '♦', '⚔', '⛏', '✦', '✧', '✿', '❈', '❤' -> true;
          default -> false;
        };
  }
}
