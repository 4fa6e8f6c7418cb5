/*
 * Gives a screen access to input, file, graphics, audio and vibration services, and lets it switch
 * the current screen.
 */
package com.bridelin.game.framework;

import android.os.Vibrator;

public interface Game {

    Screen getStartScreen();
    Input getInput();

    FileIO getFileIO();

    void setScreen(Screen screen);

    Screen getCurrentScreen();

    Graphics getGraphics();

    Audio getAudio();

    void heyzapCheckInScore(String score);

    void heyzapCheckIn();

    Vibrator getVibrator();
}
