/*
 * ButterKnife binding for DrugDetailActivity: the constructor fills twelve view fields on the
 * activity and wires four clickable views (the unit text, the subtract and add controls, and the
 * add button) to its onClick through debounced listeners. Only tv_unit is both a field and a click
 * source; tv_subtract, tv_add and btn_add are held only in this binding's private fields. unbind
 * nulls the twelve activity fields, then detaches the four listeners and drops the private
 * references.
 */
package com.welbebex.doctor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.doctor.R;

public class DrugDetailActivity_ViewBinding implements Unbinder {
  private DrugDetailActivity target;

  /**
   * These four references let unbind reach the clickable views; three of them are not assigned to
   * any activity field in this binding.
   */
  private View viewTvUnit;

  private View viewTvSubtract;

  private View viewTvAdd;

  private View viewBtnAdd;

  public DrugDetailActivity_ViewBinding(final DrugDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tv_drug_name = Utils.findRequiredViewAsType(source, R.id.tv_drug_name, "field 'tv_drug_name'", TextView.class);
    // The description names both the field and the method, so the error for a missing tv_unit view
    // mentions both bindings.
    view = Utils.findRequiredView(source, R.id.tv_unit, "field 'tv_unit' and method 'onClick'");
    target.tv_unit = Utils.castView(view, R.id.tv_unit, "field 'tv_unit'", TextView.class);
    viewTvUnit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_provider = Utils.findRequiredViewAsType(source, R.id.tv_provider, "field 'tv_provider'", TextView.class);
    target.tv_from_of_drug = Utils.findRequiredViewAsType(source, R.id.tv_from_of_drug, "field 'tv_from_of_drug'", TextView.class);
    target.tv_drug_standard = Utils.findRequiredViewAsType(source, R.id.tv_drug_standard, "field 'tv_drug_standard'", TextView.class);
    target.tv_drug_num = Utils.findRequiredViewAsType(source, R.id.tv_drug_num, "field 'tv_drug_num'", TextView.class);
    // et_notice is bound as a TextView despite its prefix, so an EditText in the layout also
    // satisfies the cast.
    target.et_notice = Utils.findRequiredViewAsType(source, R.id.et_notice, "field 'et_notice'", TextView.class);
    target.tv_name_code = Utils.findRequiredViewAsType(source, R.id.tv_name_code, "field 'tv_name_code'", TextView.class);
    target.et_dosage = Utils.findRequiredViewAsType(source, R.id.et_dosage, "field 'et_dosage'", EditText.class);
    target.et_day = Utils.findRequiredViewAsType(source, R.id.et_day, "field 'et_day'", EditText.class);
    target.route_of_medication = Utils.findRequiredViewAsType(source, R.id.route_of_medication, "field 'route_of_medication'", Spinner.class);
    // The field sp_frequency is read from R.id.frequency, not from an id matching its name.
    target.sp_frequency = Utils.findRequiredViewAsType(source, R.id.frequency, "field 'sp_frequency'", Spinner.class);
    // These last three views are looked up only for their clicks; the activity gets no reference
    // to them from this binding.
    view = Utils.findRequiredView(source, R.id.tv_subtract, "method 'onClick'");
    viewTvSubtract = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onClick'");
    viewTvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onClick'");
    viewBtnAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DrugDetailActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tv_drug_name = null;
    target.tv_unit = null;
    target.tv_provider = null;
    target.tv_from_of_drug = null;
    target.tv_drug_standard = null;
    target.tv_drug_num = null;
    target.et_notice = null;
    target.tv_name_code = null;
    target.et_dosage = null;
    target.et_day = null;
    target.route_of_medication = null;
    target.sp_frequency = null;

    viewTvUnit.setOnClickListener(null);
    viewTvUnit = null;
    // Listeners are removed through the private fields because the three non-field views have no
    // other reference in this binding.
    viewTvSubtract.setOnClickListener(null);
    viewTvSubtract = null;
    viewTvAdd.setOnClickListener(null);
    viewTvAdd = null;
    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
  }
}
