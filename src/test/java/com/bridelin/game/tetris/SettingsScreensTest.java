/*
 * Drives the settings screens through taps and drags and checks what each writes into Settings and
 * into the playing music. The tests also check that the values reach a running game and a later
 * start. open goes from the menu to one settings screen, chosen by the position of its second tap.
 */
package com.bridelin.game.tetris;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SettingsScreensTest {

    /**
     * Waits for the menu, taps the settings entry, then the screen button at (x, y); open(215,
     * 188) gives the ControlsScreen.
     */
    static Play open(int x, int y) {
        Play play = Play.toMenu();
        play.tap(740, 420);
        play.tap(x, y);
        return play;
    }

    @Test
    public void controlsDraggedIntoTheSlotsSaveOnlyWhenAllAreSetAndTheGameTakesThem() {
        Play play = open(215, 188);
        // The x of each of the four docking slots, all at y = 420.
        int[] slots = {60, 195, 605, 735};
        for (int slot = 0; slot < 4; slot++) {
            // Save is tapped before each drag; until all four slots are filled the screen stays on
            // ControlsScreen.
            play.tap(608, 144);
            assertTrue(play.screen() instanceof ControlsScreen);
            // Slot 0 takes button 3, slot 1 button 2, and so on, so the saved order is reversed.
            int button = 3 - slot;
            play.drag(200 + button * 130, 270, slots[slot], 420);
        }
        play.tap(608, 144);
        assertTrue(play.screen() instanceof SettingsScreen);
        assertArrayEquals(new int[] {3, 2, 1, 0}, Settings.controls);

        play.tap(40, 440);
        play.startGame();
        Piece piece = play.world().piece;
        int x = piece.x;
        // Slot 3, at x = 735, now holds control 0, and a tap there moves the piece one column
        // left.
        play.tap(735, 420);
        assertEquals(x - 1, piece.x);
        // The drop control acts while held: a down, a frame, then the assertion, and the release
        // after it.
        play.touch(ACTION_DOWN, 0, 60, 420);
        play.frames(1);
        assertTrue(play.world().dropPiece);
        play.touch(ACTION_UP, 0, 60, 420);
    }

    @Test
    public void aDockedButtonTakenByItsEdgeLeavesItsSlot() {
        Play play = open(215, 188);
        ControlsScreen controls = (ControlsScreen) play.screen();
        play.drag(330, 270, 195, 420);
        // A drag that starts on the button's right edge and ends where it began still takes the
        // button out of the slot, leaving it at x = 135.
        play.drag(250, 400, 250, 400); // by its right edge, outside the slot's tap area, onto its own slot
        assertEquals(135, controls.button[1].x);

        play.drag(200, 270, 60, 420);
        // Dragged by its top edge, the first slot's button moves to the third slot, so the first
        // slot is left empty.
        play.drag(60, 358, 605, 420); // by its top edge into the third slot
        play.drag(460, 270, 735, 420);
        play.tap(608, 144);
        assertSame(controls, play.screen()); // the first slot is empty, so Save stays off
        assertArrayEquals(new int[] {0, 1, 2, 3}, Settings.controls);
    }

    @Test
    public void theSlidersSetTheVolumesTheArrowsTheTrackAndTheSpeakerTheSound() {
        Play play = open(585, 188);
        assertTrue(Assets.music[0].isPlaying());
        play.drag(609, 141, 400, 141);
        // The slider maps x to volume: (400 - 244) / 457 ≈ 0.341.
        assertEquals((400 - 244) / 457f, Settings.musicVol, 1e-6);
        // The test expects music[2]'s left volume to be half of musicVol.
        assertEquals(0.5f * Settings.musicVol, shadowOf(Play.player(Assets.music[2])).getLeftVolume(), 1e-6);
        play.drag(609, 206, 750, 206);
        // x = 750 would give (750 - 244) / 457 ≈ 1.107, so the volume is capped at 1.
        assertEquals(1f, Settings.soundVol, 0);

        play.tap(682, 319);
        assertEquals(1, Settings.musicSelection);
        assertTrue(Assets.music[1].isPlaying());
        assertFalse(Assets.music[0].isPlaying());
        play.tap(118, 319);
        // Two left taps from track 1 go to 0 and then wrap to 3.
        play.tap(118, 319);
        assertEquals(3, Settings.musicSelection);
        assertTrue(Assets.music[3].isPlaying());

        play.tap(740, 420);
        // The speaker turns sound off and stops the playing track; a second tap starts it again.
        assertFalse(Settings.soundEnabled);
        assertFalse(Assets.music[3].isPlaying());
        play.tap(740, 420);
        assertTrue(Assets.music[3].isPlaying());
    }

    @Test
    public void theArrowsCycleTheBackgroundsAndTheTileSets() {
        Play play = open(215, 308);
        play.tap(682, 204);
        assertEquals(1, Settings.themeSelection);
        play.tap(118, 204);
        play.tap(118, 204);
        // Left from theme 0 wraps to 3, and the tile sets wrap both ways between 0 and 11.
        assertEquals(3, Settings.themeSelection);
        play.tap(682, 304);
        assertEquals(1, Settings.tileSelection);
        play.tap(118, 304);
        play.tap(118, 304);
        assertEquals(11, Settings.tileSelection);
        play.tap(682, 304);
        assertEquals(0, Settings.tileSelection);
    }

    @Test
    public void whatTheScreensSetIsReadBackAtTheNextStart() {
        Play play = open(215, 308);
        play.tap(682, 204);
        play.tap(682, 304);
        // Each screen is left by the tap at (40, 440) before the next one opens; the name screen
        // gets an A added to TETRIS and is saved at (608, 96).
        play.tap(40, 440);
        play.tap(585, 188);
        play.drag(609, 206, 400, 206);
        play.tap(682, 319);
        play.tap(40, 440);
        play.tap(585, 308);
        play.tap(104, 352);
        play.tap(608, 96);
        // The activity is taken down through pause, stop and destroy before a new Play launches
        // and runs a frame.
        play.controller.pause().stop().destroy();

        new Play().frames(1);
        // new Play resets these statics through newProcess, so the values read here come from what
        // the screens stored.
        assertEquals(1, Settings.themeSelection);
        assertEquals(1, Settings.tileSelection);
        assertEquals((400 - 244) / 457f, Settings.soundVol, 1e-6);
        assertEquals(1, Settings.musicSelection);
        assertEquals("TETRISA", Settings.defaultName);
    }
}
