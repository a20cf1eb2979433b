/*
 * Binds a DiseaseSearchActivity's search view and its ListView of diseases, then nulls both in
 * unbind. The search view must be the app's SearchView class, not the platform one.
 */
package com.welbebex.doctor.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.doctor.R;
import com.welbebex.doctor.view.SearchView;

public class DiseaseSearchActivity_ViewBinding implements Unbinder {
  private DiseaseSearchActivity target;

  public DiseaseSearchActivity_ViewBinding(DiseaseSearchActivity target, View source) {
    this.target = target;

    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    // lv_disease is a plain ListView here, while AddDiseaseActivity binds the same ID as a
    // ListSlideView. Each layout's view must match its own binding.
    target.diseaseListView = Utils.findRequiredViewAsType(source, R.id.lv_disease, "field 'diseaseListView'", ListView.class);
  }

  @Override
  public void unbind() {
    DiseaseSearchActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.searchView = null;
    target.diseaseListView = null;
  }
}
