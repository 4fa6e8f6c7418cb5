/*
 * Loaded image exposing its size and pixel format, released through dispose.
 */
package com.bridelin.game.framework;

public interface Pixmap {
    int getWidth();

    int getHeight();

    Graphics.PixmapFormat getFormat();

    void dispose();
}
