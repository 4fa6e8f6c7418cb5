package com.bridelin.game.framework.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Runs the game loop on its own thread while the activity is resumed. Each frame updates and
 * presents the current screen into the framebuffer, then draws the framebuffer scaled onto the
 * view; with no surface or canvas to draw on, the frame still runs and only the drawing is skipped.
 */
public class AndroidFastRenderView extends SurfaceView implements Runnable {
    private final AndroidGame game;
    private final Bitmap frameBuffer;
    private final SurfaceHolder holder;
    private final Rect dstRect = new Rect();
    private Thread renderThread;
    private volatile boolean running = false;

    public AndroidFastRenderView(AndroidGame game, Bitmap frameBuffer) {
        super(game);
        this.game = game;
        this.frameBuffer = frameBuffer;
        this.holder = getHolder();
    }

    public void resume() {
        running = true;
        renderThread = new Thread(this);
        renderThread.start();
    }

    /**
     * deltaTime is the time in seconds since the previous frame, by the system's clock.
     */
    @Override
    public void run() {
        long startTime = SystemClock.elapsedRealtimeNanos();
        while (running) {
            long now = SystemClock.elapsedRealtimeNanos();
            float deltaTime = (now - startTime) / 1000000000.0f;
            startTime = now;
            renderFrame(deltaTime);
        }
    }

    /**
     * Each frame starts from a black framebuffer, so nothing of the last frame stays where a screen
     * draws nothing.
     */
    public void renderFrame(float deltaTime) {
        frameBuffer.eraseColor(Color.BLACK);
        game.getCurrentScreen().update(deltaTime);
        game.getCurrentScreen().present(deltaTime);

        Surface surface = holder.getSurface();
        if (surface == null || !surface.isValid())
            return;
        Canvas canvas = holder.lockCanvas();
        if (canvas == null)
            return;
        canvas.getClipBounds(dstRect);
        canvas.drawBitmap(frameBuffer, null, dstRect, null);
        holder.unlockCanvasAndPost(canvas);
    }

    /**
     * Returns once the loop's current frame has ended.
     */
    public void pause() {
        running = false;
        while (true) {
            try {
                renderThread.join();
                return;
            } catch (InterruptedException e) {
                // retry until the loop has ended
            }
        }
    }
}
