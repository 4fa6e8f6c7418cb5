package com.bridelin.game.tetris;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
