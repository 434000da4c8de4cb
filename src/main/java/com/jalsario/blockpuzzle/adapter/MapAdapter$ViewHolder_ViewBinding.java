/*
 * Fills the view fields of a MapAdapter.ViewHolder from its inflated item layout, and clears them
 * again on unbind. The holder's constructor creates this binding through ButterKnife.bind. unbind
 * may run only once per binding.
 */
package com.jalsario.blockpuzzle.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsario.blockpuzzle.R;

public class MapAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MapAdapter.ViewHolder target;

  @UiThread
  public MapAdapter$ViewHolder_ViewBinding(MapAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing from the layout or
    // the view has another type. A layout mismatch therefore shows up when the holder is created,
    // not later as a null field.
    target.background = Utils.findRequiredViewAsType(source, R.id.map_item_background, "field 'background'", ImageView.class);
    target.levelNumber = Utils.findRequiredViewAsType(source, R.id.map_item_level_number, "field 'levelNumber'", TextView.class);
    target.star1 = Utils.findRequiredViewAsType(source, R.id.map_star_1, "field 'star1'", ImageView.class);
    target.star2 = Utils.findRequiredViewAsType(source, R.id.map_star_2, "field 'star2'", ImageView.class);
    target.star3 = Utils.findRequiredViewAsType(source, R.id.map_star_3, "field 'star3'", ImageView.class);
    target.star4 = Utils.findRequiredViewAsType(source, R.id.map_star_4, "field 'star4'", ImageView.class);
    target.star5 = Utils.findRequiredViewAsType(source, R.id.map_star_5, "field 'star5'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapAdapter.ViewHolder target = this.target;
    // target is cleared just below, so a second unbind finds it null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.levelNumber = null;
    target.star1 = null;
    target.star2 = null;
    target.star3 = null;
    target.star4 = null;
    target.star5 = null;
  }
}
