/*
 * Drag-and-drop screen that assigns four control buttons to four dock slots, then saves the order
 * to Settings.controls. button[j] is piece j, controlOrder[k] names the piece in slot k, and
 * occupiedOrder[k] marks slot k filled. TOUCH_DOWN picks a piece up, TOUCH_DRAGGED moves it, and
 * TOUCH_UP drops it on a slot or sends it home. When nothing is held, TOUCH_UP hits the left and
 * save buttons instead, and saving needs all four slots filled.
 */
package com.bridelin.game.tetris;

import com.bridelin.game.framework.Game;
import com.bridelin.game.framework.Graphics;
import com.bridelin.game.framework.Input;
import com.bridelin.game.framework.Screen;

import java.util.List;

public class ControlsScreen extends Screen {

	Button[] button;
	/**
	 * Starts as identity, but saving still waits until all four slots are filled, because
	 * occupiedOrder starts all false.
	 */
	int[] controlOrder = { 0, 1, 2, 3 };
	boolean[] occupiedOrder;

	/**
	 * Index of the piece being dragged, or -1 when none.
	 */
	int heldButton;
	Glyphs glyphs;
	Glyphs glyphsSmall;

	boolean allSet;

	public ControlsScreen(Game game) {
		super(game);

		button = new Button[4];
		occupiedOrder = new boolean[4];
		heldButton = -1;

		glyphs = new Glyphs(Assets.letters, true);
		glyphsSmall = new Glyphs(Assets.lettersSmall, false);

		allSet = false;

		for (int i = 0; i < button.length; i++) {
			// Home row at y 210 with x 140, 270, 400 and 530; resetButtonPosition recomputes this
			// from type.
			button[i] = new Button(140 + i * 130, 210, i);
		}
	}

	@Override
	public void update(float deltaTime) {
		Graphics g = game.getGraphics();

		// Ends true only if all four slots are occupied; the first free slot breaks the loop with
		// false.
		for (int i = 0; i < 4; i++) {
			if (!occupiedOrder[i]) {
				allSet = false;
				break;
			} else {
				allSet = true;
			}
		}

		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();

		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);

			// Every piece under the touch is picked up, and the last index wins if boxes overlap.
			// Any slot naming that piece is freed, so the piece counts as unassigned while held.
			if (event.type == Input.TouchEvent.TOUCH_DOWN) {
				for (int j = 0; j < button.length; j++) {
					if (inBounds(event, button[j].x, button[j].y, 120, 120)) {
						if (Settings.soundEnabled) {
							Assets.click.play(0.7f * Settings.soundVol);
						}
						heldButton = j;
						button[heldButton].isDocked = false;
						// The slot it is taken from is free again.
						for (int k = 0; k < controlOrder.length; k++) {
							if (controlOrder[k] == j) {
								occupiedOrder[k] = false;
							}
						}
					}
				}
				// A touch in a slot's 120-wide area also frees that slot. These areas start at x
				// 0, 120, 560 and 680, while the drop boxes are 130 wide.
				if (inBounds(event, 0, (g.getHeight() - 120), 120, 120)) {
					if (Settings.soundEnabled) {
						Assets.click.play(0.7f * Settings.soundVol);
					}
					if (occupiedOrder[0]) {
						occupiedOrder[0] = false;
					}
				} else if (inBounds(event, 120, (g.getHeight() - 120), 120, 120)) {
					if (Settings.soundEnabled) {
						Assets.click.play(0.7f * Settings.soundVol);
					}
					if (occupiedOrder[1]) {
						occupiedOrder[1] = false;
					}
				} else if (inBounds(event, 560, (g.getHeight() - 120), 120, 120)) {
					if (Settings.soundEnabled) {
						Assets.click.play(0.7f * Settings.soundVol);
					}
					if (occupiedOrder[2]) {
						occupiedOrder[2] = false;
					}
				} else if (inBounds(event, 680, (g.getHeight() - 120), 120, 120)) {
					if (Settings.soundEnabled) {
						Assets.click.play(0.7f * Settings.soundVol);
					}
					if (occupiedOrder[3]) {
						occupiedOrder[3] = false;
					}
				}
			}
			// Offsetting by 60 keeps the 120-pixel piece centred on the finger.
			if (event.type == Input.TouchEvent.TOUCH_DRAGGED) {
				if (heldButton != -1) {
					button[heldButton].x = event.x - 60;
					button[heldButton].y = event.y - 60;
				}
			}
			if (event.type == Input.TouchEvent.TOUCH_UP) {
				// With nothing held, the left box returns without saving, and the right box saves
				// only when allSet.
				if (heldButton == -1) {
					if (inBounds(event, 72, 96, 240, 96)) {
						if (Settings.soundEnabled) {
							Assets.click.play(0.7f * Settings.soundVol);
						}
						game.setScreen(new SettingsScreen(game));
						return;
					} else if (inBounds(event, g.getWidth() - 72 - 240, 96, 240, 96)) {
						if (allSet) {
							if (Settings.soundEnabled) {
								Assets.click.play(0.7f * Settings.soundVol);
							}
							// Settings.controls[k] becomes the piece index in slot k, written to
							// file before leaving.
							for (int j = 0; j < controlOrder.length; j++) {
								Settings.controls[j] = controlOrder[j];
							}
							Settings.save(game.getFileIO());
							game.setScreen(new SettingsScreen(game));
							return;
						}
					}
				} else {
					// Dropping on a slot docks the piece at that slot's fixed spot, sends the
					// slot's previous piece home and records the new owner. For example, holding 2
					// over slot 0, which holds 1, moves piece 1 to x 270, y 210 and sets
					// controlOrder[0] = 2. Pickup freed the piece's own slot, so dropping it back
					// there displaces nothing.
					if (inBounds(event, 0, g.getHeight() - 130, 130, 130)) {
						if (Settings.soundEnabled) {
							Assets.click.play(0.7f * Settings.soundVol);
						}
						button[heldButton].isDocked = true;
						button[heldButton].x = 5;
						button[heldButton].y = 355;
						if (occupiedOrder[0]) {
							resetButtonPosition(controlOrder[0]);
						}
						controlOrder[0] = heldButton;
						occupiedOrder[0] = true;
					} else if (inBounds(event, 130, g.getHeight() - 130, 130, 130)) {
						if (Settings.soundEnabled) {
							Assets.click.play(0.7f * Settings.soundVol);
						}
						button[heldButton].isDocked = true;
						button[heldButton].x = 135;
						button[heldButton].y = 355;
						if (occupiedOrder[1]) {
							resetButtonPosition(controlOrder[1]);
						}
						controlOrder[1] = heldButton;
						occupiedOrder[1] = true;
					} else if (inBounds(event, 540, g.getHeight() - 130, 130, 130)) {
						if (Settings.soundEnabled) {
							Assets.click.play(0.7f * Settings.soundVol);
						}
						button[heldButton].isDocked = true;
						button[heldButton].x = 545;
						button[heldButton].y = 355;
						if (occupiedOrder[2]) {
							resetButtonPosition(controlOrder[2]);
						}
						controlOrder[2] = heldButton;
						occupiedOrder[2] = true;
					} else if (inBounds(event, 670, g.getHeight() - 130, 130, 130)) {
						if (Settings.soundEnabled) {
							Assets.click.play(0.7f * Settings.soundVol);
						}
						button[heldButton].isDocked = true;
						button[heldButton].x = 675;
						button[heldButton].y = 355;
						if (occupiedOrder[3]) {
							resetButtonPosition(controlOrder[3]);
						}
						controlOrder[3] = heldButton;
						occupiedOrder[3] = true;
					} else {
						if (Settings.soundEnabled) {
							Assets.click.play(0.7f * Settings.soundVol);
						}
						resetButtonPosition(heldButton);
					}
					heldButton = -1;

				}
			}
		}
	}

	/**
	 * Home x is 140 + type * 130, so type 3 gives 530; the parameter shadows the field.
	 */
	private void resetButtonPosition(int heldButton) {
		button[heldButton].x = 140 + button[heldButton].type * 130;
		button[heldButton].y = 210;
	}

	private boolean inBounds(Input.TouchEvent event, int x, int y, int width, int height) {
		return event.x > x && event.x < x + width - 1 && event.y > y && event.y < y + height - 1;
	}

	@Override
	public void present(float deltaTime) {
		Graphics g = game.getGraphics();

		g.drawPixmap(Assets.gameBackground[Settings.themeSelection], 0, 0);
		g.drawPixmap(Assets.controlsBackground, 0, 0);

		String text = "ASSIGN CONTROLS BELOW";
		glyphsSmall.drawString(g, text, 400 - text.length() * 19 / 2 - 2, 34);

		// The left button uses the first row of saveButton; the save button shows the third row
		// until allSet, then the second.
		g.drawPixmap(Assets.saveButton, 72, 96, 0, 0, 240, 96);
		if (!allSet) {
			g.drawPixmap(Assets.saveButton, g.getWidth() - 72 - 240, 96, 0, 96 * 2, 240, 96);
		} else {
			g.drawPixmap(Assets.saveButton, g.getWidth() - 72 - 240, 96, 0, 96, 240, 96);
		}

		for (int i = 0; i < button.length; i++) {
			g.drawPixmap(Assets.buttons[Settings.themeSelection], button[i].x, button[i].y, 0, 120 * button[i].type, 120,
					120);
		}

	}

	@Override
	public void pause() {
		Assets.menumusic.pause();
	}

	@Override
	public void resume() {
		// Start up music
		if (Settings.soundEnabled) {
			Assets.menumusic.play();
			Assets.menumusic.setVolume(0.45f * Settings.musicVol);
			Assets.menumusic.setLooping(true);
		}
	}

	@Override
	public void dispose() {
	}

	@Override
	public boolean onBackPressed() {
		if (Settings.soundEnabled) {
			Assets.click.play(0.7f * Settings.soundVol);
		}
		game.setScreen(new SettingsScreen(game));
		return false;
	}
}
