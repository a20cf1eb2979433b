/*
 * Binds a ModifyDoctorInfoActivity to its layout. Eight views (a state label, head image,
 * hospital, department, title, intro and disease labels, and a phone input) are assigned to
 * activity fields. Six clickable areas call the activity's shared onClick with the clicked View.
 * The constructor saves each clickable view in its own field, and unbind uses those saved views to
 * remove the listeners after nulling the activity fields. The lookups match the
 * ExamineDefeatedActivity binding, except that tv_state replaces tv_defeated_intro and there is no
 * drop-examine button.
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

public class ModifyDoctorInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind; unbind nulls it and checks it to reject a
   * repeat call.
   */
  private ModifyDoctorInfoActivity target;

  private View modifyIntroView;
  private View headView;
  private View hospitalView;
  private View departmentView;
  private View titleView;
  private View diseaseView;

  public ModifyDoctorInfoActivity_ViewBinding(ModifyDoctorInfoActivity target, View source) {
    this.target = target;

    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.civ_doctor_head = Utils.findRequiredViewAsType(source, R.id.civ_doctor_head, "field 'civ_doctor_head'", CircleImageView.class);
    target.tv_hospital_choice = Utils.findRequiredViewAsType(source, R.id.tv_hospital_choice, "field 'tv_hospital_choice'", TextView.class);
    target.tv_department_choice = Utils.findRequiredViewAsType(source, R.id.tv_department_choice, "field 'tv_department_choice'", TextView.class);
    target.et_department_phone = Utils.findRequiredViewAsType(source, R.id.et_department_phone, "field 'et_department_phone'", EditText.class);
    target.tv_title_choice = Utils.findRequiredViewAsType(source, R.id.tv_title_choice, "field 'tv_title_choice'", TextView.class);
    target.tv_intro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tv_intro'", TextView.class);
    target.tv_disease = Utils.findRequiredViewAsType(source, R.id.tv_disease, "field 'tv_disease'", TextView.class);
    View view;
    // tv_modify_intro is only a click source here; its description names just the method because
    // no field receives it.
    view = Utils.findRequiredView(source, R.id.tv_modify_intro, "method 'onClick'");
    modifyIntroView = view;
    // The listener captures the target parameter and forwards to onClick once
    // DebouncingOnClickListener has filtered out rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_head, "method 'onClick'");
    headView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hospital, "method 'onClick'");
    hospitalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_department, "method 'onClick'");
    departmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_title, "method 'onClick'");
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_disease, "method 'onClick'");
    diseaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyDoctorInfoActivity target = this.target;
    // Guards against a second unbind; the local copy keeps the activity available for the field
    // clearing below after this.target is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_state = null;
    target.civ_doctor_head = null;
    target.tv_hospital_choice = null;
    target.tv_department_choice = null;
    target.et_department_phone = null;
    target.tv_title_choice = null;
    target.tv_intro = null;
    target.tv_disease = null;

    // Each listener holds the activity, so detaching it here and then dropping the saved view
    // means these views stop referencing the activity.
    modifyIntroView.setOnClickListener(null);
    modifyIntroView = null;
    headView.setOnClickListener(null);
    headView = null;
    hospitalView.setOnClickListener(null);
    hospitalView = null;
    departmentView.setOnClickListener(null);
    departmentView = null;
    titleView.setOnClickListener(null);
    titleView = null;
    diseaseView.setOnClickListener(null);
    diseaseView = null;
  }
}
