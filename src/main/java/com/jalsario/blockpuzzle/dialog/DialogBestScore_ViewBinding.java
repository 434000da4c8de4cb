/*
 * Wires DialogBestScore to its layout. The constructor looks up the score label and three buttons,
 * stores the label in the dialog and attaches debounced click listeners that call its handlers.
 * unbind undoes all of it, once.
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

public class DialogBestScore_ViewBinding implements Unbinder {
  private DialogBestScore target;

  /**
   * Holds the top button so unbind can detach its listener; the next two fields do the same for
   * restart and home.
   */
  private View view2131296304;

  private View view2131296302;

  private View view2131296300;

  @UiThread
  public DialogBestScore_ViewBinding(DialogBestScore target) {
    // Searches the dialog window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogBestScore_ViewBinding(final DialogBestScore target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field or method when the id is absent
    // from the layout.
    target.score = Utils.findRequiredViewAsType(source, R.id.best_score_points, "field 'score'", TextView.class);
    view = Utils.findRequiredView(source, R.id.best_score_top_button, "method 'onTopClick'");
    view2131296304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.best_score_restart_button, "method 'onRestartClick'");
    view2131296302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRestartClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.best_score_home_button, "method 'onHomeClick'");
    view2131296300 = view;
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
    DialogBestScore target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the binding's hold on the label and the dialog's reference to it.
    target.score = null;

    view2131296304.setOnClickListener(null);
    view2131296304 = null;
    view2131296302.setOnClickListener(null);
    view2131296302 = null;
    view2131296300.setOnClickListener(null);
    view2131296300 = null;
  }
}
