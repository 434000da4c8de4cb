/*
 * Draws a progress bar as a background image with a fill image on top, cut off at the current
 * fraction and animated toward each new value. Both bitmaps are scaled to the view width on the
 * first onDraw. Until then, setProgress and reset do nothing. Each animation frame clears the
 * unfilled part of an overlay bitmap and checks the star thresholds against the committed
 * progress. The new value is committed only when the animation ends. Detaching frees the bitmaps,
 * drops the listener and cancels the animation.
 */
package com.jalsario.blockpuzzle.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.jalsario.blockpuzzle.R;
import com.jalsario.blockpuzzle.activity.ArcadeGameActivity;

/**
 * Progress bar with 3 stars
 */

public class ArcadeProgressBar extends View {

    /**
     * Used when setProgress is passed a duration of 0.
     */
    public static final long PROGRESS_DURATION = 200L;
    /**
     * Its CLEAR mode erases the pixels it covers instead of painting them, which cuts away the
     * unfilled part of the overlay.
     */
    private Paint paint;
    private Bitmap backgroundBitmap;
    /**
     * The bitmap that is actually drawn: a copy of the fill with everything right of the current
     * fraction made transparent.
     */
    private Bitmap progressOverlay;
    private Bitmap progressBitmap;
    private ValueAnimator progressAnimator;

    /**
     * Committed fraction, normally 0 to 1. It is set only when an animation ends or on reset, so
     * it stays at the start value while an animation runs.
     */
    private float progress;

    private boolean star1Achieved;
    private boolean star2Achieved;
    private boolean star3Achieved;
    private ProgressStarsListener starListener;

    public ArcadeProgressBar(Context context) {
        super(context);
        init();
    }

    public ArcadeProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ArcadeProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * A wide image takes the view width and keeps its aspect ratio, e.g. 400x100 in an 800 px view
     * gives 800x200. Otherwise the height becomes the view width, e.g. 100x200 gives 400x800.
     */
    private void createBackgroundBitmap() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.progressbar);
        int desiredWidth = getWidth();
        int desiredHeight;
        if (bitmap.getWidth() > bitmap.getHeight()) {
            desiredHeight = bitmap.getHeight() * desiredWidth / bitmap.getWidth();
        } else {
            desiredHeight = desiredWidth;
            desiredWidth = bitmap.getWidth() * desiredHeight / bitmap.getHeight();
        }
        backgroundBitmap = Bitmap.createScaledBitmap(bitmap, desiredWidth, desiredHeight, false);
    }

    private void createProgressBitmap() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.progress_bar_filled);
        int desiredWidth = getWidth();
        int desiredHeight;
        if (bitmap.getWidth() > bitmap.getHeight()) {
            desiredHeight = bitmap.getHeight() * desiredWidth / bitmap.getWidth();
        } else {
            desiredHeight = desiredWidth;
            desiredWidth = bitmap.getWidth() * desiredHeight / bitmap.getHeight();
        }
        // The fill is shrunk to 99% of the width and 95% of the height so it sits inside the
        // frame, e.g. 800x200 becomes 792x190. The overlay uses ARGB_8888 so the cleared pixels
        // become transparent.
        progressBitmap = Bitmap.createScaledBitmap(bitmap, (int) (desiredWidth * 0.99f), (int) (desiredHeight * 0.95f), false);
        progressOverlay = Bitmap.createBitmap(progressBitmap.getWidth(), progressBitmap.getHeight(), Bitmap.Config.ARGB_8888);
    }

    public void setStarListener(ProgressStarsListener starListener) {
        this.starListener = starListener;
    }

    public void setProgress(final float progress, long duration) {
        // Returns early before the first onDraw creates the bitmaps, when the committed progress
        // is above 1, or when the target is 0. Emptying the bar is done through reset.
        if (progressOverlay == null || progressBitmap == null || this.progress > 1 || progress == 0) {
            return;
        }

        // cancel() also fires onAnimationEnd on the old animator, which commits its target. The
        // new animation then starts from that target, not from where the bar had visibly reached.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }

        // Runs from the committed value to the target, so a smaller target animates the bar
        // backwards.
        progressAnimator = ValueAnimator.ofFloat(this.progress, progress);
        if (duration == 0) {
            duration = PROGRESS_DURATION;
        }
        progressAnimator.setDuration(duration);
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Canvas canvas = new Canvas(progressOverlay);
                canvas.drawBitmap(progressBitmap, 0, 0, null);
                // Clears from the filled edge to the right end, e.g. width 792 at 0.5 clears x
                // from 396 to 792 and leaves the left half showing.
                canvas.drawRect(progressBitmap.getWidth() * (float) animation.getAnimatedValue(), 0, progressBitmap.getWidth(), progressBitmap.getHeight(), paint);
                notifyStarAchieved((float) animation.getAnimatedValue());
                invalidate();
            }
        });

        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The guard matters when the view is detached. The bitmaps are set to null before
                // the animator is cancelled there, and that cancel still lands here. Without the
                // guard, the redraw and the star check would run on null fields.
                if (progressOverlay != null) {
                    Canvas canvas = new Canvas(progressOverlay);
                    canvas.drawBitmap(progressBitmap, 0, 0, null);
                    // Redraws at the exact target, because the last animated frame may stop
                    // slightly short of it.
                    canvas.drawRect(progressBitmap.getWidth() * progress, 0, progressBitmap.getWidth(), progressBitmap.getHeight(), paint);
                    invalidate();

                    notifyStarAchieved(progress);
                    // Committed only after the star check, so that check still measures the
                    // crossing from the old value.
                    ArcadeProgressBar.this.progress = progress;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        progressAnimator.start();
    }

    /**
     * Draws the fill, then clears all of it, leaving a fully transparent overlay. It also clears
     * the star flags and sets the committed progress to 0.
     */
    public void reset() {
        if (progressOverlay == null || progressBitmap == null) {
            return;
        }

        star1Achieved = false;
        star2Achieved = false;
        star3Achieved = false;
        Canvas canvas = new Canvas(progressOverlay);
        canvas.drawBitmap(progressBitmap, 0, 0, null);
        canvas.drawRect(0, 0, progressBitmap.getWidth(), progressBitmap.getHeight(), paint);
        invalidate();
        progress = 0;
    }

    /**
     * Reports every star whose threshold (0.65, 0.8, 1) newProgress crosses from the committed
     * progress, each only once until reset. starListener must be set.
     */
    private void notifyStarAchieved(float newProgress) {
        // Without the flag, a crossing would be reported twice: once by an animation frame and
        // again by the end callback, because the lower bound does not move until the end.
        if (progress < ArcadeGameActivity.ONE_STAR_PERCENT && newProgress >= ArcadeGameActivity.ONE_STAR_PERCENT && !star1Achieved) {
            starListener.onStarAchieved(1);
            star1Achieved = true;
        }
        if (progress < ArcadeGameActivity.TWO_STARS_PERCENT && newProgress >= ArcadeGameActivity.TWO_STARS_PERCENT && !star2Achieved) {
            starListener.onStarAchieved(2);
            star2Achieved = true;
        }
        if (progress < ArcadeGameActivity.THREE_STARS_PERCENT && newProgress >= ArcadeGameActivity.THREE_STARS_PERCENT && !star3Achieved) {
            starListener.onStarAchieved(3);
            star3Achieved = true;
        }
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getWidth() is 0 before layout, so scaling waits until the first draw. Both bitmaps are
        // made together, so checking one for null covers both.
        if (backgroundBitmap == null) {
            createBackgroundBitmap();
            createProgressBitmap();
        }
        canvas.drawBitmap(backgroundBitmap, 0, 0, null);
        // Centred horizontally and placed one third of the way down the spare height, e.g. 200 -
        // 190 = 10 gives an offset of 3.
        canvas.drawBitmap(progressOverlay, (getWidth() - progressBitmap.getWidth()) / 2, (getHeight() - progressBitmap.getHeight()) / 3, null);
    }

    @Override
    protected void onDetachedFromWindow() {
        // bitmaps are created lazily in onDraw and may not exist yet
        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
        if (progressBitmap != null) {
            progressBitmap.recycle();
            progressBitmap = null;
        }
        if (progressOverlay != null) {
            progressOverlay.recycle();
            progressOverlay = null;
        }
        // Cleared before the cancel below. The end callback skips the star check because the
        // overlay is already null.
        starListener = null;

        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Counts the star flags set since the last reset, from 0 to 3.
     */
    public int getStarsAchieved() {
        int result = 0;
        if (star1Achieved) {
            result++;
        }

        if (star2Achieved) {
            result++;
        }

        if (star3Achieved) {
            result++;
        }

        return result;
    }

    /**
     * Receives the star number 1, 2 or 3 once for each threshold crossed.
     */
    public interface ProgressStarsListener {
        void onStarAchieved(int starNumber);
    }
}
