/*
 * Binds fifteen views of a CompleteDataActivity from source into the activity's fields. They are a
 * round head image, EditTexts for name, ID card, department phone and recommend code, TextViews
 * for disease, hospital, department, title and intro, four ImageViews, and a LinearLayout head
 * button. No listeners are attached during binding. unbind nulls exactly the same fifteen fields.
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

    // civ_doc_head must be the app's CircleImageView. A plain ImageView in the layout would fail
    // the cast with an IllegalStateException.
    target.headImage = Utils.findRequiredViewAsType(source, R.id.civ_doc_head, "field 'headImage'", CircleImageView.class);
    target.realNameEdit = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'realNameEdit'", EditText.class);
    target.idCardEdit = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'idCardEdit'", EditText.class);
    // These five tx_ views are bound as TextView, while the typed inputs around them use EditText.
    // Changing either type here needs a matching change in the layout.
    target.diseaseView = Utils.findRequiredViewAsType(source, R.id.tx_disease, "field 'diseaseView'", TextView.class);
    target.hospitalView = Utils.findRequiredViewAsType(source, R.id.tx_hospital_choice, "field 'hospitalView'", TextView.class);
    target.departmentView = Utils.findRequiredViewAsType(source, R.id.tx_department_choice, "field 'departmentView'", TextView.class);
    target.departmentPhoneEdit = Utils.findRequiredViewAsType(source, R.id.et_department_phone, "field 'departmentPhoneEdit'", EditText.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tx_title_choice, "field 'titleView'", TextView.class);
    target.introView = Utils.findRequiredViewAsType(source, R.id.tx_write_intro, "field 'introView'", TextView.class);
    target.licenseImage = Utils.findRequiredViewAsType(source, R.id.iv_license, "field 'licenseImage'", ImageView.class);
    target.certificationImage = Utils.findRequiredViewAsType(source, R.id.iv_certification, "field 'certificationImage'", ImageView.class);
    target.signatureImage = Utils.findRequiredViewAsType(source, R.id.iv_signature, "field 'signatureImage'", ImageView.class);
    target.faceImage = Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'faceImage'", ImageView.class);
    target.recommendCodeEdit = Utils.findRequiredViewAsType(source, R.id.et_recommend_code, "field 'recommendCodeEdit'", EditText.class);
    // btn_head is cast to LinearLayout, not a Button, so the head button is a container view in
    // the layout.
    target.headButton = Utils.findRequiredViewAsType(source, R.id.btn_head, "field 'headButton'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CompleteDataActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so that a repeat unbind throws at the check above.
    this.target = null;

    target.headImage = null;
    target.realNameEdit = null;
    target.idCardEdit = null;
    target.diseaseView = null;
    target.hospitalView = null;
    target.departmentView = null;
    target.departmentPhoneEdit = null;
    target.titleView = null;
    target.introView = null;
    target.licenseImage = null;
    target.certificationImage = null;
    target.signatureImage = null;
    target.faceImage = null;
    target.recommendCodeEdit = null;
    target.headButton = null;
  }
}
