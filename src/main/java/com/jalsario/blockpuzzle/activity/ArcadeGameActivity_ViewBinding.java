/*
 * Binds the arcade game screen's views to the fields of an ArcadeGameActivity and wires its pause
 * button, on top of the shared game views bound by GameActivity_ViewBinding. The constructor first
 * lets the superclass bind the common views, then looks up each arcade view by id under the given
 * source view and assigns it to the activity. unbind undoes this by clearing the arcade fields and
 * the pause listener, then handing off to the superclass. Both run on the UI thread, and unbind
 * may run only once per binding.
 */
package com.jalsario.blockpuzzle.activity;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.blockpuzzle.R;
import com.jalsario.blockpuzzle.ui.ArcadeProgressBar;

public class ArcadeGameActivity_ViewBinding extends GameActivity_ViewBinding {
    private ArcadeGameActivity target;

    /**
     * Kept only so unbind can detach the pause button's click listener and drop the reference.
     */
    private View view7f090079;

    @UiThread
    public ArcadeGameActivity_ViewBinding(ArcadeGameActivity target) {
        // The window's decor view is the lookup root, so the ids are searched across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ArcadeGameActivity_ViewBinding(final ArcadeGameActivity target, View source) {
        // The superclass binds gameView, comboView, scoreView and tutorialHand before any
        // arcade-specific field is set.
        super(target, source);

        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or the view has another type, naming the
        // field in the message. A layout missing any of these views therefore fails here rather
        // than later with a null field.
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.arcade_progress, "field 'progressBar'", ArcadeProgressBar.class);
        target.movesLabel = Utils.findRequiredViewAsType(source, R.id.moves_text_view, "field 'movesLabel'", TextView.class);
        target.starOne = Utils.findRequiredViewAsType(source, R.id.star_one_fill, "field 'starOne'", ImageView.class);
        target.starTwo = Utils.findRequiredViewAsType(source, R.id.star_two_fill, "field 'starTwo'", ImageView.class);
        target.starThree = Utils.findRequiredViewAsType(source, R.id.star_three_fill, "field 'starThree'", ImageView.class);
        target.goalLabel = Utils.findRequiredViewAsType(source, R.id.goal_label, "field 'goalLabel'", TextView.class);
        target.goalPoints = Utils.findRequiredViewAsType(source, R.id.points_goal, "field 'goalPoints'", TextView.class);
        target.goalPointsDone = Utils.findRequiredViewAsType(source, R.id.points_goal_done, "field 'goalPointsDone'", ImageView.class);
        target.goalHive = Utils.findRequiredViewAsType(source, R.id.hive_goal, "field 'goalHive'", ImageView.class);
        target.goalHiveText = Utils.findRequiredViewAsType(source, R.id.hive_goal_text, "field 'goalHiveText'", TextView.class);
        target.goalHiveDone = Utils.findRequiredViewAsType(source, R.id.hive_goal_done, "field 'goalHiveDone'", ImageView.class);
        target.goalBlueberry = Utils.findRequiredViewAsType(source, R.id.blueberry_goal, "field 'goalBlueberry'", ImageView.class);
        target.goalBlueberryText = Utils.findRequiredViewAsType(source, R.id.blueberry_goal_text, "field 'goalBlueberryText'", TextView.class);
        target.goalBlueberryDone = Utils.findRequiredViewAsType(source, R.id.blueberry_goal_done, "field 'goalBlueberryDone'", ImageView.class);
        target.goalAcorn = Utils.findRequiredViewAsType(source, R.id.acorn_goal, "field 'goalAcorn'", ImageView.class);
        target.goalAcornText = Utils.findRequiredViewAsType(source, R.id.acorn_goal_text, "field 'goalAcornText'", TextView.class);
        target.goalAcornDone = Utils.findRequiredViewAsType(source, R.id.acorn_goal_done, "field 'goalAcornDone'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.arcade_pause_button, "method 'onPauseClick'");
        view7f090079 = view;
        // The debouncing listener filters repeated clicks in quick succession, so a fast double
        // tap does not reach onPauseClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPauseClick();
            }
        });
    }

    @Override
    public void unbind() {
        ArcadeGameActivity target = this.target;
        // target is nulled before the fields are cleared, so a second unbind throws instead of
        // touching the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.root = null;
        target.progressBar = null;
        target.movesLabel = null;
        target.starOne = null;
        target.starTwo = null;
        target.starThree = null;
        target.goalLabel = null;
        target.goalPoints = null;
        target.goalPointsDone = null;
        target.goalHive = null;
        target.goalHiveText = null;
        target.goalHiveDone = null;
        target.goalBlueberry = null;
        target.goalBlueberryText = null;
        target.goalBlueberryDone = null;
        target.goalAcorn = null;
        target.goalAcornText = null;
        target.goalAcornDone = null;

        // Removing the listener stops the anonymous listener from keeping the activity reachable
        // through the button.
        view7f090079.setOnClickListener(null);
        view7f090079 = null;

        // Called last, so the shared game fields are cleared after the arcade ones; the
        // superclass's unbind is marked @CallSuper.
        super.unbind();
    }
}
