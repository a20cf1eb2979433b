/*
 * Binds PatientReportInfoActivity's patient detail screen. Ten views, mostly TextViews plus a head
 * image, a button container and a health-record image, become activity fields. The accept, refuse
 * and patient-info views send clicks to the activity's onClick. Those three click views are kept
 * only here, so unbind, which runs once, can detach them after nulling the ten fields.
 */
package com.welbebex.doctor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.doctor.R;
import com.welbebex.doctor.view.CircleImageView;

public class PatientReportInfoActivity_ViewBinding implements Unbinder {
  private PatientReportInfoActivity target;

  /**
   * Held solely for listener removal; the activity gets no field for these.
   */
  private View acceptView;

  private View refuseView;

  private View patientInfoView;

  public PatientReportInfoActivity_ViewBinding(PatientReportInfoActivity target, View source) {
    this.target = target;

    // Some ids here are numeric literals and others are R.id constants. Either way each view must
    // exist and match its type, or construction throws.
    target.civ_user_head = Utils.findRequiredViewAsType(source, 2131296489, "field 'civ_user_head'", CircleImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, 2131297533, "field 'tv_sex'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, 2131297319, "field 'tv_age'", TextView.class);
    target.tv_hospital = Utils.findRequiredViewAsType(source, 2131297415, "field 'tv_hospital'", TextView.class);
    target.tv_disease = Utils.findRequiredViewAsType(source, 2131297365, "field 'tv_disease'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_disease_info = Utils.findRequiredViewAsType(source, R.id.tv_disease_info, "field 'tv_disease_info'", TextView.class);
    target.ll_btn_container = Utils.findRequiredViewAsType(source, R.id.ll_btn_container, "field 'll_btn_container'", LinearLayout.class);
    target.iv_user_health_record = Utils.findRequiredViewAsType(source, R.id.iv_user_health_record, "field 'iv_user_health_record'", ImageView.class);
    View view;
    // Accept and refuse are bound only as click sources, so onClick must tell them apart by v's
    // id.
    view = Utils.findRequiredView(source, R.id.btn_accept, "method 'onClick'");
    acceptView = view;
    // The debouncing listener ignores a click on any debounced view until its posted re-enable
    // runs, so accept and refuse cannot both fire in the same window.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refuse, "method 'onClick'");
    refuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The patient-info row also routes into the same onClick.
    view = Utils.findRequiredView(source, R.id.ll_patient_info, "method 'onClick'");
    patientInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PatientReportInfoActivity target = this.target;
    // Throws on a repeated call, because target was nulled first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civ_user_head = null;
    target.tv_user_name = null;
    target.tv_sex = null;
    target.tv_age = null;
    target.tv_hospital = null;
    target.tv_disease = null;
    target.tv_date = null;
    target.tv_disease_info = null;
    target.ll_btn_container = null;
    target.iv_user_health_record = null;

    // The listeners capture the constructor's target parameter, so removing them is what stops
    // clicks reaching the activity after unbind.
    acceptView.setOnClickListener(null);
    acceptView = null;
    refuseView.setOnClickListener(null);
    refuseView = null;
    patientInfoView.setOnClickListener(null);
    patientInfoView = null;
  }
}
