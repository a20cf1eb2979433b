/*
 * Binds the recyclerView list to a MultiplePatientActivity during construction and clears it in
 * unbind, which throws on a second call.
 */
package com.welbebex.doctor.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.doctor.R;

public class MultiplePatientActivity_ViewBinding implements Unbinder {
  private MultiplePatientActivity target;

  public MultiplePatientActivity_ViewBinding(MultiplePatientActivity target, View source) {
    this.target = target;

    // If the view with id recyclerView is missing or is not a RecyclerView, this lookup throws and
    // names the field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MultiplePatientActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
