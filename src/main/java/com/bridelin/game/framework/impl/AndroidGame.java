package com.bridelin.game.framework.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Vibrator;

import com.bridelin.game.framework.Audio;
import com.bridelin.game.framework.FileIO;
import com.bridelin.game.framework.Game;
import com.bridelin.game.framework.Graphics;
import com.bridelin.game.framework.Input;
import com.bridelin.game.framework.Screen;
import com.heyzap.Heyzap;

/**
 * The activity that joins the Android side: screens draw into an 800x480 framebuffer, which the
 * render view scales onto the display, and touches are scaled back to it.
 */
public abstract class AndroidGame extends Activity implements Game {
    static final int FRAME_BUFFER_WIDTH = 800;
    static final int FRAME_BUFFER_HEIGHT = 480;

    AndroidFastRenderView renderView;
    Graphics graphics;
    Audio audio;
    Input input;
    FileIO fileIO;
    Screen screen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap frameBuffer = Bitmap.createBitmap(FRAME_BUFFER_WIDTH, FRAME_BUFFER_HEIGHT,
                Bitmap.Config.RGB_565);
        renderView = new AndroidFastRenderView(this, frameBuffer);
        graphics = new AndroidGraphics(getAssets(), frameBuffer);
        fileIO = new AndroidFileIO(this);
        audio = new AndroidAudio(this);
        input = new AndroidInput(renderView, FRAME_BUFFER_WIDTH, FRAME_BUFFER_HEIGHT);
        screen = getStartScreen();
        setContentView(renderView);
    }

    @Override
    public void onResume() {
        super.onResume();
        screen.resume();
        renderView.resume();
    }

    /**
     * The loop stops before the screen pauses, so no frame runs against a paused screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        renderView.pause();
        screen.pause();
        if (isFinishing())
            screen.dispose();
    }

    /**
     * Screens decide: only one that returns true lets the activity close.
     */
    @Override
    public void onBackPressed() {
        if (screen.onBackPressed())
            super.onBackPressed();
    }

    @Override
    public Input getInput() {
        return input;
    }

    @Override
    public FileIO getFileIO() {
        return fileIO;
    }

    @Override
    public Graphics getGraphics() {
        return graphics;
    }

    @Override
    public Audio getAudio() {
        return audio;
    }

    /**
     * The new screen is current before its first update(0), so a switch it makes there holds.
     */
    @Override
    public void setScreen(Screen screen) {
        if (screen == null)
            throw new IllegalArgumentException("Screen must not be null");
        this.screen.pause();
        this.screen.dispose();
        this.screen = screen;
        screen.resume();
        screen.update(0);
    }

    @Override
    public Screen getCurrentScreen() {
        return screen;
    }

    @Override
    public void heyzapCheckInScore(String score) {
        Heyzap.checkIn(this, score);
    }

    @Override
    public void heyzapCheckIn() {
        Heyzap.checkIn(this);
    }

    @Override
    public Vibrator getVibrator() {
        return (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    }
}
