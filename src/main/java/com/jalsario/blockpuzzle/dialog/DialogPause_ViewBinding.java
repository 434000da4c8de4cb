/*
 * Connects the pause dialog's two switches and two buttons to its fields and click methods. The
 * constructor finds each required view under the root, stores the switches into the dialog's
 * fields, and routes debounced clicks to onResumeClick and onRestartClick. unbind may run only
 * once; it nulls the fields and detaches both listeners.
 */
package com.jalsario.blockpuzzle.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.blockpuzzle.R;

public class DialogPause_ViewBinding implements Unbinder {
  private DialogPause target;

  /**
   * These button views are kept only so that unbind can clear their listeners.
   */
  private View view7f0a01bd;
  private View view7f0a01bc;

  @UiThread
  public DialogPause_ViewBinding(DialogPause target) {
    // The root is the dialog window's decor view, so the content view must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogPause_ViewBinding(final DialogPause target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws at this point, with the field's name in the
    // message.
    target.musicSwitch = Utils.findRequiredViewAsType(source, R.id.pause_music_switch, "field 'musicSwitch'", Switch.class);
    target.soundSwitch = Utils.findRequiredViewAsType(source, R.id.pause_sound_switch, "field 'soundSwitch'", Switch.class);
    view = Utils.findRequiredView(source, R.id.pause_resume_button, "method 'onResumeClick'");
    view7f0a01bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResumeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.pause_restart_button, "method 'onRestartClick'");
    view7f0a01bc = view;
    // Debouncing means a quick double tap on restart reaches the listener once, not twice.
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
    DialogPause target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.musicSwitch = null;
    target.soundSwitch = null;

    view7f0a01bd.setOnClickListener(null);
    view7f0a01bd = null;
    view7f0a01bc.setOnClickListener(null);
    view7f0a01bc = null;
  }
}
