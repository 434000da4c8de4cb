/*
 * Binds MapActivity's background image and level grid to their views and clears those references
 * again through Butter Knife's Unbinder contract.
 */
package com.jalsario.blockpuzzle.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsario.blockpuzzle.R;

public class MapActivity_ViewBinding implements Unbinder {
  private MapActivity target;

  @UiThread
  public MapActivity_ViewBinding(MapActivity target) {
    // Uses the window's decor view as the root, so both views are searched for in the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapActivity_ViewBinding(MapActivity target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing or the view has another type, so a wrong
    // layout fails here.
    target.background = Utils.findRequiredViewAsType(source, R.id.map_background, "field 'background'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.map_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.recyclerView = null;
  }
}
