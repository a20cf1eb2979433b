/*
 * Binds a list, a title, a city text and a back image from the given root onto the activity's
 * fields. Lookups throw if any id is missing or has the wrong type. No listeners are set, so
 * unbind only nulls the four fields, and it throws if called a second time.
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

    // Clicks on these views, including backButton, are not wired by this binding and must be
    // handled by the activity itself.
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_hospital, "field 'listView'", ListView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
    target.cityView = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'cityView'", TextView.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'backButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    GroupChoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.titleView = null;
    target.cityView = null;
    target.backButton = null;
  }
}
