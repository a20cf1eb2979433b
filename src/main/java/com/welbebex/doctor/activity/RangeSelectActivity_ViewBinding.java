/*
 * Binds RangeSelectActivity's three ListViews (first_lv, second_lv and three_lv) into
 * firstListView, secondListView and thirdListView in that order. Each must exist as a ListView or
 * the constructor throws. unbind nulls all three and refuses to run twice.
 */
package com.welbebex.doctor.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.doctor.R;

public class RangeSelectActivity_ViewBinding implements Unbinder {
  private RangeSelectActivity target;

  public RangeSelectActivity_ViewBinding(RangeSelectActivity target, View source) {
    this.target = target;

    target.firstListView = Utils.findRequiredViewAsType(source, R.id.first_lv, "field 'firstListView'", ListView.class);
    target.secondListView = Utils.findRequiredViewAsType(source, R.id.second_lv, "field 'secondListView'", ListView.class);
    target.thirdListView = Utils.findRequiredViewAsType(source, R.id.three_lv, "field 'thirdListView'", ListView.class);
  }

  @Override
  public void unbind() {
    RangeSelectActivity target = this.target;
    // A null target means this binding was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstListView = null;
    target.secondListView = null;
    target.thirdListView = null;
  }
}
