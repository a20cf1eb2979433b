/*
 * Binds PatientReportInfoActivity's layout. Ten display views are stored on the activity, from the
 * CircleImageView head image through the text fields to the button container and health-record
 * image. The accept, refuse and patient-info views are wired to the activity's single
 * onClick(View). The constructor throws on the first required view that is missing or of the wrong
 * type, leaving later fields unset. unbind is allowed once: it nulls all ten fields and removes
 * the three listeners held in private fields.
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
   * These three views have no field on the activity. They are kept only so that unbind can remove
   * their listeners.
   */
  private View acceptView;

  private View refuseView;

  private View patientInfoView;

  public PatientReportInfoActivity_ViewBinding(PatientReportInfoActivity target, View source) {
    this.target = target;

    // headImage is cast to the app's CircleImageView, so a plain ImageView at this id makes the
    // constructor throw.
    target.headImage = Utils.findRequiredViewAsType(source, 2131296489, "field 'headImage'", CircleImageView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'nameText'", TextView.class);
    target.sexText = Utils.findRequiredViewAsType(source, 2131297533, "field 'sexText'", TextView.class);
    target.ageText = Utils.findRequiredViewAsType(source, 2131297319, "field 'ageText'", TextView.class);
    target.hospitalText = Utils.findRequiredViewAsType(source, 2131297415, "field 'hospitalText'", TextView.class);
    target.diseaseText = Utils.findRequiredViewAsType(source, 2131297365, "field 'diseaseText'", TextView.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'dateText'", TextView.class);
    target.diseaseInfoText = Utils.findRequiredViewAsType(source, R.id.tv_disease_info, "field 'diseaseInfoText'", TextView.class);
    target.buttonContainer = Utils.findRequiredViewAsType(source, R.id.ll_btn_container, "field 'buttonContainer'", LinearLayout.class);
    target.healthRecordImage = Utils.findRequiredViewAsType(source, R.id.iv_user_health_record, "field 'healthRecordImage'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_accept, "method 'onClick'");
    acceptView = view;
    // After one click, this debounced listener drops further clicks until the re-enable step it
    // posts to the main thread runs, so a quick double tap on accept or refuse reaches onClick
    // once.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImage = null;
    target.nameText = null;
    target.sexText = null;
    target.ageText = null;
    target.hospitalText = null;
    target.diseaseText = null;
    target.dateText = null;
    target.diseaseInfoText = null;
    target.buttonContainer = null;
    target.healthRecordImage = null;

    // Removing the listeners matters because each anonymous listener still holds the activity
    // through the captured target parameter.
    acceptView.setOnClickListener(null);
    acceptView = null;
    refuseView.setOnClickListener(null);
    refuseView = null;
    patientInfoView.setOnClickListener(null);
    patientInfoView = null;
  }
}
