/*
 * Binds PatientReportSettingActivity's report ToggleButton and makes the grouping-set view
 * clickable. unbind is permitted once; it nulls the toggle field and removes that listener.
 */
package com.welbebex.doctor.activity;

import android.view.View;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.doctor.R;

public class PatientReportSettingActivity_ViewBinding implements Unbinder {
  private PatientReportSettingActivity target;

  private View groupingSetView;

  public PatientReportSettingActivity_ViewBinding(PatientReportSettingActivity target, View source) {
    this.target = target;

    target.reportToggle = Utils.findRequiredViewAsType(source, R.id.toggleButton_patient_report, "field 'reportToggle'", ToggleButton.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_grouping_set, "method 'onClick'");
    groupingSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // There is no fixed onClick here: each click asks the activity for a listener through
        // createGroupingClickListener and passes the view to it, so whatever that method returns
        // at click time handles the tap.
        target.createGroupingClickListener().onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PatientReportSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reportToggle = null;

    // Removing the listener drops its reference to the activity.
    groupingSetView.setOnClickListener(null);
    groupingSetView = null;
  }
}
