/*
 * Binds the three EditText fields of an AddAdviceTemplateActivity (name, remark and content) to
 * views in source by ID, and nulls them in unbind.
 */
package com.welbebex.doctor.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.doctor.R;

public class AddAdviceTemplateActivity_ViewBinding implements Unbinder {
  private AddAdviceTemplateActivity target;

  public AddAdviceTemplateActivity_ViewBinding(AddAdviceTemplateActivity target, View source) {
    this.target = target;

    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.et_advice_template_name, "field 'nameEdit'", EditText.class);
    target.remarkEdit = Utils.findRequiredViewAsType(source, R.id.et_advice_template_remark, "field 'remarkEdit'", EditText.class);
    target.contentEdit = Utils.findRequiredViewAsType(source, R.id.et_advice_template_content, "field 'contentEdit'", EditText.class);
  }

  @Override
  public void unbind() {
    AddAdviceTemplateActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields means any later unbind call hits the null check above and
    // throws instead of touching the activity again.
    this.target = null;

    target.nameEdit = null;
    target.remarkEdit = null;
    target.contentEdit = null;
  }
}
