/*
 * Splash timeline: a black overlay hides the centred image for one second and fades away over the
 * next second. The image then shows clearly until second three, a black overlay fades back in
 * during the fourth, and at four seconds update switches to the main menu. Each frame, present
 * draws the image and then clears over it with a black whose first argument, used as alpha,
 * follows timePassed.
 */
package com.bridelin.game.tetris;

import com.bridelin.game.framework.Game;
import com.bridelin.game.framework.Graphics;
import com.bridelin.game.framework.Screen;

public class SplashScreen extends Screen {

	static final float FADE_DURATION = 1;
	static final float SPLASH_DURATION = 1;

	static final float FADE_IN_START = 1;

	static final float FADE_OUT_START = 3;
	static final float TOTAL_DURATION = 4;

	float timePassed = 0;

	public SplashScreen(Game game) {
		super(game);
	}

	@Override
	public void update(float deltaTime) {
		timePassed += deltaTime;
		if (timePassed >= TOTAL_DURATION) {
			game.setScreen(new MainMenuScreen(game));
		}
	}

	@Override
	public void present(float deltaTime) {
		Graphics g = game.getGraphics();
		// Render the black background
		g.clear(0xff, 0x00, 0x00, 0x00);
		// Draw the splash image
		g.drawPixmap(Assets.splashBackground, g.getWidth() / 2 - Assets.splashBackground.getWidth() / 2, g.getHeight()
				/ 2 - Assets.splashBackground.getHeight() / 2);

		// Fade the splash screen in
		if (timePassed >= FADE_IN_START) {
			// At timePassed 1.5 this gives 255-0.5*255, truncated to 127; after two seconds the
			// result is negative and is clamped to 0.
			int alpha = (int) (0xff - ((timePassed - FADE_IN_START) / FADE_DURATION) * 0xff);
			if (alpha < 0)
				alpha = 0;
			g.clear(alpha, 0x00, 0x00, 0x00);
		}
		else {
			g.clear(0xff, 0x00, 0x00, 0x00);
		}

		// Fade the splash screen out
		if (timePassed >= FADE_OUT_START) {
			int alpha = (int) (((timePassed - FADE_OUT_START) / FADE_DURATION) * 0xff);
			g.clear(alpha, 0x00, 0x00, 0x00);
		}

	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

}
