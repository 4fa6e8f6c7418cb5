package com.bridelin.game.tetris;

import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.bridelin.game.framework.Music;
import com.bridelin.game.framework.Screen;
import com.bridelin.game.framework.impl.AndroidFastRenderView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Plays TetrisGame as a player would. Robolectric launches it as Android does, in a new process:
 * the statics start as declared and files written earlier in the test stay. Its render loop is then
 * held, and each frame runs through the loop's own renderFrame, FRAME seconds after the last one.
 * Touches reach the render view as MotionEvents at framebuffer positions.
 */
class Play {
    static final float FRAME = 0.05f;

    final ActivityController<TetrisGame> controller;
    final TetrisGame game;
    final AndroidFastRenderView view;

    Play() {
        newProcess();
        controller = Robolectric.buildActivity(TetrisGame.class).setup();
        game = controller.get();
        view = (AndroidFastRenderView) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        view.pause();
    }

    /** What the host gives a new process: the statics as declared, and media info for each track. */
    static void newProcess() {
        Settings.soundEnabled = true;
        Settings.gameSaved2 = false;
        Settings.musicVol = 0.8f;
        Settings.soundVol = 0.8f;
        Settings.highscores = new HighScore[5];
        Settings.controls = new int[] {0, 1, 2, 3};
        Settings.world = null;
        Settings.musicSelection = 0;
        Settings.themeSelection = 0;
        Settings.tileSelection = 0;
        Settings.defaultName = "TETRIS";
        MainMenuScreen.timePassed = 0;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** Launches and plays on until the main menu takes taps. */
    static Play toMenu() {
        Play play = new Play();
        play.until(() -> play.screen() instanceof MainMenuScreen
                && ((MainMenuScreen) play.screen()).state == MainMenuScreen.MenuState.Running);
        return play;
    }

    /** From the menu's Play to a running game. */
    static Play newGame() {
        Play play = toMenu();
        play.startGame();
        return play;
    }

    /** On the menu with no saved game: Play, the fade-out, then a tap on Ready. */
    void startGame() {
        tap(400, 246);
        until(() -> screen() instanceof GameScreen);
        tap(400, 240);
    }

    Screen screen() {
        return game.getCurrentScreen();
    }

    World world() {
        return ((GameScreen) screen()).world;
    }

    void frames(int count) {
        for (int i = 0; i < count; i++)
            view.renderFrame(FRAME);
    }

    void seconds(float seconds) {
        frames(Math.round(seconds / FRAME));
    }

    void until(BooleanSupplier done) {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++)
            frames(1);
        if (!done.getAsBoolean())
            throw new AssertionError("not reached in 100 s of play");
    }

    /** One pointer, by its id, at a framebuffer position. */
    void touch(int action, int pointer, int x, int y) {
        MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
        properties.id = pointer;
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        coords.x = x * view.getWidth() / 800f;
        coords.y = y * view.getHeight() / 480f;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1,
                new MotionEvent.PointerProperties[] {properties}, new MotionEvent.PointerCoords[] {coords},
                0, 0, 1, 1, 0, 0, 0, 0));
    }

    void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, 0, x, y);
        touch(MotionEvent.ACTION_UP, 0, x, y);
        frames(1);
    }

    void drag(int fromX, int fromY, int toX, int toY) {
        touch(MotionEvent.ACTION_DOWN, 0, fromX, fromY);
        frames(1);
        touch(MotionEvent.ACTION_MOVE, 0, toX, toY);
        frames(1);
        touch(MotionEvent.ACTION_UP, 0, toX, toY);
        frames(1);
    }

    void back() {
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** The MediaPlayer that plays a track. */
    static MediaPlayer player(Music music) {
        return ReflectionHelpers.getField(music, "mediaPlayer");
    }

    /** The game's sounds, as Robolectric's SoundPool recorded them. */
    List<ShadowSoundPool.Playback> soundsPlayed() {
        ShadowSoundPool pool = Shadow.extract(ReflectionHelpers.getField(Assets.click, "soundPool"));
        return ReflectionHelpers.getField(pool, "playedSounds");
    }
}
