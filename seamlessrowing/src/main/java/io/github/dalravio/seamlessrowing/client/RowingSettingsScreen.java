/*
 * Edits a draft copy of the client settings. Each toggle replaces the draft and rebuilds the
 * widgets, Reset restores the defaults, Cancel closes without saving, and Save passes the draft to
 * RowingClient.save before closing. The status line shows the compatibility text unless the last
 * save failed.
 */
package io.github.dalravio.seamlessrowing.client;

import io.github.dalravio.seamlessrowing.config.ClientSettings;

import java.io.IOException;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class RowingSettingsScreen extends Screen {
	private final Screen parent;

	/**
	 * Read once at construction; only the Save button writes it back.
	 */
	private ClientSettings draft = RowingClient.settings();

	private String error = "";

	public RowingSettingsScreen(Screen parent) {
		super(Component.translatable("seamlessrowing.settings.title"));
		this.parent = parent;
	}

	@Override
	protected void init() {
		// Two columns when height is below 250, otherwise one; a 400-wide screen in two columns
		// gives total min(440, 384) = 384 and a column width of (384 - 6) / 2 = 189.
		int columns = this.height < 250 ? 2 : 1;
		int total = Math.min(columns == 2 ? 440 : 260, this.width - 16);
		int x = (this.width - total) / 2;
		int y = 50;
		int width = (total - 6 * (columns - 1)) / columns;
		String[] labels = {"enabled", "firstPerson", "thirdPerson", "elbows", "torso"};
		boolean[] flags = {draft.enabled(), draft.firstPerson(), draft.thirdPerson(), draft.elbows(), draft.torso()};
		for (int i = 0; i < labels.length; i++) {
			int index = i;
			addRenderableWidget(Button.builder(
					Component.translatable("seamlessrowing.settings." + labels[i])
							.append(": ")
							.append(Component.translatable(flags[i] ? "options.on" : "options.off")),
					button -> {
						// Reads the current draft, flips the one entry at index, and builds new
						// settings in the same field order; rebuildWidgets then re-runs init so
						// the labels show the new values.
						boolean[] next = {
								draft.enabled(), draft.firstPerson(), draft.thirdPerson(),
								draft.elbows(), draft.torso()
						};
						next[index] = !next[index];
						draft = new ClientSettings(next[0], next[1], next[2], next[3], next[4]);
						rebuildWidgets();
					}).bounds(x + i % columns * (width + 6), y + i / columns * 24, width, 20).build());
		}

		int bottom = this.height - 26;
		int panelX = (this.width - Math.min(260, this.width - 16)) / 2;
		// The bottom row holds three equal buttons with 6-pixel gaps in a panel up to 260 wide;
		// 260 gives (260 - 12) / 3 = 82 each.
		int partWidth = (Math.min(260, this.width - 16) - 12) / 3;
		addRenderableWidget(Button.builder(Component.translatable("controls.reset"), button -> {
			draft = ClientSettings.DEFAULT;
			error = "";
			rebuildWidgets();
		}).bounds(panelX, bottom, partWidth, 20).build());
		addRenderableWidget(Button.builder(Component.translatable("gui.cancel"), button -> onClose())
				.bounds(panelX + partWidth + 6, bottom, partWidth, 20).build());
		addRenderableWidget(Button.builder(Component.translatable("seamlessrowing.settings.save"), button -> {
			try {
				RowingClient.save(draft);
				onClose();
			} catch (IOException failure) {
				// The draft is kept so Save can be retried, and the message replaces the status
				// text.
				error = "Could not save; settings remain unchanged.";
			}
		}).bounds(panelX + 2 * (partWidth + 6), bottom, partWidth, 20).build());
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		super.extractRenderState(graphics, mouseX, mouseY, partialTick);
		graphics.centeredText(this.font, this.title, this.width / 2, 18, 0xFFFFFFFF);
		graphics.centeredText(this.font, Component.translatable("seamlessrowing.settings.scope"), this.width / 2, 34, 0xFFB9C9D2);
		graphics.textWithWordWrap(
				this.font,
				Component.literal(error.isEmpty() ? RowingClient.compatibilityStatus() : error),
				Math.max(8, (this.width - 300) / 2),
				this.height - (this.height < 250 ? 56 : 66),
				Math.min(300, this.width - 16),
				error.isEmpty() ? 0xFFB9C9D2 : 0xFFFF8888);
	}

	@Override
	public void onClose() {
		// parent is null when the screen was opened from RowingClient.tick, so closing returns
		// straight to the game.
		minecraft.setScreenAndShow(parent);
	}
}
