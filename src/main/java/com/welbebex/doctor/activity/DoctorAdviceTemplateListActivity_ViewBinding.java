/*
 * ButterKnife binding that sets DoctorAdviceTemplateListActivity's recyclerView from the
 * recycle_view id in the source layout and sets it to null in unbind.
 */
package com.welbebex.doctor.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.doctor.R;

public class DoctorAdviceTemplateListActivity_ViewBinding implements Unbinder {
  private DoctorAdviceTemplateListActivity target;

  public DoctorAdviceTemplateListActivity_ViewBinding(DoctorAdviceTemplateListActivity target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DoctorAdviceTemplateListActivity target = this.target;
    // A repeated unbind throws IllegalStateException because the first call left target null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;
  }
}
