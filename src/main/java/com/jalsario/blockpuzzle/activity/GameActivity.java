/*
 * Shared base for the game screens. It registers itself as the GameView's listener and supplies
 * the visual feedback that subclasses trigger from game callbacks: floating score gains, combo
 * animations and a looping tutorial hand. Combo animations load asynchronously at creation into a
 * SparseArray keyed by multiplier, and play only once loaded. Subclasses build the win, fail and
 * pause flows, and a rate-prompt callback may park an action in rateUsRunnable to run after the
 * next resume. onDestroy dismisses open dialogs, stops the hand animation and drops the combo
 * cache, so late loads are ignored.
 */
package com.jalsario.blockpuzzle.activity;

import android.animation.Animator;
import android.graphics.Path;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.jalsario.blockpuzzle.R;
import com.jalsario.blockpuzzle.dialog.DialogBestScore;
import com.jalsario.blockpuzzle.dialog.DialogFailClassic;
import com.jalsario.blockpuzzle.dialog.DialogPause;
import com.jalsario.blockpuzzle.game.GameListener;
import com.jalsario.blockpuzzle.game.GameView;
import com.jalsario.blockpuzzle.model.LevelJson;
import com.jalsario.blockpuzzle.utils.Analytics;

public abstract class GameActivity extends BaseActivity implements GameListener {
    @BindView(R.id.gameView)
    GameView gameView;
    @BindView(R.id.combo_view)
    LottieAnimationView comboView;
    @BindView(R.id.scoreView)
    TextView scoreView;
    @BindView(R.id.tutorial_hand)
    ImageView tutorialHand;

    /**
     * The last dialogs created, kept so onDestroy can dismiss whichever is still showing.
     */
    protected DialogPause pauseDialog;
    protected DialogFailClassic failDialog;
    protected DialogBestScore winDialog;

    /**
     * An action deferred until the activity resumes. Subclasses set it, and the runnable clears it
     * once it has run.
     */
    protected Runnable rateUsRunnable;
    /**
     * Combo compositions keyed by multiplier 2 to 6. Each entry is filled as its file loads, and
     * the whole cache is nulled in onDestroy.
     */
    private SparseArray<LottieComposition> comboAnimations;
    /**
     * The running tutorial hand animation, or null when none is showing.
     */
    private ViewAnimator handAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // BaseActivity.onCreate has already bound the views, so gameView is set here.
        gameView.setGameListener(this);

        Analytics.logEvent("Game", "Game Started");

        initLottie();
    }

    private void initLottie() {

        // Lottie supports merge paths only from KitKat upward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            comboView.enableMergePathsForKitKatAndAbove(true);
            comboView.useHardwareAcceleration(true);
        }

        // The combo view is visible only while an animation plays, and hides itself when it ends.
        comboView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                comboView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                comboView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        comboAnimations = new SparseArray<>();

        // Each load completes asynchronously. The null check drops results that arrive after
        // onDestroy, and until a multiplier has loaded, showCombo skips it.
        LottieComposition.Factory.fromRawFile(this, R.raw.combo_x2, new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(@Nullable LottieComposition composition) {
                if (comboAnimations != null) {
                    comboAnimations.put(2, composition);
                }
            }
        });

        LottieComposition.Factory.fromRawFile(this, R.raw.combo_x3, new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(@Nullable LottieComposition composition) {
                if (comboAnimations != null) {
                    comboAnimations.put(3, composition);
                }
            }
        });

        LottieComposition.Factory.fromRawFile(this, R.raw.combo_x4, new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(@Nullable LottieComposition composition) {
                if (comboAnimations != null) {
                    comboAnimations.put(4, composition);
                }
            }
        });

        LottieComposition.Factory.fromRawFile(this, R.raw.combo_x5, new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(@Nullable LottieComposition composition) {
                if (comboAnimations != null) {
                    comboAnimations.put(5, composition);
                }
            }
        });

        LottieComposition.Factory.fromRawFile(this, R.raw.combo_x6, new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(@Nullable LottieComposition composition) {
                if (comboAnimations != null) {
                    comboAnimations.put(6, composition);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting to gameView runs the deferred action on the UI thread once the resume has
        // finished.
        if (rateUsRunnable != null) {
            gameView.post(rateUsRunnable);
        }
    }

    protected abstract void startNextLevel(LevelJson levelJSON);

    /**
     * Only logs here; subclasses add their own reset on top.
     */
    protected void restartGame() {

        Analytics.logEvent("Game", "Game Started");
        Analytics.logEvent("Game", "Game Restarted");
    }

    protected void showPauseDialog() {
        pauseDialog = new DialogPause(this, new DialogPause.PauseClickListener() {
            @Override
            public void onRestartClick() {
                restartGame();
            }
        });
        if (!isFinishing()) {
            pauseDialog.show();
        }
    }

    protected abstract void showWinDialog();

    protected abstract void showFailDialog();

    protected void showAddScore(int score, float x, float y) {
        // A gain of zero shows nothing.
        if (score == 0) {
            return;
        }

        // The label moves to the event point, then floats up from one to two of its own heights
        // above it while fading out over 600 ms. For example, y = 500 with a height of 40 animates
        // translationY from 460 to 420.
        scoreView.setText(String.valueOf(score));
        scoreView.setTranslationX(x);
        scoreView.setTranslationY(y);
        ViewAnimator
                .animate(scoreView)
                .duration(600)
                .interpolator(new AccelerateInterpolator())
                .onStart(new AnimationListener.Start() {
                    @Override
                    public void onStart() {
                        // Restores full opacity, because the previous run's fadeOut left the label
                        // transparent.
                        scoreView.setAlpha(1);
                    }
                })
                .translationY(y - scoreView.getHeight(), y - scoreView.getHeight() * 2)
                .fadeOut()
                .start();
    }

    protected void showCombo(int combo) {
        // Null for counts outside 2 to 6 or not yet loaded, in which case nothing plays.
        LottieComposition lottieComposition = comboAnimations.get(combo);
        if (lottieComposition != null) {
            comboView.setComposition(lottieComposition);
            comboView.playAnimation();
        }
    }

    @Override
    public void showTutorialHand(float x1, float y1, float x2, float y2) {
        // The path runs from the first point to the second, each shifted left by hand_width and up
        // by hand_height. For example, with a 60 by 80 hand, (300, 400) becomes (240, 320).
        Path path = new Path();

        final float handWidth = getResources().getDimension(R.dimen.hand_width);
        final float handHeight = getResources().getDimension(R.dimen.hand_height);

        path.moveTo(x1 - handWidth, y1 - handHeight);
        path.lineTo(x2 - handWidth, y2 - handHeight);
        tutorialHand.setVisibility(View.VISIBLE);
        // Loops every 1200 ms until hideTutorialHand cancels it. The twelve alpha keyframes fade
        // the hand in over the first eleventh of each pass and out over the last.
        handAnimation = ViewAnimator
                .animate(tutorialHand)
                .duration(1200)
                .repeatCount(ViewAnimator.INFINITE)
                .repeatMode(ViewAnimator.RESTART)
                .interpolator(new AccelerateDecelerateInterpolator())
                .path(path)
                .alpha(0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0)
                .start();
    }

    @Override
    public void hideTutorialHand() {
        tutorialHand.setVisibility(View.GONE);
        // Also works when no animation is running; the view is hidden either way.
        if (handAnimation != null) {
            handAnimation.cancel();
            handAnimation = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Any dialog still showing is dismissed so that none outlives the activity's window.
        if (pauseDialog != null && pauseDialog.isShowing()) {
            pauseDialog.dismiss();
        }
        if (failDialog != null && failDialog.isShowing()) {
            failDialog.dismiss();
        }
        if (winDialog != null && winDialog.isShowing()) {
            winDialog.dismiss();
        }
        if (handAnimation != null) {
            handAnimation.cancel();
            handAnimation = null;
        }
        // Nulling the cache makes pending Lottie load callbacks discard their results.
        comboAnimations = null;

        super.onDestroy();
    }
}
