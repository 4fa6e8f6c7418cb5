package com.bridelin.game.tetris;

/**
 * One control on ControlsScreen: where it is drawn, the action it stands for (type 0 left, 1
 * right, 2 rotate, 3 drop) and whether it sits in a slot.
 */
public class Button {
	int x, y, type;
	public boolean isDocked;

	public Button(int x, int y, int type) {
		this.x = x;
		this.y = y;
		this.type = type;
		isDocked = false;
	}
}
