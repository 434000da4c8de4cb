/*
 * Shows the stored best score and forwards top, restart and home taps to a listener. The win sound
 * plays on construction. Restart and home also dismiss the dialog, while top leaves it open.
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

public class DialogBestScore extends BaseDialog{

    @BindView(R.id.best_score_points)
    TextView score;

    /**
     * Must be non-null, since every button tap calls it.
     */
    private final HighestScoreListener listener;

    public DialogBestScore(@NonNull Context context, HighestScoreListener listener){
        super(context);
        // Plays when the dialog is built, not when it is shown.
        SoundUtils.playSound(getContext(), SoundUtils.SOUND.LEVEL_WIN);
        this.listener = listener;
        score.setText(String.valueOf(ScoreUtils.getBestScore()));
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_best_score;
    }

    /**
     * Does not dismiss, so the dialog stays up after the listener returns.
     */
    @OnClick(R.id.best_score_top_button)
    void onTopClick(){
        listener.onTopClick();
    }

    @OnClick(R.id.best_score_restart_button)
    void onRestartClick(){
        listener.onRestartClick();
        dismiss();
    }

    @OnClick(R.id.best_score_home_button)
    void onHomeClick(){
        listener.onHomeClick();
        dismiss();
    }

    public interface HighestScoreListener {
        void onTopClick();
        void onRestartClick();
        void onHomeClick();
    }
}
