/*
 * Holds a decoded image together with the format asked for at load time, which may differ from the
 * bitmap's real config. The bitmap field is package-visible so AndroidGraphics can draw it
 * directly.
 */
package com.bridelin.game.framework.impl;

import android.graphics.Bitmap;

import com.bridelin.game.framework.Graphics.PixmapFormat;
import com.bridelin.game.framework.Pixmap;

public class AndroidPixmap implements Pixmap {
    final Bitmap bitmap;
    private final PixmapFormat format;

    public AndroidPixmap(Bitmap bitmap, PixmapFormat format) {
        this.bitmap = bitmap;
        this.format = format;
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    public PixmapFormat getFormat() {
        return format;
    }

    @Override
    public void dispose() {
        // recycle frees the pixels, so this pixmap must not be drawn again afterwards.
        bitmap.recycle();
    }
}
