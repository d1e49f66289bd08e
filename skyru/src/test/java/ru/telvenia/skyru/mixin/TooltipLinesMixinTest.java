package ru.telvenia.skyru.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTextTooltip;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import ru.telvenia.skyru.Host;

class TooltipLinesMixinTest {
    private static final Style GRAY = Style.EMPTY.withColor(0xAAAAAA);
    private static final Style AQUA = Style.EMPTY.withColor(0x55FFFF);

    /** A tooltip line as Mixin weaves it, with the accessor. */
    static final class WovenLine extends ClientTextTooltip implements TextTooltipAccessor {
        private final FormattedCharSequence line;

        WovenLine(FormattedCharSequence line) {
            // The line is kept here because the accessor must return the sequence the game would
            // draw.
            super(line);
            this.line = line;
        }

        @Override
        public FormattedCharSequence witherskyru$text() {
            return line;
        }
    }

    /** A container screen as Mixin weaves it, with the accessor. */
    static final class WovenContainer extends AbstractContainerScreen implements ContainerScreenAccessor {
        WovenContainer(Slot hovered) {
            super(Component.literal("Sack of Sacks"));
            // hoveredSlot is the screen's own field; setting it makes the slot count as hovered.
            hoveredSlot = hovered;
        }

        @Override
        public Slot witherskyru$hoveredSlot() {
            return hoveredSlot;
        }
    }

    private static FormattedCharSequence gray(String text) {
        return FormattedCharSequence.forward(text, GRAY);
    }

    /** Draws the tooltip as the woven game would, and returns its drawn lines with their styles. */
    @SuppressWarnings("unchecked")
    private static List<String> draw(FormattedCharSequence... lines) {
        List<ClientTooltipComponent> source = new ArrayList<>();
        for (FormattedCharSequence line : lines) source.add(new WovenLine(line));
        TooltipLinesMixin mixin = new TooltipLinesMixin() {};
        // The handler gets the whole list at once, so a sentence split over several lines can be
        // translated as one.
        var prepared = (List<ClientTooltipComponent>) Host.call(TooltipLinesMixin.class, mixin, "witherskyru$prepareTooltip", source);
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        graphics.extractTooltip(Minecraft.getInstance().font, prepared, 0, 0);
        List<String> drawn = new ArrayList<>();
        for (var line : graphics.drawn()) {
            StringBuilder text = new StringBuilder();
            line.text().accept((index, style, point) -> {
                // A star before each aqua character, so the expected strings show which text kept
                // its colour.
                if (style.equals(AQUA)) text.append('*');
                text.appendCodePoint(point);
                return true;
            });
            drawn.add(text.toString());
        }
        return drawn;
    }

    @Test
    void tooltipsTranslatedWithTheirContext() {
        Host.gameDir();
        Host.start("mc.hypixel.net");
        FormattedCharSequence via = FormattedCharSequence.composite(List.of(
                gray("Also accessible via "), FormattedCharSequence.forward("/sacks", AQUA)));
        FormattedCharSequence[] sack = {gray("Sack of Sacks"), gray("A sack which contains other sacks."),
                gray("Sackception!"), via};
        // Aqua characters are drawn here with a star before each; a line wider than the English
        // tooltip is wrapped to its width.
        assertEquals(List.of("Сумка мешков", "Сумка для хранения других", "мешков.", "Мешки внутри мешка!",
                "Также доступна через */*s*a*c*k*s"), draw(sack));

        // Two English lines make up one sentence; they are translated together, keep the 0.3, and
        // are wrapped into three lines.
        assertEquals(List.of("За убийство даёт монеты: 0.3", "за каждый", "уровень убитого существа."),
                draw(gray("Scavenge 0.3 Coins per monster"), gray("level on kill.")));
        // A co-op contributor's row stays as it is, though the name alone would translate.
        assertEquals(List.of("Вклады участников", "совместного", "профиля:", "Hyperion: 1,200"),
                draw(gray("Co-op Contributions:"), gray("Hyperion: 1,200")));

        // With Shift held over the item, its title stays as the game names it.
        Minecraft minecraft = Minecraft.getInstance();
        // The hovered item has the same name as the tooltip's first line.
        minecraft.gui.setScreen(new WovenContainer(new Slot(new ItemStack(Component.literal("Sack of Sacks")))));
        minecraft.getWindow().setKeyDown(GLFW.GLFW_KEY_LEFT_SHIFT, true);
        assertEquals("Sack of Sacks", draw(sack).getFirst());
    }
}
