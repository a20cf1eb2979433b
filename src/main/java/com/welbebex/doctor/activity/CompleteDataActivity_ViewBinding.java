/*
 * ButterKnife binding for CompleteDataActivity that looks up fifteen views in the source layout
 * (EditTexts, TextViews, ImageViews, a CircleImageView and a LinearLayout), assigns them to the
 * activity, and sets all fifteen to null in unbind. No listeners are registered, so unbind has
 * nothing to detach. Several field names do not follow their ids' prefixes, so this constructor is
 * the place to check when a layout id changes.
 */
package com.welbebex.doctor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.doctor.R;
import com.welbebex.doctor.view.CircleImageView;

public class CompleteDataActivity_ViewBinding implements Unbinder {
  private CompleteDataActivity target;

  public CompleteDataActivity_ViewBinding(CompleteDataActivity target, View source) {
    this.target = target;

    target.civDocHead = Utils.findRequiredViewAsType(source, R.id.civ_doc_head, "field 'civDocHead'", CircleImageView.class);
    target.etRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'etRealName'", EditText.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", EditText.class);
    // The tv-prefixed fields are read from tx_-prefixed ids, for example tvDisease from
    // R.id.tx_disease, so renaming either side means updating this line.
    target.tvDisease = Utils.findRequiredViewAsType(source, R.id.tx_disease, "field 'tvDisease'", TextView.class);
    target.tvHospitalChoice = Utils.findRequiredViewAsType(source, R.id.tx_hospital_choice, "field 'tvHospitalChoice'", TextView.class);
    target.tvDepartmentChoice = Utils.findRequiredViewAsType(source, R.id.tx_department_choice, "field 'tvDepartmentChoice'", TextView.class);
    target.etDepartmentPhone = Utils.findRequiredViewAsType(source, R.id.et_department_phone, "field 'etDepartmentPhone'", EditText.class);
    target.tvTitleChoice = Utils.findRequiredViewAsType(source, R.id.tx_title_choice, "field 'tvTitleChoice'", TextView.class);
    target.tvWriteIntro = Utils.findRequiredViewAsType(source, R.id.tx_write_intro, "field 'tvWriteIntro'", TextView.class);
    target.ivLicense = Utils.findRequiredViewAsType(source, R.id.iv_license, "field 'ivLicense'", ImageView.class);
    target.ivCertification = Utils.findRequiredViewAsType(source, R.id.iv_certification, "field 'ivCertification'", ImageView.class);
    target.ivSignature = Utils.findRequiredViewAsType(source, R.id.iv_signature, "field 'ivSignature'", ImageView.class);
    target.ivFace = Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'ivFace'", ImageView.class);
    target.etRecommendCode = Utils.findRequiredViewAsType(source, R.id.et_recommend_code, "field 'etRecommendCode'", EditText.class);
    // btnHead is bound as a LinearLayout rather than a Button, so the element with id btn_head
    // must be a LinearLayout or a subclass, or the cast throws.
    target.btnHead = Utils.findRequiredViewAsType(source, R.id.btn_head, "field 'btnHead'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CompleteDataActivity target = this.target;
    // Nulling this.target before the fields makes any second unbind throw rather than repeat the
    // clearing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.civDocHead = null;
    target.etRealName = null;
    target.etIdCard = null;
    target.tvDisease = null;
    target.tvHospitalChoice = null;
    target.tvDepartmentChoice = null;
    target.etDepartmentPhone = null;
    target.tvTitleChoice = null;
    target.tvWriteIntro = null;
    target.ivLicense = null;
    target.ivCertification = null;
    target.ivSignature = null;
    target.ivFace = null;
    target.etRecommendCode = null;
    target.btnHead = null;
  }
}
