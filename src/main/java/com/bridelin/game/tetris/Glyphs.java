/*
 * Draws uppercase strings from a glyph sheet of two rows of 13 letters, A to M then N to Z, using
 * 36x48 cells for big letters or 24x32 for small ones.
 */
package com.bridelin.game.tetris;

import com.bridelin.game.framework.Graphics;
import com.bridelin.game.framework.Pixmap;

public class Glyphs {

    private Pixmap pixmap;
    private int width;
    private int height;
    private boolean bigLetters;

    public Glyphs(Pixmap pixmap, boolean bigLetters) {
        this.pixmap = pixmap;
        if (bigLetters) {
            width = 36;
            height = 48;
        } else {
            width = 24;
            height = 32;
        }
        this.bigLetters = bigLetters;
    }

    public void drawString(Graphics g, String line, int x, int y) {
        int len = line.length();
        for (int i = 0; i < len; i++) {
            char character = line.charAt(i);
            int srcX = (character - 'A') * width;
            int srcY;
            // letters after M are on the second row of the glyph pixmap
            if (srcX >= width*13) {
                srcX -= width*13;
                srcY = height;
            } else srcY = 0;
            g.drawPixmap(pixmap, x, y, srcX, srcY, width, height);
            // Small letters advance 19 px, so neighbours overlap by 5 px.
            if (bigLetters) x += width;
            else x += width - 5;
        }
    }
}
