/*
 * Binds NewGroupActivity's two toggle buttons and two text inputs into its fields, with no
 * listeners attached. Every lookup is required, so construction throws if the layout lacks
 * toggleButton_top, toggleButton_default, et_remark or et_group_name, or holds one of them with
 * another type. unbind nulls the four fields and throws on a second call.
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

    target.topToggle = Utils.findRequiredViewAsType(source, R.id.toggleButton_top, "field 'topToggle'", ToggleButton.class);
    target.defaultToggle = Utils.findRequiredViewAsType(source, R.id.toggleButton_default, "field 'defaultToggle'", ToggleButton.class);
    target.remarkInput = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'remarkInput'", EditText.class);
    target.groupNameInput = Utils.findRequiredViewAsType(source, R.id.et_group_name, "field 'groupNameInput'", EditText.class);
  }

  @Override
  public void unbind() {
    NewGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topToggle = null;
    target.defaultToggle = null;
    target.remarkInput = null;
    target.groupNameInput = null;
  }
}
