/*
 * Binds the four views every game screen shares to a GameActivity's fields and clears them on
 * unbind. The arcade and classic bindings extend it, calling it first when binding and last when
 * unbinding.
 */
package com.jalsario.blockpuzzle.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.jalsario.blockpuzzle.R;
import com.jalsario.blockpuzzle.game.GameView;

public class GameActivity_ViewBinding implements Unbinder {
    private GameActivity target;

    @UiThread
    public GameActivity_ViewBinding(GameActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GameActivity_ViewBinding(GameActivity target, View source) {
        this.target = target;

        // Each required lookup throws when the id is missing or has another type, so every game
        // layout must contain all four views.
        target.gameView = Utils.findRequiredViewAsType(source, R.id.gameView, "field 'gameView'", GameView.class);
        target.comboView = Utils.findRequiredViewAsType(source, R.id.combo_view, "field 'comboView'", LottieAnimationView.class);
        target.scoreView = Utils.findRequiredViewAsType(source, R.id.scoreView, "field 'scoreView'", TextView.class);
        target.tutorialHand = Utils.findRequiredViewAsType(source, R.id.tutorial_hand, "field 'tutorialHand'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameActivity target = this.target;
        // target is nulled first, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gameView = null;
        target.comboView = null;
        target.scoreView = null;
        target.tutorialHand = null;
    }
}
