// Stand-in for the ViewAnimator library (com.github.florent37:viewanimator), which no registry
// here serves: a small working replacement on android.animation with the members the game calls.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A chain of steps: each step's animations play together, and thenAnimate's step starts when the
 * one before it ends. onStart fires as the first step starts, onStop as the last one ends.
 */
public class ViewAnimator {
    public static final int INFINITE = ValueAnimator.INFINITE;
    public static final int RESTART = ValueAnimator.RESTART;

    private final List<AnimationBuilder> steps = new ArrayList<>();
    AnimationListener.Start startListener;
    AnimationListener.Stop stopListener;
    private AnimatorSet running;
    private boolean cancelled;

    public static AnimationBuilder animate(View... views) {
        return new ViewAnimator().addStep(views);
    }

    AnimationBuilder addStep(View... views) {
        AnimationBuilder step = new AnimationBuilder(this, views);
        steps.add(step);
        return step;
    }

    public ViewAnimator start() {
        cancelled = false;
        play(0);
        return this;
    }

    private void play(final int index) {
        running = steps.get(index).createAnimatorSet();
        running.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (index == 0 && startListener != null) {
                    startListener.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                if (index + 1 < steps.size()) {
                    play(index + 1);
                } else if (stopListener != null) {
                    stopListener.onStop();
                }
            }
        });
        running.start();
    }

    public void cancel() {
        cancelled = true;
        if (running != null) {
            running.cancel();
        }
    }
}
