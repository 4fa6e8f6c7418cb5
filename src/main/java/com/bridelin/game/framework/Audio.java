/*
 * Factory interface creating Music and Sound objects from a file name.
 */
package com.bridelin.game.framework;

public interface Audio {
    Music newMusic(String file);

    Sound newSound(String file);
}
