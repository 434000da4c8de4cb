/*
 * Shows the end of a classic game with the stored best score and the given current score, each
 * formatted through a string resource pattern. The fail sound plays on construction. Restart and
 * home notify the listener and dismiss, while top notifies it and leaves the dialog open.
 */
package com.jalsario.blockpuzzle.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalsario.blockpuzzle.R;
import com.jalsario.blockpuzzle.utils.ScoreUtils;
import com.jalsario.blockpuzzle.utils.SoundUtils;

public class DialogFailClassic extends BaseDialog {

    @BindView(R.id.fail_classic_best_score)
    TextView bestScoreLabel;

    @BindView(R.id.fail_classic_current_score)
    TextView currentScoreLabel;

    private final FailClassicListener listener;

    public DialogFailClassic(@NonNull Context context, int currentScore, FailClassicListener listener){
        super(context);
        SoundUtils.playSound(getContext(), SoundUtils.SOUND.LEVEL_FAIL);
        this.listener = listener;
        // Best score is read once at construction, so a best set later is not reflected while the
        // dialog is open.
        bestScoreLabel.setText(String.format(context.getString(R.string.best_score_pattern), ScoreUtils.getBestScore()));
        currentScoreLabel.setText(String.format(context.getString(R.string.current_score_pattern), currentScore));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_fail_classic;
    }

    @OnClick(R.id.fail_classic_restart_button)
    void onRestartClick() {
        listener.onRestartClick();
        dismiss();
    }

    @OnClick(R.id.fail_classic_home_button)
    void onHomeClick() {
        listener.onHomeClick();
        dismiss();
    }

    /**
     * Unlike restart and home, this does not dismiss.
     */
    @OnClick(R.id.fail_classic_top_button)
    void onTopClick() {
        listener.onTopClick();
    }

    public interface FailClassicListener {
        void onRestartClick();

        void onHomeClick();

        void onTopClick();
    }
}
