/*
 * Lets the player type a name of up to eight characters on an on-screen keyboard, then either
 * stores it as the default name or records a finished game's score under it. `present` draws the
 * keys and buttons, and `update` hit-tests taps against the same rectangles. The constructor used
 * sets `state`: `Settings` offers a back button and a save button, while `Gameover` offers one
 * button that calls `Settings.addScore` with the kept score and lines. `update` reacts only to
 * finger releases and returns after the first release that hits a key or button, so later events
 * in that frame are not handled.
 */
package com.bridelin.game.tetris;

import com.bridelin.game.framework.Game;
import com.bridelin.game.framework.Graphics;
import com.bridelin.game.framework.Input;
import com.bridelin.game.framework.Screen;

import java.util.List;

public class NameEntryScreen extends Screen {
	/**
	 * Draws the rounded bar behind the typed name; its width follows the name length.
	 */
	public RoundedRect rRect = new RoundedRect();
	/**
	 * Edited by key taps and seeded from `Settings.defaultName`; its length is kept at or below
	 * `MAX_NAME_LENGTH`.
	 */
	StringBuilder name = new StringBuilder();
	/**
	 * `score` and `lines` stay 0 in `Settings` mode and are only passed on by the `Gameover` save
	 * button.
	 */
	int score = 0;
	int lines = 0;
	ScrollingBG SBG = new ScrollingBG();
	Glyphs glyphs = new Glyphs(Assets.letters, true);
	State state;
	static private final String KEYBOARD_TOP = "QWERTYUIOP";
	static private final String KEYBOARD_MIDDLE = "ASDFGHJKL";
	static private final String KEYBOARD_BOTTOM = "ZXCVBNM";
	/**
	 * Letter and space taps past this length play `wrongMove` instead of appending.
	 */
	static private final int MAX_NAME_LENGTH = 8;

	enum State {
		Settings, Gameover;
	}

	public NameEntryScreen(Game game) {
		super(game);
		state = State.Settings;
		name.setLength(0);
		name.append(Settings.defaultName);

	}

	public NameEntryScreen(Game game, int oldScore, int oldLines) {
		super(game);
		state = State.Gameover;
		name.setLength(0);
		name.append(Settings.defaultName);
		score = oldScore;
		lines = oldLines;
	}

	@Override
	public void update(float deltaTime) {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();

		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			// Only releases count, so a press or drag never types a key.
			if (event.type != Input.TouchEvent.TOUCH_UP) {
				continue;
			}

			for (int j = 0; j < KEYBOARD_TOP.length(); j++) {
				// 74 is key width
				// 48, 241 is top row starting position
				int offset = 74;
				// The box starts 18 px left of the letter so it covers the key background drawn at
				// the same x in `present`; for j = 2 it is x = 148 + 48 - 18 = 178, 74 px wide.
				if (inBounds(
						event,
						(offset * j) + 48 - 18,
						241,
						offset,
						offset)) {
					if (name.length() < MAX_NAME_LENGTH) {

						if (Settings.soundEnabled)
							Assets.highClick.play(0.8f * Settings.soundVol);

						name.append(KEYBOARD_TOP.charAt(j));
						// Returning here drops any remaining touch events of this frame.
						return;
					} else {
						if (Settings.soundEnabled)
							Assets.wrongMove.play(0.8f * Settings.soundVol);
						return;
					}
				}
			}

			for (int j = 0; j < KEYBOARD_MIDDLE.length(); j++) {
				// 74 is key width
				// 85, 315 is middle row starting position
				int offset = 74;
				if (inBounds(
						event,
						(offset * j) + 85 - 18,
						315,
						offset,
						offset)) {
					if (name.length() < MAX_NAME_LENGTH) {
						if (Settings.soundEnabled)
							Assets.highClick.play(0.8f * Settings.soundVol);
						name.append(KEYBOARD_MIDDLE.charAt(j));
						return;
					} else {
						if (Settings.soundEnabled)
							Assets.wrongMove.play(0.8f * Settings.soundVol);
						return;
					}
				}
			}

			for (int j = 0; j < KEYBOARD_BOTTOM.length(); j++) {
				// 74 is key width
				// 122, 389 is bottom row starting position
				int offset = 74;
				if (inBounds(
						event,
						(offset * j) + 122 - 18,
						389,
						offset,
						offset)) {
					if (name.length() < MAX_NAME_LENGTH) {
						if (Settings.soundEnabled)
							Assets.highClick.play(0.8f * Settings.soundVol);

						name.append(KEYBOARD_BOTTOM.charAt(j));
						return;
					} else {
						if (Settings.soundEnabled)
							Assets.wrongMove.play(0.8f * Settings.soundVol);
						return;
					}
				}
			}

			// The backspace key plays `wrongMove` even when it deletes, and does nothing beyond
			// the sound on an empty name.
			if (inBounds(event, 622, 389, 72, 72)) {
				if (Settings.soundEnabled)
					Assets.wrongMove.play(0.8f * Settings.soundVol);

				if (name.length() > 0) {
					name.setLength(name.length() - 1);
				}
				return;
			}
			// Both the key at x 30 and the key at x 696 append a space; both are drawn with the
			// space icon.
			if (inBounds(event, 30, 389, 72, 72)
					|| inBounds(event, 696, 389, 72, 72)) {
				if (name.length() < MAX_NAME_LENGTH) {
					if (Settings.soundEnabled)
						Assets.highClick.play(0.8f * Settings.soundVol);
					name.append(" ");
					return;
				} else {
					if (Settings.soundEnabled)
						Assets.wrongMove.play(0.8f * Settings.soundVol);
					return;
				}
			}
			// In `Settings` mode the left button leaves without saving, and the right one stores
			// the name as default before leaving.
			if (state == State.Settings) {
				if (inBounds(event, 72, 48, 240, 96)) {
					if (Settings.soundEnabled)
						Assets.click.play(0.7f * Settings.soundVol);
					game.setScreen(new SettingsScreen(game));
					return;
				}
				// Saving needs a non-empty name; `present` draws this button in its other frame
				// when the name is empty.
				if (inBounds(event, 488, 48, 240, 96) && name.length() > 0) {
					if (Settings.soundEnabled)
						Assets.click.play(0.7f * Settings.soundVol);
					Settings.defaultName = name.toString();
					game.setScreen(new SettingsScreen(game));
					return;
				}
			} else {
				// In `Gameover` mode the single centre button records the score and goes to the
				// main menu.
				if (inBounds(event, 280, 48, 240, 96) && name.length() > 0) {
					if (Settings.soundEnabled)
						Assets.click.play(0.7f * Settings.soundVol);
					Settings.addScore(score, lines, name.toString());
					game.setScreen(new MainMenuScreen(game));
					return;
				}
			}
		}
	}

	private boolean inBounds(Input.TouchEvent event, int x, int y, int width,
			int height) {
		// Strict comparisons and the -1 shrink the hit area: with x = 622 and width 72, only event
		// x from 623 to 692 counts.
		return event.x > x && event.x < x + width - 1 && event.y > y
				&& event.y < y + height - 1;
	}

	@Override
	public void present(float deltaTime) {
		Graphics g = game.getGraphics();
		// The background is drawn first so the keys and name appear on top of it.
		SBG.renderBG(g, deltaTime, true);
		int i;
		for (i = 0; i < KEYBOARD_TOP.length(); i++) {
			g.drawPixmap(Assets.keyBG, i * 74 + 48 - 18, 241);
			// The letter sits 18 px right of and 11 px below its key background.
			glyphs.drawString(g, "" + KEYBOARD_TOP.charAt(i), i * 74 + 48, 252);
		}
		for (i = 0; i < KEYBOARD_MIDDLE.length(); i++) {
			g.drawPixmap(Assets.keyBG, i * 74 + 85 - 18, 315);
			glyphs.drawString(g, "" + KEYBOARD_MIDDLE.charAt(i), i * 74 + 85,
					326);
		}
		for (i = 0; i < KEYBOARD_BOTTOM.length(); i++) {
			g.drawPixmap(Assets.keyBG, i * 74 + 122 - 18, 389);
			glyphs.drawString(g, "" + KEYBOARD_BOTTOM.charAt(i), i * 74 + 122,
					400);
		}
		g.drawPixmap(Assets.keyBG, 30, 389);
		// Draw space for key
		g.drawPixmap(Assets.space, 48, 410);
		// Backspace
		g.drawPixmap(Assets.keyBG, 622, 389);
		g.drawPixmap(Assets.backSpace, 640, 410);
		// End Key
		g.drawPixmap(Assets.keyBG, 696, 389);
		g.drawPixmap(Assets.space, 714, 410);
		int len = name.length();
		if (len > 0) {
			// The bar is centred on x 400 and grows 36 px per character: with 3 characters it
			// spans 322 to 478.
			rRect.renderBar(g, 376 - (len * 18), 160, 424 + (len * 18));
		}
		for (i = 0; i < name.length(); i++) {
			// `len * 36 / 2` is evaluated left to right, so for 3 characters the first glyph is at
			// 400 - 54 = 346, then 382 and 418.
			glyphs.drawString(g, "" + name.charAt(i), (400 - name.length() * 36
					/ 2)
					+ i * 36, 170);
		}
		if (state == State.Settings) {
			// `saveButton` holds 96-px-high frames: srcY 0 is the left button, srcY 96 is used
			// when the name is non-empty and srcY 192 when it is empty, matching the check in
			// `update`.
			g.drawPixmap(Assets.saveButton, 72, 48, 0, 0, 240, 96);
			if (name.length() > 0) {
				g.drawPixmap(Assets.saveButton, g.getWidth() - 72 - 240, 48, 0,
						96, 240, 96);
			} else {
				g.drawPixmap(Assets.saveButton, g.getWidth() - 72 - 240, 48, 0,
						192, 240, 96);
			}
		} else {
			if (name.length() > 0) {
				g.drawPixmap(Assets.saveButton, 280, 48, 0, 96, 240, 96);
			} else {
				g.drawPixmap(Assets.saveButton, 280, 48, 0, 192, 240, 96);
			}
		}
	}

	/**
	 * Draws digits from the `numbers` strip, where digit d starts at x d * 36; a space moves x by
	 * 20 px without drawing. Characters are taken to be digits or spaces.
	 */
	public void drawNumbers(Graphics g, String line, int x, int y) {
		int len = line.length();
		for (int i = 0; i < len; i++) {
			char character = line.charAt(i);
			if (character == ' ') {
				x += 20;
				continue;
			}

			int srcX = (character - '0') * 36;
			int srcWidth = 36;

			g.drawPixmap(Assets.numbers, x, y, srcX, 0, srcWidth, 48);
			x += srcWidth;
		}
	}

	@Override
	public void pause() {
		Assets.menumusic.pause();
		// Settings are written out whenever the screen pauses, along with pausing the menu music.
		Settings.save(game.getFileIO());

	}

	@Override
	public void resume() {
		// Music restarts only when sound is enabled.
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
		if (Settings.soundEnabled)
			Assets.click.play(0.7f * Settings.soundVol);
		// Back always returns to the settings screen, even in `Gameover` mode, without recording
		// the score.
		game.setScreen(new SettingsScreen(game));
		return false;
	}
}
