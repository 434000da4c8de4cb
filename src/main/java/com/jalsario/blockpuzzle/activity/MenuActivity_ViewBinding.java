/*
 * Connects MenuActivity's fields and click handlers to the views of its layout. The constructor
 * looks up two display views and seven buttons. It wraps each button handler in a Butter Knife
 * debouncing listener and keeps the button views. unbind later uses those views to detach the
 * listeners. unbind also nulls the activity's two view fields and every stored button view, and it
 * may run only once.
 */
package com.jalsario.blockpuzzle.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.blockpuzzle.R;

public class MenuActivity_ViewBinding implements Unbinder {
  private MenuActivity target;

  /**
   * Each button view is held only so unbind can remove its click listener.
   */
  private View settingsView;

  private View rateView;

  private View adView;

  private View shopView;

  private View topView;

  private View playView;

  private View playClassicView;

  @UiThread
  public MenuActivity_ViewBinding(MenuActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MenuActivity_ViewBinding(final MenuActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if a view is missing or has another type, so a layout without
    // these ids fails here rather than on first use.
    target.background = Utils.findRequiredViewAsType(source, R.id.menu_background, "field 'background'", ImageView.class);
    target.topScore = Utils.findRequiredViewAsType(source, R.id.menu_top_score, "field 'topScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menu_settings, "method 'onSettingsClick'");
    settingsView = view;
    // Butter Knife's debouncing listener ignores further clicks on this or any other debounced
    // view until it re-enables itself on the main thread. A fast double tap therefore calls
    // onSettingsClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final constructor parameter, so this anonymous class holds a reference to
        // the activity until unbind removes it.
        target.onSettingsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_rate, "method 'onRateUsClick'");
    rateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRateUsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_ad, "method 'onRemoveAdsClick'");
    adView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveAdsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_shop, "method 'onShopClick'");
    shopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShopClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_top, "method 'onTopClick'");
    topView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_play, "method 'onPlayClick'");
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_play_classic, "method 'onPlayClassicClick'");
    playClassicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayClassicClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.topScore = null;

    // Removing each listener drops the anonymous class that holds the activity, so the views no
    // longer reference it.
    settingsView.setOnClickListener(null);
    settingsView = null;
    rateView.setOnClickListener(null);
    rateView = null;
    adView.setOnClickListener(null);
    adView = null;
    shopView.setOnClickListener(null);
    shopView = null;
    topView.setOnClickListener(null);
    topView = null;
    playView.setOnClickListener(null);
    playView = null;
    playClassicView.setOnClickListener(null);
    playClassicView = null;
  }
}
