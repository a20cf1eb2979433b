/*
 * Binds two RecyclerViews from the given root onto the activity's previousMenuList and
 * secondaryMenuList fields. Unbind nulls both and throws if it has already run.
 */
package com.welbebex.doctor.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.doctor.R;

public class MajorAndTitleChoiceActivity_ViewBinding implements Unbinder {
  private MajorAndTitleChoiceActivity target;

  public MajorAndTitleChoiceActivity_ViewBinding(MajorAndTitleChoiceActivity target, View source) {
    this.target = target;

    // Both lookups require the view to be a RecyclerView; a missing id or another view type throws
    // during binding.
    target.previousMenuList = Utils.findRequiredViewAsType(source, R.id.list_previous_menu, "field 'previousMenuList'", RecyclerView.class);
    target.secondaryMenuList = Utils.findRequiredViewAsType(source, R.id.list_secondary_menu, "field 'secondaryMenuList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MajorAndTitleChoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previousMenuList = null;
    target.secondaryMenuList = null;
  }
}
