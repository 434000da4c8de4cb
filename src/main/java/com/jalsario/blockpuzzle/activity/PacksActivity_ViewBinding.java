/*
 * Binds PacksActivity's background and, for each of the four packs, its current and total star
 * labels and its progress bar, along with the four pack buttons. Every lookup is required, so a
 * layout lacking any of these ids fails in the constructor. Each button gets a debouncing listener
 * that calls its own pack handler, and the button views are kept so unbind can detach those
 * listeners. unbind clears all fields in one pass and throws if it is called a second time.
 */
package com.jalsario.blockpuzzle.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.blockpuzzle.R;

public class PacksActivity_ViewBinding implements Unbinder {
  private PacksActivity target;

  /**
   * Each pack button view is held only so unbind can remove its click listener.
   */
  private View relaxView;

  private View simpleView;

  private View normalView;

  private View hardView;

  @UiThread
  public PacksActivity_ViewBinding(PacksActivity target) {
    // Uses the decor view, so views are found anywhere in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PacksActivity_ViewBinding(final PacksActivity target, View source) {
    this.target = target;

    View view;
    // Thirteen fields are filled here, one lookup each. Their order has no effect, but each id
    // must be present with the given widget type or the constructor throws.
    target.background = Utils.findRequiredViewAsType(source, R.id.packs_background, "field 'background'", ImageView.class);
    target.currentRelaxStars = Utils.findRequiredViewAsType(source, R.id.packs_relax_current_stars, "field 'currentRelaxStars'", TextView.class);
    target.totalRelaxStars = Utils.findRequiredViewAsType(source, R.id.packs_relax_total_stars, "field 'totalRelaxStars'", TextView.class);
    target.relaxProgress = Utils.findRequiredViewAsType(source, R.id.packs_relax_progress, "field 'relaxProgress'", ProgressBar.class);
    target.currentSimpleStars = Utils.findRequiredViewAsType(source, R.id.packs_simple_current_stars, "field 'currentSimpleStars'", TextView.class);
    target.totalSimpleStars = Utils.findRequiredViewAsType(source, R.id.packs_simple_total_stars, "field 'totalSimpleStars'", TextView.class);
    target.simpleProgress = Utils.findRequiredViewAsType(source, R.id.packs_simple_progress, "field 'simpleProgress'", ProgressBar.class);
    target.currentNormalStars = Utils.findRequiredViewAsType(source, R.id.packs_normal_current_stars, "field 'currentNormalStars'", TextView.class);
    target.totalNormalStars = Utils.findRequiredViewAsType(source, R.id.packs_normal_total_stars, "field 'totalNormalStars'", TextView.class);
    target.normalProgress = Utils.findRequiredViewAsType(source, R.id.packs_normal_progress, "field 'normalProgress'", ProgressBar.class);
    target.currentHardStars = Utils.findRequiredViewAsType(source, R.id.packs_hard_current_stars, "field 'currentHardStars'", TextView.class);
    target.totalHardStars = Utils.findRequiredViewAsType(source, R.id.packs_hard_total_stars, "field 'totalHardStars'", TextView.class);
    target.hardProgress = Utils.findRequiredViewAsType(source, R.id.packs_hard_progress, "field 'hardProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.packs_relax, "method 'onRelaxPackClick'");
    relaxView = view;
    // The listener captures the final target, so the click reaches the bound activity. Butter
    // Knife's debouncing drops further taps on any debounced view until it re-enables itself on
    // the main thread, so a double tap opens the map once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRelaxPackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.packs_simple, "method 'onSimplePackClick'");
    simpleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSimplePackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.packs_normal, "method 'onNormalPackClick'");
    normalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNormalPackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.packs_hard, "method 'onHardPackClick'");
    hardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHardPackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PacksActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.currentRelaxStars = null;
    target.totalRelaxStars = null;
    target.relaxProgress = null;
    target.currentSimpleStars = null;
    target.totalSimpleStars = null;
    target.simpleProgress = null;
    target.currentNormalStars = null;
    target.totalNormalStars = null;
    target.normalProgress = null;
    target.currentHardStars = null;
    target.totalHardStars = null;
    target.hardProgress = null;

    // Detaching the listeners releases the anonymous classes that hold the activity, so the button
    // views stop referencing it.
    relaxView.setOnClickListener(null);
    relaxView = null;
    simpleView.setOnClickListener(null);
    simpleView = null;
    normalView.setOnClickListener(null);
    normalView = null;
    hardView.setOnClickListener(null);
    hardView = null;
  }
}
