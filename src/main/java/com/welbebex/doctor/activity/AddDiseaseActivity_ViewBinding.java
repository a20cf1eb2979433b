/*
 * Connects an AddDiseaseActivity to its layout by storing a LinearLayout, a ListSlideView and a
 * TextView in its fields, and releases them in unbind. No listeners are attached here.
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

    target.addDiseaseLayout = Utils.findRequiredViewAsType(source, R.id.ll_add_disease, "field 'addDiseaseLayout'", LinearLayout.class);
    // The cast is to the app's ListSlideView, so the lv_disease view in this layout must be that
    // class or binding throws.
    target.diseaseListView = Utils.findRequiredViewAsType(source, R.id.lv_disease, "field 'diseaseListView'", ListSlideView.class);
    target.addText = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'addText'", TextView.class);
  }

  @Override
  public void unbind() {
    AddDiseaseActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.addDiseaseLayout = null;
    target.diseaseListView = null;
    target.addText = null;
  }
}
