/*
 * ButterKnife binding that copies the three advice-template EditText views (name, remark and
 * content) from the source layout into AddAdviceTemplateActivity's fields and sets them to null
 * again on unbind; no listeners are attached.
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

    // Each lookup throws IllegalStateException if the id is missing or the view is not an
    // EditText, so a layout change that breaks this mapping fails at bind time rather than later.
    target.etAdviceTemplateName = Utils.findRequiredViewAsType(source, R.id.et_advice_template_name, "field 'etAdviceTemplateName'", EditText.class);
    target.etAdviceTemplateRemark = Utils.findRequiredViewAsType(source, R.id.et_advice_template_remark, "field 'etAdviceTemplateRemark'", EditText.class);
    target.etAdviceTemplateContent = Utils.findRequiredViewAsType(source, R.id.et_advice_template_content, "field 'etAdviceTemplateContent'", EditText.class);
  }

  @Override
  public void unbind() {
    AddAdviceTemplateActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.etAdviceTemplateName = null;
    target.etAdviceTemplateRemark = null;
    target.etAdviceTemplateContent = null;
  }
}
