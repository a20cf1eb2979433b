/*
 * ButterKnife binding for AppointmentTimeSettingActivity: the constructor fetches six views (the
 * week RadioGroup, two TextViews, the price and per-time EditTexts, and the open ToggleButton) and
 * assigns them to the activity, and unbind sets each of them to null. This binding reads none of
 * their values and registers no listeners.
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

    // The lookups run in this order and stop at the first missing or wrongly typed view, which
    // leaves every later field unassigned.
    target.week_group = Utils.findRequiredViewAsType(source, R.id.week_group, "field 'week_group'", RadioGroup.class);
    target.tv_intro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tv_intro'", TextView.class);
    target.tv_consult_type = Utils.findRequiredViewAsType(source, R.id.tv_consult_type, "field 'tv_consult_type'", TextView.class);
    target.et_price = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'et_price'", EditText.class);
    target.et_person_per_time = Utils.findRequiredViewAsType(source, R.id.et_person_per_time, "field 'et_person_per_time'", EditText.class);
    target.toggleButton_isOpen = Utils.findRequiredViewAsType(source, R.id.toggleButton_isOpen, "field 'toggleButton_isOpen'", ToggleButton.class);
  }

  @Override
  public void unbind() {
    AppointmentTimeSettingActivity target = this.target;
    // Unbinding twice throws because the first call already set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.week_group = null;
    target.tv_intro = null;
    target.tv_consult_type = null;
    target.et_price = null;
    target.et_person_per_time = null;
    target.toggleButton_isOpen = null;
  }
}
