/*
 * ButterKnife binding that gives DepartmentChoiceActivity its two ListViews, list_previous_menu
 * and list_secondary_menu, from the source layout and sets both to null on unbind.
 */
package com.welbebex.doctor.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.doctor.R;

public class DepartmentChoiceActivity_ViewBinding implements Unbinder {
  private DepartmentChoiceActivity target;

  public DepartmentChoiceActivity_ViewBinding(DepartmentChoiceActivity target, View source) {
    this.target = target;

    // Both views must be ListViews; findRequiredViewAsType throws if either id is missing or holds
    // another view type.
    target.list_previous_menu = Utils.findRequiredViewAsType(source, R.id.list_previous_menu, "field 'list_previous_menu'", ListView.class);
    target.list_secondary_menu = Utils.findRequiredViewAsType(source, R.id.list_secondary_menu, "field 'list_secondary_menu'", ListView.class);
  }

  @Override
  public void unbind() {
    DepartmentChoiceActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.list_previous_menu = null;
    target.list_secondary_menu = null;
  }
}
