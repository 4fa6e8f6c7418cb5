/*
 * Runs one round of a falling-block game. Each frame, update reads touch events and passes them to
 * the handler for the shared static state (Ready, Running, Paused or GameOver), and present draws
 * the background, control buttons and board, then the overlay for that same state. While running,
 * touches on four bottom-screen slots are mapped through Settings.controls to piece actions, and a
 * held move repeats on a timer. World then advances, and its score, lines and level are copied
 * into strings that flash when they change. pause stores the unfinished world in Settings, and the
 * constructor with newGame false restores it in the Paused state.
 */
package com.bridelin.game.tetris;

import com.bridelin.game.framework.Game;
import com.bridelin.game.framework.Graphics;
import com.bridelin.game.framework.Input.TouchEvent;
import com.bridelin.game.framework.Screen;

import java.util.List;

public class GameScreen extends Screen {
    enum GameState {
        Ready, Running, Paused, GameOver
    }


    private static final String TAG = "GameScreenClass";

    static final int MOVE_LEFT = -1;
    static final int MOVE_RIGHT = 1;
    /**
     * Autorepeat timing in seconds: a held move first repeats after MOVE_PAUSE plus one
     * MOVE_REPEAT_INTERVAL, then once per MOVE_REPEAT_INTERVAL, and the _MAX pair replaces both
     * from level 20 on.
     */
    static final float MOVE_REPEAT_INTERVAL = 0.05f;
    static final float MOVE_REPEAT_INTERVAL_MAX = 0.034f;
    static final float MOVE_PAUSE = 0.1f;
    static final float MOVE_PAUSE_MAX = 0.0775f;
    /**
     * Length in seconds of one bright phase when a stat changes; score and lines flash once, and
     * level flashes in three windows starting at 0, 1 and 2 seconds.
     */
    static final float NUMBER_FLASH_INTERVAL = 0.5f;
    static final int NUMBER_FLASH_REPEAT = 3;

    /**
     * Static, so every GameScreen instance shares one state, and each constructor overwrites it.
     */
    static GameState state;
    World world;
    /**
     * Last values copied from world, used to detect changes; oldLevel holds world.level + 1, so
     * the shown level is one-based, and the strings below are rebuilt only when a value changes.
     */
    int oldScore;
    int oldLines;
    int oldLevel;
    String score;
    String lines;
    String level;

    /**
     * Accumulates all update time and drives the vertical offset of the line-clear swoosh texture
     * in drawWorld.
     */
    float timePassed = 0f;

    /**
     * A flag is set and its timer zeroed by updateScreenStats on a change; the timer advances
     * while the flag is set, and drawNumberStats clears the flag once the bright phase is over.
     */
    boolean flashScore = false;
    boolean flashLines = false;
    boolean flashLevel = false;
    float flashScoreTime = 0f;
    float flashLinesTime = 0f;
    float flashLevelTime = 0f;

    int moveDir = MOVE_LEFT;
    float moveHeldTime = 0f;

    float scrollTime = 0f;
    ScrollingBG SBG = new ScrollingBG();

    Glyphs glyphs = new Glyphs(Assets.letters, true);
    Glyphs glyphsSmall = new Glyphs(Assets.lettersSmall, false);


    /**
     * Each pressed flag is paired with the pointer id of the finger holding it, where -1 means no
     * finger, so releases can be matched per finger under multi-touch.
     */
    boolean isMovePressed = false;
    boolean isRotatePressed = false;
    boolean isDropPressed = false;

    int movePointer = -1;
    int rotatePointer = -1;
    int dropPointer = -1;

    public GameScreen(Game game, boolean newGame) {
        super(game);
        if(newGame) {
            world = new World();
            oldScore = 0;
            score = "" + oldScore;
            oldLines = 0;
            lines = "" + oldLines;
            oldLevel = 1;
            level = "" + oldLevel;
            state = GameState.Ready;
        } else {
            // Settings.world is the world that pause stores, so the counters are rebuilt from its
            // fields instead of starting from zero.
            world = Settings.world;
            oldScore = world.score;
            score = "" + oldScore;
            oldLines = world.lines;
            lines = "" + oldLines;
            oldLevel = world.level + 1;
            level = "" + oldLevel;
            state = GameState.Paused;
            // A restored game opens paused, so music is set to the low paused volume used
            // everywhere else for Paused.
            GameMusic.setVolumeAll(0.1f * Settings.musicVol);
        }
    }

    @Override
    public void update(float deltaTime) {
        timePassed += deltaTime;
        List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
        game.getInput().getKeyEvents();

        // These are separate ifs, not else-if, so a handler that changes the state lets the next
        // handler run in the same frame with the same events; the tap that leaves Ready is
        // therefore also seen by updateRunning.
        if(state == GameState.Ready)
            updateReady(touchEvents);
        if(state == GameState.Running)
            updateRunning(touchEvents, deltaTime);
        if(state == GameState.Paused)
            updatePaused(touchEvents);
        if(state == GameState.GameOver)
            updateGameOver(touchEvents);

    }

    private void updateReady(List<TouchEvent> touchEvents) {
        // Any event, including a touch down, starts the game.
        if(touchEvents.size() > 0) {
            state = GameState.Running;
            GameMusic.setVolumeAll(0.5f * Settings.musicVol);
            if(Settings.soundEnabled && !GameMusic.isPlaying())
                GameMusic.play();
        }
    }

    private void updateRunning(List<TouchEvent> touchEvents, float deltaTime) {
        int len = touchEvents.size();
        for(int i = 0; i < len; i++) {
            TouchEvent event = touchEvents.get(i);
            // Releases are matched by pointer id, so lifting one finger ends only the action that
            // finger started.
            if (event.type == TouchEvent.TOUCH_UP) {
                if(movePointer == event.pointer) {
                    isMovePressed = false;
                    movePointer = -1;
                }
                if(rotatePointer == event.pointer) {
                    isRotatePressed = false;
                    rotatePointer = -1;
                }
                if(dropPointer == event.pointer) {
                    // Drop is active only while held, so World stops fast-dropping on release.
                    world.dropPiece = false;
                    isDropPressed = false;
                    dropPointer = -1;
                }

                // The pause hotspot is the top-left 140x130 area and reacts on release; return
                // drops the rest of this frame's events and skips the world update.
                if (event.x < 140 && event.y < 130) {
                    if (Settings.soundEnabled)
                        Assets.click.play(0.8f * Settings.soundVol);
                    state = GameState.Paused;
                    GameMusic.setVolumeAll(0.1f * Settings.musicVol);
                    return;
                }
            }
            // New presses are ignored during the line-clear animation, while releases above are
            // still handled. Slots across the bottom strip are x below 130, 130 to 260, 540 to 670
            // and above 670, and a touch exactly at x 130, 540 or 670 hits no slot.
            if (event.type == TouchEvent.TOUCH_DOWN && !world.doLineAnim) {
                if (event.x < 130 && event.y > 350)
                    pressedButton(0, event.pointer);

                if (event.x > 130 && event.x < 260 && event.y > 350)
                    pressedButton(1, event.pointer);

                if (event.x > 540 && event.x < 670 && event.y > 350)
                    pressedButton(2, event.pointer);

                if (event.x > 670 && event.y > 350)
                    pressedButton(3, event.pointer);
            }
        }
        // The first step happens in pressedButton at the moment of the press; this block adds
        // repeats. Subtracting one interval instead of zeroing keeps leftover time, so repeats
        // stay on a steady cadence, but at most one repeat happens per frame.
        if (isMovePressed) {
            moveHeldTime += deltaTime;
            if (world.level < 20) {
                // The pause and the interval shrink linearly from their level 0 values to the _MAX
                // constants, which they reach at level 20.
                if (moveHeldTime > MOVE_PAUSE - ((world.level / 20f) * (MOVE_PAUSE - MOVE_PAUSE_MAX))
                        + (MOVE_REPEAT_INTERVAL - ((world.level / 20f) * (MOVE_REPEAT_INTERVAL - MOVE_REPEAT_INTERVAL_MAX)))) {
                    // Example at level 10: the pause is 0.1 - 0.5*0.0225 = 0.08875 and the
                    // interval is 0.05 - 0.5*0.016 = 0.042, so the first repeat comes after
                    // 0.13075 s held and then every 0.042 s.
                    moveHeldTime -= MOVE_REPEAT_INTERVAL - ((world.level / 20f) * (MOVE_REPEAT_INTERVAL - MOVE_REPEAT_INTERVAL_MAX));
                    if (moveDir == MOVE_LEFT) {
                        world.piece.moveLeft();
                    } else {
                        world.piece.moveRight();
                    }
                }
            } else if (moveHeldTime > MOVE_PAUSE_MAX + MOVE_REPEAT_INTERVAL_MAX) {
                moveHeldTime -= MOVE_REPEAT_INTERVAL_MAX;
                if (moveDir == MOVE_LEFT) {
                    world.piece.moveLeft();
                } else {
                    world.piece.moveRight();
                }
            }
        } else {
            // Resetting while nothing is held makes every new press wait the full initial pause
            // again.
            moveHeldTime = 0f;
        }
        world.update(deltaTime);
        // Running still finishes below, so updateScreenStats records the final score; update then
        // runs updateGameOver in the same frame because it checks state after this handler.
        if (world.gameOver) {
            GameMusic.pause();
            if(Settings.soundEnabled)
                Assets.gameOver.play(1f * Settings.soundVol);
            game.getVibrator().vibrate(1000);
            state = GameState.GameOver;
        }

        updateScreenStats(deltaTime);
    }

    /**
     * pos is the screen slot 0 to 3 and i the pointer id; Settings.controls maps the slot to
     * action 0 left, 1 right, 2 rotate or 3 drop, and any other value does nothing. A second
     * finger on a move slot takes over movePointer.
     */
    private void pressedButton(int pos, int i) {
        switch (Settings.controls[pos]) {
            case 0:
                world.piece.moveLeft();
                moveDir = MOVE_LEFT;
                isMovePressed = true;
                movePointer = i;
                break;
            case 1:
                world.piece.moveRight();
                moveDir = MOVE_RIGHT;
                isMovePressed = true;
                movePointer = i;
                break;
            case 2:
                world.piece.rotateLeft();
                isRotatePressed = true;
                rotatePointer = i;
                break;
            case 3:
                world.dropPiece = true;
                isDropPressed = true;
                dropPointer = i;
                break;
        }
    }

    /**
     * The timer is zeroed and then advanced in the same call, so on the first draw after a change
     * it is already above zero, which drawNumberStats needs to show the bright digits.
     */
    private void updateScreenStats(float deltaTime) {
        if (oldScore != world.score) {
            oldScore = world.score;
            score = "" + oldScore;
            flashScore = true;
            flashScoreTime = 0f;
        }
        if (oldLines != world.lines) {
            oldLines = world.lines;
            lines = "" + oldLines;
            flashLines = true;
            flashLinesTime = 0f;
        }
        // The comparison uses world.level + 1 because oldLevel stores the one-based level.
        if (oldLevel != world.level + 1) {
            oldLevel = world.level + 1;
            level = "" + oldLevel;
            flashLevel = true;
            flashLevelTime = 0f;
        }
        if (flashScore == false)
            flashScoreTime = 0f;
        else
            flashScoreTime += deltaTime;
        if (flashLines == false)
            flashLinesTime = 0;
        else
            flashLinesTime += deltaTime;
        if (flashLevel == false)
            flashLevelTime = 0f;
        else
            flashLevelTime += deltaTime;
    }

    /**
     * Runs every paused frame, so held controls and flashes stay cleared and music stays paused.
     * The hit boxes span x 280 to 520, with Resume at y 132 to 228 and Menu at y 252 to 348,
     * matching where drawPausedUI places those pixmaps.
     */
    private void updatePaused(List<TouchEvent> touchEvents) {
        world.dropPiece = false;
        isRotatePressed = false;
        isMovePressed = false;
        isDropPressed = false;
        flashScore = false;
        flashLines = false;
        flashLevel = false;
        flashScoreTime = 0;
        flashLinesTime = 0;
        flashLevelTime = 0;

        GameMusic.pause();
        int len = touchEvents.size();
        for(int i = 0; i < len; i++) {
            TouchEvent event = touchEvents.get(i);
            if(event.type == TouchEvent.TOUCH_UP) {
                if(event.x > 280 && event.x < 520) {
                    if(event.y > 132 && event.y < 228) {
                        if(Settings.soundEnabled)
                            Assets.click.play(0.8f * Settings.soundVol);
                        state = GameState.Running;
                        GameMusic.setVolumeAll(0.5f * Settings.musicVol);
                        // With sound disabled, resuming leaves the music stopped.
                        if(Settings.soundEnabled)
                            GameMusic.play();
                        return;
                    }
                    if(event.y > 252 && event.y < 348) {
                        if(Settings.soundEnabled)
                            Assets.click.play(0.8f * Settings.soundVol);
                        game.setScreen(new MainMenuScreen(game));
                        return;
                    }
                }
            }
        }
    }

    /**
     * The left box (x 108 to 348, y 312 to 408) leads to name entry when the score beats the entry
     * at index 4 of Settings.highscores, otherwise to the main menu; the right box (x 452 to 692)
     * posts the result and keeps this screen.
     */
    private void updateGameOver(List<TouchEvent> touchEvents) {
        world.dropPiece = false;
        isRotatePressed = false;
        isMovePressed = false;
        isDropPressed = false;
        flashScore = false;
        flashLines = false;
        flashLevel = false;
        flashScoreTime = 0;
        flashLinesTime = 0;
        flashLevelTime = 0;
        int len = touchEvents.size();
        for(int i = 0; i < len; i++) {
            TouchEvent event = touchEvents.get(i);
            if(event.type == TouchEvent.TOUCH_UP) {
                if(event.x >= 108 && event.x <= 348 && event.y >= 312 && event.y <= 408) {
                    if(Settings.soundEnabled)
                        Assets.click.play(0.8f * Settings.soundVol);
                    if (oldScore > Settings.highscores[4].score) {
                        game.setScreen(new NameEntryScreen(game, oldScore, oldLines));
                    } else {
                        game.setScreen(new MainMenuScreen(game));
                    }
                    Assets.menumusic.resetPosition();
                    return;
                }

                if(event.x >= 452 && event.x <= 692 && event.y >= 312 && event.y <= 408) {
                    if (Settings.soundEnabled)
                        Assets.click.play(0.8f * Settings.soundVol);
                    // The message is chosen by score: above 25000 takes the first text even if the
                    // table is not beaten, so 30000 gets it, then beating index 4, then the plain
                    // text.
                    if (oldScore > 25000) {
                        game.heyzapCheckInScore("I got an AWESOME highscore of " + oldScore
                                + " with " + oldLines + " lines on Traditional Tetris! Bet you can't beat that!!");
                    } else if (oldScore > Settings.highscores[4].score) {
                        game.heyzapCheckInScore("I got a new highscore of " + oldScore
                                + " with " + oldLines + " lines on Traditional Tetris!");
                    } else {
                        game.heyzapCheckInScore("I got a highscore of " + oldScore
                                + " with " + oldLines + " lines on Traditional Tetris!");
                    }
                    return;
                }
            }
        }
    }

    /**
     * Overlays are drawn last so they sit above the board and buttons.
     */
    @Override
    public void present(float deltaTime) {
        Graphics g = game.getGraphics();
        g.drawPixmap(Assets.gameBackground[Settings.themeSelection], 0, 0);

        drawButtons();
        drawWorld(world);

        if(state == GameState.Ready)
            drawReadyUI(deltaTime);
        if(state == GameState.Running)
            drawRunningUI();
        if(state == GameState.Paused)
            drawPausedUI(deltaTime);
        if(state == GameState.GameOver)
            drawGameOverUI(deltaTime);
    }

    /**
     * Digits are centred on a column: the score at x 665 is "1200", 4*36/2 = 72, so x = 593 and
     * the 144 px of digits span 593 to 737.
     */
    private void drawNumberStats(Graphics g) {
        if (flashScoreTime > 0f && flashScoreTime < NUMBER_FLASH_INTERVAL) {
            drawNumbers(g, score, 665 - score.length()*36 / 2, 56, true, true);
        } else {
            flashScore = false;
            drawNumbers(g, score, 665 - score.length()*36 / 2, 56, false, true);
        }
        // draw lines info
        if (flashLinesTime > 0f && flashLinesTime < NUMBER_FLASH_INTERVAL) {
            drawNumbers(g, lines, 665 - lines.length()*36 / 2, 196, true, true);
        } else {
            flashLines = false;
            drawNumbers(g, lines, 665 - lines.length()*36 / 2, 196, false, true);
        }
        // draw level info
        if ((flashLevelTime > 0f && flashLevelTime < NUMBER_FLASH_INTERVAL)
                || (flashLevelTime > 1 && flashLevelTime < 1 + NUMBER_FLASH_INTERVAL)
                || (flashLevelTime > 2 && flashLevelTime < 2 + NUMBER_FLASH_INTERVAL)) {
            drawNumbers(g, level, 135 - level.length()*36 / 2, 196, true, true);
        } else {
            // The flag stays set through the gaps so the timer keeps running, and it is cleared
            // only after the last window.
            if (flashLevelTime > 2 + NUMBER_FLASH_INTERVAL) flashLevel = false;
            drawNumbers(g, level, 135 - level.length()*36 / 2, 196, false, true);
        }
    }

    /**
     * Each character must be a digit; the digit picks a 36 px column, themed picks a 96 px block
     * per theme, and bright picks its lower 48 px half. Example: '7', theme 2, bright gives srcX
     * 252 and srcY 240.
     */
    private void drawNumbers(Graphics g, String line, int x, int y, boolean bright, boolean themed) {
        int len = line.length();
        for (int i = 0; i < len; i++) {
            char character = line.charAt(i);
            int srcY;

            if (themed == true) srcY = Settings.themeSelection*96;
            else srcY = 0;

            int srcX = (character - '0') * 36;
            if (bright == true) srcY += 48;
            int srcWidth = 36;
            int srcHeight = 48;
            g.drawPixmap(Assets.numbers, x, y, srcX, srcY, srcWidth, srcHeight);
            x += srcWidth;
        }
    }

    private void drawButtons() {
        Graphics g = game.getGraphics();
        int leftPos = 0;
        int rightPos = 120;
        int rotatePos = 560;
        int dropPos = 680;
        // A slot index i maps to x = i*130 for slots 0 and 1, or 280 + i*130 (540 and 670) for
        // slots 2 and 3, matching the touch zones; the defaults above stay for any action no slot
        // uses.
        for (int i = 0; i < Settings.controls.length; i++)
            switch (Settings.controls[i]) {
                case 0:
                    if(i < 2) leftPos = i*130;
                    else leftPos = 280 + i*130;
                    break;
                case 1:
                    if(i < 2) rightPos = i*130;
                    else rightPos = 280 + i*130;
                    break;
                case 2:
                    if(i < 2) rotatePos = i*130;
                    else rotatePos = 280 + i*130;
                    break;
                case 3:
                    if(i < 2) dropPos = i*130;
                    else dropPos = 280 + i*130;
                    break;
            }
        int theme = Settings.themeSelection;
        // Each action has its own 120 px row in the button sheet (left 0, right 120, rotate 240,
        // drop 360), and the second column at x 120 is the pressed look.
        if (isMovePressed) {
            if (moveDir == MOVE_LEFT) {
                g.drawPixmap(Assets.buttons[theme], leftPos+5, 355, 120, 0, 120, 120);
                g.drawPixmap(Assets.buttons[theme], rightPos+5, 355, 0, 120, 120, 120);
            } else {
                g.drawPixmap(Assets.buttons[theme], leftPos+5, 355, 0, 0, 120, 120);
                g.drawPixmap(Assets.buttons[theme], rightPos+5, 355, 120, 120, 120, 120);
            }
        } else {
            g.drawPixmap(Assets.buttons[theme], leftPos+5, 355, 0, 0, 120, 120);
            g.drawPixmap(Assets.buttons[theme], rightPos+5, 355, 0, 120, 120, 120);
        }

        if (isRotatePressed)
            g.drawPixmap(Assets.buttons[theme], rotatePos+5, 355, 120, 240, 120, 120);
        else
            g.drawPixmap(Assets.buttons[theme], rotatePos+5, 355, 0, 240, 120, 120);

        if (isDropPressed)
            g.drawPixmap(Assets.buttons[theme], dropPos+5, 355, 120, 360, 120, 120);
        else
            g.drawPixmap(Assets.buttons[theme], dropPos+5, 355, 0, 360, 120, 120);
    }

    private void drawWorld(World world) {
        Graphics g = game.getGraphics();

        for (int i = 0; i < World.WORLD_HEIGHT; i++) {
            for (int j = 0; j < World.WORLD_WIDTH; j++) {
                // fields is indexed column first, and 0 means empty; type - 1 selects the 24 px
                // tile column, and cells sit 24 px apart from x 280.
                int type = world.fields[j][i];
                if (type > 0 && !world.lineCleared[i]) {
                    int x = j * 24 + 280;
                    int y = i * 24;
                    g.drawPixmap(Assets.tiles[Settings.tileSelection], x, y, (type - 1) * 24, 0, 24, 24);
                }
            }

            // Animate row
            if (world.lineCleared[i]) {
                int x = 0;
                int y = i * 24 + 1;
                int srcX = 0;
                int srcWidth = 0;
                // The swoosh is a 240 px window over the texture: in the first quarter it grows
                // from width 0 (at 0.125 it is 120 wide from srcX 600), in the middle quarters it
                // slides srcX from 480 to 0, and in the last quarter it shrinks while x moves
                // right.
                float percTime = world.tickTime / World.LINE_ANIM_LENGTH;
                if (percTime >= 0 && percTime < 0.25) {
                    x = 280;
                    srcX = 720 - (int) (4 * percTime * 240);
                    srcWidth = (int) (4 * percTime * 240);
                }
                if (percTime >= 0.25 && percTime < 0.5) {
                    x = 280;
                    srcX = 480 - (int) ((percTime - 0.25) * 4 * 240);
                    srcWidth = 240;
                }
                if (percTime >= 0.5 && percTime < 0.75) {
                    x = 280;
                    srcX = 240 - (int) ((percTime - 0.5) * 4 * 240);
                    srcWidth = 240;
                }
                if (percTime >= 0.75 && percTime <= 1) {
                    x = 280 + (int) ((percTime - 0.75) * 4 * 240);
                    srcX = 0;
                    srcWidth = 240 - (int) ((percTime - 0.75) * 4 * 240);
                }

                if (percTime >= 0 && percTime <= 1) {
                    for (int j = 0; j < World.WORLD_WIDTH; j++) {
                        int type = world.fields[j][i];
                        int animTile = 0;
                        // Between 0.35 and 0.6 the tiles vanish left to right, at 0.5 animTile = 6
                        // so columns 0 to 5 are hidden, and after 0.6 none are drawn.
                        if (percTime >= 0.35 && percTime <= 0.6)
                            animTile = (int) ((percTime - 0.35) * 4 * 10);
                        if (j >= animTile && percTime <= 0.6) {
                            int pixX = j * 24 + 280;
                            int pixY = i * 24;
                            g.drawPixmap(Assets.tiles[Settings.tileSelection], pixX, pixY, (type - 1) * 24, 0, 24, 24);
                        }
                    }
                    // The row offset cycles through 72 texture rows, and the i*1500 term gives
                    // each cleared row a different phase.
                    int srcY = ((int) (timePassed * 5900) + i*1500) % 72;
                    g.drawPixmap(Assets.tileSwoosh, x, y, srcX, srcY, srcWidth, 22);
                }
            }
        }
    }

    private void drawReadyUI(float deltaTime) {
        Graphics g = game.getGraphics();

        // The background animation is framed by two clear calls so it ends up dimmed behind the
        // Ready pixmap.
        g.clear(100, 0, 0, 0);
        SBG.renderBG(g, deltaTime, false);

        g.clear(160, 0, 0, 0);

        g.drawPixmap(Assets.readyButton, 280, g.getHeight()/2 - Assets.readyButton.getHeight()/2);
    }

    private void drawRunningUI() {
        Graphics g = game.getGraphics();
        drawNumberStats(g);

        Piece piece = world.piece;
        Piece nextPiece = world.nextPiece;
        for (int i = 0; i < Piece.PIECES; i++) {
            int x;
            int y;
            // The falling piece is hidden during the line-clear animation, but the next-piece
            // preview is always drawn.
            if (!world.doLineAnim) {
                int partX = piece.parts[i].x + piece.x;
                int partY = piece.parts[i].y + piece.y;
                x = partX * 24 + 280;
                y = partY * 24;
                g.drawPixmap(Assets.tiles[Settings.tileSelection], x, y, (piece.type - 1) * 24, 0, 24, 24);
            }
            int nextPartX = nextPiece.parts[i].x;
            int nextPartY = nextPiece.parts[i].y;
            // The preview uses 12 px tiles anchored at (184, 73), and the per-type offsets below
            // shift some types by half a tile.
            int nextX = nextPartX * 12 + 184 + translateNextPieceX(nextPiece.type);
            int nextY = nextPartY * 12 + 73 + translateNextPieceY(nextPiece.type);
            g.drawPixmap(Assets.tilesSmall[Settings.tileSelection], nextX, nextY, (nextPiece.type - 1) * 12, 0, 12, 12);
        }
    }

    /**
     * Types 4, 5 and 7 are shifted 6 px right; every other value gets 0.
     */
    private int translateNextPieceX(int type) {
        switch (type) {
            case 1:
                return 0;
            case 2:
                return 0;
            case 3:
                return 0;
            case 4:
                return 6;
            case 5:
                return 6;
            case 6:
                return 0;
            case 7:
                return 6;
        }
        return 0;
    }

    /**
     * Types 1, 2, 3, 6 and 7 are shifted 6 px down; every other value gets 0.
     */
    private int translateNextPieceY(int type) {
        switch (type) {
            case 1:
                return 6;
            case 2:
                return 6;
            case 3:
                return 6;
            case 4:
                return 0;
            case 5:
                return 0;
            case 6:
                return 6;
            case 7:
                return 6;
        }
        return 0;
    }

    private void drawPausedUI(float deltaTime) {
        Graphics g = game.getGraphics();

        g.clear(100, 0, 0, 0);
        SBG.renderBG(g, deltaTime, false);

        g.clear(160, 0, 0, 0);
        g.drawPixmap(Assets.resumeButton, 280, 132);
        g.drawPixmap(Assets.toMenuButton, 280, 252);
    }

    private void drawGameOverUI(float deltaTime) {
        Graphics g = game.getGraphics();
        // Beating the entry at index 4 shows the continue button and "NEW HIGHSCORE", matching
        // where updateGameOver sends that tap; otherwise it shows "GAMEOVER" and the menu button,
        // where "GAMEOVER" starts at 400 - 8*36/2 = 256.
        if(oldScore > Settings.highscores[4].score) {
            g.clear(100, 0, 0, 0);
            SBG.renderBG(g, deltaTime, false);

            g.clear(160, 0, 0, 0);

            g.drawPixmap(Assets.continueButton, 108, 360 - Assets.continueButton.getHeight()/2);
            String text = "NEW HIGHSCORE";
            glyphs.drawString(g, text, 400 - text.length()*36 / 2, 38);
        } else {
            g.clear(100, 0, 0, 0);
            SBG.renderBG(g, deltaTime, false);

            g.clear(160, 0, 0, 0);
            String text = "GAMEOVER";
            glyphs.drawString(g, text, 400 - text.length()*36 / 2, 38);
            g.drawPixmap(Assets.toMenuButton, 108, 360 - Assets.toMenuButton.getHeight()/2);
        }

        g.drawPixmap(Assets.heyzap, 452, 360 - Assets.heyzap.getHeight()/2);

        String text = "LINES";
        glyphsSmall.drawString(g, text, 692 - text.length()*24 / 2, 140);
        // The end-screen stats use themed false, so they always use the first row block of the
        // digit sheet.
        drawNumbers(g, lines, 680 - lines.length()*36 / 2, 180, false, false);

        text = "SCORE";
        glyphsSmall.drawString(g, text, 412 - text.length()*24 / 2, 140);
        drawNumbers(g, score, 400 - score.length()*36 / 2, 180, false, false);

        text = "LEVEL";
        glyphsSmall.drawString(g, text, 132 - text.length()*24 / 2, 140);
        drawNumbers(g, level, 120 - level.length()*36 / 2, 180, false, false);
    }

    @Override
    public void pause() {
        GameMusic.pause();
        if(state == GameState.Running) {
            state = GameState.Paused;
            GameMusic.setVolumeAll(0.1f * Settings.musicVol);
        }
        if (state == GameState.Ready) {
            Settings.gameSaved2 = false;
        }
        if(world.gameOver) {
            Settings.gameSaved2 = false;
        } else {
            Settings.gameSaved2 = true;
            Settings.world = world;
            Settings.saveWorld();
        }
        Settings.save(game.getFileIO());
    }

    @Override
    public void resume() {
        Assets.menumusic.pause();
        if(Settings.soundEnabled) {
            if(state == GameState.Running) {
                GameMusic.play();
                GameMusic.setVolumeAll(0.5f * Settings.musicVol);
            }
            if(state == GameState.Paused) {
                GameMusic.play();
                GameMusic.setVolumeAll(0.1f * Settings.musicVol);
            }
        }
    }

    @Override
    public void dispose() {

    }

    @Override
    public boolean onBackPressed() {
        if(state == GameState.Paused) {
            if(Settings.soundEnabled)
                Assets.click.play(0.8f * Settings.soundVol);

            game.setScreen(new MainMenuScreen(game));
            GameMusic.setVolumeAll(0.1f * Settings.musicVol);
        } else {
            state = GameState.Paused;
        }
        return false;
    }
}
