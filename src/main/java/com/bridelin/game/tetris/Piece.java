/*
 * Models one falling piece as four cell offsets around a pivot at (`x`, `y`), which starts at
 * column 5, row 0, and takes its shape from `type` 1 to 7. Every move or rotation follows the same
 * steps. It copies `parts` into the scratch array `transParts`, applies the trial change there,
 * and validates it with `checkTransParts` against the world bounds and `world.fields`. Only then
 * does it commit, either by shifting the pivot or by copying the rotated offsets back. A rejected
 * move leaves the piece unchanged and plays a sound.
 */
package com.bridelin.game.tetris;

import java.io.Serializable;

public class Piece implements Serializable {
	private static final long serialVersionUID = 9054614337027392005L;

	/**
	 * Cells per piece; sizes both offset arrays and bounds every loop over them.
	 */
	public final static int PIECES = 4;

	public int type;
	public PiecePart[] parts = new PiecePart[PIECES];
	/**
	 * Gets its own objects from the shape setters, so the copy methods can overwrite its
	 * coordinates in place.
	 */
	public PiecePart[] transParts = new PiecePart[PIECES];
	public int x;
	public int y;
	/**
	 * `rotFactor` counts the rotations applied since the last wrap to 0; `rotMax` is the highest
	 * value it may hold.
	 */
	public int rotFactor;
	public int rotMax;
	public final static int NO_ROT = 0;
	public final static int TWO_ROT = 1;
	public final static int FOUR_ROT = 3;
	World world;

	public Piece(World world, int type) {
		this.world = world;
		this.x = 5;
		this.y = 0;
		this.rotFactor = 0;
		this.type = type;

		switch (this.type) {
		case 1: {
			setTShape();
			rotMax = FOUR_ROT;
			break;
		}
		case 2: {
			setLShape();
			rotMax = FOUR_ROT;
			break;
		}
		case 3: {
			setRevLShape();
			rotMax = FOUR_ROT;
			break;
		}
		case 4: {
			setSShape();
			rotMax = TWO_ROT;
			break;
		}
		case 5: {
			setZShape();
			rotMax = TWO_ROT;
			break;
		}
		case 6: {
			setIShape();
			rotMax = TWO_ROT;
			break;
		}
		case 7: {
			setOShape();
			rotMax = NO_ROT;
			break;
		}
		// Any type outside 1 to 7 falls back to the T shape.
		default: {
			setTShape();
			rotMax = FOUR_ROT;
			break;
		}
		}
	}

	private void setOShape() {
		this.parts[0] = new PiecePart(0, 0);
		this.parts[1] = new PiecePart(0, -1);
		this.parts[2] = new PiecePart(-1, -1);
		this.parts[3] = new PiecePart(-1, 0);
		this.transParts[0] = new PiecePart(0, 0);
		this.transParts[1] = new PiecePart(0, -1);
		this.transParts[2] = new PiecePart(-1, -1);
		this.transParts[3] = new PiecePart(-1, 0);
	}

	private void setIShape() {
		this.parts[0] = new PiecePart(0, 0);
		this.parts[1] = new PiecePart(0, -1);
		this.parts[2] = new PiecePart(0, -2);
		this.parts[3] = new PiecePart(0, 1);
		this.transParts[0] = new PiecePart(0, 0);
		this.transParts[1] = new PiecePart(0, -1);
		this.transParts[2] = new PiecePart(0, -2);
		this.transParts[3] = new PiecePart(0, 1);
	}

	private void setZShape() {
		this.parts[0] = new PiecePart(0, 0);
		this.parts[1] = new PiecePart(0, -1);
		this.parts[2] = new PiecePart(-1, 0);
		this.parts[3] = new PiecePart(-1, 1);
		this.transParts[0] = new PiecePart(0, 0);
		this.transParts[1] = new PiecePart(0, -1);
		this.transParts[2] = new PiecePart(-1, 0);
		this.transParts[3] = new PiecePart(-1, 1);
	}

	private void setSShape() {
		this.parts[0] = new PiecePart(0, 0);
		this.parts[1] = new PiecePart(-1, -1);
		this.parts[2] = new PiecePart(-1, 0);
		this.parts[3] = new PiecePart(0, 1);
		this.transParts[0] = new PiecePart(0, 0);
		this.transParts[1] = new PiecePart(-1, -1);
		this.transParts[2] = new PiecePart(-1, 0);
		this.transParts[3] = new PiecePart(0, 1);
	}

	private void setRevLShape() {
		this.parts[0] = new PiecePart(0, 0);
		this.parts[1] = new PiecePart(1, 0);
		this.parts[2] = new PiecePart(-1, -1);
		this.parts[3] = new PiecePart(-1, 0);
		this.transParts[0] = new PiecePart(0, 0);
		this.transParts[1] = new PiecePart(1, 0);
		this.transParts[2] = new PiecePart(-1, -1);
		this.transParts[3] = new PiecePart(-1, 0);
	}

	private void setLShape() {
		this.parts[0] = new PiecePart(0, 0);
		this.parts[1] = new PiecePart(1, 0);
		this.parts[2] = new PiecePart(1, -1);
		this.parts[3] = new PiecePart(-1, 0);
		this.transParts[0] = new PiecePart(0, 0);
		this.transParts[1] = new PiecePart(1, 0);
		this.transParts[2] = new PiecePart(1, -1);
		this.transParts[3] = new PiecePart(-1, 0);
	}

	private void setTShape() {
		this.parts[0] = new PiecePart(0, 0);
		this.parts[1] = new PiecePart(1, 0);
		this.parts[2] = new PiecePart(0, -1);
		this.parts[3] = new PiecePart(-1, 0);
		this.transParts[0] = new PiecePart(0, 0);
		this.transParts[1] = new PiecePart(1, 0);
		this.transParts[2] = new PiecePart(0, -1);
		this.transParts[3] = new PiecePart(-1, 0);
	}

	public boolean checkCanAdvanceDown() {

		// Tries the cells one row lower; on success only the pivot `y` moves, and on failure it
		// plays `highClick` and returns false.
		boolean canAdvanceDown = false;
		copyPartsToTransParts();
		for (int i = 0; i < PIECES; i++) {
			transParts[i].y++;
		}
		if (checkTransParts()) {
			y++;
			canAdvanceDown = true;
		} else// Can't advance
		{
			if (Settings.soundEnabled)
				Assets.highClick.play(0.9f * Settings.soundVol);
		}
		return canAdvanceDown;
	}

	private void copyPartsToTransParts() {
		for (int i = 0; i < PIECES; i++) {
			transParts[i].x = parts[i].x;
			transParts[i].y = parts[i].y;
		}
	}

	private void copyTransPartsToParts() {
		for (int i = 0; i < PIECES; i++) {
			parts[i].x = transParts[i].x;
			parts[i].y = transParts[i].y;
		}
	}

	public void moveLeft() {
		copyPartsToTransParts();
		// The current position is checked first, so a piece that already overlaps cannot slide
		// sideways.
		if (checkTransParts()) {
			for (int i = 0; i < PIECES; i++) {
				transParts[i].x--;
			}
			if (checkTransParts()) {
				x--;
			} else {
				if (Settings.soundEnabled)
					Assets.wrongMove.play(0.6f * Settings.soundVol);
			}
		} else {
			if (Settings.soundEnabled)
				Assets.wrongMove.play(0.6f * Settings.soundVol);
		}

	}

	public void moveRight() {
		copyPartsToTransParts();
		if (checkTransParts()) {
			for (int i = 0; i < PIECES; i++) {
				transParts[i].x++;
			}
			if (checkTransParts()) {
				x++;
			} else {
				if (Settings.soundEnabled)
					Assets.wrongMove.play(0.6f * Settings.soundVol);
			}
		} else {
			if (Settings.soundEnabled)
				Assets.wrongMove.play(0.6f * Settings.soundVol);
		}
	}

	public void rotateLeft() {
		copyPartsToTransParts();
		// For two-rotation pieces, a count of 1 rotates left and a count of 2 rotates right. An S
		// piece therefore toggles between two orientations and the count wraps to 0.
		rotFactor++;
		if (rotMax != NO_ROT) {
			if (rotMax == TWO_ROT) {
				if (rotFactor > rotMax) {
					rotateTransRight();
				} else {
					rotateTransLeft();
				}
			}
			if (rotMax == FOUR_ROT) {
				rotateTransLeft();
			}

			if (checkTransParts()) {
				copyTransPartsToParts();
				if (rotFactor > rotMax)
					rotFactor = 0;
			} else {
				// On a blocked rotation the count is restored and `parts` is left untouched.
				rotFactor--;
				if (Settings.soundEnabled)
					Assets.wrongMove.play(0.6f * Settings.soundVol);
			}
		}
	}

	private void rotateTransRight() {
		// Three quarter turns left equal one quarter turn right.
		for (int j = 0; j < 3; j++) {
			rotateTransLeft();
		}
	}

	private void rotateTransLeft() {
		for (int i = 0; i < PIECES; i++) {
			int holdX = transParts[i].x;
			transParts[i].x = transParts[i].y;
			// Maps (x, y) to (y, -x): the T shape's cell at (1, 0) moves to (0, -1).
			transParts[i].y = -holdX;
		}
	}

	private boolean checkTransParts() {
		boolean canRotate = true;
		for (int i = 0; i < PIECES; i++) {
			// Cells above the top (negative row) pass as long as their column is on the board.
			// Only cells inside the grid are checked for occupancy.
			if (transParts[i].x + x >= 0 && transParts[i].x + x < World.WORLD_WIDTH
					&& transParts[i].y + y < World.WORLD_HEIGHT) {
				if ((transParts[i].x + x >= 0 && transParts[i].x + x < World.WORLD_WIDTH)
						&& (transParts[i].y + y >= 0 && transParts[i].y + y < World.WORLD_HEIGHT)) {
					// Any field value above 0 counts as occupied and blocks the move.
					if (world.fields[transParts[i].x + x][transParts[i].y + y] > 0) {
						canRotate = false;
						break;
					}
				}
			} else {
				canRotate = false;
				break;
			}
		}
		return canRotate;
	}

}
