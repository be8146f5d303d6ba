// Stand-in for Minecraft's screen base class: title, size, font, widgets; init lays out, extractRenderState draws.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    protected int width;
    protected int height;
    protected Font font;
    protected Minecraft minecraft;
    private final List<Object> widgets = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    /** Called when the screen is shown: takes the window size, then lays the widgets out afresh. */
    public void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = new Font();
        this.width = width;
        this.height = height;
        rebuildWidgets();
    }

    protected void init() {
    }

    protected void rebuildWidgets() {
        widgets.clear();
        init();
    }

    protected <T> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    public void onClose() {
        minecraft.setScreenAndShow(null);
    }

    /** Draws each button's label centered in the button. */
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        for (Button button : buttons()) {
            graphics.centeredText(font, button.getMessage(), button.getX() + button.getWidth() / 2,
                    button.getY() + (button.getHeight() - 8) / 2, 0xFFFFFFFF);
        }
    }

    public List<Button> buttons() {
        List<Button> buttons = new ArrayList<>();
        for (Object widget : widgets) {
            if (widget instanceof Button button) {
                buttons.add(button);
            }
        }
        return buttons;
    }

    public Component getTitle() {
        return title;
    }
}
