/*
 * Decides how much horizontal room translated text may take on HUD panels, and shrinks or rewords
 * it when it is too wide. Callers first check whether the text belongs to a panel, using the
 * render context or the call-stack frames. They then derive a width budget from the panel
 * geometry, mapping it through the drawer's pose where one is given. `scale`, `compact` and
 * `narrow` make a replacement fit when it is still wider than the original. `narrow` splits a
 * styled sequence into its text plus a parallel per-char style list, applies fixed wording edits,
 * and rebuilds the sequence with the original styles.
 */
package ru.telvenia.skyru;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.TextAlignment;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Matrix3x2fc;

/// Width decisions for translated text drawn on live HUD panels.
public final class HudTextFit {
    /// Smallest scale that `scale` returns for an overlong translation.
    public static final float MIN_READABLE_SCALE = 0.85f;

    private HudTextFit() {}

    /**
     * True only for live text that is not justified.
     */
    public static boolean fixedWidth(boolean live, boolean justified) {
        return live && !justified;
    }

    public static boolean currentPanel() {
        // An inactive HUD display short-circuits before the render context is consulted.
        if (!SkyRuClient.hudDisplayActive()) return false;
        return RenderContext.current().hud();
    }

    /// True when the frames show a known scoreboard or panel drawer and no chat, tooltip or screen drawer
    /// other than the chat screen.
    public static boolean eligibleFrames(List<String> frames) {
        // Chat, tooltip and screen checks use the lowercased frame, but the package-prefix checks
        // match the frame's original case. An empty list returns false.
        boolean knownScoreboard = false;
        for (String frame : frames) {
            String value = frame.toLowerCase(java.util.Locale.ROOT);
            // One excluded frame rejects the whole stack, even after a known drawer has already
            // matched.
            if (value.contains("chatcomponent#") || value.contains(".chat.") || value.contains("tooltip")) return false;
            if (value.contains(".screens.") && !frame.startsWith("net.minecraft.client.gui.screens.ChatScreen#")) return false;
            knownScoreboard |= (frame.startsWith("net.minecraft.client.gui.Gui#") || frame.startsWith("net.minecraft.client.gui.Hud#"))
                    && (value.contains("scoreboard") || value.contains("sidebar"));
            knownScoreboard |= value.contains("scoreboardoverhaul");
            knownScoreboard |= frame.startsWith("me.owdding.customscoreboard.core.")
                    || frame.startsWith("de.hysky.skyblocker.skyblock.tabhud.")
                    || frame.startsWith("at.hannibal2.skyhanni.");
        }
        return knownScoreboard;
    }

    /// Reduces replacement text only when a translation is wider than the original.
    public static float scale(int originalWidth, int translatedWidth) {
        // Example: widths 100 and 105 give 99/105 ≈ 0.943. Widths 100 and 120 give 99/120 = 0.825,
        // which is clamped up to 0.85. Using one less than the original width aims the scaled text
        // just under it, and `max(1, …)` keeps the ratio positive when the original is 1.
        if (originalWidth <= 0 || translatedWidth <= originalWidth) return 1f;
        float ratio = (float) Math.max(1, originalWidth - 1) / translatedWidth;
        return Math.min(1f, Math.max(MIN_READABLE_SCALE, ratio));
    }

    public static boolean canFit(int originalWidth, int translatedWidth) {
        if (translatedWidth <= Math.max(0, originalWidth)) return true;
        // Example: 100 and 110 scale to 99 and fit. 100 and 120 only reach 120 × 0.85 = 102 and do
        // not fit. A zero or negative original fits only a translated width of 0 or less.
        return originalWidth > 0 && translatedWidth * scale(originalWidth, translatedWidth) <= originalWidth;
    }

    /// Returns the safe replacement width for native text aligned at `x` inside the given panel.
    public static int panelBudget(int panelLeft, int panelWidth, int x, TextAlignment alignment, int originalWidth) {
        // Bad geometry or a negative original width leaves the budget at the native width.
        if (panelWidth <= 0 || panelWidth > 16384 || originalWidth < 0) return originalWidth;
        long panelRight = (long) panelLeft + panelWidth;
        // Text whose native span is not fully inside the panel is not treated as part of it.
        int originalLeft = alignment.calculateLeft(x, originalWidth);
        if (originalLeft < panelLeft || (long) originalLeft + originalWidth > panelRight) return originalWidth;
        // Left-aligned text grows toward the right edge and right-aligned text toward the left
        // edge. Centred text gets twice its smaller distance to an edge so it stays centred on x.
        // Example: a panel from 0 to 100 with x = 30 gives 2 × min(30, 70) = 60.
        long available = switch (alignment) {
            case LEFT -> panelRight - x;
            case RIGHT -> (long) x - panelLeft;
            case CENTER -> 2L * Math.min(x - (long) panelLeft, panelRight - x);
        };
        // The budget never drops below the native width and never exceeds the panel width.
        return (int) Math.max(originalWidth, Math.min(panelWidth, available));
    }

    /// Converts the panel into the active drawer coordinate space. Off-axis GUI transforms cannot be represented
    /// as one horizontal budget and fail closed instead of forcing native text into an incorrect slot.
    public static int posedPanelBudget(int panelLeft, int panelWidth, int x, TextAlignment alignment, int originalWidth,
                                Matrix3x2fc pose) {
        // Only a finite, positive horizontal scale with negligible cross terms can be inverted as
        // x' = m00·x + m20.
        if (pose == null || !Float.isFinite(pose.m00()) || !Float.isFinite(pose.m20())) return originalWidth;
        if (pose.m00() <= 0f || Math.abs(pose.m01()) > 0.0001f || Math.abs(pose.m10()) > 0.0001f) return originalWidth;
        // Example: panelLeft 200, width 100, m00 2 and m20 100 give a local panel from 50 to 100.
        double left = ((double) panelLeft - pose.m20()) / pose.m00();
        double right = (panelLeft + (double) panelWidth - pose.m20()) / pose.m00();
        if (!Double.isFinite(left) || !Double.isFinite(right)
                || Math.abs(left) > 16384.0 || Math.abs(right) > 16384.0) return originalWidth;
        // Ceil and floor round the edges inward, so the local panel never extends past the real
        // one.
        int localLeft = (int) Math.ceil(left), localRight = (int) Math.floor(right);
        return panelBudget(localLeft, localRight - localLeft, x, alignment, originalWidth);
    }

    /// Budget from the scoreboard overhaul when it differs from the original width; otherwise Custom Scoreboard
    /// supplies one with its active pose when it is drawing.
    public static int currentBudget(TextAlignment alignment, int x, int originalWidth, Matrix3x2fc pose) {
        int owned = OverhaulTextBudget.available(alignment, x, originalWidth);
        // An overhaul result equal to the original width is read as having no budget of its own.
        if (owned != originalWidth) return owned;
        boolean custom = RenderContext.current().customScoreboard();
        return custom ? CustomScoreboardBudget.available(alignment, x, originalWidth, pose) : originalWidth;
    }

    /// Shortens long wordings in a translation.
    public static String compact(String translation) {
        // Each replacement is an exact, case-sensitive substring match, so the capitalised and
        // lowercase forms are listed separately.
        String value = translation
                .replace("Пыль драгоценных камней", "Пыль самоцветов")
                .replace("пыль драгоценных камней", "пыль самоцветов")
                .replace("Драгоценные камни", "Самоцветы").replace("драгоценные камни", "самоцветы")
                .replace("Драгоценный камень", "Самоцвет").replace("драгоценный камень", "самоцвет");
        return value.replace("Шахтёрские задания", "Шахт. задания").replace("шахтёрские задания", "шахт. задания");
    }

    public static FormattedCharSequence narrow(FormattedCharSequence source) {
        StringBuilder textBuilder = new StringBuilder();
        List<Style> styles = new ArrayList<>();
        // One style is stored per UTF-16 unit, so `styles` indices line up with `text` indices
        // even for supplementary code points.
        source.accept((index, style, codePoint) -> {
            textBuilder.appendCodePoint(codePoint);
            for (int unit = 0; unit < Character.charCount(codePoint); unit++) styles.add(style);
            return true;
        });
        String text = textBuilder.toString();

        List<OfflineDictionary.TitleEdit> edits = new ArrayList<>();
        // Whole-line phrases must match after trimming. Each edit ends at start plus the phrase's
        // char length, for example 13 for this phrase.
        if (text.strip().equals("Обычный режим")) {
            int start = text.indexOf("Обычный режим");
            edits.add(new OfflineDictionary.TitleEdit(start, start + 13, "Обычный"));
        }
        if (text.strip().equals("Обновление места…")) {
            int start = text.indexOf("Обновление места…");
            edits.add(new OfflineDictionary.TitleEdit(start, start + 17, "Пересчёт места…"));
        }
        if (text.strip().matches("(?:- )?Горнодобывающая фиеста")) {
            int start = text.indexOf("Горнодобывающая");
            edits.add(new OfflineDictionary.TitleEdit(start, start + 15, "Праздник"));
            start = text.indexOf("фиеста");
            // The rebuild loop below needs edits in ascending, non-overlapping order, and here the
            // first word precedes the second.
            edits.add(new OfflineDictionary.TitleEdit(start, start + 6, "добычи"));
        }
        if (text.strip().matches("(?:- )?Благословение")) {
            int start = text.indexOf("Благословение");
            edits.add(new OfflineDictionary.TitleEdit(start, start + 13, "Благослов."));
        }
        if (text.stripLeading().startsWith("Самоцветы:")) {
            // This span and the pet-label span end before the colon, so the colon keeps its own
            // style.
            int start = text.indexOf("Самоцветы:");
            edits.add(new OfflineDictionary.TitleEdit(start, start + 9, "Камни"));
        }
        if (text.stripLeading().startsWith("Питомец: ")) {
            int start = text.indexOf("Питомец:");
            edits.add(new OfflineDictionary.TitleEdit(start, start + 7, "Пит."));
        }
        if (edits.isEmpty()) return source;

        // Each replaced span must carry a single style.
        for (OfflineDictionary.TitleEdit edit : edits) {
            // A replaced span that crosses a style boundary aborts every edit and returns the
            // source unchanged.
            for (int index = edit.start() + 1; index < edit.end(); index++) {
                if (!styles.get(index).equals(styles.get(edit.start()))) return source;
            }
        }

        List<FormattedCharSequence> parts = new ArrayList<>();
        int copied = 0;
        // Unedited runs between edits are copied as they are, and each replacement takes the style
        // of the first char it replaces.
        for (OfflineDictionary.TitleEdit edit : edits) {
            append(parts, text, styles, copied, edit.start());
            parts.add(FormattedCharSequence.forward(edit.replacement(), styles.get(edit.start())));
            copied = edit.end();
        }
        append(parts, text, styles, copied, text.length());
        return FormattedCharSequence.composite(parts);
    }

    /**
     * Consecutive chars with equal styles are merged into one part. For example, "ab" in one style
     * followed by "c" in another gives two parts.
     */
    private static void append(List<FormattedCharSequence> parts, String text, List<Style> styles, int start, int end) {
        while (start < end) {
            int next = start + 1;
            while (next < end && styles.get(next).equals(styles.get(start))) next++;
            parts.add(FormattedCharSequence.forward(text.substring(start, next), styles.get(start)));
            start = next;
        }
    }
}
