package ru.telvenia.skyru;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.StringDecomposer;

/**
 * Applies the dictionary's span plans for a whole line (item titles, reordered titles and the
 * structural display plans) so that each replaced span keeps the style of the text it replaces.
 * Returns null when the line has no plan, and the caller translates it run by run.
 */
final class StyledItemTitle {
    private StyledItemTitle() {}

    static Component translate(Component source, OfflineDictionary dictionary, String visible) {
        // Style.EMPTY as the base means each code point carries only the styles the component
        // itself sets.
        FormattedCharSequence sequence = sink -> StringDecomposer.iterateFormatted(source, Style.EMPTY, sink);
        StyledRuns runs = StyledRuns.collect(sequence);
        // Legacy § codes make the drawn text differ from the visible string; such lines keep the
        // per-node path.
        if (!runs.text.equals(visible)) return null;
        FormattedCharSequence translated = translate(sequence, dictionary, runs);
        // A line without a plan stays null, so the caller falls back to run-by-run translation.
        return translated == null ? null : component(translated);
    }

    static FormattedCharSequence translate(FormattedCharSequence source, OfflineDictionary dictionary,
            StyledRuns runs) {
        String text = runs.text;
        // An empty line never has a plan.
        if (text.isEmpty()) return null;
        OfflineDictionary.ReorderedTitle reordered = dictionary.reorderedItemTitle(text);
        int start, end;
        List<OfflineDictionary.TitleEdit> parts;
        // A reordered title takes precedence. Display edits are asked for only when there is none.
        if (reordered != null) {
            start = reordered.start();
            end = reordered.end();
            parts = reordered.parts();
        } else {
            parts = dictionary.displayEdits(text);
            if (parts.isEmpty()) return null;
            // The edited span runs from the start of the first edit to the end of the last. Text
            // on either side is copied unchanged.
            start = parts.getFirst().start();
            end = parts.getLast().end();
        }
        boolean keepOnFailure = dictionary.preserveRequirementOnStyleFailure(text);
        List<FormattedCharSequence> out = new ArrayList<>();
        // Text before the edited span keeps its own styles.
        runs.appendOriginal(out, 0, start);
        int cursor = start;
        for (OfflineDictionary.TitleEdit part : parts) {
            // Display edits come in source order, and the text between two of them is copied as
            // it stands; a reordered title lists every part, gaps included, in rendering order.
            if (reordered == null) {
                runs.appendOriginal(out, cursor, part.start());
                cursor = part.end();
            }
            // A span of mixed styles has no one style for its replacement: the plan is dropped
            // unless the dictionary says it must stay visible, and then it takes its first style.
            if (part.end() > part.start() && !runs.uniform(part.start(), part.end()) && !keepOnFailure)
                return null;
            // An empty replacement deletes the span.
            if (!part.replacement().isEmpty())
                out.add(FormattedCharSequence.forward(part.replacement(), runs.styleAt(part.start())));
        }
        // For display edits, end equals the cursor after the last part, so nothing between them is
        // copied twice.
        runs.appendOriginal(out, end, text.length());
        return FormattedCharSequence.composite(out);
    }

    /** A component of literal nodes, one for each run of one style. */
    private static Component component(FormattedCharSequence sequence) {
        MutableComponent result = Component.empty();
        StyledRuns runs = StyledRuns.collect(sequence);
        for (StyledRuns.Run run : runs.runs)
            result.append(Component.literal(runs.text.substring(run.start(), run.end())).setStyle(run.style()));
        return result;
    }
}
