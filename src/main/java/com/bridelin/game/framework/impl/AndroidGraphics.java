/*
 * Drawing helpers for the game's screens. Images are decoded from assets into pixmaps, and every
 * draw call goes through one canvas bound to the framebuffer. The calls share one Paint and two
 * reusable rectangles, so state set by one call, such as the fill style, carries into the next.
 */
package com.bridelin.game.framework.impl;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.bridelin.game.framework.Graphics;
import com.bridelin.game.framework.Pixmap;

import java.io.IOException;
import java.io.InputStream;

/**
 * Draws into the framebuffer through a Canvas. The four-int clear and the eight-int drawRect take
 * their last four values as alpha, red, green and blue, drawn over what is there.
 */
public class AndroidGraphics implements Graphics {
    private final AssetManager assets;
    private final Bitmap frameBuffer;
    private final Canvas canvas;
    /**
     * Every primitive reuses this Paint, so each method sets the color it needs before drawing;
     * the fill style that drawRect sets stays for later lines and text.
     */
    private final Paint paint = new Paint();
    private final Rect srcRect = new Rect();
    private final Rect dstRect = new Rect();

    public AndroidGraphics(AssetManager assets, Bitmap frameBuffer) {
        this.assets = assets;
        this.frameBuffer = frameBuffer;
        this.canvas = new Canvas(frameBuffer);
    }

    @Override
    public Pixmap newPixmap(String fileName, PixmapFormat format) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Formats other than the two named ones decode as 32-bit ARGB_8888; inPreferredConfig is
        // only a preference, so the decoder may still return another config.
        if (format == PixmapFormat.RGB565)
            options.inPreferredConfig = Config.RGB_565;
        else if (format == PixmapFormat.ARGB4444)
            options.inPreferredConfig = Config.ARGB_4444;
        else
            options.inPreferredConfig = Config.ARGB_8888;

        try (InputStream in = assets.open(fileName)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            // decodeStream returns null instead of throwing when the bytes aren't a decodable
            // image, so that case is turned into an exception here as well.
            if (bitmap == null)
                throw new RuntimeException("Couldn't decode asset '" + fileName + "'");
            return new AndroidPixmap(bitmap, format);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load asset '" + fileName + "'", e);
        }
    }

    @Override
    public void clear(int color) {
        // Only bits 16 to 23, 8 to 15 and 0 to 7 are read, so the alpha byte is ignored and the
        // fill is opaque: 0x80FF0000 clears to solid red.
        canvas.drawRGB((color >> 16) & 0xff, (color >> 8) & 0xff, color & 0xff);
    }

    @Override
    public void clear(int alpha, int red, int green, int blue) {
        canvas.drawARGB(alpha, red, green, blue);
    }

    @Override
    public void drawPixel(int x, int y, int color) {
        paint.setColor(color);
        canvas.drawPoint(x, y, paint);
    }

    @Override
    public void drawLine(int x, int y, int x2, int y2, int color) {
        paint.setColor(color);
        canvas.drawLine(x, y, x2, y2, paint);
    }

    @Override
    public void drawRect(int x, int y, int width, int height, int color) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        // Width and height become the right and bottom edges: x 10 with width 5 fills from 10 to
        // 15.
        canvas.drawRect(x, y, x + width, y + height, paint);
    }

    @Override
    public void drawRect(int x, int y, int width, int height, int alpha, int red, int green, int blue) {
        paint.setARGB(alpha, red, green, blue);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(x, y, x + width, y + height, paint);
    }

    @Override
    public void drawText(String text, int x, int y, int color) {
        paint.setColor(color);
        canvas.drawText(text, x, y, paint);
    }

    @Override
    public void drawPixmap(Pixmap pixmap, int x, int y, int srcX, int srcY, int srcWidth, int srcHeight) {
        // The destination has the same size as the source, so the part is copied unscaled: a 32 by
        // 32 part at 64,0 drawn at 100,50 covers 100,50 to 132,82.
        srcRect.set(srcX, srcY, srcX + srcWidth, srcY + srcHeight);
        dstRect.set(x, y, x + srcWidth, y + srcHeight);
        // Because of the cast, only pixmaps made by newPixmap here can be drawn.
        canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, srcRect, dstRect, null);
    }

    @Override
    public void drawPixmap(Pixmap pixmap, int x, int y) {
        canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, x, y, null);
    }

    @Override
    public int getWidth() {
        return frameBuffer.getWidth();
    }

    @Override
    public int getHeight() {
        return frameBuffer.getHeight();
    }
}
