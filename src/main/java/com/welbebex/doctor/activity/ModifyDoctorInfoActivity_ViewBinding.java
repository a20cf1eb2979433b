/*
 * Binds the doctor-info edit screen's display fields and sets six clickable views to call the
 * activity's single onClick. The constructor first binds eight fields, then finds each clickable
 * view and attaches a listener. Unbind reverses both steps and can run only once per binding. The
 * clickable views are kept in private fields only so that their listeners can be removed later.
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
  private ModifyDoctorInfoActivity target;

  /**
   * Several of these fields share names with the screen's concepts but hold the clickable
   * containers: headView is ll_head, and the head image itself is target.civHead.
   */
  private View modifyIntroView;
  private View headView;
  private View hospitalView;
  private View departmentView;
  private View titleView;
  private View diseaseView;

  public ModifyDoctorInfoActivity_ViewBinding(ModifyDoctorInfoActivity target, View source) {
    this.target = target;

    // Each call throws if the id is missing from source or the view is not the given class, so
    // binding either completes fully or fails.
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_doctor_head, "field 'civHead'", CircleImageView.class);
    target.tvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital_choice, "field 'tvHospital'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department_choice, "field 'tvDepartment'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_department_phone, "field 'etPhone'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_choice, "field 'tvTitle'", TextView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    target.tvDisease = Utils.findRequiredViewAsType(source, R.id.tv_disease, "field 'tvDisease'", TextView.class);
    // One local variable is reused for each clickable view; the lookup result is copied into its
    // field before the variable is reassigned.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_modify_intro, "method 'onClick'");
    modifyIntroView = view;
    // Every listener forwards to the same onClick, so the activity must branch on the id of the
    // view it receives.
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
    // ll_disease is the last clickable view; its listener, like the others, holds the activity
    // until unbind removes it.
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
    // Nulling this.target before anything else makes a second unbind throw here instead of calling
    // setOnClickListener on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvState = null;
    target.civHead = null;
    target.tvHospital = null;
    target.tvDepartment = null;
    target.etPhone = null;
    target.tvTitle = null;
    target.tvIntro = null;
    target.tvDisease = null;

    // Detaching each listener drops the reference to the activity captured by the constructor's
    // anonymous classes; the fields are then nulled as well.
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
