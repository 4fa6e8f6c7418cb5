/*
 * Drives the main menu and the screens it opens with the same 800 by 480 landscape setup as the
 * game tests. It checks the sound toggle, check-in, highscores, settings, the back key and the
 * saved-game prompt. Taps are framebuffer positions, and several checks read static state in
 * Settings and Assets.
 */
package com.bridelin.game.tetris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bridelin.game.tetris.MainMenuScreen.MenuState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MenuTest {

    @Test
    public void theSpeakerTogglesSoundAndTheMenuMusic() {
        Play play = Play.toMenu();
        assertTrue(Assets.menumusic.isPlaying());
        // The speaker at 60,420 flips Settings.soundEnabled and starts or stops the menu music
        // along with it.
        play.tap(60, 420);
        assertFalse(Settings.soundEnabled);
        assertFalse(Assets.menumusic.isPlaying());
        play.tap(60, 420);
        assertTrue(Settings.soundEnabled);
        assertTrue(Assets.menumusic.isPlaying());
    }

    @Test
    public void theHeyzapButtonChecksIn() {
        Play play = Play.toMenu();
        play.tap(400, 415);
        // The plain check-in logs only its source, with no score.
        assertEquals("check-in from com.bridelin.game.tetris", ShadowLog.getLogsForTag("Heyzap").get(0).msg);
    }

    @Test
    public void theHighscoreScreenShowsTheFiveEntriesAndGoesBack() {
        Play play = Play.toMenu();
        play.tap(400, 326);
        HighscoreScreen highscores = (HighscoreScreen) play.screen();
        for (int i = 0; i < 5; i++) {
            // The five highscores hold TETRIS with 2500 down to 500 points in steps of 500 and 25
            // down to 5 lines in steps of 5: for i 2 that is 1500 and 15.
            assertEquals("TETRIS", highscores.name[i]);
            assertEquals("" + (2500 - i * 500), highscores.score[i]);
            assertEquals("" + (25 - i * 5), highscores.lines[i]);
        }
        // 40,440 is the back button, on the highscore screen and on the settings screen alike.
        play.tap(40, 440);
        assertTrue(play.screen() instanceof MainMenuScreen);
    }

    @Test
    public void theBackKeyClosesTheGameOnlyFromTheMenu() {
        Play play = Play.toMenu();
        play.tap(400, 326);
        play.back();
        assertTrue(play.screen() instanceof MainMenuScreen);
        assertFalse(play.game.isFinishing());
        play.back();
        // Back on a sub-screen returns to the menu; only back on the menu itself finishes the
        // activity.
        assertTrue(play.game.isFinishing());
    }

    @Test
    public void theSettingsButtonsOpenTheirScreensAndBack() {
        Play play = Play.toMenu();
        play.tap(740, 420);
        assertTrue(play.screen() instanceof SettingsScreen);
        // The four settings buttons sit in a two-by-two grid, paired by index with the screen each
        // one opens.
        int[][] buttons = {{215, 188}, {585, 188}, {215, 308}, {585, 308}};
        Class<?>[] screens = {ControlsScreen.class, AudioScreen.class, ThemeScreen.class, NameEntryScreen.class};
        for (int i = 0; i < 4; i++) {
            play.tap(buttons[i][0], buttons[i][1]);
            assertEquals(screens[i], play.screen().getClass());
            play.back();
            assertTrue(play.screen() instanceof SettingsScreen);
        }
        play.tap(40, 440);
        assertTrue(play.screen() instanceof MainMenuScreen);
    }

    /** The player leaves a running game; at the next start the menu's Play asks first. */
    static Play savedGame() {
        Play play = Play.newGame();
        World world = play.world();
        world.fields[0][19] = 3;
        world.score = 321;
        world.level = 2;
        // Pausing, then stopping and destroying the activity, stands for the player leaving;
        // Settings.gameSaved2 then shows that the world was saved.
        play.controller.pause();
        assertEquals(GameScreen.GameState.Paused, GameScreen.state);
        play.controller.stop().destroy();

        // In a fresh menu, Play at 400,246 now opens the choice between a new game and resuming.
        play = Play.toMenu();
        assertTrue(Settings.gameSaved2);
        play.tap(400, 246);
        assertEquals(MenuState.PlayGame, ((MainMenuScreen) play.screen()).state);
        return play;
    }

    @Test
    public void resumeCarriesOnTheSavedGame() {
        Play play = savedGame();
        // 400,312 resumes: the game comes back paused with the saved cell and score, and the saved
        // level 2 shows as "3".
        play.tap(400, 312);
        World world = play.world();
        assertEquals(GameScreen.GameState.Paused, GameScreen.state);
        assertEquals(3, world.fields[0][19]);
        assertEquals(321, world.score);
        assertEquals("3", ((GameScreen) play.screen()).level);
        play.tap(400, 180);
        assertEquals(GameScreen.GameState.Running, GameScreen.state);
    }

    @Test
    public void aNewGameOverASavedOneAsksFirstBothWays() {
        Play play = savedGame();
        // 400,168 picks a new game, which asks first; 190,348 answers no and returns to the
        // choice, while 600,348 answers yes.
        play.tap(400, 168);
        assertEquals(MenuState.AreYouSure, ((MainMenuScreen) play.screen()).state);
        play.tap(190, 348);
        assertEquals(MenuState.PlayGame, ((MainMenuScreen) play.screen()).state);
        play.tap(400, 168);
        play.tap(600, 348);
        play.until(() -> play.screen() instanceof GameScreen);
        assertEquals(GameScreen.GameState.Ready, GameScreen.state);
        // The new game starts from an empty board with a score of 0.
        assertEquals(0, play.world().fields[0][19]);
        assertEquals(0, play.world().score);
    }
}
