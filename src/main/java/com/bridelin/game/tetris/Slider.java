/*
 * Horizontal slider whose thumb x maps linearly to a 0–1 value: minX 100, maxX 500 and scaler 0.5
 * put x at 300.
 */
package com.bridelin.game.tetris;

public class Slider {
	int minX, maxX, width, height, x, y;
	public boolean grabbed;

	public Slider(int minX, int maxX, int y, float scaler) {
		this.minX = minX;
		this.maxX = maxX;
		width = maxX - minX;
		height = 60;
		x = (int)(width * scaler) + minX;
		this.y = y;
		grabbed = false;
	}
	
	public float getScaler() {
		return ((float)(x-minX))/((float)(width));
	}
}
