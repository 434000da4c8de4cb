/*
 * Builds the level-won dialog. It plays the win sound, fills in the level number and picks a
 * message from the star count. It animates the filled stars one after another and reveals the icon
 * and check mark for each goal the level has. The restart and next buttons forward to the caller's
 * listener and then dismiss the dialog.
 */
package com.jalsario.blockpuzzle.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.jalsario.blockpuzzle.R;
import com.jalsario.blockpuzzle.model.LevelJson;
import com.jalsario.blockpuzzle.utils.SoundUtils;

public class DialogWin extends BaseDialog {

    @BindView(R.id.win_level)
    TextView level;
    @BindView(R.id.win_message)
    TextView message;
    @BindView(R.id.win_star_1)
    ImageView star1;
    @BindView(R.id.win_star_2)
    ImageView star2;
    @BindView(R.id.win_star_3)
    ImageView star3;
    @BindView(R.id.win_star_1_fill)
    ImageView star1fill;
    @BindView(R.id.win_star_2_fill)
    ImageView star2fill;
    @BindView(R.id.win_star_3_fill)
    ImageView star3fill;
    @BindView(R.id.points_goal)
    TextView goalPoints;
    @BindView(R.id.points_goal_done)
    ImageView goalPointsDone;
    @BindView(R.id.hive_goal)
    ImageView goalHive;
    @BindView(R.id.hive_goal_done)
    ImageView goalHiveDone;
    @BindView(R.id.blueberry_goal)
    ImageView goalBlueberry;
    @BindView(R.id.blueberry_goal_done)
    ImageView goalBlueberryDone;
    @BindView(R.id.acorn_goal)
    ImageView goalAcorn;
    @BindView(R.id.acorn_goal_done)
    ImageView goalAcornDone;

    private final WinDialogListener listener;

    /**
     * All three are in milliseconds: the length of the pulse after the scale-in, the length of the
     * scale-in, and the wait before the first star.
     */
    private static final long STAR_PULSE = 50;
    private static final long STAR_SCALE = 200;
    private static final long STAR_DELAY = 500;

    public interface WinDialogListener {
        void onRestartClick();

        void onNextClick();
    }

    /**
     * stars is expected to be 1, 2 or 3. levelJson supplies the level number and each goal count.
     */
    public DialogWin(Context context, int stars, LevelJson levelJson, WinDialogListener listener) {
        super(context);
        SoundUtils.playSound(getContext(), SoundUtils.SOUND.LEVEL_WIN);
        this.listener = listener;
        // The level_pattern string is formatted with the level number.
        level.setText(String.format(context.getString(R.string.level_pattern), levelJson.getLevelNumber()));

        String messageText = null;
        // For example, stars equal to 2 gives the two-star text, fills star 1 at 500 ms and star 2
        // at 700 ms. The 200 ms gap equals STAR_SCALE, so each scale-in ends as the next begins.
        // Any value outside 1 to 3, such as 0, shows the one-star text and animates no star.
        switch (stars) {
            case 1:
                messageText = context.getString(R.string.win_message_1_star);
                animateStar(star1fill, STAR_DELAY);
                break;
            case 2:
                messageText = context.getString(R.string.win_message_2_star);
                animateStar(star1fill, STAR_DELAY);
                animateStar(star2fill, 700);
                break;
            case 3:
                messageText = context.getString(R.string.win_message_3_star);
                animateStar(star1fill, STAR_DELAY);
                animateStar(star2fill, 700);
                animateStar(star3fill, 900);
                break;
            default:
                messageText = context.getString(R.string.win_message_1_star);
                break;
        }
        message.setText(messageText);

        // A goal icon is shown only when its count is positive; the others keep whatever
        // visibility the layout gives them. The points goal also shows its target number as text.
        if (levelJson.getBeehive() > 0) {
            goalHive.setVisibility(View.VISIBLE);
            animateDone(goalHiveDone, 500);
        }
        if (levelJson.getBlueberry() > 0) {
            goalBlueberry.setVisibility(View.VISIBLE);
            animateDone(goalBlueberryDone, 700);
        }
        if (levelJson.getAcorn() > 0) {
            goalAcorn.setVisibility(View.VISIBLE);
            animateDone(goalAcornDone, 900);
        }
        if (levelJson.getPoints() > 0) {
            goalPoints.setVisibility(View.VISIBLE);
            goalPoints.setText(String.valueOf(levelJson.getPoints()));
            animateDone(goalPointsDone, 1100);
        }
    }

    // Shows the check mark right away; the delay is not used.
    private void animateDone(final View image, long delay) {
        image.setVisibility(View.VISIBLE);
    }

    private void animateStar(final ImageView star, long delay) {
        // Posting on the star view runs the animation on the UI thread after the given delay,
        // while the constructor returns at once.
        star.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The star scales from 0 to full size over 200 ms, playing the star sound as it
                // starts, and then pulses for 50 ms.
                ViewAnimator.animate(star).duration(STAR_SCALE).onStart(new AnimationListener.Start() {
                    @Override
                    public void onStart() {
                        SoundUtils.playSound(getContext(), SoundUtils.SOUND.DIALOG_STAR);
                    }
                }).scale(0f, 1f).thenAnimate(star).duration(STAR_PULSE).pulse().start();
            }
        }, delay);

    }

    @OnClick(R.id.win_restart_button)
    void onRestartClick() {
        // The listener is called before dismiss, so it must be non-null.
        listener.onRestartClick();
        dismiss();
    }

    @OnClick(R.id.win_next_button)
    void onNextClick() {
        listener.onNextClick();
        dismiss();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_win;
    }
}
