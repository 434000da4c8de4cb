/*
 * Base for the game's modal dialogs. The constructor sets a fullscreen, dimmed, transparent
 * window, inflates the subclass layout and binds its views, so subclasses can use bound fields
 * right after super(context).
 */
package com.jalsario.blockpuzzle.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.view.WindowManager;

import butterknife.ButterKnife;

public abstract class BaseDialog extends AppCompatDialog {


    public BaseDialog(@NonNull Context context) {
        super(context);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // getLayoutResId runs inside this constructor before subclass fields are initialised, so
        // it must return a constant.
        setContentView(getLayoutResId());

        //DIMMING BACKGROUND
        getWindow().getAttributes().dimAmount = 0.6f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        setCancelable(false);
        ButterKnife.bind(this);
    }

    @LayoutRes
    protected abstract int getLayoutResId();

}
