/*
 * Binds a DrugDetailActivity's drug-information views, its dosage and days inputs and two
 * spinners. Taps on four views (the unit text, the subtract and add controls, and btn_add) all go
 * to the activity's single onClick method, which tells them apart by the View passed in. The
 * binding keeps each clicked view in its own field so unbind can remove the listeners after the
 * activity's fields are nulled. Subtract, add and btn_add are held only here.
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
   * Held only for unbind, because the activity's own unitView field is nulled before this listener
   * is removed.
   */
  private View viewTvUnit;

  private View viewTvSubtract;

  private View viewTvAdd;

  private View viewBtnAdd;

  public DrugDetailActivity_ViewBinding(final DrugDetailActivity target, View source) {
    this.target = target;

    View view;
    target.drugNameView = Utils.findRequiredViewAsType(source, R.id.tv_drug_name, "field 'drugNameView'", TextView.class);
    // One lookup serves both the unitView field and the click listener, so tv_unit is found once
    // and then cast to TextView.
    view = Utils.findRequiredView(source, R.id.tv_unit, "field 'unitView' and method 'onClick'");
    target.unitView = Utils.castView(view, R.id.tv_unit, "field 'unitView'", TextView.class);
    viewTvUnit = view;
    // The debounce flag is shared by all DebouncingOnClickListeners. Until the main thread runs
    // the posted re-enable, a second tap on this view or on any of the other three is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.providerView = Utils.findRequiredViewAsType(source, R.id.tv_provider, "field 'providerView'", TextView.class);
    target.originView = Utils.findRequiredViewAsType(source, R.id.tv_from_of_drug, "field 'originView'", TextView.class);
    target.standardView = Utils.findRequiredViewAsType(source, R.id.tv_drug_standard, "field 'standardView'", TextView.class);
    target.quantityView = Utils.findRequiredViewAsType(source, R.id.tv_drug_num, "field 'quantityView'", TextView.class);
    // et_notice is bound as a TextView. An EditText in the layout still passes the cast because
    // EditText extends TextView.
    target.noticeView = Utils.findRequiredViewAsType(source, R.id.et_notice, "field 'noticeView'", TextView.class);
    target.codeView = Utils.findRequiredViewAsType(source, R.id.tv_name_code, "field 'codeView'", TextView.class);
    target.dosageEdit = Utils.findRequiredViewAsType(source, R.id.et_dosage, "field 'dosageEdit'", EditText.class);
    target.daysEdit = Utils.findRequiredViewAsType(source, R.id.et_day, "field 'daysEdit'", EditText.class);
    target.routeSpinner = Utils.findRequiredViewAsType(source, R.id.route_of_medication, "field 'routeSpinner'", Spinner.class);
    target.frequencySpinner = Utils.findRequiredViewAsType(source, R.id.frequency, "field 'frequencySpinner'", Spinner.class);
    // These three views are click-only. The description names no field, and the view is kept only
    // in a binding field.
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

    target.drugNameView = null;
    target.unitView = null;
    target.providerView = null;
    target.originView = null;
    target.standardView = null;
    target.quantityView = null;
    target.noticeView = null;
    target.codeView = null;
    target.dosageEdit = null;
    target.daysEdit = null;
    target.routeSpinner = null;
    target.frequencySpinner = null;

    // Listeners are removed last through the binding's own references, so these views stop holding
    // the anonymous listeners that capture target.
    viewTvUnit.setOnClickListener(null);
    viewTvUnit = null;
    viewTvSubtract.setOnClickListener(null);
    viewTvSubtract = null;
    viewTvAdd.setOnClickListener(null);
    viewTvAdd = null;
    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
  }
}
