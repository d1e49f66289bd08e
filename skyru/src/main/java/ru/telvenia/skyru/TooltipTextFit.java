package ru.telvenia.skyru;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.StringDecomposer;

/**
 * Tooltips translated as a whole: each line with the rows around it, then, when the tooltip
 * switch is on, wrapped to the width the English tooltip had.
 */
public final class TooltipTextFit {
    /** Set while a tooltip is drawn; PREPARED says its lines came from prepare. */
    private static final ThreadLocal<Boolean> PANEL = ThreadLocal.withInitial(() -> false);
    /**
     * Thread-local, so a tooltip drawn on one thread never changes what another thread sees.
     */
    private static final ThreadLocal<Boolean> PREPARED = ThreadLocal.withInitial(() -> false);

    private TooltipTextFit() {}

    public static boolean currentPanel() {
        return PANEL.get();
    }

    public static boolean renderingPrepared() {
        // PREPARED counts only while a panel is open.
        return PANEL.get() && PREPARED.get();
    }

    public static void begin(boolean prepared) {
        PANEL.set(true);
        PREPARED.set(prepared);
    }

    public static void end() {
        // remove resets both flags to their initial false.
        PANEL.remove();
        PREPARED.remove();
    }

    /**
     * One line out for each line in. The first of these wins for a line: the hovered item's
     * title kept original while Shift is held, a reviewed lore row, the booster upgrade lore, the
     * tooltip's context edits, the line's own translation. The same list comes back when nothing
     * changed.
     */
    public static List<FormattedCharSequence> prepare(List<FormattedCharSequence> lines) {
        // Returning the same list makes fit skip wrapping.
        if (lines.isEmpty() || !SkyRuClient.active()) return lines;
        List<StyledRuns> runs = lines.stream().map(StyledRuns::collect).toList();
        List<String> source = runs.stream().map(line -> line.text).toList();
        // Context edits are worked out once for the whole tooltip, because they can depend on
        // neighbouring rows.
        List<String> edited = contextRows(source);
        List<FormattedCharSequence> out = new ArrayList<>(lines.size());
        boolean changed = false;
        for (int i = 0; i < lines.size(); i++) {
            FormattedCharSequence line = lines.get(i);
            FormattedCharSequence next;
            // Only the first line can be the hovered item's title.
            if (i == 0 && OriginalItemTitle.hoveredName(line)) next = OriginalItemTitle.protect(line);
            else next = ReviewedLoreStyles.render(line, source, i);
            if (next == null) next = BoosterUpgradeLore.styled(lines, source, i);
            // The edited text gets a single style, so a context edit is used only on a one-style
            // line. Lines with mixed styles fall through to their own translation.
            if (next == null && edited.get(i) != null && runs.get(i).runs.size() == 1)
                next = FormattedCharSequence.forward(edited.get(i), runs.get(i).runs.getFirst().style());
            if (next == null) next = SkyRuClient.sequence(line);
            // This is an identity check, so a step that returns the same object does not count as
            // a change.
            changed |= next != line;
            out.add(next);
        }
        return changed ? out : lines;
    }

    /** The same for a tooltip made of components, such as an item's lore. */
    public static List<Component> prepareComponents(List<Component> lines) {
        if (lines.isEmpty() || !SkyRuClient.active()) return lines;
        List<StyledRuns> runs = lines.stream()
                .map(line -> StyledRuns.collect(sink -> StringDecomposer.iterateFormatted(line, Style.EMPTY, sink)))
                .toList();
        List<String> source = runs.stream().map(line -> line.text).toList();
        List<String> edited = contextRows(source);
        List<Component> out = new ArrayList<>(lines.size());
        boolean changed = false;
        for (int i = 0; i < lines.size(); i++) {
            Component line = lines.get(i);
            // Here the title is kept as the very same component, so it does not count as changed.
            Component next = i == 0 && OriginalItemTitle.hoveredName(source.get(i)) ? line
                    : ReviewedLoreStyles.render(line, source, i);
            if (next == null) next = BoosterUpgradeLore.component(lines, source, i);
            if (next == null && edited.get(i) != null && runs.get(i).runs.size() == 1)
                next = Component.literal(edited.get(i)).setStyle(runs.get(i).runs.getFirst().style());
            if (next == null) next = SkyRuClient.component(line);
            changed |= next != line;
            out.add(next);
        }
        return changed ? out : lines;
    }

    /**
     * Remembers the co-op contributor rows, then gives each row the context edits made of it, or
     * null where they leave the row's own translation.
     */
    private static List<String> contextRows(List<String> source) {
        CollectionContributors.remember(source);
        List<EditorialContext.Edit> edits = SkyRuClient.tooltipContextEdits(source);
        // A mutable list of nulls, one per row, so single rows can be set.
        List<String> rows = new ArrayList<>(Collections.nCopies(source.size(), null));
        if (edits.isEmpty()) return rows;
        // Edits apply to the translated rows. A row is reported only when the edit makes it differ
        // from its plain translation.
        List<String> translated = source.stream().map(SkyRuClient::text).toList();
        List<String> edited = EditorialContext.apply(edits, translated);
        for (int i = 0; i < source.size(); i++)
            if (!edited.get(i).equals(translated.get(i))) rows.set(i, edited.get(i));
        return rows;
    }

    /**
     * Lines wider than the widest source line are wrapped at spaces, each piece keeping its
     * styles; a word wider than that stays whole.
     */
    public static List<FormattedCharSequence> fit(List<FormattedCharSequence> source,
            List<FormattedCharSequence> prepared) {
        // The same list means nothing was translated, so there is nothing to wrap.
        if (prepared == source || !SkyRuClient.tooltipTextFitActive() || !SkyRuClient.tooltipWrap()) return prepared;
        Font font = Minecraft.getInstance().font;
        int budget = 0;
        // The budget is the pixel width of the widest source line.
        for (FormattedCharSequence line : source) budget = Math.max(budget, font.width(line));
        List<FormattedCharSequence> out = new ArrayList<>();
        for (FormattedCharSequence line : prepared) {
            // A protected title is never wrapped.
            if (font.width(line) <= budget || OriginalItemTitle.protectedSequence(line)) {
                out.add(line);
                continue;
            }
            StyledRuns runs = StyledRuns.collect(line);
            String text = runs.text;
            int start = 0, lastBreak = -1;
            // After the last space, i becomes -1, and the end of the text is the last break
            // candidate.
            for (int i = text.indexOf(' '); ; i = text.indexOf(' ', i + 1)) {
                int end = i < 0 ? text.length() : i;
                // lastBreak > start keeps at least one word per piece. In "aaa bbb ccc", with room
                // for only "aaa bbb", the pieces are "aaa bbb" and "ccc".
                if (lastBreak > start && width(font, runs, start, end) > budget) {
                    out.add(piece(runs, start, lastBreak));
                    // The space at the break is dropped.
                    start = lastBreak + 1;
                }
                if (i < 0) break;
                lastBreak = i;
            }
            out.add(piece(runs, start, text.length()));
        }
        return out;
    }

    private static int width(Font font, StyledRuns runs, int start, int end) {
        // Measured with the run styles, so bold text counts at its drawn width.
        return font.width(piece(runs, start, end));
    }

    private static FormattedCharSequence piece(StyledRuns runs, int start, int end) {
        List<FormattedCharSequence> parts = new ArrayList<>();
        runs.appendOriginal(parts, start, end);
        return FormattedCharSequence.composite(parts);
    }
}
