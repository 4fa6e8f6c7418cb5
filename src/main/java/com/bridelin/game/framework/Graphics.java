/*
 * Drawing-surface interface. It loads pixmaps in one of three pixel formats, clears the surface,
 * draws pixels, lines, rectangles, text and pixmaps, and reports the surface's width and height.
 */
package com.bridelin.game.framework;

public interface Graphics {
    enum PixmapFormat {
        ARGB8888, ARGB4444, RGB565
    }

    Pixmap newPixmap(String filename, PixmapFormat format);

    void clear(int color);

    void clear(int x, int y, int w, int h);

    void drawPixel(int x, int y, int color);

    void drawLine(int x, int y, int x2, int y2, int color);

    void drawRect(int x, int y, int width, int height, int color);

    void drawRect(int x, int y, int width, int height, int srcX, int srcY, int srcWidth, int srcHeight);

    void drawText(String text, int x, int y, int color);

    /**
     * srcX, srcY, srcWidth and srcHeight pick a sub-rectangle of the pixmap; screens use this to
     * choose one frame from an image sheet.
     */
    void drawPixmap(Pixmap pixmap, int x, int y, int srcX, int srcY,
                    int srcWidth, int srcHeight);

    void drawPixmap(Pixmap pixmap, int x, int y);

    int getWidth();

    int getHeight();
}
