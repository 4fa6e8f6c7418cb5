/*
 * Holds a single mutable `int` value in `number`.
 */
package com.bridelin.game.tetris;

public class PieceNumber
{
	public int number;
	
	public PieceNumber(int pNumber)
	{
		this.number = pNumber;
	}
}
