/*
 * Shows a failed level. The level number appears at once, and after 700 ms the goal group appears
 * with the fail sound. Each goal with a positive target then shows its icon, followed by a fail
 * mark that pops in at a staggered time. Restart and home taps go to the listener and dismiss the
 * dialog.
 */
package com.jalsario.blockpuzzle.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.Group;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.jalsario.blockpuzzle.R;
import com.jalsario.blockpuzzle.utils.SoundUtils;

public class DialogFail extends BaseDialog {

    @BindView(R.id.fail_level)
    TextView level;
    @BindView(R.id.dialog)
    Group dialog;

    @BindView(R.id.hive_goal)
    ImageView goalHive;
    @BindView(R.id.blueberry_goal)
    ImageView goalBlueberry;
    @BindView(R.id.acorn_goal)
    ImageView goalAcorn;
    @BindView(R.id.points_goal)
    TextView goalPoints;

    @BindView(R.id.hive_goal_fail)
    ImageView goalHiveFail;
    @BindView(R.id.blueberry_goal_fail)
    ImageView goalBlueberryFail;
    @BindView(R.id.acorn_goal_fail)
    ImageView goalAcornFail;
    @BindView(R.id.points_goal_fail)
    ImageView goalPointsFail;

    private final FailDialogListener listener;

    /**
     * hive, blueberry, acorn and points are goal targets; a value of 0 or less leaves that goal's
     * views untouched.
     */
    public DialogFail(@NonNull Context context, int levelNumber, final int hive, final int blueberry, final int acorn, final int points, FailDialogListener listener) {
        super(context);
        setCancelable(false);
        // Hidden until the delayed runnable below reveals it.
        dialog.setVisibility(View.INVISIBLE);
        this.listener = listener;

        level.setText(String.format(context.getString(R.string.level_pattern), levelNumber));

        level.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.setVisibility(View.VISIBLE);
                SoundUtils.playSound(getContext(), SoundUtils.SOUND.LEVEL_FAIL);
                // Fail marks are offset from this point: hive at 500 ms, blueberry 700, acorn 900
                // and points 1100. With all four set, the marks start about 1.2, 1.4, 1.6 and 1.8
                // seconds after construction.
                if (hive > 0)
                {
                    goalHive.setVisibility(View.VISIBLE);
                    animateFail(goalHiveFail, 500);
                }
                if (blueberry > 0)
                {
                    goalBlueberry.setVisibility(View.VISIBLE);
                    animateFail(goalBlueberryFail, 700);
                }
                if (acorn > 0)
                {
                    goalAcorn.setVisibility(View.VISIBLE);
                    animateFail(goalAcornFail, 900);
                }
                if (points > 0)
                {
                    goalPoints.setVisibility(View.VISIBLE);
                    // Only points shows its target number; the other goals show an icon alone.
                    goalPoints.setText(String.valueOf(points));
                    animateFail(goalPointsFail, 1100);
                }
            }
        }, 700);
    }

    /**
     * After delay ms, scales the view from 2 down to 0.8 over 200 ms. The view becomes visible
     * only as the animation starts, so it does not appear in place before popping in.
     */
    private void animateFail(final View view, long delay) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewAnimator.animate(view)
                        .duration(200)
                        .onStart(new AnimationListener.Start() {
                            @Override
                            public void onStart() {
                                view.setVisibility(View.VISIBLE);
                            }
                        })
                        .scale(2f, 0.8f)
                        .start();
            }
        }, delay);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_fail;
    }

    /**
     * The listener is called before dismiss, so it runs while the dialog is still showing.
     */
    @OnClick(R.id.fail_restart_button)
    void onRestartClick() {
        listener.onRestartClick();
        dismiss();
    }

    @OnClick(R.id.fail_home_button)
    void onHomeClick() {
        listener.onHomeClick();
        dismiss();
    }

    public interface FailDialogListener {
        void onRestartClick();

        void onHomeClick();
    }

}
