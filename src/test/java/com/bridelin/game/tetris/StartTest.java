/*
 * Starts the game as its launch does and checks the loading that brings it to the menu. One test
 * lets the render loop run on real time, with Android's clock advanced alongside. The other checks
 * the size of each loaded pixmap and that each sound and track exists.
 */
package com.bridelin.game.tetris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bridelin.game.framework.Pixmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StartTest {

    /**
     * The README's start command: TetrisGame created, started and resumed, Android's log on the
     * console, and the game's own loop running while Android's clock goes on.
     */
    @Test
    public void theLoopCarriesTheGameFromLoadingToTheMenu() throws InterruptedException {
        // Android's log goes to the console for this test and is switched off again at the end.
        ShadowLog.stream = System.out;
        Play.newProcess();
        ActivityController<TetrisGame> controller = Robolectric.buildActivity(TetrisGame.class).setup();
        TetrisGame game = controller.get();
        // Unlike Play, this test does not hold the render loop. Each turn advances the main looper
        // by 20 ms and sleeps 20 ms of real time so the loop can run, for at most 1000 turns,
        // about 20 s.
        for (int i = 0; i < 1000 && !(game.getCurrentScreen() instanceof MainMenuScreen); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // Read before the activity is taken down, so it reflects the running game.
        boolean menuMusicPlays = Assets.menumusic.isPlaying();
        controller.pause().stop().destroy();
        ShadowLog.stream = null;

        assertTrue(game.getCurrentScreen() instanceof MainMenuScreen);
        assertTrue(menuMusicPlays);
        // The default table, with 2500 on top, is in place after loading.
        assertEquals(2500, Settings.highscores[0].score);
    }

    @Test
    public void loadingGivesEveryPixmapItsSize() {
        // One frame under Play runs loading far enough for every asset checked below to be set.
        new Play().frames(1);
        Object[][] sizes = {
                {Assets.mainBackground, 100, 480}, {Assets.mainBackgroundSquares, 20, 20},
                {Assets.tileSwoosh, 720, 94}, {Assets.numbers, 360, 384}, {Assets.letters, 468, 96},
                {Assets.lettersSmall, 312, 64}, {Assets.keyBG, 72, 72}, {Assets.backSpace, 36, 36},
                {Assets.space, 36, 36}, {Assets.speaker, 240, 120}, {Assets.settings, 120, 120},
                {Assets.mainLogo, 560, 160}, {Assets.heyzapOnly, 240, 70}, {Assets.heyzap, 240, 96},
                {Assets.playgame, 400, 72}, {Assets.highscores, 400, 72}, {Assets.play, 400, 72},
                {Assets.resume, 400, 72}, {Assets.saveButton, 240, 288}, {Assets.backButton, 96, 96},
                {Assets.controlsButton, 320, 96}, {Assets.audioButton, 320, 96}, {Assets.themeButton, 320, 96},
                {Assets.nameButton, 320, 96}, {Assets.continueButton, 240, 96}, {Assets.readyButton, 240, 96},
                {Assets.resumeButton, 240, 96}, {Assets.toMenuButton, 240, 96}, {Assets.slider, 72, 74},
                {Assets.sliderBar, 96, 32}, {Assets.arrows, 72, 48}, {Assets.controlsBackground, 800, 480},
                {Assets.checkBox, 36, 36}};
        // Each row holds a pixmap and its expected width and height in pixels.
        for (Object[] size : sizes) {
            assertEquals(size[1], ((Pixmap) size[0]).getWidth());
            assertEquals(size[2], ((Pixmap) size[0]).getHeight());
        }
        // Twelve tile sets, each in full and small form, and four each of the game backgrounds,
        // button sets and tracks.
        for (int i = 0; i < 12; i++) {
            assertEquals(168, Assets.tiles[i].getWidth());
            assertEquals(12, Assets.tilesSmall[i].getHeight());
        }
        for (int i = 0; i < 4; i++) {
            assertEquals(800, Assets.gameBackground[i].getWidth());
            assertEquals(480, Assets.buttons[i].getHeight());
            assertNotNull(Assets.music[i]);
        }
        // The splash image only has to fit the 800 × 480 framebuffer, not match a fixed size.
        assertTrue(Assets.splashBackground.getWidth() <= 800 && Assets.splashBackground.getHeight() <= 480);
        for (Object sound : new Object[] {Assets.click, Assets.highClick, Assets.wrongMove, Assets.gameOver,
                Assets.line1, Assets.line2, Assets.line3, Assets.line4, Assets.menumusic})
            assertNotNull(sound);
    }
}
