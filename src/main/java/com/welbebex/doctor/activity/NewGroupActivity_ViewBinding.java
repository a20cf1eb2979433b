/*
 * Binds NewGroupActivity's two ToggleButtons and two EditText fields to the layout and nulls them
 * when unbound. No listeners are installed, so toggle state and text are only read through these
 * fields.
 */
package com.welbebex.doctor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.doctor.R;

public class NewGroupActivity_ViewBinding implements Unbinder {
  private NewGroupActivity target;

  public NewGroupActivity_ViewBinding(NewGroupActivity target, View source) {
    this.target = target;

    // Field names differ from ids: tg_is_top comes from toggleButton_top and tg_is_default from
    // toggleButton_default, so renaming a layout id means updating these calls.
    target.tg_is_top = Utils.findRequiredViewAsType(source, R.id.toggleButton_top, "field 'tg_is_top'", ToggleButton.class);
    target.tg_is_default = Utils.findRequiredViewAsType(source, R.id.toggleButton_default, "field 'tg_is_default'", ToggleButton.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    target.et_group_name = Utils.findRequiredViewAsType(source, R.id.et_group_name, "field 'et_group_name'", EditText.class);
  }

  @Override
  public void unbind() {
    NewGroupActivity target = this.target;
    // Throws if unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tg_is_top = null;
    target.tg_is_default = null;
    target.et_remark = null;
    target.et_group_name = null;
  }
}
