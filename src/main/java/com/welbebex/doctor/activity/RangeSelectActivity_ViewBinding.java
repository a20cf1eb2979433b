/*
 * Assigns RangeSelectActivity's three ListViews, first_lv, second_lv and three_lv, from the root
 * view and nulls them in unbind; a second unbind throws.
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

    // Lookups run in order, so if one id is missing the exception stops binding and the later
    // lists stay null.
    target.first_lv = Utils.findRequiredViewAsType(source, R.id.first_lv, "field 'first_lv'", ListView.class);
    target.second_lv = Utils.findRequiredViewAsType(source, R.id.second_lv, "field 'second_lv'", ListView.class);
    target.three_lv = Utils.findRequiredViewAsType(source, R.id.three_lv, "field 'three_lv'", ListView.class);
  }

  @Override
  public void unbind() {
    RangeSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.first_lv = null;
    target.second_lv = null;
    target.three_lv = null;
  }
}
