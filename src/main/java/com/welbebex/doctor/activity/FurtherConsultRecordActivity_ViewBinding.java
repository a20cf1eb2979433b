/*
 * Binds the view with id recyclerView to a FurtherConsultRecordActivity field in the constructor
 * and nulls it in unbind, which may run only once.
 */
package com.welbebex.doctor.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.doctor.R;

public class FurtherConsultRecordActivity_ViewBinding implements Unbinder {
  private FurtherConsultRecordActivity target;

  public FurtherConsultRecordActivity_ViewBinding(FurtherConsultRecordActivity target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FurtherConsultRecordActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run, so calling it again
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
