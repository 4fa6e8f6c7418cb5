/*
 * Controls one music track: play, pause, stop, rewind, looping, volume, state queries and release.
 */
package com.bridelin.game.framework;

public interface Music {

    void play();

    void stop();

    void pause();

    void resetPosition();

    boolean isStopped();

    void setLooping(boolean looping);

    void setVolume(float volume);

    boolean isPlaying();

    boolean isLooping();

    void dispose();

}
