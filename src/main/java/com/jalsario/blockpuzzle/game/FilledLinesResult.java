package com.jalsario.blockpuzzle.game;

import android.graphics.Point;

import java.util.Set;

/**
 * Class which represents the result of lines to break
 */

public class FilledLinesResult {

    // line count
    private int lineCount;

    // line vs score
    private int score;

    // cells to be destroyed
    private Set<Point> cells;

    /**
     * The cells set is kept as passed, not copied, and getCells returns that same set.
     */
    public FilledLinesResult(int lineCount, int score, Set<Point> cells) {
        this.lineCount = lineCount;
        this.score = score;
        this.cells = cells;
    }

    public int getLineCount() {
        return lineCount;
    }

    public int getScore() {
        return score;
    }

    public Set<Point> getCells() {
        return cells;
    }
}
