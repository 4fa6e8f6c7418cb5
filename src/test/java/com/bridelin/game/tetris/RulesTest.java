/*
 * Checks the game rules directly on World, Piece and Settings, outside the screens. It covers line
 * scoring and the back-to-back bonus, level from lines, row removal after the clear animation, and
 * blocked moves and rotations. It also covers high score placement, settings that survive a save
 * and reload, and music position across pause and reset. Each test starts from reset statics with
 * sound off.
 */
package com.bridelin.game.tetris;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import com.bridelin.game.framework.impl.AndroidFileIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class RulesTest {

    @Before
    public void quiet() {
        // Resets the Settings statics as a new process would, so no test sees what an earlier one
        // left.
        Play.newProcess();
        Settings.soundEnabled = false;
    }

    /** An I piece dropped into column 5 of rows that are full but for it. */
    static World clear(int rows, int level, int tetrisCount) {
        World world = new World();
        world.level = level;
        // Lines start at ten per level, so level and line count agree before the clear; at level 0
        // this is 0, which is why the first test expects lines to equal rows.
        world.lines = level * 10;
        world.tetrisCount = tetrisCount;
        // The filled rows are the bottom ones: rows = 4 fills rows 16 to 19 in every column but 5.
        for (int row = 20 - rows; row < 20; row++)
            for (int column = 0; column < 10; column++)
                if (column != 5)
                    world.fields[column][row] = 1;
        world.piece = new Piece(world, 6);
        world.piece.y = 18;
        world.update(1.01f);
        return world;
    }

    @Test
    public void clearedLinesScoreByCountAndLevelAndBackToBackTetrisesMultiply() {
        int[] award = {50, 110, 180, 270};
        for (int rows = 1; rows <= 4; rows++) {
            World world = clear(rows, 0, 0);
            assertEquals(rows, world.lines);
            // At level 0 the expected scores are 54, 114, 184 and 274: the award for the row count
            // plus 4.
            assertEquals(4 + award[rows - 1], world.score);
        }
        // With level 2 and one earlier four-row clear, the expected score is 2 + 4 + 2 × (270 +
        // 50) = 646.
        assertEquals(2 + 4 + 2 * (270 + 2 * 25), clear(4, 2, 1).score);
        // A three-row clear after a four-row one sets tetrisCount back to 0.
        assertEquals(0, clear(3, 0, 1).tetrisCount);
    }

    @Test
    public void theLevelRisesEveryTenLinesAndDropsAreTenTimesFaster() {
        World world = clear(1, 1, 0);
        world.lines = 20;
        // Level follows lines: 20 lines give level 2, and a second update with no new lines keeps
        // it at 2 rather than raising it again.
        world.update(0);
        assertEquals(2, world.level);
        world.update(0);
        assertEquals(2, world.level);

        world = new World();
        world.dropPiece = true;
        // On a new World with fast drop on, 0.35 s brings the piece to row 3, and dropHeight
        // counts the same 3 rows.
        world.update(0.35f);
        assertEquals(3, world.piece.y);
        assertEquals(3, world.dropHeight);
    }

    @Test
    public void clearedRowsAreRemovedAfterTheAnimationAndTheRowsAboveComeDown() {
        World world = new World();
        world.fields[0][18] = 5;
        world.fields[0][16] = 7;
        world.lineCleared[19] = true;
        world.lineCleared[17] = true;
        world.doLineAnim = true;
        // After 0.3 s the animation is still running and no cell has moved.
        world.update(0.3f);
        assertEquals(5, world.fields[0][18]);
        world.update(0.2f);
        assertFalse(world.doLineAnim);
        // After 0.5 s in all, cleared rows 17 and 19 are gone. The 5 in row 18 falls one row to
        // 19, past the one cleared row below it. The 7 in row 16 falls two rows to 18, past both,
        // and row 17 is left empty.
        assertEquals(5, world.fields[0][19]);
        assertEquals(7, world.fields[0][18]);
        assertEquals(0, world.fields[0][17]);
        assertFalse(world.lineCleared[17] || world.lineCleared[19]);
    }

    @Test
    public void wallsAndCellsBlockMovesAndRotations() {
        World world = new World();
        Piece piece = new Piece(world, 1);
        for (int i = 0; i < 6; i++)
            piece.moveLeft();
        assertEquals(1, piece.x);
        piece.y = 10;
        world.fields[1][11] = 1;
        world.fields[4][10] = 1;
        // With cells at (1, 11) and (4, 10), the first move right succeeds and the second is
        // blocked, leaving x at 2.
        piece.moveRight();
        piece.moveRight();
        assertEquals(2, piece.x);
        piece.x = 1;
        // Back at x = 1 the left rotation is refused: rotFactor stays 0 and part 3 keeps its
        // offset of -1.
        piece.rotateLeft();
        assertEquals(0, piece.rotFactor);
        assertEquals(-1, piece.parts[3].x);

        Piece s = new Piece(world, 4);
        s.x = 7;
        int[] shape = {s.parts[1].x, s.parts[1].y, s.parts[3].x, s.parts[3].y};
        // Two left rotations bring this piece back to rotFactor 0 and its first shape, so it turns
        // between two orientations.
        s.rotateLeft();
        assertEquals(1, s.rotFactor);
        s.rotateLeft();
        assertEquals(0, s.rotFactor);
        assertArrayEquals(shape, new int[] {s.parts[1].x, s.parts[1].y, s.parts[3].x, s.parts[3].y});
    }

    @Test
    public void aScoreTakesItsPlaceInTheTableAndOnlyAboveAnEntry() {
        // NEW at 2100 goes in second and everything below moves down one place, dropping the last
        // entry; neither 500 nor 10 appears in the final five.
        Settings.setDefaults(null);
        Settings.addScore(500, 1, "TIE");
        Settings.addScore(2100, 9, "NEW");
        Settings.addScore(10, 1, "LOW");
        String[] names = new String[5];
        for (int i = 0; i < 5; i++)
            names[i] = Settings.highscores[i].name + Settings.highscores[i].score;
        assertArrayEquals(new String[] {"TETRIS2500", "NEW2100", "TETRIS2000", "TETRIS1500", "TETRIS1000"}, names);
    }

    @Test
    public void everySettingIsReadBackAsItWasSaved() {
        // Uses the app's real file storage, so the saved file outlasts the newProcess reset below.
        AndroidFileIO files = new AndroidFileIO(RuntimeEnvironment.getApplication());
        Settings.setDefaults(files);
        Settings.defaultName = "ANNA";
        Settings.musicVol = 0.25f;
        Settings.soundVol = 0.5f;
        Settings.addScore(3000, 30, "TOP");
        Settings.controls = new int[] {2, 0, 3, 1};
        Settings.musicSelection = 3;
        Settings.themeSelection = 2;
        Settings.tileSelection = 11;
        Settings.gameSaved2 = true;
        Settings.save(files);

        // newProcess puts soundEnabled back to true, so reading false after load shows that the
        // value switched off in the @Before method came from the file.
        Play.newProcess();
        Settings.setDefaults(files);
        Settings.load(files);
        assertEquals("ANNA", Settings.defaultName);
        assertFalse(Settings.soundEnabled);
        assertEquals(0.25f, Settings.musicVol, 0);
        assertEquals(0.5f, Settings.soundVol, 0);
        assertEquals("TOP", Settings.highscores[0].name);
        assertEquals(30, Settings.highscores[0].lines);
        // TOP at 3000 enters first and moves 2000 from second place to third.
        assertEquals(2000, Settings.highscores[2].score);
        assertArrayEquals(new int[] {2, 0, 3, 1}, Settings.controls);
        assertEquals(3, Settings.musicSelection);
        assertEquals(2, Settings.themeSelection);
        assertEquals(11, Settings.tileSelection);
        assertTrue(Settings.gameSaved2);
    }

    @Test
    public void aTrackPausedAndResetPlaysAgainFromTheBeginning() {
        new Play().frames(1);
        MediaPlayer player = Play.player(Assets.music[1]);
        Assets.music[1].play();
        // Two seconds of main looper time advance the shadow player, whose tracks newProcess gave
        // a length of 60 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Assets.music[1].pause();
        Assets.music[1].play();
        // Pausing and playing again resumes at 2000 ms, where the track stopped.
        assertEquals(2000, player.getCurrentPosition());
        Assets.music[1].pause();
        Assets.music[1].resetPosition();
        Assets.music[1].play();
        shadowOf(Looper.getMainLooper()).idle();
        // After resetPosition, playing starts again from 0.
        assertEquals(0, player.getCurrentPosition());
        assertTrue(Assets.music[1].isPlaying());
        Assets.music[1].stop();
        // Stop is not final: play after it starts the track again.
        assertTrue(Assets.music[1].isStopped());
        Assets.music[1].play();
        assertTrue(Assets.music[1].isPlaying());
    }
}
