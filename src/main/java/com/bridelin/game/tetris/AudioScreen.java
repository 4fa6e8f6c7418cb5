/*
 * Audio settings screen. Two sliders set Settings.musicVol and Settings.soundVol, the arrows cycle
 * Settings.musicSelection, and a speaker icon toggles Settings.soundEnabled. update turns touches
 * into changes of slider, Settings and GameMusic state, and present only draws that state. A drag
 * takes effect only in order: TOUCH_DOWN grabs a knob, TOUCH_DRAGGED moves and applies it, and
 * TOUCH_UP releases it.
 */
package com.bridelin.game.tetris;

import com.bridelin.game.framework.Game;
import com.bridelin.game.framework.Graphics;
import com.bridelin.game.framework.Input;
import com.bridelin.game.framework.Screen;

import java.util.List;

public class AudioScreen extends Screen {

	ScrollingBG SBG;

	Glyphs glyphs;
	Glyphs glyphsSmall;

	public RoundedRect rRect;

	public Slider musicS;
	public Slider soundS;

	private float soundTick;

	public AudioScreen(Game game) {
		super(game);
		SBG = new ScrollingBG();

		glyphs = new Glyphs(Assets.letters, true);
		glyphsSmall = new Glyphs(Assets.lettersSmall, false);

		rRect = new RoundedRect();

		musicS = new Slider(244, 701, 141, Settings.musicVol);
		soundS = new Slider(244, 701, 206, Settings.soundVol);

		soundTick = 0;
	}

	@Override
	public void update(float deltaTime) {
		Graphics g = game.getGraphics();

		// The 0.3 is subtracted rather than zeroed, so overshoot carries over. For example, ticks
		// of 0.2 and 0.15 reach 0.35, fire one click and leave 0.05. The click repeats only while
		// the effects slider is held.
		soundTick += deltaTime;
		if (soundTick > 0.3f) {
			soundTick -= 0.3f;
			if (soundS.grabbed && Settings.soundEnabled) {
				Assets.click.play(0.8f * Settings.soundVol);
			}
		}

		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();

		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);

			if (event.type == Input.TouchEvent.TOUCH_DOWN) {
				// The hit box is 96 by 80, centred on the knob's x, y. Music is tested first, so
				// it wins where the boxes overlap. Returning stops this call at the first handled
				// event.
				if (inBounds(event, musicS.x - 48, musicS.y - 40, 96, 80)) {
					if (Settings.soundEnabled) {
						Assets.click.play(0.8f * Settings.soundVol);
					}
					musicS.grabbed = true;
					return;
				} else if (inBounds(event, soundS.x - 48, soundS.y - 40, 96, 80)) {
					if (Settings.soundEnabled) {
						Assets.click.play(0.8f * Settings.soundVol);
					}
					soundS.grabbed = true;
					soundTick = 0;
					return;
				}
			}
			if (event.type == Input.TouchEvent.TOUCH_DRAGGED) {
				// The position is clamped to minX..maxX. At each end the volume is forced to
				// exactly 0 or 1; inside the range it comes from getScaler.
				if (musicS.grabbed) {
					if (event.x < musicS.minX) {
						musicS.x = musicS.minX;
						Settings.musicVol = 0.0f;
					} else if (event.x > musicS.maxX) {
						musicS.x = musicS.maxX;
						Settings.musicVol = 1.0f;
					} else {
						musicS.x = event.x;
						Settings.musicVol = musicS.getScaler();
					}
					// Every track gets half the slider value, so switching tracks keeps the level.
					// Effects need no push, because each play call multiplies by soundVol.
					GameMusic.setVolumeAll(0.5f * Settings.musicVol);
					return;
				} else if (soundS.grabbed) {
					if (event.x < soundS.minX) {
						soundS.x = soundS.minX;
						Settings.soundVol = 0.0f;
					} else if (event.x > soundS.maxX) {
						soundS.x = soundS.maxX;
						Settings.soundVol = 1.0f;
					} else {
						soundS.x = event.x;
						Settings.soundVol = soundS.getScaler();
					}
					return;
				}
			}

			// Releasing a slider plays wrongMove. The same release is still tested against the
			// back, arrow and speaker areas.
			if (event.type == Input.TouchEvent.TOUCH_UP) {
				if (musicS.grabbed) {
					musicS.grabbed = false;
					if (Settings.soundEnabled) {
						Assets.wrongMove.play(0.8f * Settings.soundVol);
					}
				}
				if (soundS.grabbed) {
					soundS.grabbed = false;
					if (Settings.soundEnabled) {
						Assets.wrongMove.play(0.8f * Settings.soundVol);
					}
				}
				// With inBounds' strict tests, this box accepts x 1 through 94.
				if (inBounds(event, 0, g.getHeight() - 96, 96, 96)) {
					if (Settings.soundEnabled) {
						Assets.click.play(0.8f * Settings.soundVol);
					}
					game.setScreen(new SettingsScreen(game));
					return;
				} else if (inBounds(event, 88, 283, 60, 72)) { // Left Arrow
					if (Settings.soundEnabled) {
						Assets.click.play(0.8f * Settings.soundVol);
					}
					GameMusic.pause();
					GameMusic.resetAll();
					Settings.musicSelection--;
					if (Settings.musicSelection < 0) {
						Settings.musicSelection = Assets.music.length - 1;
					}
					GameMusic.play();
					return;
				} else if (inBounds(event, 652, 283, 60, 72)) { // Right Arrow
					if (Settings.soundEnabled) {
						Assets.click.play(0.8f * Settings.soundVol);
					}
					GameMusic.pause();
					GameMusic.resetAll();
					Settings.musicSelection++;
					if (Settings.musicSelection > Assets.music.length - 1) {
						Settings.musicSelection = 0;
					}
					GameMusic.play();
					return;
				} else if (inBounds(event, g.getWidth() - 120, g.getHeight() - 120, 120, 120)) {
					Settings.soundEnabled = !Settings.soundEnabled;
					if (!Settings.soundEnabled) {
						GameMusic.pause();
						GameMusic.resetAll();
					} else {
						GameMusic.play();
						Assets.click.play(0.8f * Settings.soundVol);
					}
				}
			}
		}
	}

	/**
	 * Edges are exclusive and the far edge loses one more pixel: from x with width w, the box
	 * accepts x+1 through x+w-2.
	 */
	private boolean inBounds(Input.TouchEvent event, int x, int y, int width, int height) {
		return event.x > x && event.x < x + width - 1 && event.y > y && event.y < y + height - 1;
	}

	@Override
	public void present(float deltaTime) {
		Graphics g = game.getGraphics();

		SBG.renderBG(g, deltaTime, true);

		rRect.renderBar(g, 120, 24, 680);
		rRect.renderRect(g, 50, 112, 750, 372);

		String text = "AUDIO SETTINGS";
		// The division comes first: 14 / 2 * 36 = 252, so the title starts at x 148.
		glyphs.drawString(g, text, 400 - text.length() / 2 * 36, 34);

		text = "MUSIC";
		glyphsSmall.drawString(g, text, 212 - text.length() * 19, 141);

		text = "EFFECTS";
		glyphsSmall.drawString(g, text, 212 - text.length() * 19, 206);

		// The track is built from a left cap at 232, thirteen 32-pixel middles from 264 to 648,
		// and a right cap at 680.
		g.drawPixmap(Assets.sliderBar, 232, 141, 0, 0, 32, 32);
		for (int i = 0; i < 13; i++) {
			g.drawPixmap(Assets.sliderBar, i * 32 + 264, 141, 32, 0, 32, 32);
		}
		g.drawPixmap(Assets.sliderBar, 680, 141, 64, 0, 32, 32);

		g.drawPixmap(Assets.slider, musicS.x - 36, musicS.y - 21);

		g.drawPixmap(Assets.sliderBar, 232, 206, 0, 0, 32, 32);
		for (int i = 0; i < 13; i++) {
			g.drawPixmap(Assets.sliderBar, i * 32 + 264, 206, 32, 0, 32, 32);
		}
		g.drawPixmap(Assets.sliderBar, 680, 206, 64, 0, 32, 32);

		g.drawPixmap(Assets.slider, soundS.x - 36, soundS.y - 21);

		text = "MUSIC SELECTION";
		glyphsSmall.drawString(g, text, 400 - text.length() * 19 / 2 - 2, 260);

		switch (Settings.musicSelection) {
		case 0:
			text = "ALIAS";
			break;
		case 1:
			text = "KUJA";
			break;
		case 2:
			text = "REMIX A";
			break;
		case 3:
			text = "REMIX B";
			break;
		}
		glyphs.drawString(g, text, 400 - text.length() * 36 / 2, 295);
		g.drawPixmap(Assets.arrows, 100, 295, 0, 0, 36, 48);
		g.drawPixmap(Assets.arrows, 664, 295, 36, 0, 36, 48);

		g.drawPixmap(Assets.backButton, 0, 384);
		if (Settings.soundEnabled) {
			g.drawPixmap(Assets.speaker, g.getWidth() - 120, g.getHeight() - 120, 0, 0, 120, 120);
		} else {
			g.drawPixmap(Assets.speaker, g.getWidth() - 120, g.getHeight() - 120, 120, 0, 120, 120);
		}
	}

	@Override
	public void pause() {
		// Every track is paused and rewound, then Settings is saved so slider and track changes
		// persist.
		GameMusic.pauseAll();
		GameMusic.resetAll();
		Assets.menumusic.resetPosition();
		Settings.save(game.getFileIO());
	}

	@Override
	public void resume() {
		if (Settings.soundEnabled) {
			GameMusic.resetAll();
			GameMusic.play();
			GameMusic.setVolumeAll(0.5f * Settings.musicVol);
		}
	}

	@Override
	public void dispose() {
	}

	@Override
	public boolean onBackPressed() {
		if (Settings.soundEnabled) {
			Assets.click.play(0.8f * Settings.soundVol);
		}
		game.setScreen(new SettingsScreen(game));
		return false;
	}

}
