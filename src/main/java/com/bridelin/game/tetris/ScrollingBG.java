/*
 * Draws a vertically scrolling tiled background and 40 columns of moving squares. All positions
 * and speeds are static, so every instance continues the same animation. The first constructor
 * call seeds the columns at random; later instances reuse those values.
 */
package com.bridelin.game.tetris;

import com.bridelin.game.framework.Graphics;

import java.util.Random;

public class ScrollingBG {
	static final float SCROLL_DURATION = 15;

	static float scrollTime = 0;
	static float location[] = new float[40];
	static float speed[] = new float[40];
	static boolean initialized = false;
	Random random = new Random();

	public ScrollingBG() {
		if (!initialized) {
			for (int i = 0; i < 40; i++) {
				// Speeds fall in [0.1, 0.6) px per render call, and starting positions in 0 to
				// 1199.
				speed[i] = 0.1f + random.nextFloat() / 2f;
				location[i] = random.nextInt(1200);
			}
			initialized = true;
		}
	}

	public void renderBG(Graphics g, float deltaTime, boolean showBG) {
		int i;
		if (showBG) {
			scrollTime += deltaTime;
			// `scrollTime` wraps every 15 `deltaTime` units, restarting the scroll cycle.
			if (scrollTime > SCROLL_DURATION) {
				scrollTime -= SCROLL_DURATION;
			}
			int scrollY = (int) (scrollTime / SCROLL_DURATION * Assets.mainBackground
					.getHeight());
			// Draw regular background
			for (i = 0; i < 8; i++) {
				// The tile moves at twice `scrollY`, so two more copies one image height apart
				// cover the screen. At half the cycle (`scrollY` = h/2) they sit at -h, 0 and h.
				g.drawPixmap(Assets.mainBackground, i * 100, -scrollY * 2);
				g.drawPixmap(Assets.mainBackground, i * 100, -scrollY * 2
						+ Assets.mainBackground.getHeight());
				g.drawPixmap(Assets.mainBackground, i * 100, -scrollY * 2
						+ Assets.mainBackground.getHeight() * 2);
			}
		}
		for (i = 0; i < 40; i++) {

			// Not scaled by `deltaTime`, so square speed depends on how often this is called.
			location[i] += speed[i];
			if (location[i] >= 1200) {
				location[i] -= 1200;
			}
			// Each column is drawn 1200 px above its location, plus a second copy at the location
			// itself while that is below 480, so the column stays covered as it wraps.
			g.drawPixmap(Assets.mainBackgroundSquares, i * 20,
					(int) location[i] - 1200);
			if (location[i] < 480) {
				g.drawPixmap(Assets.mainBackgroundSquares, i * 20,
						(int) location[i]);
			}
		}
	}

}
