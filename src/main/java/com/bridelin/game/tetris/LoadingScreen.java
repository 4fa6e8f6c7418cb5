/*
 * Loads every image, sound effect and music track into the static Assets fields, then the
 * settings, all inside the first update call, and then hands over to SplashScreen. Because the
 * loading runs in one synchronous call, the white-framed black box is drawn in update before the
 * loads rather than in present, which does nothing. Other screens read Assets fields such as
 * letters and numbers in their field initializers and read Settings in their constructors, so this
 * screen has to run before any of them is built.
 */
package com.bridelin.game.tetris;

import android.graphics.Color;

import com.bridelin.game.framework.Game;
import com.bridelin.game.framework.Graphics;
import com.bridelin.game.framework.Graphics.PixmapFormat;
import com.bridelin.game.framework.Screen;

public class LoadingScreen extends Screen {

    public LoadingScreen(Game game) {
        super(game);
    }

    public void update(float deltaTime) {
        Graphics g = game.getGraphics();
        // The white 568x104 rectangle at (116,236) sits under a black 560x96 one at (120,240),
        // leaving a 4-pixel white border; both are centred on x=400, the same centre
        // MainMenuScreen uses for its text.
        g.drawRect(116, 236, 568, 104, Color.WHITE);
        g.drawRect(120, 240, 560, 96, Color.BLACK);

        // RGB565 stores no alpha, so images loaded that way draw opaque; images that need
        // transparency use ARGB4444, which keeps 4 bits of alpha per pixel in the same 16 bits per
        // pixel.
        Assets.splashBackground = g.newPixmap("gfx/splash_background.png", PixmapFormat.RGB565);
        Assets.mainBackground = g.newPixmap("gfx/main_background.png", PixmapFormat.RGB565);
        Assets.mainBackgroundSquares = g.newPixmap("gfx/main_background_squares.png", PixmapFormat.ARGB4444);
        // Four backgrounds indexed 0 to 3; buttons and music below use the same four indices.
        Assets.gameBackground[0] = g.newPixmap("gfx/game_background0.jpg", PixmapFormat.RGB565);
        Assets.gameBackground[1] = g.newPixmap("gfx/game_background1.jpg", PixmapFormat.RGB565);
        Assets.gameBackground[2] = g.newPixmap("gfx/game_background2.jpg", PixmapFormat.RGB565);
        Assets.gameBackground[3] = g.newPixmap("gfx/game_background3.jpg", PixmapFormat.RGB565);
        Assets.heyzap = g.newPixmap("gfx/heyzap_button.png", PixmapFormat.RGB565);
        Assets.heyzapOnly = g.newPixmap("gfx/heyzap.png", PixmapFormat.RGB565);
        Assets.controlsBackground = g.newPixmap("gfx/controls_background.png", PixmapFormat.ARGB4444);
        Assets.speaker = g.newPixmap("gfx/speaker.png", PixmapFormat.ARGB4444);
        Assets.settings = g.newPixmap("gfx/settings.png", PixmapFormat.ARGB4444);
        Assets.mainLogo = g.newPixmap("gfx/logo.png", PixmapFormat.ARGB4444);
        Assets.play = g.newPixmap("gfx/play.png", PixmapFormat.ARGB4444);
        Assets.playgame = g.newPixmap("gfx/playgame.png", PixmapFormat.ARGB4444);
        Assets.resume = g.newPixmap("gfx/resume.png", PixmapFormat.ARGB4444);
        Assets.highscores = g.newPixmap("gfx/highscores.png", PixmapFormat.ARGB4444);
        Assets.arrows = g.newPixmap("gfx/arrows.png", PixmapFormat.ARGB4444);
        // Twelve tile sheets, three variants (a, b, c) for each set 0 to 3, stored at index set*3
        // + variant, so tiles2b lands at 2*3 + 1 = 7; tilesSmall below keeps the same layout.
        Assets.tiles[0] = g.newPixmap("gfx/tiles0a.png", PixmapFormat.ARGB4444);
        Assets.tiles[1] = g.newPixmap("gfx/tiles0b.png", PixmapFormat.ARGB4444);
        Assets.tiles[2] = g.newPixmap("gfx/tiles0c.png", PixmapFormat.ARGB4444);
        Assets.tiles[3] = g.newPixmap("gfx/tiles1a.png", PixmapFormat.ARGB4444);
        Assets.tiles[4] = g.newPixmap("gfx/tiles1b.png", PixmapFormat.ARGB4444);
        Assets.tiles[5] = g.newPixmap("gfx/tiles1c.png", PixmapFormat.ARGB4444);
        Assets.tiles[6] = g.newPixmap("gfx/tiles2a.png", PixmapFormat.ARGB4444);
        Assets.tiles[7] = g.newPixmap("gfx/tiles2b.png", PixmapFormat.ARGB4444);
        Assets.tiles[8] = g.newPixmap("gfx/tiles2c.png", PixmapFormat.ARGB4444);
        Assets.tiles[9] = g.newPixmap("gfx/tiles3a.png", PixmapFormat.ARGB4444);
        Assets.tiles[10] = g.newPixmap("gfx/tiles3b.png", PixmapFormat.ARGB4444);
        Assets.tiles[11] = g.newPixmap("gfx/tiles3c.png", PixmapFormat.ARGB4444);
        Assets.tilesSmall[0] = g.newPixmap("gfx/tiles0a_small.png", PixmapFormat.ARGB4444);
        Assets.tilesSmall[1] = g.newPixmap("gfx/tiles0b_small.png", PixmapFormat.ARGB4444);
        Assets.tilesSmall[2] = g.newPixmap("gfx/tiles0c_small.png", PixmapFormat.ARGB4444);
        Assets.tilesSmall[3] = g.newPixmap("gfx/tiles1a_small.png", PixmapFormat.ARGB4444);
        Assets.tilesSmall[4] = g.newPixmap("gfx/tiles1b_small.png", PixmapFormat.ARGB4444);
        Assets.tilesSmall[5] = g.newPixmap("gfx/tiles1c_small.png", PixmapFormat.ARGB4444);
        Assets.tilesSmall[6] = g.newPixmap("gfx/tiles2a_small.png", PixmapFormat.ARGB4444);
        Assets.tilesSmall[7] = g.newPixmap("gfx/tiles2b_small.png", PixmapFormat.ARGB4444);
        Assets.tilesSmall[8] = g.newPixmap("gfx/tiles2c_small.png", PixmapFormat.ARGB4444);
        Assets.tilesSmall[9] = g.newPixmap("gfx/tiles3a_small.png", PixmapFormat.ARGB4444);
        Assets.tilesSmall[10] = g.newPixmap("gfx/tiles3b_small.png", PixmapFormat.ARGB4444);
        Assets.tilesSmall[11] = g.newPixmap("gfx/tiles3c_small.png", PixmapFormat.ARGB4444);
        Assets.tileSwoosh = g.newPixmap("gfx/tile_swoosh.png", PixmapFormat.ARGB4444);
        Assets.buttons[0] = g.newPixmap("gfx/buttons0.png", PixmapFormat.ARGB4444);
        Assets.buttons[1] = g.newPixmap("gfx/buttons1.png", PixmapFormat.ARGB4444);
        Assets.buttons[2] = g.newPixmap("gfx/buttons2.png", PixmapFormat.ARGB4444);
        Assets.buttons[3] = g.newPixmap("gfx/buttons3.png", PixmapFormat.ARGB4444);
        // numbers is the digit strip that HighscoreScreen.drawNumbers cuts into 36-pixel cells;
        // letters and lettersSmall are the sheets the Glyphs objects in the menu and highscore
        // screens are built from.
        Assets.numbers = g.newPixmap("gfx/numbers.png", PixmapFormat.ARGB4444);
        Assets.letters = g.newPixmap("gfx/letters.png", PixmapFormat.ARGB4444);
        Assets.backSpace = g.newPixmap("gfx/backspace.png", PixmapFormat.ARGB4444);
        Assets.space = g.newPixmap("gfx/space.png", PixmapFormat.ARGB4444);
        Assets.lettersSmall = g.newPixmap("gfx/letters_small.png", PixmapFormat.ARGB4444);
        Assets.keyBG = g.newPixmap("gfx/key_bg.png", PixmapFormat.ARGB4444);
        Assets.slider = g.newPixmap("gfx/slider.png", PixmapFormat.ARGB4444);
        Assets.sliderBar = g.newPixmap("gfx/slider_bar.png", PixmapFormat.ARGB4444);
        Assets.checkBox = g.newPixmap("gfx/checkbox.png", PixmapFormat.ARGB4444);
        Assets.saveButton = g.newPixmap("gfx/save_button.png", PixmapFormat.ARGB4444);
        Assets.backButton = g.newPixmap("gfx/back_button.png", PixmapFormat.ARGB4444);
        Assets.controlsButton = g.newPixmap("gfx/controls_button.png", PixmapFormat.ARGB4444);
        Assets.continueButton = g.newPixmap("gfx/continue_button.png", PixmapFormat.ARGB4444);
        Assets.nameButton = g.newPixmap("gfx/name_button.png", PixmapFormat.ARGB4444);
        Assets.readyButton = g.newPixmap("gfx/ready_button.png", PixmapFormat.ARGB4444);
        Assets.resumeButton = g.newPixmap("gfx/resume_button.png", PixmapFormat.ARGB4444);
        Assets.toMenuButton = g.newPixmap("gfx/tomenu_button.png", PixmapFormat.ARGB4444);
        Assets.audioButton = g.newPixmap("gfx/audio_button.png", PixmapFormat.ARGB4444);
        Assets.themeButton = g.newPixmap("gfx/theme_button.png", PixmapFormat.ARGB4444);

        // Short effects come from newSound and the longer tracks from newMusic; MainMenuScreen
        // later plays, loops, pauses and fades menumusic through its setVolume.
        Assets.click = game.getAudio().newSound("sfx/click.ogg");
        Assets.highClick = game.getAudio().newSound("sfx/highclick.ogg");
        Assets.wrongMove = game.getAudio().newSound("sfx/wrongmove.ogg");
        Assets.gameOver = game.getAudio().newSound("sfx/gameover.ogg");
        Assets.line1 = game.getAudio().newSound("sfx/line1.ogg");
        Assets.line2 = game.getAudio().newSound("sfx/line2.ogg");
        Assets.line3 = game.getAudio().newSound("sfx/line3.ogg");
        Assets.line4 = game.getAudio().newSound("sfx/line4.ogg");

        Assets.menumusic = game.getAudio().newMusic("music/menumusic.ogg");
        Assets.music[0] = game.getAudio().newMusic("music/music0.ogg");
        Assets.music[1] = game.getAudio().newMusic("music/music1.ogg");
        Assets.music[2] = game.getAudio().newMusic("music/music2.ogg");
        Assets.music[3] = game.getAudio().newMusic("music/music3.ogg");

        // Settings are set up after the assets and before the screen switch, so every later screen
        // finds them ready, for example MainMenuScreen reading soundEnabled or HighscoreScreen
        // reading highscores.
        Settings.setDefaults(game.getFileIO());
        Settings.load(game.getFileIO());

        // The switch comes at the end of the first update, after every load above has returned.
        game.setScreen(new SplashScreen(game));
    }

    /**
     * Nothing is drawn per frame; the loading box comes from update.
     */
    @Override
    public void present(float deltaTime) {

    }

    /**
     * The loaded assets live in static Assets fields rather than on this screen, so pause, resume
     * and dispose have nothing to do.
     */
    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
