/*
 * Binds the two ListViews of a DepartmentChoiceActivity, the previous-level and secondary menus,
 * from source by ID, and clears both in unbind. No item listeners are set here.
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

    target.previousMenuList = Utils.findRequiredViewAsType(source, R.id.list_previous_menu, "field 'previousMenuList'", ListView.class);
    target.secondaryMenuList = Utils.findRequiredViewAsType(source, R.id.list_secondary_menu, "field 'secondaryMenuList'", ListView.class);
  }

  @Override
  public void unbind() {
    DepartmentChoiceActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // After this, a second unbind throws at the check above instead of clearing an already
    // released activity.
    this.target = null;

    target.previousMenuList = null;
    target.secondaryMenuList = null;
  }
}
