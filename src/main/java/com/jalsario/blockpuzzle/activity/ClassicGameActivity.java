/*
 * Runs the classic mode on the shared GameView with a level built in code, a running score and a
 * best score stored through ScoreUtils. GameView reports progress through the GameListener
 * callbacks. onScoreChanged shows the points just gained and any combo, then refreshes both
 * labels, and onLose picks between the best-score dialog and the fail dialog. The in-memory
 * bestScore follows the highest score seen, but it reaches ScoreUtils only on restart, or when a
 * lost game beats the stored best. Dialog buttons return to the menu, restart the game or open the
 * leaderboard.
 */
package com.jalsario.blockpuzzle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalsario.blockpuzzle.R;
import com.jalsario.blockpuzzle.dialog.DialogBestScore;
import com.jalsario.blockpuzzle.dialog.DialogFailClassic;
import com.jalsario.blockpuzzle.model.LevelJson;
import com.jalsario.blockpuzzle.utils.Analytics;
import com.jalsario.blockpuzzle.utils.AppRater;
import com.jalsario.blockpuzzle.utils.PlayServicesProvider;
import com.jalsario.blockpuzzle.utils.ScoreUtils;

public class ClassicGameActivity extends GameActivity {
    @BindView(R.id.classic_current_score_text)
    TextView currentScoreText;
    @BindView(R.id.classic_best_score_text)
    TextView bestScoreText;

    /**
     * Total score of the current game, as last reported by GameView.
     */
    private int score;
    /**
     * The higher of the stored best and this game's score so far. It can run ahead of the stored
     * value until it is saved.
     */
    private int bestScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate binds the views and hooks this activity to gameView, so the labels exist
        // before updateScore writes to them.
        super.onCreate(savedInstanceState);

        bestScore = ScoreUtils.getBestScore();
        updateScore();

        // The level is built here rather than loaded: size 8 with 4 shapes.
        LevelJson levelJson = new LevelJson();
        levelJson.setSize(8);
        levelJson.setShapes(4);
        gameView.setLevelJson(levelJson, 3);

        Analytics.logEvent("Game", "Classic mode game started");
    }

    private void openMenuActivity() {
        startActivity(new Intent(this, MenuActivity.class), ActivityOptionsCompat.makeCustomAnimation(this,
                android.R.anim.fade_in, android.R.anim.fade_out).toBundle());
        // Finishing drops this game from the back stack, so pressing back from the menu does not
        // return to it.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back always leaves for the menu through openMenuActivity instead of the default
        // behaviour.
        openMenuActivity();
    }

    /**
     * Classic mode ignores the level, step and goal-item callbacks below.
     */
    @Override
    protected void startNextLevel(LevelJson levelJSON) {

    }

    @Override
    public void onStepsChanged(int steps) {

    }

    @Override
    public void onScoreChanged(int mScore, int combo, float x, float y) {
        // mScore is the new total, so the difference is the gain. For example, going from 120 to
        // 150 shows 30 at (x, y); showAddScore skips a gain of zero.
        showAddScore(mScore - this.score, x, y);

        this.score = mScore;
        // Only chains of two or more get a combo animation. showCombo plays nothing for counts
        // that have no loaded composition, whose keys run from 2 to 6.
        if (combo > 1) {
            showCombo(combo);
        }
        updateScore();
    }

    private void updateScore() {
        // Raises bestScore as soon as the current score passes it, so the best label updates
        // during play.
        if (score > bestScore) {
            bestScore = score;
        }
        currentScoreText.setText(String.valueOf(score));
        bestScoreText.setText(String.valueOf(bestScore));
    }

    @Override
    protected void restartGame() {
        super.restartGame();
        // The finished score goes to the leaderboard, and the in-memory best is saved before score
        // is reset. Doing this after the reset would submit 0.
        PlayServicesProvider.getInstance().updateLeaderboard(this, score);
        ScoreUtils.setBestScore(bestScore);
        score = 0;
        // Rereading from ScoreUtils keeps the in-memory best in step with what was just saved.
        bestScore = ScoreUtils.getBestScore();
        updateScore();
        gameView.restart();

        Analytics.logEvent("Game", "Classic mode game started");
        Analytics.logEvent("Game", "Classic mode game restarted");
    }

    @Override
    public void onLose() {
        // Compares against the stored best rather than bestScore, because updateScore has already
        // raised bestScore to this score. For example, a stored 200 and a score of 250 give the
        // win dialog, while a score equal to the stored best counts as a fail.
        if (score <= ScoreUtils.getBestScore()) {
            showFailDialog();
        } else {
            PlayServicesProvider.getInstance().updateLeaderboard(this, score);
            ScoreUtils.setBestScore(score);
            showWinDialog();
        }
    }

    @Override
    public void onBeehive(float x, float y, float size) {

    }

    @Override
    public void onBlueberry() {

    }

    @Override
    public void onAcorn(float x, float y, float size) {

    }

    @Override
    public void onInvalidate() {

    }

    @Override
    protected void showWinDialog() {
        winDialog = new DialogBestScore(this, new DialogBestScore.HighestScoreListener() {
            @Override
            public void onHomeClick() {
                // A non-null view from AppRater defers leaving: the action is parked in
                // rateUsRunnable, which GameActivity.onResume posts, and the runnable clears
                // itself after running. A null view leaves at once.
                AppRater.levelCompleted(ClassicGameActivity.this, 1, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view != null) {
                            rateUsRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    onBackPressed();
                                    rateUsRunnable = null;
                                }
                            };
                        } else {
                            onBackPressed();
                        }
                    }
                });
            }

            @Override
            public void onRestartClick() {
                // Same deferral as onHomeClick, except that the deferred action restarts the game.
                AppRater.levelCompleted(ClassicGameActivity.this, 1, true, new View.OnClickListener() {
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

            @Override
            public void onTopClick() {
                PlayServicesProvider.getInstance().setNeedLogin(true);
                PlayServicesProvider.getInstance().showLeaderboard(ClassicGameActivity.this);
            }
        });
        // The dialog is skipped on a finishing activity. It is still stored in winDialog, which
        // GameActivity.onDestroy dismisses only if it is showing.
        if (!isFinishing()) {
            winDialog.show();
        }

        Analytics.logEvent("Game", "Classic mode game new top score");
    }

    @Override
    protected void showFailDialog() {
        // The fail dialog receives the final score. Its callbacks act immediately whatever view
        // AppRater passes back, so nothing is deferred here.
        failDialog = new DialogFailClassic(this, score, new DialogFailClassic.FailClassicListener() {
            @Override
            public void onHomeClick() {
                AppRater.levelCompleted(ClassicGameActivity.this, 1, false, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
            }

            @Override
            public void onRestartClick() {
                AppRater.levelCompleted(ClassicGameActivity.this, 1, false, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        restartGame();
                    }
                });

            }

            @Override
            public void onTopClick() {
                PlayServicesProvider.getInstance().setNeedLogin(true);
                PlayServicesProvider.getInstance().showLeaderboard(ClassicGameActivity.this);
            }
        });
        if (!isFinishing()) {
            failDialog.show();

        }

        Analytics.logEvent("Game", "Classic mode game over");
    }

    /**
     * ClassicGameActivity_ViewBinding wires this to the pause button through a debouncing click
     * listener.
     */
    @OnClick(R.id.classic_pause_button)
    void onPauseClick() {
        showPauseDialog();

        Analytics.logEvent("Game", "Classic mode game pause click");
    }

    @Override
    protected int getLayoutResId() {
        // Read by BaseActivity.onCreate to inflate this screen.
        return R.layout.activity_classic_game;
    }
}
