/*
 * Binds the classic screen's two score labels and its pause button to a ClassicGameActivity, after
 * the superclass binds the shared game views, and undoes both in unbind.
 */
package com.jalsario.blockpuzzle.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.blockpuzzle.R;

public class ClassicGameActivity_ViewBinding extends GameActivity_ViewBinding {
    private ClassicGameActivity target;

    /**
     * Held so unbind can remove the pause button's listener.
     */
    private View view7f09008e;

    @UiThread
    public ClassicGameActivity_ViewBinding(ClassicGameActivity target) {
        // The decor view lets the lookups span the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClassicGameActivity_ViewBinding(final ClassicGameActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.currentScoreText = Utils.findRequiredViewAsType(source, R.id.classic_current_score_text, "field 'currentScoreText'", TextView.class);
        target.bestScoreText = Utils.findRequiredViewAsType(source, R.id.classic_best_score_text, "field 'bestScoreText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.classic_pause_button, "method 'onPauseClick'");
        view7f09008e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPauseClick();
            }
        });
    }

    @Override
    public void unbind() {
        ClassicGameActivity target = this.target;
        // Clearing target first turns a second unbind into an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.currentScoreText = null;
        target.bestScoreText = null;

        view7f09008e.setOnClickListener(null);
        view7f09008e = null;

        // The superclass clears the shared game fields; its unbind is @CallSuper, so this call is
        // required.
        super.unbind();
    }
}
