/*
 * Connects the rate-us dialog's picture view and its yes and no buttons. The constructor finds
 * each required view under the root, stores the picture in the dialog's field, and routes
 * debounced clicks to onYesClick and onNoClick. unbind, allowed once, nulls the field and removes
 * both listeners.
 */
package com.jalsario.blockpuzzle.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.blockpuzzle.R;

public class DialogRateUs_ViewBinding implements Unbinder {
  private DialogRateUs target;

  /**
   * The two buttons are kept so that unbind can detach their listeners.
   */
  private View view7f0a01f5;
  private View view7f0a01f8;

  @UiThread
  public DialogRateUs_ViewBinding(DialogRateUs target) {
    // Searches the dialog window's decor view for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogRateUs_ViewBinding(final DialogRateUs target, View source) {
    this.target = target;

    View view;
    // Throws an exception that names the field if rate_us_image is missing or is not an ImageView.
    target.image = Utils.findRequiredViewAsType(source, R.id.rate_us_image, "field 'image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rate_us_yes, "method 'onYesClick'");
    view7f0a01f5 = view;
    // The debounced listener ignores a repeat click before the main thread re-enables it, so one
    // tap gives one answer.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_us_no, "method 'onNoClick'");
    view7f0a01f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogRateUs target = this.target;
    // A repeated unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;

    view7f0a01f5.setOnClickListener(null);
    view7f0a01f5 = null;
    view7f0a01f8.setOnClickListener(null);
    view7f0a01f8 = null;
  }
}
