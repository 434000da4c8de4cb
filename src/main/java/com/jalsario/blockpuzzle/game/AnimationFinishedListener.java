package com.jalsario.blockpuzzle.game;

/**
 * Single-method callback; implementations are notified once an animation ends.
 */
public interface AnimationFinishedListener {
    /**
     * Called when animation is finished
     */
    void onAnimationFinished();
}
