/*
 * Static helpers over Assets.music. play, pause and isPlaying act only on the track at
 * Settings.musicSelection, while setVolumeAll, pauseAll and resetAll act on every track. play also
 * turns on looping, so the selected track repeats.
 */
package com.bridelin.game.tetris;

public class GameMusic {

	public static void play() {
		Assets.music[Settings.musicSelection].play();
		Assets.music[Settings.musicSelection].setLooping(true);
	}

	public static void setVolumeAll(float volume) {
		int len = Assets.music.length;
		for (int i = 0; i < len; i++) {
			Assets.music[i].setVolume(volume);
		}
	}

	public static void pause() {
		Assets.music[Settings.musicSelection].pause();
	}

	public static void pauseAll() {
		int len = Assets.music.length;
		for (int i = 0; i < len; i++) {
			Assets.music[i].pause();
		}
	}

	public static boolean isPlaying() {
		return Assets.music[Settings.musicSelection].isPlaying();
	}

	public static void resetAll() {
		for (int i = 0; i < Assets.music.length; i++) {
			Assets.music[i].resetPosition();
		}
	}

}
