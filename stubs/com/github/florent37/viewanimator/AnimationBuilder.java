// Stand-in for the ViewAnimator library (com.github.florent37:viewanimator), which no registry
// here serves: one step of a ViewAnimator chain, with the members the game calls.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public class AnimationBuilder {
    private final ViewAnimator viewAnimator;
    private final View[] views;
    private final List<ValueAnimator> animators = new ArrayList<>();
    /**
     * Each step defaults to 300 ms in this stub, while the ViewAnimator library defaults to 3000
     * ms, so a call that sets no duration runs ten times faster here.
     */
    private long duration = 300;
    private Interpolator interpolator;
    private int repeatCount;
    private int repeatMode = ViewAnimator.RESTART;

    AnimationBuilder(ViewAnimator viewAnimator, View... views) {
        this.viewAnimator = viewAnimator;
        this.views = views;
    }

    public AnimationBuilder duration(long duration) {
        this.duration = duration;
        return this;
    }

    public AnimationBuilder interpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public AnimationBuilder repeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    public AnimationBuilder repeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        return this;
    }

    public AnimationBuilder onStart(AnimationListener.Start startListener) {
        viewAnimator.startListener = startListener;
        return this;
    }

    public AnimationBuilder onStop(AnimationListener.Stop stopListener) {
        viewAnimator.stopListener = stopListener;
        return this;
    }

    public AnimationBuilder translationY(float... y) {
        return property("translationY", y);
    }

    public AnimationBuilder alpha(float... alpha) {
        return property("alpha", alpha);
    }

    public AnimationBuilder fadeOut() {
        return alpha(1, 0);
    }

    public AnimationBuilder scale(float... scale) {
        return property("scaleX", scale).property("scaleY", scale);
    }

    public AnimationBuilder pulse() {
        return scale(1, 1.1f, 1);
    }

    public AnimationBuilder width(float... width) {
        return layoutSize(true, width);
    }

    public AnimationBuilder height(float... height) {
        return layoutSize(false, height);
    }

    /**
     * Moves each view along the path: the path's points are its translation, so they count from
     * where the layout puts the view.
     */
    public AnimationBuilder path(Path path) {
        final PathMeasure pathMeasure = new PathMeasure(path, false);
        final float[] point = new float[2];
        for (final View view : views) {
            ValueAnimator animator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    pathMeasure.getPosTan((float) animation.getAnimatedValue(), point, null);
                    view.setTranslationX(point[0]);
                    view.setTranslationY(point[1]);
                }
            });
            animators.add(animator);
        }
        return this;
    }

    public AnimationBuilder thenAnimate(View... views) {
        return viewAnimator.addStep(views);
    }

    public ViewAnimator start() {
        return viewAnimator.start();
    }

    AnimatorSet createAnimatorSet() {
        for (ValueAnimator animator : animators) {
            animator.setRepeatCount(repeatCount);
            animator.setRepeatMode(repeatMode);
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(new ArrayList<Animator>(animators));
        animatorSet.setDuration(duration);
        if (interpolator != null) {
            animatorSet.setInterpolator(interpolator);
        }
        return animatorSet;
    }

    private AnimationBuilder property(String name, float... values) {
        for (View view : views) {
            animators.add(ObjectAnimator.ofFloat(view, name, values));
        }
        return this;
    }

    private AnimationBuilder layoutSize(final boolean width, float... values) {
        for (final View view : views) {
            ValueAnimator animator = ValueAnimator.ofFloat(values);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    if (width) {
                        params.width = (int) (float) animation.getAnimatedValue();
                    } else {
                        params.height = (int) (float) animation.getAnimatedValue();
                    }
                    view.setLayoutParams(params);
                }
            });
            animators.add(animator);
        }
        return this;
    }
}
