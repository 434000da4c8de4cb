/*
 * Settings dialog with music and sound switches tied to the values kept by SoundUtils. Toggling a
 * switch stores the new state at once. The close button only dismisses the dialog.
 */
package com.jalsario.blockpuzzle.dialog;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalsario.blockpuzzle.R;
import com.jalsario.blockpuzzle.utils.SoundUtils;

public class DialogSettings extends BaseDialog {

    @BindView(R.id.settings_music_switch)
    Switch musicSwitch;
    @BindView(R.id.settings_sound_switch)
    Switch soundSwitch;

    public DialogSettings(Context context) {
        super(context);
        // The switch fields must already be bound when super(context) returns; otherwise
        // setChecked throws a NullPointerException.
        initSwitches();
    }

    private void initSwitches() {
        // The stored values are applied before the listeners exist, so starting up does not write
        // them back.
        musicSwitch.setChecked(SoundUtils.isPlayMusic(getContext()));
        soundSwitch.setChecked(SoundUtils.isPlaySound(getContext()));

        musicSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean enabled) {
                // Each toggle is saved immediately, with no separate confirm step.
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

    @OnClick(R.id.settings_close)
    void onCloseClick() {
        dismiss();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_settings;
    }
}
