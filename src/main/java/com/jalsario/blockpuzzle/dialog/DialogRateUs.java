/*
 * Rate-us dialog that alternates between two pictures on each showing and remembers the last
 * choice in the default shared preferences. The yes and no buttons forward to the caller's
 * listener before the dialog closes.
 */
package com.jalsario.blockpuzzle.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalsario.blockpuzzle.R;

public class DialogRateUs extends BaseDialog {

    @BindView(R.id.rate_us_image)
    ImageView image;

    private final RateUsListener listener;

    /**
     * The preference key and the two stored values that record which picture to alternate from.
     */
    private static final String LAST_IMAGE_KEY = "rate_us_last_image";
    private static final int IMAGE_TYPE_1 = 0;
    private static final int IMAGE_TYPE_2 = 1;

    public DialogRateUs(Context context, RateUsListener listener) {
        super(context);
        this.listener = listener;
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // On the first showing the key is absent, so this reads 0, shows lion_2 and stores 1. The
        // next showing shows lion_1 and stores 0. Any stored value other than 0 takes the else
        // branch.
        int lastType = pref.getInt(LAST_IMAGE_KEY, IMAGE_TYPE_1);
        if (lastType == IMAGE_TYPE_1) {
            image.setImageResource(R.drawable.lion_2);
            // apply writes in the background, so the constructor does not wait on disk.
            pref.edit().putInt(LAST_IMAGE_KEY, IMAGE_TYPE_2).apply();
        } else {
            image.setImageResource(R.drawable.lion_1);
            pref.edit().putInt(LAST_IMAGE_KEY, IMAGE_TYPE_1).apply();
        }
    }

    @OnClick(R.id.rate_us_yes)
    void onYesClick() {
        // The listener runs before dismiss, and it must be non-null.
        listener.onYesClick();
        dismiss();
    }

    @OnClick(R.id.rate_us_no)
    void onNoClick() {
        listener.onNoClick();
        dismiss();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_rate_us;
    }

    public interface RateUsListener {
        void onYesClick();
        void onNoClick();
    }
}
