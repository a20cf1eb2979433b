/*
 * Binds PatientReportActivity's patient_group RadioGroup into statusGroup, failing at construction
 * if the view is missing or of another type. unbind clears that one field and throws if the
 * binding was already cleared.
 */
package com.welbebex.doctor.activity;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.doctor.R;

public class PatientReportActivity_ViewBinding implements Unbinder {
  private PatientReportActivity target;

  public PatientReportActivity_ViewBinding(PatientReportActivity target, View source) {
    this.target = target;

    target.statusGroup = Utils.findRequiredViewAsType(source, R.id.patient_group, "field 'statusGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    PatientReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusGroup = null;
  }
}
