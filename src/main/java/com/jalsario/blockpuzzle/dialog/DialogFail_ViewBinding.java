/*
 * Connects a failure dialog's views and buttons to its fields and handlers, and later disconnects
 * them. The constructor looks up each required view under a root view and stores it in the
 * matching package-visible field of the dialog. It then attaches debounced click listeners that
 * call the dialog's home and restart methods. unbind reverses all of this exactly once. The
 * binding keeps the dialog and the two clickable views only so that unbind can reach them.
 */
package com.jalsario.blockpuzzle.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.blockpuzzle.R;

public class DialogFail_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs; once it is set to null, the binding counts as cleared.
   */
  private DialogFail target;

  /**
   * Both button views are kept so that unbind can detach their listeners.
   */
  private View view7f0a01c4;
  private View view7f0a01c3;

  @UiThread
  public DialogFail_ViewBinding(DialogFail target) {
    // The dialog window's decor view is the search root, so the window's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogFail_ViewBinding(final DialogFail target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception that names the field if the id is absent or the view has
    // another type, so a changed layout fails here at construction.
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", Group.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.fail_level, "field 'level'", TextView.class);
    target.goalPoints = Utils.findRequiredViewAsType(source, R.id.points_goal, "field 'goalPoints'", TextView.class);
    target.goalPointsFail = Utils.findRequiredViewAsType(source, R.id.points_goal_fail, "field 'goalPointsFail'", ImageView.class);
    target.goalHive = Utils.findRequiredViewAsType(source, R.id.hive_goal, "field 'goalHive'", ImageView.class);
    target.goalHiveFail = Utils.findRequiredViewAsType(source, R.id.hive_goal_fail, "field 'goalHiveFail'", ImageView.class);
    target.goalBlueberry = Utils.findRequiredViewAsType(source, R.id.blueberry_goal, "field 'goalBlueberry'", ImageView.class);
    target.goalBlueberryFail = Utils.findRequiredViewAsType(source, R.id.blueberry_goal_fail, "field 'goalBlueberryFail'", ImageView.class);
    target.goalAcorn = Utils.findRequiredViewAsType(source, R.id.acorn_goal, "field 'goalAcorn'", ImageView.class);
    target.goalAcornFail = Utils.findRequiredViewAsType(source, R.id.acorn_goal_fail, "field 'goalAcornFail'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fail_home_button, "method 'onHomeClick'");
    view7f0a01c4 = view;
    // The debouncing listener drops a click that arrives before the main thread re-enables it, so
    // a fast double tap calls onHomeClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fail_restart_button, "method 'onRestartClick'");
    view7f0a01c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRestartClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogFail target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialog = null;
    target.level = null;
    target.goalPoints = null;
    target.goalPointsFail = null;
    target.goalHive = null;
    target.goalHiveFail = null;
    target.goalBlueberry = null;
    target.goalBlueberryFail = null;
    target.goalAcorn = null;
    target.goalAcornFail = null;

    // Clearing the listeners removes each button's reference to the dialog, which the anonymous
    // listeners hold.
    view7f0a01c4.setOnClickListener(null);
    view7f0a01c4 = null;
    view7f0a01c3.setOnClickListener(null);
    view7f0a01c3 = null;
  }
}
