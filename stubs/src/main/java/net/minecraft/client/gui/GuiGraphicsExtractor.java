// Stand-in for Minecraft's GUI render-state extractor: records each line of text it is asked to draw.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
    /** One drawn line: its text, left x, top y and ARGB color. */
    public record Line(String text, int x, int y, int color) {}

    private final List<Line> lines = new ArrayList<>();

    /** Draws the text centered on x, as one line. */
    public void centeredText(Font font, Component text, int x, int y, int color) {
        String shown = text.getString();
        lines.add(new Line(shown, x - font.width(shown) / 2, y, color));
    }

    /** Draws the text wrapped to width, one line every font.lineHeight pixels from y. */
    public void textWithWordWrap(Font font, Component text, int x, int y, int width, int color) {
        for (String line : font.split(text, width)) {
            lines.add(new Line(line, x, y, color));
            y += font.lineHeight;
        }
    }

    public List<Line> lines() {
        return List.copyOf(lines);
    }
}
