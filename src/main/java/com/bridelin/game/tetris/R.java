package com.bridelin.game.tetris;

/* aapt-generated file! Do not edit! */

/**
 * Wrapper class holding constants for all resources and components found in
 * the file. Clients use the constants to access the proper resources at run time.
 */
public final class R {

	public static final class attr {
	}

	/** 
	 * Resource ids for graphical drawables.
	 */
	public static final class drawable {
		public static final int icon = 2130837504;
	}
}
