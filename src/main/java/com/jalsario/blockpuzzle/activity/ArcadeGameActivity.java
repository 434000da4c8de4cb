/*
 * Runs one arcade-mode level on top of GameActivity: it reads a level description from the
 * launching intent, turns its point, acorn, blueberry and beehive targets into a single marks
 * goal, and shows remaining counts, moves and a star progress bar. The game view reports events
 * through the public callbacks (score changes, steps, collected items, lose), which lower the
 * remaining counts, raise currentMarks and call checkForWin. checkForWin chooses between the
 * delayed win dialog and the fail dialog; both save an ArcadeGame record and log analytics.
 * Follow-up actions restart the level through initGoals, open the next level, or return to the map
 * for the same pack.
 */
package com.jalsario.blockpuzzle.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Path;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.crashlytics.android.answers.CustomEvent;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.jalsario.blockpuzzle.DataManager;
import com.jalsario.blockpuzzle.R;
import com.jalsario.blockpuzzle.database.model.ArcadeGame;
import com.jalsario.blockpuzzle.dialog.DialogFail;
import com.jalsario.blockpuzzle.dialog.DialogWin;
import com.jalsario.blockpuzzle.model.LevelJson;
import com.jalsario.blockpuzzle.ui.ArcadeProgressBar;
import com.jalsario.blockpuzzle.utils.Analytics;
import com.jalsario.blockpuzzle.utils.AppRater;
import com.jalsario.blockpuzzle.utils.SoundUtils;

import java.text.DecimalFormatSymbols;
import java.util.List;

public class ArcadeGameActivity extends GameActivity {

    /**
     * Star thresholds as fractions of goalMarks, compared in getAchievedStars and in
     * showWinDialog's minimum; with goalMarks 69.6 they fall at 45.24, 55.68 and 69.6 marks.
     */
    public static final float ONE_STAR_PERCENT = 0.65f;
    public static final float TWO_STARS_PERCENT = 0.8f;
    public static final float THREE_STARS_PERCENT = 1f;

    @BindView(R.id.arcade_progress)
    ArcadeProgressBar progressBar;
    @BindView(R.id.root)
    ConstraintLayout root;

    @BindView(R.id.star_one_fill)
    ImageView starOne;
    @BindView(R.id.star_two_fill)
    ImageView starTwo;
    @BindView(R.id.star_three_fill)
    ImageView starThree;

    @BindView(R.id.goal_label)
    TextView goalLabel;
    @BindView(R.id.moves_text_view)
    TextView movesLabel;

    @BindView(R.id.points_goal_done)
    ImageView goalPointsDone;
    @BindView(R.id.points_goal)
    TextView goalPoints;
    @BindView(R.id.acorn_goal_done)
    ImageView goalAcornDone;
    @BindView(R.id.acorn_goal)
    ImageView goalAcorn;
    @BindView(R.id.acorn_goal_text)
    TextView goalAcornText;
    @BindView(R.id.blueberry_goal_done)
    ImageView goalBlueberryDone;
    @BindView(R.id.blueberry_goal)
    ImageView goalBlueberry;
    @BindView(R.id.blueberry_goal_text)
    TextView goalBlueberryText;
    @BindView(R.id.hive_goal_done)
    ImageView goalHiveDone;
    @BindView(R.id.hive_goal)
    ImageView goalHive;
    @BindView(R.id.hive_goal_text)
    TextView goalHiveText;

    /**
     * Remaining counts per goal type, copied from the level in initGoals and counted down by the
     * callbacks; zero means the goal was not set or is already met, and checkForWin relies on
     * that.
     */
    private int acorn;
    private int beehive;
    private int blueberry;
    private int points;
    private int moves;

    /**
     * goalMarks is the total needed for three stars and currentMarks the amount earned so far,
     * capped at goalMarks; updateProgress shows their ratio on the progress bar.
     */
    private float goalMarks;
    private float currentMarks;
    private DialogFail failDialog;
    private DialogWin winDialog;


    public static final String EXTRA_JSON_LEVEL = "extraJsonLevel";
    private LevelJson levelJson;
    /**
     * Pack index from the "pack" intent extra, defaulting to 0; packs 0 and 1 show an infinity
     * sign in place of the move count, and pack 0 also has fixed goals for some levels.
     */
    private int pack;

    /**
     * Only the level goes into the intent here; callers add the "pack" extra themselves, as
     * startNextLevel does, otherwise onCreate falls back to pack 0.
     */
    public static Intent newIntent(Context context, LevelJson json) {
        Intent intent = new Intent(context, ArcadeGameActivity.class);
        intent.putExtra(EXTRA_JSON_LEVEL, json);
        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_arcade_game;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The level must be read before initGoals, which takes every target and the move count
        // from levelJson.
        levelJson = getIntent().getParcelableExtra(EXTRA_JSON_LEVEL);
        pack = getIntent().getIntExtra("pack", 0);
        gameView.setLevelJson(levelJson, pack);

        initProgressBar();

        initGoals();

        logStartGame();
    }

    private void initProgressBar() {
        // The bar calls back with the number of stars reached (1 to 3), and showAchievedStar pops
        // the matching star image.
        progressBar.setStarListener(new ArcadeProgressBar.ProgressStarsListener() {
            @Override
            public void onStarAchieved(int starsNum) {
                showAchievedStar(starsNum);
            }
        });
    }

    /**
     * Also called by restartGame, so it first hides every done marker and zeroes both mark totals
     * before rebuilding them from the level.
     */
    private void initGoals() {
        goalHiveDone.setVisibility(View.GONE);
        goalBlueberryDone.setVisibility(View.GONE);
        goalAcornDone.setVisibility(View.GONE);
        goalPointsDone.setVisibility(View.GONE);

        currentMarks = 0;
        goalMarks = 0;

        if (levelJson.getPoints() > 0) {
            goalPoints.setVisibility(View.VISIBLE);
            points = levelJson.getPoints();
            // Each goal type adds its own weight: one mark per ten points, two per acorn, eight
            // per blueberry, one per beehive. For example, 500 points, 3 acorns and 2 beehives
            // give 50 + 6 + 2 = 58, and after the 1.2 factor below the goal is 69.6.
            goalMarks += (levelJson.getPoints() / 10);
        }

        if (levelJson.getAcorn() > 0) {
            goalAcorn.setVisibility(View.VISIBLE);
            goalAcornText.setVisibility(View.VISIBLE);
            acorn = levelJson.getAcorn();
            goalMarks += (levelJson.getAcorn() * 2);
        }

        if (levelJson.getBlueberry() > 0) {
            goalBlueberry.setVisibility(View.VISIBLE);
            goalBlueberryText.setVisibility(View.VISIBLE);
            blueberry = levelJson.getBlueberry();
            goalMarks += (levelJson.getBlueberry() * 8);
        }

        if (levelJson.getBeehive() > 0) {
            goalHive.setVisibility(View.VISIBLE);
            goalHiveText.setVisibility(View.VISIBLE);
            beehive = levelJson.getBeehive();
            goalMarks += (levelJson.getBeehive());
        }

        goalMarks *= 1.2f;

        // For pack 0, levels 1, 6, 18 and 33 replace the computed goal with fixed values.
        if (pack == 0) {
            switch (levelJson.getLevelNumber()) {
                case 1:
                    goalMarks = 3.4f;
                    break;
                case 6:
                    goalMarks = 1.2f;
                    break;
                case 18:
                    goalMarks = 2.3f;
                    break;
                case 33:
                    goalMarks = 6.4f;
                    break;
            }
        }

        moves = levelJson.getMoves();

        // Finds the first visible goal in the order points, acorn, blueberry, hive, then moves the
        // goal label's start edge onto it so the label lines up with whichever goals this level
        // shows.
        View firstGoal = null;
        if (goalPoints.getVisibility() == View.VISIBLE) {
            firstGoal = goalPoints;
        } else if (goalAcorn.getVisibility() == View.VISIBLE) {
            firstGoal = goalAcorn;
        } else if (goalBlueberry.getVisibility() == View.VISIBLE) {
            firstGoal = goalBlueberry;
        } else if (goalHive.getVisibility() == View.VISIBLE) {
            firstGoal = goalHive;
        }
        if (null != firstGoal) {
            ConstraintSet set = new ConstraintSet();
            set.clone(root);

            set.connect(goalLabel.getId(), ConstraintSet.START, firstGoal.getId(), ConstraintSet.START);
            set.applyTo(root);
        }

        goalPoints.setText(String.valueOf(points));
        goalAcornText.setText(String.valueOf(acorn));
        goalBlueberryText.setText(String.valueOf(blueberry));
        goalHiveText.setText(String.valueOf(beehive));

        if (pack == 0 || pack == 1) {
            movesLabel.setText(String.valueOf(DecimalFormatSymbols.getInstance().getInfinity()));
        } else {
            movesLabel.setText(String.valueOf(moves));
        }

        // Redraws the bar at zero marks with no animation, which matters on restart after the bar
        // was reset.
        updateProgress(0);
    }

    /**
     * Converts currentMarks into a 0 to 1 fraction of goalMarks; for example 34.8 of 69.6 gives
     * 50.01 percent and so 0.5001. The small 0.01 offset lifts the value slightly above an exact
     * threshold, and anything above 100 percent is clamped to 1.
     */
    private void updateProgress(long duration) {
        float progress = 100f / goalMarks * (currentMarks) + 0.01f;
        progressBar.setProgress(progress > 100 ? 1 : progress / 100, duration);
    }


    /**
     * The completion sound plays for any star number, but only 1, 2 or 3 animate an image, growing
     * it from 0 to 1.3 and settling back to 1.
     */
    private void showAchievedStar(int starsNum) {
        ImageView target = null;
        switch (starsNum) {
            case 1:
                target = starOne;
                break;
            case 2:
                target = starTwo;
                break;
            case 3:
                target = starThree;
                break;
        }
        SoundUtils.playSound(this, SoundUtils.SOUND.DONE_TASK);
        if (null != target) {
            ViewAnimator.animate(target)
                    .interpolator(new AccelerateDecelerateInterpolator())
                    .duration(200)
                    .scale(0, 1.3f)
                    .thenAnimate(target)
                    .duration(50)
                    .scale(1.3f, 1)
                    .start();
        }
    }

    @Override
    protected void startNextLevel(LevelJson jsonLevel) {
        // Carries the pack forward so the next level keeps the same pack rules, then finishes this
        // activity so only one level screen stays on the back stack.
        Intent intent = ArcadeGameActivity.newIntent(ArcadeGameActivity.this, jsonLevel);
        intent.putExtra("pack", pack);
        ActivityOptionsCompat opt =
                ActivityOptionsCompat.makeCustomAnimation(this, android.R.anim.fade_in, android.R.anim.fade_out);
        startActivity(intent, opt.toBundle());
        finish();
    }

    @Override
    protected void restartGame() {
        // Star images are shrunk back to zero scale before initGoals redraws the bar, so stars
        // earned in the previous attempt can pop again.
        super.restartGame();
        resetProgressBar();
        initGoals();
        gameView.restart();

        logRestartGame();
    }

    @Override
    protected void showWinDialog() {
        // A win always earns at least one star: marks below the one-star threshold are raised just
        // past it and the bar animates there before the dialog appears.
        if (currentMarks < goalMarks * ONE_STAR_PERCENT) {
            currentMarks = goalMarks * ONE_STAR_PERCENT + 0.01f;
            updateProgress(100);
        }
        root.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The dialog is built 200 ms later, giving the bar time to animate; the check
                // stops a second win from opening another dialog on top of one still showing.
                if (winDialog != null && winDialog.isShowing()) {
                    return;
                }
                winDialog = new DialogWin(ArcadeGameActivity.this, getAchievedStars(), levelJson, new DialogWin.WinDialogListener() {
                    @Override
                    public void onNextClick() {

                        AppRater.levelCompleted(ArcadeGameActivity.this, levelJson.getLevelNumber(), true, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // When AppRater passes a view back, the next-level action is kept
                                // in rateUsRunnable, which GameActivity holds, instead of running
                                // now; the runnable clears the field once it has run. A null view
                                // runs the action at once.
                                if (view != null) {
                                    rateUsRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            handleNextGameClick();
                                            rateUsRunnable = null;
                                        }
                                    };
                                } else {
                                    handleNextGameClick();
                                }
                            }
                        });
                    }

                    public void onRestartClick() {
                        AppRater.levelCompleted(ArcadeGameActivity.this, levelJson.getLevelNumber(), true, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (view != null) {
                                    rateUsRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            restartGame();
                                            rateUsRunnable = null;
                                        }
                                    };
                                } else {
                                    restartGame();
                                }
                            }
                        });
                    }
                });
                // The dialog is not shown once the activity is finishing, but progress is still
                // saved and the completion logged.
                if (!isFinishing()) {
                    winDialog.show();
                }
                saveProgress(true);
                logLevelCompleted();
            }
        }, 200);
    }

    /**
     * Level numbers are 1-based while the list is 0-based, so get(levelNumber) returns the
     * following level; for example level 5 loads index 5, the sixth level. The last level of the
     * pack returns to the map.
     */
    private void handleNextGameClick() {
        List<LevelJson> levelJsons = DataManager.getInstance().getLevels(pack);
        int levelNumber = levelJson.getLevelNumber();

        if (levelNumber >= levelJsons.size()) {
            openMapActivity();
        } else {
            LevelJson nextLevelJson = levelJsons.get(levelNumber);
            startNextLevel(nextLevelJson);
        }
    }

    @Override
    protected void showFailDialog() {
        // Ignores repeat calls while a fail dialog is still on screen, so a level cannot be
        // failed, saved and logged twice through one visible dialog.
        if (failDialog != null && failDialog.isShowing()) {
            return;
        }
        // The dialog receives the counts still remaining for each goal type.
        failDialog = new DialogFail(this, levelJson.getLevelNumber(), beehive, blueberry, acorn, points, new DialogFail.FailDialogListener() {
            @Override
            public void onHomeClick() {
                AppRater.levelCompleted(ArcadeGameActivity.this, levelJson.getLevelNumber(), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openMapActivity();
                    }
                });
            }

            @Override
            public void onRestartClick() {
                AppRater.levelCompleted(ArcadeGameActivity.this, levelJson.getLevelNumber(), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        restartGame();
                    }
                });
            }
        });
        if (!isFinishing()) {
            failDialog.show();
        }

        saveProgress(false);
        logFailedLevel();
    }

    private int getAchievedStars() {
        // The 0.01 tolerance lets marks that land a rounding step under a threshold still count;
        // for example 55.675 against 55.68 earns two stars.
        if (currentMarks + 0.01f >= goalMarks * THREE_STARS_PERCENT) {
            return 3;
        }
        if (currentMarks + 0.01f >= goalMarks * TWO_STARS_PERCENT) {
            return 2;
        }
        if (currentMarks + 0.01f >= goalMarks * ONE_STAR_PERCENT) {
            return 1;
        }
        return 0;
    }

    /**
     * Stores the marks reached on both outcomes, but stars only on a completed level; a failed
     * attempt is saved with 0 stars.
     */
    private void saveProgress(boolean completed) {
        ArcadeGame arcadeGame = new ArcadeGame();
        arcadeGame.isCompleted = completed;
        arcadeGame.levelNumber = levelJson.getLevelNumber();
        arcadeGame.marks = currentMarks;
        arcadeGame.pack = pack;
        arcadeGame.stars = completed ? getAchievedStars() : 0;

        DataManager.getInstance().saveArcadeGame(arcadeGame);
    }


    public void onInvalidate() {

    }

    /**
     * score is taken as the running total, since the remaining points goal is target minus score;
     * for a 500-point goal a score of 320 leaves 180. The points branch only runs while a points
     * goal is still open.
     */
    public void onScoreChanged(int score, int lineCount, float x, float y) {
        if (points > 0) {

            points = levelJson.getPoints() - score;
            if (points <= 0) {
                points = 0;
                markGoalAsDone(goalPointsDone);
            }
        }

        // Marks follow score at one mark per ten points, capped at goalMarks times ten. With
        // goalMarks 69.6, moving from score 200 to 260 shows +60 and sets currentMarks to 26, and
        // a score of 800 is held at 696, or 69.6 marks.
        int nextMarksCount = score;
        if (nextMarksCount / 10f > goalMarks) {
            nextMarksCount = (int) (goalMarks * 10);
        }

        showAddScore((int) (nextMarksCount - currentMarks * 10), x, y);
        currentMarks = nextMarksCount / 10f;
        if (currentMarks > goalMarks) {
            currentMarks = goalMarks;
        }

        if (lineCount > 1) {
            showCombo(lineCount);
        }
        goalPoints.setText(String.valueOf(points));
        updateProgress(200);
    }

    /**
     * The marker is made visible only when its animation starts, then shrinks from triple size to
     * normal.
     */
    private void markGoalAsDone(final ImageView doneMarker) {
        ViewAnimator.animate(doneMarker)
                .duration(200)
                .onStart(new AnimationListener.Start() {
                    @Override
                    public void onStart() {
                        doneMarker.setVisibility(View.VISIBLE);
                    }
                })
                .scale(3, 1)
                .start();

    }

    /**
     * Each call uses up one move whatever the steps argument is. At zero the level is treated as
     * ended, so checkForWin either wins or fails; before that it only wins if every goal is
     * already met.
     */
    public void onStepsChanged(int steps) {
        moves--;
        if (moves <= 0) {
            moves = 0;
            // In packs 0 and 1 the label always shows an infinity sign, although the move counter
            // still runs.
            if (pack == 0 || pack == 1) {
                movesLabel.setText(String.valueOf(DecimalFormatSymbols.getInstance().getInfinity()));
            } else {
                movesLabel.setText(String.valueOf(moves));
            }
            checkForWin(true);
            return;
        }
        if (pack == 0 || pack == 1) {
            movesLabel.setText(String.valueOf(DecimalFormatSymbols.getInstance().getInfinity()));
        } else {
            movesLabel.setText(String.valueOf(moves));
        }
        checkForWin(false);
    }

    @Override
    public void onLose() {
        if (moves > 0) {
            checkForWin(true);
        }
    }

    private void checkForWin(boolean isGameEnd) {
        //win once every goal set for the level is reached
        boolean shouldBeGoal = (levelJson.getPoints() > 0 && points > 0);
        boolean shouldBeHive = (levelJson.getBeehive() > 0 && beehive > 0);
        boolean shouldBeBlueBerry = (levelJson.getBlueberry() > 0 && blueberry > 0);
        boolean shouldBeAcorn = (levelJson.getAcorn() > 0 && acorn > 0);

        if (!shouldBeGoal && !shouldBeHive && !shouldBeBlueBerry && !shouldBeAcorn) {
            gameView.setGameOver(true);
            showWinDialog();
            return;
        }
        //otherwise lose when the game has ended
        if (isGameEnd) {
            // The view is put into game-over state before the dialog opens.
            gameView.setGameOver(true);

            showFailDialog();
        }
    }

    private void addMarksForMoves() {
        currentMarks = currentMarks + moves;
        if (currentMarks > goalMarks) {
            currentMarks = goalMarks;
        }
        progressBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateProgress(1000);

            }
        }, 200);
        long[] duration = {0};
        for (int i = moves; i > 0; i--) {
            root.postDelayed(new Runnable() {
                @Override
                public void run() {
                    moves--;
                    if (pack == 0 || pack == 1) {
                        movesLabel.setText(String.valueOf(DecimalFormatSymbols.getInstance().getInfinity()));
                    } else {
                        movesLabel.setText(String.valueOf(moves));
                    }
                    if (moves == 0) {
                        showWinDialog();
                    }
                }
            }, duration[0]);
            duration[0] += moves / 1000f;
        }
    }

    /**
     * Clears the bar and shrinks all three stars to zero scale, the state showAchievedStar
     * animates up from.
     */
    private void resetProgressBar() {
        progressBar.reset();
        starOne.setScaleX(0);
        starOne.setScaleY(0);
        starTwo.setScaleX(0);
        starTwo.setScaleY(0);
        starThree.setScaleX(0);
        starThree.setScaleY(0);
    }

    public void onAcorn(float x, float y, float size) {
        // The count drops at once, so checkForWin sees it right away, while the label only changes
        // when the flying acorn lands in animateAcorn.
        if (acorn > 0) {

            acorn--;
            animateAcorn(size, x, y);
        }
    }

    public void onBeehive(float x, float y, float size) {
        if (beehive > 0) {

            beehive--;
            animateBeehive(size, x, y);
        }
    }

    public void onBlueberry() {
        if (blueberry > 0) {
            blueberry--;
            // Blueberries have no flying animation, so the label and done marker update here
            // directly; the text is hidden once none are left.
            goalBlueberryText.setText(String.valueOf(blueberry));
            if (blueberry <= 0) {
                blueberry = 0;
                goalBlueberryText.setVisibility(View.INVISIBLE);
                markGoalAsDone(goalBlueberryDone);
            }
        }
    }

    /**
     * Adds a temporary image to root and flies it to the acorn goal icon, shrinking or growing it
     * to the icon's size over 500 ms; the view is removed when the animation stops.
     */
    private void animateAcorn(final float imageSize, float x, float y) {
        final ImageView acornView = new ImageView(this);
        acornView.setImageResource(R.drawable.acorn);
        acornView.setScaleType(ImageView.ScaleType.FIT_XY);

        acornView.setLayoutParams(new ConstraintLayout.LayoutParams((int) imageSize, (int) imageSize));
        root.addView(acornView);

        Path path = new Path();
        // The start y is shifted by the height of root not covered by gameView, moving the game
        // view's coordinate into root's coordinates when gameView sits at the bottom of root.
        path.moveTo(x, y + root.getHeight() - gameView.getHeight());
        path.lineTo(goalAcorn.getX(), goalAcorn.getY());
        ViewAnimator.animate(acornView).duration(500).interpolator(new AccelerateInterpolator()).
                path(path)
                .width(imageSize, goalAcorn.getWidth())
                .height(imageSize, goalAcorn.getHeight())
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        root.removeView(acornView);
                        // Shows the count already lowered by onAcorn, and swaps the number for the
                        // done marker once it reaches zero.
                        goalAcornText.setText(String.valueOf(acorn));
                        if (acorn <= 0) {
                            acorn = 0;
                            goalAcornText.setVisibility(View.INVISIBLE);
                            markGoalAsDone(goalAcornDone);
                        }
                    }
                })
                .start();
    }

    /**
     * Same flight as animateAcorn, aimed at the hive goal icon, with the hive count shown when the
     * image lands.
     */
    private void animateBeehive(final float imageSize, float x, float y) {
        final ImageView hiveView = new ImageView(this);
        hiveView.setImageResource(R.drawable.hive);
        hiveView.setScaleType(ImageView.ScaleType.FIT_XY);

        hiveView.setLayoutParams(new ConstraintLayout.LayoutParams((int) imageSize, (int) imageSize));
        root.addView(hiveView);

        Path path = new Path();
        path.moveTo(x, y + root.getHeight() - gameView.getHeight());
        path.lineTo(goalHive.getX(), goalHive.getY());


        ViewAnimator.animate(hiveView).duration(500).interpolator(new AccelerateInterpolator())
                .width(imageSize, goalHive.getWidth())
                .height(imageSize, goalHive.getHeight())
                .path(path)
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        root.removeView(hiveView);
                        goalHiveText.setText(String.valueOf(beehive));
                        if (beehive <= 0) {
                            beehive = 0;
                            goalHiveText.setVisibility(View.INVISIBLE);
                            markGoalAsDone(goalHiveDone);
                        }
                    }
                })
                .start();
    }

    /**
     * Pause is handled by GameActivity's dialog; this adds an arcade-specific analytics event.
     */
    @OnClick(R.id.arcade_pause_button)
    void onPauseClick() {
        showPauseDialog();
        Analytics.logEvent("Game", "Arcade mode pause click");
    }

    @Override
    public void onBackPressed() {
        openMapActivity();
    }

    /**
     * Passes the pack so the map opens on the same pack, and finishes this level screen.
     */
    private void openMapActivity() {
        Intent intent = new Intent(ArcadeGameActivity.this, MapActivity.class);
        intent.putExtra("pack", pack);
        ActivityOptionsCompat opt =
                ActivityOptionsCompat.makeCustomAnimation(this, android.R.anim.fade_in, android.R.anim.fade_out);
        startActivity(intent, opt.toBundle());
        finish();
    }

    /**
     * Sends a plain total counter and a per-level event whose Pack_Level attribute joins the pack
     * name and the level number.
     */
    private void logStartGame() {
        Analytics.logEvent("Game", "Arcade mode game started total");

        CustomEvent startEvent = new CustomEvent("Game. Arcade mode game started");
        startEvent.putCustomAttribute("Pack_Level", Analytics.getPackName(pack) + "_" + levelJson.getLevelNumber());
        Analytics.logEvent("Game", "Arcade mode game started " + levelJson.getLevelNumber(), startEvent);
    }

    private void logRestartGame() {
        // A restart also counts as a new start, so the start events are sent before the restart
        // events.
        logStartGame();

        Analytics.logEvent("Game", "Arcade mode game restarted total");

        CustomEvent restartEvent = new CustomEvent("Game. Arcade mode game restarted");
        restartEvent.putCustomAttribute("Pack_Level", Analytics.getPackName(pack) + "_" + levelJson.getLevelNumber());
        Analytics.logEvent("Game", "Arcade mode game restarted " + levelJson.getLevelNumber(), restartEvent);
    }

    /**
     * Called from the delayed win runnable after progress is saved.
     */
    private void logLevelCompleted() {
        Analytics.logEvent("Game", "Arcade mode level completed total");

        CustomEvent completedEvent = new CustomEvent("Game. Arcade mode level completed");
        completedEvent.putCustomAttribute("Pack_Level", Analytics.getPackName(pack) + "_" + levelJson.getLevelNumber());
        Analytics.logEvent("Game", "Arcade mode level completed " + levelJson.getLevelNumber(), completedEvent);
    }

    /**
     * Called from showFailDialog after the failed attempt is saved.
     */
    private void logFailedLevel() {
        Analytics.logEvent("Game", "Arcade mode level failed total");

        CustomEvent failedEvent = new CustomEvent("Game. Arcade mode level failed");
        failedEvent.putCustomAttribute("Pack_Level", Analytics.getPackName(pack) + "_" + levelJson.getLevelNumber());
        Analytics.logEvent("Game", "Arcade mode level failed " + levelJson.getLevelNumber(), failedEvent);
    }
}
