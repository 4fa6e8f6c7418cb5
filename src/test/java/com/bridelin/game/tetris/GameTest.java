/*
 * Plays the game end to end under Robolectric on a landscape 800 by 480 mdpi screen, so view
 * pixels equal framebuffer pixels and every tap coordinate is a framebuffer position. Each test
 * gets a game through Play, drives it with touches, taps and frames, and then checks state exposed
 * by GameScreen, World, Settings and Assets. Several of those values are static.
 */
package com.bridelin.game.tetris;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.bridelin.game.tetris.GameScreen.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameTest {

    @Test
    public void playFadesOutToAGameThatATapStarts() {
        Play play = Play.toMenu();
        play.tap(230, 246); // the left end of the Play button as it is drawn
        assertEquals(MainMenuScreen.MenuState.FadeOut, ((MainMenuScreen) play.screen()).state);
        // The screen switches only once the fade has run, so the test waits for GameScreen rather
        // than stepping a fixed number of frames.
        play.until(() -> play.screen() instanceof GameScreen);
        assertEquals(GameState.Ready, GameScreen.state);
        assertFalse(Assets.music[0].isPlaying());

        play.tap(400, 240);
        assertEquals(GameState.Running, GameScreen.state);
        assertTrue(Assets.music[0].isPlaying());
    }

    @Test
    public void thePieceMovesRotatesDropsAndLocksFromItsSlots() {
        Play play = Play.newGame();
        World world = play.world();
        Piece piece = world.piece;
        Piece next = world.nextPiece;
        int x = piece.x;
        // Holding the left slot moves the piece one column on the first frame and keeps it moving
        // while the finger stays down; after the release, three frames leave it where it was.
        play.touch(ACTION_DOWN, 0, 60, 420);
        play.frames(1);
        assertEquals(x - 1, piece.x);
        play.frames(3);
        assertTrue(piece.x < x - 1);
        play.touch(ACTION_UP, 0, 60, 420);
        x = piece.x;
        play.frames(3);
        assertEquals(x, piece.x);

        // Along y 420, 195 is the right slot, 600 is rotate and 735 is drop, as the asserts that
        // follow show.
        play.tap(195, 420);
        assertEquals(x + 1, piece.x);
        play.tap(600, 420);
        assertEquals(1, piece.rotFactor);

        play.touch(ACTION_DOWN, 0, 735, 420);
        play.frames(10);
        // Ten frames of holding drop bring the piece down at least four rows.
        assertTrue(piece.y >= 4);
        // Once the piece locks, the preview piece becomes the current one and a new piece takes
        // its place in the preview.
        play.until(() -> world.piece != piece);
        assertSame(next, world.piece);
        assertNotSame(next, world.nextPiece);
        int bottom = 0;
        // Row 19 is the bottom row, so any cell there holding the piece's type shows that the
        // piece landed and locked.
        for (int column = 0; column < 10; column++)
            if (world.fields[column][19] == piece.type)
                bottom++;
        assertTrue(bottom > 0);
    }

    @Test
    public void oneFingerHoldsAMoveWhileAnotherRotates() {
        Play play = Play.newGame();
        Piece piece = play.world().piece;
        int x = piece.x;
        play.touch(ACTION_DOWN, 0, 60, 420);
        // Pointer 1 taps rotate while pointer 0 stays down on left; both work only because
        // pointers are tracked by id.
        play.touch(ACTION_DOWN, 1, 600, 420);
        play.touch(ACTION_UP, 1, 600, 420);
        play.frames(6);
        assertEquals(1, piece.rotFactor);
        assertTrue(piece.x < x - 1);
    }

    @Test
    public void aFullRowIsFlaggedAnimatedAndRemoved() {
        Play play = Play.newGame();
        World world = play.world();
        // Row 19 is filled except for column 5, and piece type 6 is set up to drop into that gap.
        for (int column = 0; column < 10; column++)
            if (column != 5)
                world.fields[column][19] = 2;
        world.piece = new Piece(world, 6);
        play.touch(ACTION_DOWN, 0, 735, 420);
        play.until(() -> world.doLineAnim);
        play.touch(ACTION_UP, 0, 735, 420);
        assertTrue(world.lineCleared[19]);
        assertEquals(1, world.lines);
        // The expected score is 4 + 19 / 2 + 50, where the integer division gives 9, so 63.
        assertEquals(4 + 19 / 2 + 50, world.score);
        play.frames(1);
        // GameScreen keeps the score as a string and refreshes it on the next frame.
        assertEquals("" + world.score, ((GameScreen) play.screen()).score);

        // After 0.45 seconds the animation is over and row 19 is gone: column 5 now holds the part
        // of the piece that moved down, and column 0 is empty.
        play.seconds(0.45f);
        assertFalse(world.lineCleared[19]);
        assertEquals(6, world.fields[5][19]);
        assertEquals(0, world.fields[0][19]);
    }

    @Test
    public void aReleaseTopLeftPausesResumeCarriesOnToMenuLeaves() {
        Play play = Play.newGame();
        Piece piece = play.world().piece;
        // Lifting a finger in the top-left corner opens the pause; pressing there alone does not.
        play.touch(ACTION_UP, 0, 60, 60);
        play.frames(1);
        assertEquals(GameState.Paused, GameScreen.state);
        int y = piece.y;
        // Two paused seconds leave the piece on the same row, while two running seconds afterwards
        // move it down.
        play.seconds(2);
        assertEquals(y, piece.y);

        play.tap(400, 180);
        assertEquals(GameState.Running, GameScreen.state);
        play.seconds(2);
        assertTrue(piece.y > y);

        play.touch(ACTION_UP, 0, 60, 60);
        play.frames(1);
        // In the pause menu, 400,180 resumes the game and 400,300 leaves for the main menu.
        play.tap(400, 300);
        assertTrue(play.screen() instanceof MainMenuScreen);
    }

    @Test
    public void withTheSoundOffResumingFromThePauseKeepsTheMusicOff() {
        Play play = Play.toMenu();
        // 60,420 on the menu turns sound off before the game starts; resuming from the pause must
        // then leave the music off.
        play.tap(60, 420);
        play.startGame();
        play.touch(ACTION_UP, 0, 60, 60);
        play.frames(1);
        play.tap(400, 180);
        assertEquals(GameState.Running, GameScreen.state);
        assertFalse(Assets.music[0].isPlaying());
    }

    @Test
    public void theBackKeyPausesThenLeavesForTheMenu() {
        Play play = Play.newGame();
        play.back();
        assertEquals(GameState.Paused, GameScreen.state);
        play.back();
        assertTrue(play.screen() instanceof MainMenuScreen);
        // The activity keeps running, because from the game the back key only pauses and then goes
        // to the menu.
        assertFalse(play.game.isFinishing());
    }

    /** Rows 1 to 19 filled but for column 0, so the new piece can't come down. */
    static Play gameOver(int score, int lines) {
        Play play = Play.newGame();
        World world = play.world();
        // The score and lines are set before the game ends, so the final score is the given value
        // plus what locking the last piece adds.
        world.score = score;
        world.lines = lines;
        for (int row = 1; row < 20; row++)
            for (int column = 1; column < 10; column++)
                world.fields[column][row] = 1;
        // Frames run until GameScreen reports game over.
        play.until(() -> GameScreen.state == GameState.GameOver);
        return play;
    }

    @Test
    public void theTopOfTheStackEndsTheGameWithItsSoundAndAVibration() {
        Play play = gameOver(0, 0);
        assertTrue(play.world().gameOver);
        // The game over vibrates for 1000 ms and plays a sound at the volume kept in Settings.
        assertEquals(1000, shadowOf(play.game.getVibrator()).getMilliseconds());
        assertTrue(play.soundsPlayed().stream().anyMatch(sound -> sound.leftVolume == Settings.soundVol));
        assertFalse(Assets.music[0].isPlaying());

        // On the game-over screen, 200,360 is Continue and 570,360 is Share.
        play.tap(200, 360);
        assertTrue(play.screen() instanceof MainMenuScreen);
    }

    @Test
    public void continueGoesToNameEntryOnlyPastTheFifthHighscore() {
        Play.toMenu(); // LoadingScreen has set the highscores
        int fifth = Settings.highscores[4].score;
        // fifth - 4 plus 4 equals fifth, which only ties the fifth score and goes back to the
        // menu; fifth - 3 ends at fifth + 1, which beats it and opens name entry.
        Play play = gameOver(fifth - 4, 3); // locking the last piece scores 4
        assertEquals(fifth, play.world().score);
        play.tap(200, 360);
        assertTrue(play.screen() instanceof MainMenuScreen);

        play = gameOver(fifth - 3, 3);
        play.tap(200, 360);
        NameEntryScreen entry = (NameEntryScreen) play.screen();
        assertEquals(NameEntryScreen.State.Gameover, entry.state);
        assertEquals(fifth + 1, entry.score);
    }

    @Test
    public void theShareButtonChecksInTheScoreAndLines() {
        Play play = gameOver(1234, 7);
        play.tap(570, 360);
        // The logged check-in text carries the final score and the 7 lines.
        assertTrue(ShadowLog.getLogsForTag("Heyzap").get(0).msg.startsWith("check-in from com.bridelin.game.tetris:"
                + " I got a new highscore of " + play.world().score + " with 7 lines on "));
    }
}
