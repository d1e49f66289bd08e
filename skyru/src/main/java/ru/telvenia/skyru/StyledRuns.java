package ru.telvenia.skyru;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

/** The visible text of a formatted sequence and its runs of one style, in UTF-16 offsets. */
final class StyledRuns {
    record Run(int start, int end, Style style) {}

    final String text;
    final List<Run> runs;

    private StyledRuns(String text, List<Run> runs) {
        this.text = text;
        this.runs = runs;
    }

    static StyledRuns collect(FormattedCharSequence source) {
        StringBuilder text = new StringBuilder();
        List<Run> runs = new ArrayList<>();
        // One-element arrays, because the lambda can only capture effectively final locals.
        Style[] current = {null};
        int[] start = {0};
        source.accept((index, style, codePoint) -> {
            // Neighbouring code points that share a style join one run.
            if (current[0] != null && !current[0].equals(style)) {
                // Offsets count UTF-16 chars, so a code point outside the BMP takes two.
                runs.add(new Run(start[0], text.length(), current[0]));
                start[0] = text.length();
            }
            current[0] = style;
            text.appendCodePoint(codePoint);
            return true;
        });
        // An empty source yields no runs.
        if (current[0] != null) runs.add(new Run(start[0], text.length(), current[0]));
        return new StyledRuns(text.toString(), List.copyOf(runs));
    }

    /** True when [start, end) lies inside one run. */
    boolean uniform(int start, int end) {
        for (Run run : runs)
            if (run.start() <= start && start < run.end()) return end <= run.end();
        return false;
    }

    Style styleAt(int index) {
        for (Run run : runs)
            if (run.start() <= index && index < run.end()) return run.style();
        // An index past the last run takes the last run's style. With no runs at all, it takes
        // Style.EMPTY.
        return runs.isEmpty() ? Style.EMPTY : runs.getLast().style();
    }

    /** Adds the original characters of [start, end) with their own styles. */
    void appendOriginal(List<FormattedCharSequence> out, int start, int end) {
        for (Run run : runs) {
            // The range is clipped to each run. For runs [0,5) and [5,9), the range [3,7) yields
            // chars 3–4 in the first style and 5–6 in the second.
            int from = Math.max(start, run.start()), to = Math.min(end, run.end());
            if (from < to) out.add(FormattedCharSequence.forward(text.substring(from, to), run.style()));
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StyledRuns that && text.equals(that.text) && runs.equals(that.runs);
    }

    @Override
    public int hashCode() {
        return text.hashCode() * 31 + runs.hashCode();
    }
}
