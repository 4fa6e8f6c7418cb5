/*
 * Short sound effect played at a given volume, released through dispose.
 */
package com.bridelin.game.framework;

public interface Sound {
    void play(float volume);

    void dispose();
}
