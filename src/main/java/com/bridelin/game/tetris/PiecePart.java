/*
 * Holds one cell's x and y offset from a piece's pivot; it is serializable along with `Piece`.
 */
package com.bridelin.game.tetris;

import java.io.Serializable;

public class PiecePart 
implements Serializable{
	private static final long serialVersionUID = -897739330123422357L;
	public int x;
	public int y;
	
	public PiecePart(int x, int y)
	{
		this.x = x;
		this.y = y;
	}
}
