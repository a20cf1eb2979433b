/*
 * Binds the patient-editing screen's views to fields on an EditPatientInfoActivity and sends
 * clicks on the tag and group labels to its onClick. The constructor looks up each view in the
 * given source hierarchy, so that hierarchy must already contain them. unbind reverses the work:
 * it clears the fields and detaches both click listeners. The two saved views are state shared by
 * the constructor and unbind, and they are kept only so unbind can reach them.
 */
package com.welbebex.doctor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.doctor.R;
import com.welbebex.doctor.view.CircleImageView;

public class EditPatientInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value marks a binder that has already
   * been unbound.
   */
  private EditPatientInfoActivity target;

  private View tvTagView;
  private View tvGroupView;

  public EditPatientInfoActivity_ViewBinding(EditPatientInfoActivity target, View source) {
    this.target = target;

    target.civ_user_head = Utils.findRequiredViewAsType(source, R.id.civ_user_head, "field 'civ_user_head'", CircleImageView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    View view;
    // The tag label is both a field and a click source, so it is found once as a plain View, cast
    // for the field, and kept in tvTagView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_tag, "field 'tv_tag' and method 'onClick'");
    target.tv_tag = Utils.castView(view, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    tvTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_group, "field 'tv_group' and method 'onClick'");
    target.tv_group = Utils.castView(view, R.id.tv_group, "field 'tv_group'", TextView.class);
    tvGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    EditPatientInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civ_user_head = null;
    target.tv_age = null;
    target.tv_user_name = null;
    target.tv_sex = null;
    target.et_remark = null;
    target.tv_tag = null;
    target.tv_group = null;

    tvTagView.setOnClickListener(null);
    tvTagView = null;
    tvGroupView.setOnClickListener(null);
    tvGroupView = null;
  }
}
