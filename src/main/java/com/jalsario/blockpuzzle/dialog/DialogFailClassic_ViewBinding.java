/*
 * Binds DialogFailClassic to its layout. The constructor fetches the best and current score labels
 * into the dialog and attaches debounced listeners to the top, restart and home buttons that call
 * its handlers. unbind reverses this and may run only once.
 */
package com.jalsario.blockpuzzle.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.blockpuzzle.R;

public class DialogFailClassic_ViewBinding implements Unbinder {
  private DialogFailClassic target;

  /**
   * Keeps the top button so unbind can remove its listener; the following two fields hold restart
   * and home.
   */
  private View view2131296357;

  private View view2131296355;

  private View view2131296354;

  @UiThread
  public DialogFailClassic_ViewBinding(DialogFailClassic target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogFailClassic_ViewBinding(final DialogFailClassic target, View source) {
    this.target = target;

    View view;
    target.bestScoreLabel = Utils.findRequiredViewAsType(source, R.id.fail_classic_best_score, "field 'bestScoreLabel'", TextView.class);
    target.currentScoreLabel = Utils.findRequiredViewAsType(source, R.id.fail_classic_current_score, "field 'currentScoreLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fail_classic_top_button, "method 'onTopClick'");
    view2131296357 = view;
    // DebouncingOnClickListener drops taps that arrive before the previous one's reset, so a fast
    // double tap calls onTopClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fail_classic_restart_button, "method 'onRestartClick'");
    view2131296355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRestartClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fail_classic_home_button, "method 'onHomeClick'");
    view2131296354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogFailClassic target = this.target;
    // Throws on a repeated call rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bestScoreLabel = null;
    target.currentScoreLabel = null;

    // Removing listeners stops the buttons from calling into the dialog after unbinding.
    view2131296357.setOnClickListener(null);
    view2131296357 = null;
    view2131296355.setOnClickListener(null);
    view2131296355 = null;
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
  }
}
