/*
 * Binds two RecyclerView menu lists to a MajorAndTitleChoiceActivity and nulls both in unbind.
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

    // Both lists are required: if the second id is missing, the constructor throws after the first
    // field is already set.
    target.listPreviousMenu = Utils.findRequiredViewAsType(source, R.id.list_previous_menu, "field 'listPreviousMenu'", RecyclerView.class);
    target.listSecondaryMenu = Utils.findRequiredViewAsType(source, R.id.list_secondary_menu, "field 'listSecondaryMenu'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MajorAndTitleChoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listPreviousMenu = null;
    target.listSecondaryMenu = null;
  }
}
