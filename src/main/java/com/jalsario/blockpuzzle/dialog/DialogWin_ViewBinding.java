/*
 * Connects the win dialog's level and message texts, star images, goal icons and check marks, and
 * its two buttons. The constructor finds each required view under the root, assigns it to the
 * matching field, and routes debounced clicks to onRestartClick and onNextClick. unbind may run
 * only once; it nulls every field and detaches both listeners so the buttons stop referencing the
 * dialog.
 */
package com.jalsario.blockpuzzle.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.blockpuzzle.R;

public class DialogWin_ViewBinding implements Unbinder {
  private DialogWin target;

  /**
   * The two button views are kept only so that unbind can clear their listeners.
   */
  private View view7f0a0251;
  private View view7f0a0250;

  @UiThread
  public DialogWin_ViewBinding(DialogWin target) {
    // The lookups run against the dialog window's decor view, which must already hold the content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogWin_ViewBinding(final DialogWin target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a view of the wrong type throws at construction,
    // and the message names the field.
    target.level = Utils.findRequiredViewAsType(source, R.id.win_level, "field 'level'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.win_message, "field 'message'", TextView.class);
    // The outline stars and the filled stars are bound separately; the dialog animates only the
    // filled ones.
    target.star1 = Utils.findRequiredViewAsType(source, R.id.win_star_1, "field 'star1'", ImageView.class);
    target.star2 = Utils.findRequiredViewAsType(source, R.id.win_star_2, "field 'star2'", ImageView.class);
    target.star3 = Utils.findRequiredViewAsType(source, R.id.win_star_3, "field 'star3'", ImageView.class);
    target.star1fill = Utils.findRequiredViewAsType(source, R.id.win_star_1_fill, "field 'star1fill'", ImageView.class);
    target.star2fill = Utils.findRequiredViewAsType(source, R.id.win_star_2_fill, "field 'star2fill'", ImageView.class);
    target.star3fill = Utils.findRequiredViewAsType(source, R.id.win_star_3_fill, "field 'star3fill'", ImageView.class);
    // The goal ids share names with those in the failure dialog's binding, but each lookup
    // searches only this dialog's own root.
    target.goalPoints = Utils.findRequiredViewAsType(source, R.id.points_goal, "field 'goalPoints'", TextView.class);
    target.goalPointsDone = Utils.findRequiredViewAsType(source, R.id.points_goal_done, "field 'goalPointsDone'", ImageView.class);
    target.goalHive = Utils.findRequiredViewAsType(source, R.id.hive_goal, "field 'goalHive'", ImageView.class);
    target.goalHiveDone = Utils.findRequiredViewAsType(source, R.id.hive_goal_done, "field 'goalHiveDone'", ImageView.class);
    target.goalBlueberry = Utils.findRequiredViewAsType(source, R.id.blueberry_goal, "field 'goalBlueberry'", ImageView.class);
    target.goalBlueberryDone = Utils.findRequiredViewAsType(source, R.id.blueberry_goal_done, "field 'goalBlueberryDone'", ImageView.class);
    target.goalAcorn = Utils.findRequiredViewAsType(source, R.id.acorn_goal, "field 'goalAcorn'", ImageView.class);
    target.goalAcornDone = Utils.findRequiredViewAsType(source, R.id.acorn_goal_done, "field 'goalAcornDone'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.win_restart_button, "method 'onRestartClick'");
    view7f0a0251 = view;
    // Debouncing stops a fast double tap from calling onRestartClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRestartClick();
      }
    });
    // The next button goes through the same debounced path to onNextClick.
    view = Utils.findRequiredView(source, R.id.win_next_button, "method 'onNextClick'");
    view7f0a0250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogWin target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set to null, so the dialog must not touch these views after unbind.
    target.level = null;
    target.message = null;
    target.star1 = null;
    target.star2 = null;
    target.star3 = null;
    target.star1fill = null;
    target.star2fill = null;
    target.star3fill = null;
    target.goalPoints = null;
    target.goalPointsDone = null;
    target.goalHive = null;
    target.goalHiveDone = null;
    target.goalBlueberry = null;
    target.goalBlueberryDone = null;
    target.goalAcorn = null;
    target.goalAcornDone = null;

    // Detaching the listeners breaks the link from the buttons back to the dialog.
    view7f0a0251.setOnClickListener(null);
    view7f0a0251 = null;
    view7f0a0250.setOnClickListener(null);
    view7f0a0250 = null;
  }
}
