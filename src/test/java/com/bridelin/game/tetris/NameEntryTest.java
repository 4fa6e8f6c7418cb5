/*
 * Drives the name entry screen with Play taps at framebuffer positions and checks three things:
 * the name buffer it builds, which names its save accepts, and where a saved name ends up. After a
 * game over the name lands in the high score table; from settings it becomes the default name.
 */
package com.bridelin.game.tetris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class NameEntryTest {

    /**
     * Reads the name buffer of the current screen, which must be a NameEntryScreen or the cast
     * throws.
     */
    static String name(Play play) {
        return ((NameEntryScreen) play.screen()).name.toString();
    }

    static void backspace(Play play, int times) {
        for (int i = 0; i < times; i++)
            play.tap(658, 426);
    }

    @Test
    public void aNewHighscoreIsNamedOnTheKeyboardAndTakesItsPlace() {
        Play play = GameTest.gameOver(1230, 7);
        play.tap(200, 360);
        assertEquals("TETRIS", name(play));
        // Six backspaces empty "TETRIS", and the tap that follows leaves the screen in place, so
        // an empty name is not saved.
        backspace(play, 6);
        play.tap(400, 96);
        assertTrue(play.screen() instanceof NameEntryScreen);

        for (int key = 0; key < 9; key++)
            play.tap(67 + key * 74, 278); // Q to O on the top row
        // Nine keys leave eight letters, so the buffer stops growing at eight and the O is
        // dropped.
        assertEquals("QWERTYUI", name(play));
        backspace(play, 1);
        play.tap(104, 352); // A
        backspace(play, 1);
        play.tap(732, 426); // space
        assertEquals("QWERTYU ", name(play));
        play.tap(400, 96);
        assertTrue(play.screen() instanceof MainMenuScreen);

        // The new score sits fourth, and the entries below it move down one place, so TETRIS
        // follows it in fifth.
        int[] scores = {2500, 2000, 1500, 1234, 1000};
        for (int i = 0; i < 5; i++)
            assertEquals(scores[i], Settings.highscores[i].score);
        play.tap(400, 326);
        HighscoreScreen highscores = (HighscoreScreen) play.screen();
        assertEquals("QWERTYU ", highscores.name[3]);
        assertEquals("7", highscores.lines[3]);
        assertEquals("TETRIS", highscores.name[4]);
    }

    @Test
    public void theDefaultNameIsEditedAndSavedButNeverEmpty() {
        Play play = Play.toMenu();
        play.tap(740, 420);
        play.tap(585, 308);
        // As in the first test, an emptied name is refused and the default name stays "TETRIS".
        backspace(play, 6);
        play.tap(608, 96);
        assertTrue(play.screen() instanceof NameEntryScreen);
        assertEquals("TETRIS", Settings.defaultName);

        play.tap(141, 426); // Z
        play.tap(215, 426); // X
        play.tap(66, 426); // space
        play.tap(608, 96);
        assertTrue(play.screen() instanceof SettingsScreen);
        assertEquals("ZX ", Settings.defaultName);
    }
}
