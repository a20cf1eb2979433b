/*
 * Binds a city text, a title, a back image and a hospital list from the given root onto the
 * activity. Every lookup is required, so a missing id or a wrong type throws at construction. No
 * click listeners are attached here, and unbind only nulls the fields once.
 */
package com.welbebex.doctor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.doctor.R;

public class ListViewActivity_ViewBinding implements Unbinder {
  private ListViewActivity target;

  public ListViewActivity_ViewBinding(ListViewActivity target, View source) {
    this.target = target;

    target.cityText = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'cityText'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
    // backButton is bound only as a field; any click handling for it has to be set by the
    // activity.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'backButton'", ImageView.class);
    target.hospitalList = Utils.findRequiredViewAsType(source, R.id.lv_hospital, "field 'hospitalList'", ListView.class);
  }

  @Override
  public void unbind() {
    ListViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cityText = null;
    target.titleView = null;
    target.backButton = null;
    target.hospitalList = null;
  }
}
