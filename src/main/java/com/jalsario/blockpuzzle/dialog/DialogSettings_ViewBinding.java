/*
 * Connects the settings dialog's two switches and its close button. The constructor finds each
 * required view under the root, assigns the switches, and routes a debounced click on the close
 * button to onCloseClick. unbind may run once; it clears the fields and the listener.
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

public class DialogSettings_ViewBinding implements Unbinder {
  private DialogSettings target;

  /**
   * Kept only so that unbind can remove the close button's listener.
   */
  private View view7f0a01fa;

  @UiThread
  public DialogSettings_ViewBinding(DialogSettings target) {
    // Uses the dialog window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogSettings_ViewBinding(final DialogSettings target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view that is not a Switch, throws here and names the field.
    target.musicSwitch = Utils.findRequiredViewAsType(source, R.id.settings_music_switch, "field 'musicSwitch'", Switch.class);
    target.soundSwitch = Utils.findRequiredViewAsType(source, R.id.settings_sound_switch, "field 'soundSwitch'", Switch.class);
    view = Utils.findRequiredView(source, R.id.settings_close, "method 'onCloseClick'");
    view7f0a01fa = view;
    // Extra taps that land before the main thread re-enables the listener are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogSettings target = this.target;
    // Throws if the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.musicSwitch = null;
    target.soundSwitch = null;

    view7f0a01fa.setOnClickListener(null);
    view7f0a01fa = null;
  }
}
