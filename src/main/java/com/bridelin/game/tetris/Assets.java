/*
 * Static holder for the images, music tracks and sound effects that every screen reads. The fields
 * start null, and array slots start null, until some loader assigns them. A screen that draws or
 * plays one of them therefore relies on loading having run first.
 */
package com.bridelin.game.tetris;

import com.bridelin.game.framework.Music;
import com.bridelin.game.framework.Pixmap;
import com.bridelin.game.framework.Sound;

public class Assets {
    /**
     * ControlsScreen indexes this and buttons with Settings.themeSelection, so that value must
     * stay in 0 to 3.
     */
    public static Pixmap[] gameBackground = new Pixmap[4];

    public static Pixmap splashBackground;
    public static Pixmap mainBackground;
    public static Pixmap mainBackgroundSquares;

    public static Pixmap[] tiles = new Pixmap[12];
    public static Pixmap[] tilesSmall = new Pixmap[12];
    /**
     * Each sheet stacks 120-pixel button images vertically; ControlsScreen picks one by source y
     * 120 * type.
     */
    public static Pixmap[] buttons = new Pixmap[4];

    public static Pixmap numbers;
    public static Pixmap letters;
    public static Pixmap lettersSmall;
    public static Pixmap tileSwoosh;
    public static Pixmap keyBG;
    public static Pixmap backSpace;
    public static Pixmap space;
    public static Pixmap checkBox;
    public static Pixmap readyButton;
    public static Pixmap resumeButton;
    public static Pixmap saveButton;
    public static Pixmap toMenuButton;
    public static Pixmap playgame;
    public static Pixmap backButton;
    public static Pixmap continueButton;
    public static Pixmap resume;
    public static Pixmap settings;
    public static Pixmap highscores;
    public static Pixmap play;
    public static Pixmap heyzap;
    public static Pixmap heyzapOnly;
    public static Pixmap audioButton;
    public static Pixmap controlsButton;
    public static Pixmap controlsBackground;
    public static Pixmap nameButton;
    public static Pixmap themeButton;
    public static Pixmap sliderBar;
    /**
     * Drawn 36 left and 21 up from a slider's x, y, the point its hit box and drag logic use.
     */
    public static Pixmap slider;
    public static Pixmap arrows;
    public static Pixmap mainLogo;
    public static Pixmap speaker;

    /**
     * AudioScreen wraps Settings.musicSelection within this length, and GameMusic loops over every
     * slot, so each slot must be loaded.
     */
    public static Music[] music = new Music[4];
    public static Music menumusic;

    public static Sound click;
    public static Sound highClick;
    public static Sound wrongMove;
    public static Sound line1;
    public static Sound line2;
    public static Sound line3;
    public static Sound line4;
    public static Sound gameOver;

}
