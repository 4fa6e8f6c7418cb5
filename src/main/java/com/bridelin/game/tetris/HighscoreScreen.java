/*
 * Shows the five saved highscore rows over a scrolling background. A touch released in the
 * lower-left corner or the back key returns to MainMenuScreen, with a click if sound is on. The
 * constructor turns Settings.highscores into display strings once, so present only draws: names
 * through the large glyph sheet, and scores and line counts through drawNumbers.
 */
package com.bridelin.game.tetris;

import android.util.Log;

import com.bridelin.game.framework.Game;
import com.bridelin.game.framework.Graphics;
import com.bridelin.game.framework.Input;
import com.bridelin.game.framework.Screen;

import java.util.List;

public class HighscoreScreen extends Screen {
	
	/**
	 * Display strings per highscore slot, where index i matches Settings.highscores[i]; they are
	 * filled once in the constructor, so later changes to the stored scores only show on a newly
	 * built screen.
	 */
	String score[] = new String[5],
			lines[] = new String[5],
			name[] = new String[5];
	ScrollingBG SBG = new ScrollingBG();
	Glyphs glyphs = new Glyphs(Assets.letters, true);
	Glyphs glyphsSmall = new Glyphs(Assets.lettersSmall, false);
	RoundedRect rRect = new RoundedRect();
	
	private static final String TAG = "HighscoreScreenClass";
	
	public HighscoreScreen(Game game) {
		super(game);
		for(int i = 0; i < 5; i++) {
			score[i] = Integer.toString(Settings.highscores[i].score);
			lines[i] = Integer.toString(Settings.highscores[i].lines);
			name[i] = Settings.highscores[i].name;
			Log.d(TAG, i + " score " + Settings.highscores[i].score + 
					" lines " + Settings.highscores[i].lines + 
					" name " + Settings.highscores[i].name);
		}
	}
	
	public void update(float deltaTime) {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();
		
		int len = touchEvents.size();
		for(int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			if(event.type == Input.TouchEvent.TOUCH_UP) {
				// back button in the lower left corner
				if(event.x < 96 && event.y > 384) {
					if(Settings.soundEnabled) {
						Assets.click.play(0.8f * Settings.soundVol);
					}
					game.setScreen(new MainMenuScreen(game));
					// Returns right after replacing the screen so no further touch events from
					// this batch act on this one.
					return;
				}
			}
		}
	}
	
	public void present(float deltaTime) {
		Graphics g = game.getGraphics();
		SBG.renderBG(g, deltaTime, true);
		
		glyphsSmall.drawString(g, "NAME", 48, 20);
		glyphsSmall.drawString(g, "SCORE", 370, 20);
		glyphsSmall.drawString(g, "LINES", 620, 20);
		// Rows start at y=60 and step 64 pixels (60, 124, 188, 252, 316), each on a bar drawn 11
		// pixels higher.
		int y = 60;
		for(int i = 0; i < 5; i++) {
			rRect.renderBar(g, 32, y - 11, 768);
			glyphs.drawString(g, name[i], 48, y);
			drawNumbers(g, score[i], 370, y);
			drawNumbers(g, lines[i], 620, y);
			y += 64;
		}
		g.drawPixmap(Assets.backButton, 0, 384);
	}
	
	public void drawNumbers(Graphics g, String line, int x, int y) {
		int len = line.length();
		for(int i = 0; i < len; i++) {
			char character = line.charAt(i);
			if(character == ' ') {
				x += 20;
				continue;
			}
			// Each digit is a 36-pixel-wide cell of the numbers strip, so '7' reads from srcX 252;
			// line must hold only digits and spaces, and a space just moves x on by 20 pixels.
			int srcX = (character - '0') * 36;
			int srcWidth = 36;
			g.drawPixmap(Assets.numbers, x, y, srcX, 0, srcWidth, 48);
			x += srcWidth;
		}
	}
	
	@Override
	public void pause() {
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
		if(Settings.soundEnabled) {
			Assets.click.play(0.8f * Settings.soundVol);
		}
		game.setScreen(new MainMenuScreen(game));
		return false;
	}

}
