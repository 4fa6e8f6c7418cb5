/*
 * Runs the main menu as a state machine. FadeIn lifts a black overlay over 0.8 seconds, and then
 * Running takes taps on the on-screen buttons. Play leads either straight to FadeOut or, when
 * Settings.gameSaved2 is set, to PlayGame, where one button opens the AreYouSure prompt and
 * another tries Settings.loadWorld. FadeOut fades the music and the screen to black over 1.5
 * seconds, waits one more second and starts a fresh GameScreen. update changes the state and
 * present draws whichever state update left behind.
 */
package com.bridelin.game.tetris;

import android.util.Log;

import com.bridelin.game.framework.Game;
import com.bridelin.game.framework.Graphics;
import com.bridelin.game.framework.Input;
import com.bridelin.game.framework.Screen;

import java.util.List;

public class MainMenuScreen extends Screen {
	
	Glyphs glyphs = new Glyphs(Assets.letters, true);
	
	enum MenuState {
		FadeIn, AreYouSure, PlayGame, FadeOut, Running
	}
	
	boolean dontStopMusic = false;
	/**
	 * Static, so it keeps counting across menu instances; a menu opened later starts past
	 * FADE_IN_DURATION and leaves FadeIn on its first update.
	 */
	static float timePassed = 0.0f;
	/**
	 * Zero means the fade-out has not started; update stores timePassed here on the first FadeOut
	 * frame, and present draws the fade only once it is set.
	 */
	float fadeStart = 0.0f;
	
	static final float FADE_IN_START		= 0.0f;
	static final float FADE_IN_DURATION	= 0.8f;
	static final float FADE_OUT_PAUSE	= 1.0f;
	static final float FADE_OUT_DURATION	= 1.5f;
	
	ScrollingBG SBG = new ScrollingBG();
	MenuState state = MenuState.FadeIn;
	
	private static final String TAG = "MainMenuScreenClass";
	
	public MainMenuScreen(Game game) {
		super(game);
	}
	
	public void update(float deltaTime) {
		Graphics g = game.getGraphics();
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();
		
		// The flag is set just before moving to HighscoreScreen or SettingsScreen so that pause
		// leaves the menu music playing; any later update clears it.
		if(dontStopMusic) dontStopMusic = false; 
		timePassed += deltaTime;
		
		// Each state block returns as soon as a tap changes the state, so the same touch is not
		// read again by a later block in this update.
		if(state == MenuState.AreYouSure) {
			int len = touchEvents.size();
			for(int i = 0; i < len; i++) {
				Input.TouchEvent event = touchEvents.get(i);
				if(event.type == Input.TouchEvent.TOUCH_UP) {
					if(inBounds(event, 72, 300, 240, 96)) {
						if(Settings.soundEnabled) {
							Assets.click.play(0.8f * Settings.soundVol);
						}
						state = MenuState.PlayGame;
						return;
					}
					if(inBounds(event, 488, 300, 240, 96)) {
						if(Settings.soundEnabled) {
							Assets.click.play(0.8f * Settings.soundVol);
						}
						state = MenuState.FadeOut;

						return;
					}
				}
			}
		}
		if(state == MenuState.PlayGame) {
				int len = touchEvents.size();
				for(int i = 0; i < len; i++) {
					Input.TouchEvent event = touchEvents.get(i);
					if(event.type == Input.TouchEvent.TOUCH_UP) {
						if(inBounds(event, 200, 132, 400, 72)) {
							if(Settings.soundEnabled) {
								Assets.click.play(0.8f * Settings.soundVol);
							}
							state = MenuState.AreYouSure;
							return;
						}
						if(inBounds(event, 200, 276, 400, 72)) {
							if(Settings.soundEnabled) {
								Assets.click.play(0.8f * Settings.soundVol);
							}
							if(Settings.loadWorld()) {
								game.setScreen(new GameScreen(game, false));
								return;
							} else {
								state = MenuState.Running;
								return;
							}
						}
						if(event.x < 96 && event.y > 384) {
							if(Settings.soundEnabled) {
								Assets.click.play(0.8f * Settings.soundVol);
							}
							state = MenuState.Running;
							return;
						}	
					}
				}
			}
		
		if(state == MenuState.FadeOut) {
			if(fadeStart == 0) fadeStart = timePassed;
			Log.d(TAG, "fadeStart ->" + fadeStart);
			// Progress runs from 1 down to 0: with fadeStart 5.0 and timePassed 5.75 it is 1 -
			// 0.75/1.5 = 0.5, so the music plays at 0.45 * 0.5 * musicVol and present darkens to
			// alpha 127.
			float fadeOutProgress = 1.0f - ((timePassed - fadeStart) / FADE_OUT_DURATION);
			if(fadeOutProgress < 0) fadeOutProgress = 0.0f;
			if(fadeOutProgress > 1) fadeOutProgress = 1.0f;
			Assets.menumusic.setVolume(0.45f * fadeOutProgress * Settings.musicVol);
			// The switch waits FADE_OUT_PAUSE beyond the fade, for example until timePassed passes
			// 5.0 + 1.5 + 1.0 = 7.5.
			if(timePassed > fadeStart + FADE_OUT_DURATION + FADE_OUT_PAUSE) {
				GameMusic.resetAll();
				game.setScreen(new GameScreen(game, true));				
			}
		}
		
		// Checked after the other blocks, so taps in the frame where FadeIn ends are already
		// handled by the Running block in the same update.
		if(timePassed >= FADE_IN_DURATION && (state == MenuState.FadeIn))
			state = MenuState.Running;
		
		if(state == MenuState.Running) {
			int len = touchEvents.size();
			for(int i = 0; i < len; i++) {
				Input.TouchEvent event = touchEvents.get(i);
				if(event.type == Input.TouchEvent.TOUCH_UP) {
					if(inBounds(event, 0, g.getHeight() - 120, 120, 120)) {
						// Turning sound off also rewinds the menu music, and turning it on plays
						// it and clicks; this branch has no return, so the touch still goes
						// through the checks below.
						Settings.soundEnabled = !Settings.soundEnabled;
						if(Settings.soundEnabled == false) {
							Assets.menumusic.pause();
							Assets.menumusic.resetPosition();
						} else {
							Assets.menumusic.play();
							Assets.click.play(0.8f * Settings.soundVol);
						}
					}
					if(inBounds(event, 200, 210, 400, 72)) {
						if(Settings.gameSaved2) {
							state = MenuState.PlayGame;
						} else {
							state = MenuState.FadeOut;
						}
						if(Settings.soundEnabled) {
							Assets.click.play(0.8f * Settings.soundVol);
						}
						return; 
					}
					if(inBounds(event, 200, 290, 400, 72)) {
						if(Settings.soundEnabled) {
							Assets.click.play(0.8f * Settings.soundVol);
						}
						dontStopMusic = true;
						game.setScreen(new HighscoreScreen(game));
						return; 
					}
					if(inBounds(event, 280, g.getHeight() - 100, 240, 70)) {
						if(Settings.soundEnabled) {
							Assets.click.play(0.8f * Settings.soundVol);
						}
						game.heyzapCheckIn();
						return; 
					}
					if(inBounds(event, g.getWidth() - 120, g.getHeight() - 120, 120, 120)) {
						if(Settings.soundEnabled) {
							Assets.click.play(0.8f * Settings.soundVol);
						}
						dontStopMusic = true;
						game.setScreen(new SettingsScreen(game));
						return; 
					}
				}
			}
		}
	}
	
	/**
	 * Bounds exclude both edges and trim one more pixel at the far side: for x=200 and width=400
	 * only 201 to 598 match.
	 */
	private boolean inBounds(Input.TouchEvent event, int x, int y, int width, int height) {
		if(event.x > x && event.x < x + width - 1 && event.y > y) {
			if(event.y < y + height - 1) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	
	public void present(float deltaTime) {
		Graphics g = game.getGraphics();
		SBG.renderBG(g, deltaTime, true);
		
		if(state == MenuState.AreYouSure) {
			g.clear(160, 0, 0, 0);
			String youSure1 = "YOUR CURRENT GAME";
			String youSure2 = "WILL BE LOST";
			// Text is centred on x=400 at 36 pixels per glyph, so the 17-character first line
			// starts at 400 - 17*36/2 = 94.
			glyphs.drawString(g, youSure1, 400 - youSure1.length()*36/2, 100);
			glyphs.drawString(g, youSure2, 400 - youSure2.length()*36/2, 160);
			// saveButton holds two 240x96 frames stacked at source y 0 and 96, drawn over the same
			// boxes that update tests for AreYouSure taps.
			g.drawPixmap(Assets.saveButton, 72, 300, 0, 0, 240, 96);
			g.drawPixmap(Assets.saveButton, 488, 300, 0, 96, 240, 96);
		} else if(state == MenuState.PlayGame) {
			g.clear(160, 0, 0, 0);
			g.drawPixmap(Assets.play, 200, 132, 0, 0, 400, 72);
			g.drawPixmap(Assets.resume, 200, 276, 0, 0, 400, 72);
			g.drawPixmap(Assets.backButton, 0, g.getHeight()-96);
		} else {
			g.drawPixmap(Assets.mainLogo, 120, 32);
			if(Settings.soundEnabled) {
				g.drawPixmap(Assets.speaker, 0, g.getHeight() - 120, 0, 0, 120, 120);
			} else {
				g.drawPixmap(Assets.speaker, 0, g.getHeight() - 120, 120, 0, 120, 120);
			}		
			g.drawPixmap(Assets.playgame, 200, 210);
			g.drawPixmap(Assets.highscores, 200, 290);

			g.drawPixmap(Assets.settings, g.getWidth() - 120, g.getHeight() - 120);
			g.drawPixmap(Assets.heyzapOnly, 280, g.getHeight() - 106);
		}
		if(state == MenuState.FadeIn) {
			if(timePassed >= FADE_IN_START) {
				// Alpha falls from 255 to 0 over FADE_IN_DURATION; at timePassed 0.4 it is 255 -
				// 0.5*255 = 127 after truncation.
				int alpha = (int)(255.0f - (((timePassed-FADE_IN_START)/(FADE_IN_DURATION))*255.0f));
				if(alpha < 0) alpha = 0;
				g.clear(alpha, 0, 0, 0);
			} else {
				g.clear(255, 0, 0, 0);
			}
		}
		if(state == MenuState.FadeOut && fadeStart > 0) {
			Log.d(TAG, "fadeStart ->" + fadeStart);
			Log.d(TAG, "timePassed ->" + timePassed);
			int alpha = (int)(((timePassed-fadeStart)/(FADE_OUT_DURATION)) * 255.0f);
			if(alpha < 0) alpha = 0; if(alpha > 255) alpha = 255;
			Log.d(TAG, "alpha ->" + alpha);
			g.clear(alpha, 0, 0, 0);
		}
	}
	
	@Override
	public void pause() {
		if(!dontStopMusic)
			Assets.menumusic.pause();
	}

	@Override
	public void resume() {
		if(Settings.soundEnabled) {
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
		return true;
	}

}
