/*
 * Holds one high-score entry: points, cleared lines and player name.
 */
package com.bridelin.game.tetris;

public class HighScore {
    public int score;
    public int lines;
    public String name;

    public HighScore(int score, int lines, String name) {
        this.score = score;
        this.lines = lines;
        this.name = name;
    }

}
