/*
 * Pause dialog. It shows two switches that mirror the stored music and sound settings and writes
 * each change back through SoundUtils. It also offers resume and restart buttons. Restart is
 * passed to the caller's listener and the dialog then closes; resume only closes it.
 */
package com.jalsario.blockpuzzle.dialog;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalsario.blockpuzzle.R;
import com.jalsario.blockpuzzle.utils.SoundUtils;

public class DialogPause extends BaseDialog {

    @BindView(R.id.pause_music_switch)
    Switch musicSwitch;
    @BindView(R.id.pause_sound_switch)
    Switch soundSwitch;

    /**
     * Must be non-null, because onRestartClick calls it without a check.
     */
    private final PauseClickListener listener;

    public DialogPause(Context context, PauseClickListener listener) {
        super(context);
        this.listener = listener;
        // This runs after super(context) returns, so the switch fields must already be bound by
        // then or setChecked throws a NullPointerException.
        initSwitches();
    }

    public interface PauseClickListener {
        void onRestartClick();
    }


    @OnClick(R.id.pause_resume_button)
    void onResumeClick() {
        dismiss();
    }

    @OnClick(R.id.pause_restart_button)
    void onRestartClick() {
        // The listener is told first and the dialog is dismissed afterwards, so the listener's
        // work starts while the dialog is still showing.
        listener.onRestartClick();
        dismiss();
    }

    private void initSwitches() {
        // The stored states are applied before the listeners are attached, so loading them does
        // not fire a callback that writes the same values straight back.
        musicSwitch.setChecked(SoundUtils.isPlayMusic(getContext()));
        soundSwitch.setChecked(SoundUtils.isPlaySound(getContext()));

        musicSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean enabled) {
                SoundUtils.setPlayMusic(getContext(), enabled);
            }
        });

        soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean enabled) {
                SoundUtils.setPlaySound(getContext(), enabled);
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_pause;
    }
}
