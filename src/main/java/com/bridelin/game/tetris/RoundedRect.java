/*
 * Draws rounded panels by taking 36-px corner or end pieces from the `keyBG` image and filling the
 * space between with translucent black rectangles. `renderRect` draws a full box, and `renderBar`
 * draws a 72-px-high bar capped at both ends. The fields keep the last edges passed in; only
 * `renderRect` sets `bottom`.
 */
package com.bridelin.game.tetris;

import com.bridelin.game.framework.Graphics;

public class RoundedRect {
	int left = 0;
	int top = 0;
	int right = 0;
	int bottom = 0;

	public void renderRect(Graphics g, int pLeft, int pTop, int pRight,
			int pBottom) {
		left = pLeft;
		top = pTop;
		right = pRight;
		bottom = pBottom;
		// Draw corners
		g.drawPixmap(Assets.keyBG, pLeft, pTop, 0, 0, 36, 36);// top left
		g.drawPixmap(Assets.keyBG, pRight - 36, pTop, 36, 0, 36, 36);// top
																		// right
		g.drawPixmap(Assets.keyBG, pLeft, pBottom - 36, 0, 36, 36, 36);// bottom
																		// left
		g.drawPixmap(Assets.keyBG, pRight - 36, pBottom - 36, 36, 36, 36, 36);// bottom
																				// right
		g.drawRect(pLeft + 6, pTop + 36 - 1, 30, (pBottom - pTop) - (72) + 2,
				127, 0, 0, 0);
		// The side strips fill the corner columns between the top and bottom corners, overlapping
		// them by 1 px.
		g.drawRect(pRight - 36, pTop + 36 - 1, 31, (pBottom - pTop) - (72) + 2,
				127, 0, 0, 0);
		// The centre fill runs between the corner columns, inset 6 px from the top and bottom.
		g.drawRect(pLeft + 36 - 1, pTop + 6, pRight - pLeft - (72) + 2,
				pBottom - pTop - (12) + 1, 127, 0, 0, 0);
	}

	public void renderBar(Graphics g, int pLeft, int pTop, int pRight) {
		left = pLeft;
		top = pTop;
		right = pRight;

		// Draw ends
		g.drawPixmap(Assets.keyBG, pLeft, pTop, 0, 0, 36, 72);// left
		g.drawPixmap(Assets.keyBG, pRight - 36, pTop, 36, 0, 36, 72);// right
		// The fill is 61 px high starting 6 px below the top, between the two 36-px ends.
		g.drawRect(pLeft + 36 - 1, pTop + 6, pRight - pLeft - (72) + 2, 61,
				127, 0, 0, 0);
	}

}
