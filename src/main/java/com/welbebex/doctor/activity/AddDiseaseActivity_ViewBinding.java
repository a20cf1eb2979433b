/*
 * ButterKnife binding that finds the add-disease container, the ListSlideView list and the add
 * text view in the source layout, stores them on AddDiseaseActivity, and releases them in unbind.
 */
package com.welbebex.doctor.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.doctor.R;
import com.welbebex.doctor.view.ListSlideView;

public class AddDiseaseActivity_ViewBinding implements Unbinder {
  private AddDiseaseActivity target;

  public AddDiseaseActivity_ViewBinding(AddDiseaseActivity target, View source) {
    this.target = target;

    target.ll_add_disease = Utils.findRequiredViewAsType(source, R.id.ll_add_disease, "field 'll_add_disease'", LinearLayout.class);
    // lv_disease is cast to the project's ListSlideView, so the layout element with this id must
    // be that class or binding throws.
    target.lv_disease = Utils.findRequiredViewAsType(source, R.id.lv_disease, "field 'lv_disease'", ListSlideView.class);
    target.tv_add = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tv_add'", TextView.class);
  }

  @Override
  public void unbind() {
    AddDiseaseActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ll_add_disease = null;
    target.lv_disease = null;
    target.tv_add = null;
  }
}
