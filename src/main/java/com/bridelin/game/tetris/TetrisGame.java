/*
 * Android game entry point; its first screen is the loading screen.
 */
package com.bridelin.game.tetris;

import com.bridelin.game.framework.Screen;
import com.bridelin.game.framework.impl.AndroidGame;

public class TetrisGame extends AndroidGame {
	@Override
	public Screen getStartScreen() {
		return new LoadingScreen(this);
	}
}
