/*
 * Holds the state of a falling-block game on a 10 by 20 grid and advances it by elapsed time.
 * update adds deltaTime to tickTime and, each time a level's tick interval passes, calls
 * advancePieceDown. When the piece cannot move down, that method writes the piece's cells into
 * fields, scores the landing, promotes nextPiece and draws a new one from a shuffled bag.
 * checkForCompleteLines marks full rows and starts a pause; once LINE_ANIM_LENGTH seconds pass,
 * sortFields collapses the marked rows. The piece bags are static, so every World instance shares
 * them.
 */
package com.bridelin.game.tetris;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class World implements Serializable {

    private static final long serialVersionUID = 3829175686668336057L;

    private static final String TAG = "WorldClass";

    /**
     * fields is indexed [x][y] with row 0 at the top, since rows shift toward larger y and a piece
     * above row 0 ends the game.
     */
    static final int WORLD_HEIGHT = 20;
    static final int WORLD_WIDTH = 10;


    /**
     * While dropPiece is set, elapsed time counts this many times over for the level, capped at
     * index 19; at level 0 a piece falls ten times faster.
     */
    static final float[] DROP_MULTIPLIER = {10, 9, 8, 7, 6, 5, 4.5f, 4, 3.75f, 3.5f, 3.25f, 3f, 2.75f, 2.5f, 2.25f, 2f, 1.9f, 1.8f, 1.7f, 1.66f};
    /**
     * Seconds per one-row step at each level; level 0 steps every 1.0 s, and levels above 19 reuse
     * 0.08 s.
     */
    static final float[] LEVEL_SPEED = {1.0f, 0.863f, 0.725f, 0.6f, 0.475f, 0.4f, 0.35f, 0.3f, 0.25f, 0.2f, 0.18f, 0.16f, 0.14f, 0.12f, 0.11f, 0.1f, 0.095f, 0.09f, 0.085f, 0.08f};

    /**
     * Being static, the bags are shared across instances and are not part of the serialized state.
     * pieceBag is the shuffled queue; orderedPieceBag is only scratch space that the shuffle
     * empties.
     */
    static List<PieceNumber> pieceBag = new ArrayList<PieceNumber>(8);
    static List<PieceNumber> orderedPieceBag = new ArrayList<PieceNumber>(8);

    static final float LINE_ANIM_LENGTH = 0.4F;

    boolean doLineAnim = false;
    float lineAnimStart = 0f;
    public boolean gameOver = false;

    Random random;
    public Piece piece;
    public Piece nextPiece;
    int[][] fields;
    boolean dropPiece = false;
    int dropHeight = 0;
    int tetrisCount = 0;
    public int score = 0;
    public int lines = 0;
    public int level = 0;
    float tick;
    float tickTime;
    /**
     * Rows found full, set by checkForCompleteLines and cleared one by one in sortFields.
     */
    boolean[] lineCleared = new boolean[WORLD_HEIGHT];

    public World() {
        fields = new int[WORLD_WIDTH][WORLD_HEIGHT];
        random = new Random();
        tickTime = 0;
        piece = new Piece(this, nextPiece());
        nextPiece = new Piece(this, nextPiece());
        for (int x = 0; x < WORLD_WIDTH; x++) {
            for (int y = 0; y < WORLD_HEIGHT; y++) {
                fields[x][y] = 0;
                lineCleared[y] = false;
            }
        }
    }

    /**
     * Refills an empty bag with types 1 to 7 plus one random extra, so eight in all. It shuffles
     * them by moving random elements out of orderedPieceBag, then pops the last one.
     */
    private int nextPiece() {

        if(orderedPieceBag == null || pieceBag == null) {
            pieceBag = new ArrayList<PieceNumber>(8);
            orderedPieceBag = new ArrayList<PieceNumber>(8);
        }

        if (pieceBag.size() == 0) {

            for (int i = 0; i < 7; i++) {
                orderedPieceBag.add(new PieceNumber(i + 1));
            }

            orderedPieceBag.add(new PieceNumber(random.nextInt(7) + 1));

            int len = orderedPieceBag.size();

            int randomSlot = 0;
            PieceNumber tempPieceNumber;
            for (int i = 0; i < len; i++) {
                randomSlot = random.nextInt(orderedPieceBag.size());
                tempPieceNumber = orderedPieceBag.get(randomSlot);

                orderedPieceBag.remove(randomSlot);
                pieceBag.add(tempPieceNumber);
            }
        }

        PieceNumber lastPieceNumber = pieceBag.get(pieceBag.size() - 1);

        pieceBag.remove(pieceBag.size() - 1);

        return lastPieceNumber.number;
    }

    public void update(float deltaTime){

        if(level > 19) {
            tick = LEVEL_SPEED[19];
        } else {
            tick = LEVEL_SPEED[level];
        }

        tickTime += deltaTime;

        // While rows are flashing the piece does not move, and time beyond the pause carries over
        // into the next tick.
        if (doLineAnim) {
            if (tickTime > LINE_ANIM_LENGTH) {
                tickTime -= LINE_ANIM_LENGTH;
                doLineAnim = false;
                sortFields();
            }
        } else if (dropPiece) {
            // Removes the normal time just added and adds the scaled time instead. At level 0 a
            // 0.05 s frame adds 0.5 s, so with a 1.0 s tick a row falls every 0.1 s of real time.
            tickTime -= deltaTime;

            if(level > 19) {
                tickTime += deltaTime * DROP_MULTIPLIER[19];
            } else {
                tickTime += deltaTime * DROP_MULTIPLIER[level];
            }

            // A long frame can move the piece several rows in one call.
            while (tickTime > tick) {
                tickTime -= tick;
                dropHeight++;
                advancePieceDown();
            }
        } else {
            if (dropHeight != 0) {
                dropHeight = 0;
            }

            while (tickTime > tick) {
                tickTime -= tick;
                advancePieceDown();
            }
        }

        // The level rises at most once per call. At level 1 with 23 lines, 23 - 10 = 13 reaches
        // 10, so the level becomes 2.
        if(lines > 0) {
            if(lines - level * 10 >= 10) {
                level++;
            }
        }
    }

    /**
     * Acts only when checkCanAdvanceDown returns false, by locking the piece in place.
     */
    private void advancePieceDown() {

        if (!piece.checkCanAdvanceDown()) {
            for (int i = 0; i < Piece.PIECES; i++) {

                if (piece.parts[i].y + piece.y < 0) {
                    gameOver = true;
                    // Clamping keeps the write below inside the array.
                    piece.parts[i].y = 0;
                }

                fields[piece.parts[i].x + piece.x][piece.parts[i].y + piece.y] = piece.type;
            }

            checkForCompleteLines();
            dropPiece = false;
            piece = nextPiece;
            nextPiece = new Piece(this, nextPiece());
            // The score uses integer division. At level 2 after a 10-row drop the gain is 2 + 4 +
            // 30 / 2 = 21.
            score += level + 4 + ((dropHeight * (level + 1)) / 2);
            dropHeight = 0;
        }
    }

    private void checkForCompleteLines() {

        int linesThisTick = 0;
        // Any positive cell value counts as filled.
        for (int y = WORLD_HEIGHT - 1; y >= 0; y--) {

            int countTrues = 0;
            for (int x = 0; x < WORLD_WIDTH; x++) {
                if (fields[x][y] > 0) {
                    countTrues++;
                }
            }

            // A row counts only when every cell is filled.
            if (countTrues == WORLD_WIDTH) {
                lineCleared[y] = true;
                linesThisTick++;
            }
        }

        int scoreLines = 0;
        switch (linesThisTick) {
            case 1:
                lines++;
                tetrisCount = 0;
                scoreLines = 50 + (5 * level);
                score += scoreLines;
                if(Settings.soundEnabled) {
                    Assets.line1.play(Settings.soundVol * 0.3f);
                }
                doLineAnim = true;
                break;
            case 2:
                lines += 2;
                tetrisCount = 0;
                scoreLines = 110 + (10 * level);
                score += scoreLines;
                if(Settings.soundEnabled) {
                    Assets.line2.play(Settings.soundVol * 0.3f);
                }
                doLineAnim = true;
                break;
            case 3:
                lines += 3;
                tetrisCount = 0;
                scoreLines = 180 + (15 * level);
                score += scoreLines;
                if(Settings.soundEnabled) {
                    Assets.line3.play(Settings.soundVol * 0.3f);
                }
                doLineAnim = true;
                break;
            case 4:
                lines += 4;
                // Consecutive four-line clears raise the multiplier; only a one- to three-line
                // clear resets it. A second one in a row at level 0 scores 270 * 2 = 540.
                tetrisCount++;
                scoreLines = 270 + (25 * level);
                scoreLines = scoreLines * tetrisCount;
                score += scoreLines;
                if(Settings.soundEnabled) {
                    Assets.line4.play(Settings.soundVol * 0.3f);
                }
                doLineAnim = true;
                break;
            default:
                break;
        }

        Log.d(TAG, "SCORE THIS LINES " + scoreLines);
    }

    private void sortFields() {
        int dy = 0;

        // y stays on the same row after a removal, dy tracks how many rows were removed so far
        for (int y = WORLD_HEIGHT - 1; y > 0; y--) {
            // If rows 19 and 18 are full, y = 19 removes row 19 and then revisits y = 19 with dy =
            // 1. It checks lineCleared[18] for the row that moved into place and removes that one
            // too.
            if (y - dy >= 0 && lineCleared[y - dy]) {
                moveFieldsDown(y);
                Log.d(TAG, "y > " + y);
                lineCleared[y - dy] = false;
                y++;
                dy++;
            }
        }
    }

    private void moveFieldsDown(int row) {
        /** Shifts every row above the given row down by one and clears the top row. */

        for (int y = row; y > 0; y--) {
            for (int x = 0; x < WORLD_WIDTH; x++) {
                // The loop runs upward from row, so each source row is read before the next step
                // overwrites it.
                fields[x][y] = fields[x][y - 1];
            }
        }

        for (int x = 0; x < WORLD_WIDTH; x++) {
            fields[x][0] = 0;
        }

    }


}
