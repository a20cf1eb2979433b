/*
 * Binds the activity's one list view, lv_group, from the given root and throws if it is missing.
 * Unbind nulls the field and clears the stored target, so calling unbind again throws
 * IllegalStateException.
 */
package com.welbebex.doctor.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.doctor.R;

public class GroupingSetActivity_ViewBinding implements Unbinder {
  private GroupingSetActivity target;

  public GroupingSetActivity_ViewBinding(GroupingSetActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_group, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    GroupingSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
