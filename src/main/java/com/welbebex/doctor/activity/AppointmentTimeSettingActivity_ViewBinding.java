/*
 * Binds the six controls of an AppointmentTimeSettingActivity from source into the activity's
 * fields: a week RadioGroup, two TextViews, two EditTexts and a ToggleButton. unbind clears those
 * fields. Lookups run in the order written, and the first missing or wrongly typed ID throws, so
 * the fields after it are never set.
 */
package com.welbebex.doctor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.doctor.R;

public class AppointmentTimeSettingActivity_ViewBinding implements Unbinder {
  private AppointmentTimeSettingActivity target;

  public AppointmentTimeSettingActivity_ViewBinding(AppointmentTimeSettingActivity target,
      View source) {
    this.target = target;

    // No check-change listener is set on the RadioGroup during binding.
    target.weekGroup = Utils.findRequiredViewAsType(source, R.id.week_group, "field 'weekGroup'", RadioGroup.class);
    target.introText = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'introText'", TextView.class);
    target.consultTypeText = Utils.findRequiredViewAsType(source, R.id.tv_consult_type, "field 'consultTypeText'", TextView.class);
    target.priceEdit = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'priceEdit'", EditText.class);
    target.personEdit = Utils.findRequiredViewAsType(source, R.id.et_person_per_time, "field 'personEdit'", EditText.class);
    target.openToggle = Utils.findRequiredViewAsType(source, R.id.toggleButton_isOpen, "field 'openToggle'", ToggleButton.class);
  }

  @Override
  public void unbind() {
    AppointmentTimeSettingActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target first makes unbind one-shot: a repeat call throws at the check above.
    this.target = null;

    target.weekGroup = null;
    target.introText = null;
    target.consultTypeText = null;
    target.priceEdit = null;
    target.personEdit = null;
    target.openToggle = null;
  }
}
