package com.jalsario.blockpuzzle.game;

/**
 * Game events listener
 */

public interface GameListener {
    /**
     * Called when score is changed
     */
    void onScoreChanged(int score, int lineCount, float pivotX, float pivotY);

    /**
     * Called when level steps are changed
     */
    void onStepsChanged(int steps);

    /**
     * Called when need to show tutorial hand
     */
    void showTutorialHand(float x1, float y1, float x2, float y2);

    /**
     * Called when tutorial hand should be hidden
     */
    void hideTutorialHand();

    /**
     * Called the game is lost (moves are over)
     */
    void onLose();

    /**
     * Called when the nut is being destroyed
     */
    void onAcorn(float x, float y, float size);

    /**
     * Called when the beehive is being destroyed
     */
    void onBeehive(float x, float y, float size);

    /**
     * Called when the invalidate is called in the game
     */
    void onInvalidate();

    /**
     * Unlike onAcorn and onBeehive, this event carries no position or size.
     */
    void onBlueberry();
}
