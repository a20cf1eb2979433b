/*
 * Fills four GroupChoiceActivity fields (a list, a title, a city label and a back image) from the
 * source hierarchy, then nulls them in unbind; no click handling is wired here.
 */
package com.welbebex.doctor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.doctor.R;

public class GroupChoiceActivity_ViewBinding implements Unbinder {
  private GroupChoiceActivity target;

  public GroupChoiceActivity_ViewBinding(GroupChoiceActivity target, View source) {
    this.target = target;

    // The group_list field is filled from the view with id lv_hospital, so that id, not one named
    // after the field, must exist in this screen's layout.
    target.group_list = Utils.findRequiredViewAsType(source, R.id.lv_hospital, "field 'group_list'", ListView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'back'", ImageView.class);
  }

  @Override
  public void unbind() {
    GroupChoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.group_list = null;
    target.tv_title = null;
    target.tv_city = null;
    target.back = null;
  }
}
