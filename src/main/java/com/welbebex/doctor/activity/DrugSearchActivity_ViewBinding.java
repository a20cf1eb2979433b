/*
 * Binds a DrugSearchActivity's app-specific SearchView and the RecyclerView that lists drugs from
 * source by ID, and nulls both fields in unbind.
 */
package com.welbebex.doctor.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.doctor.R;
import com.welbebex.doctor.view.SearchView;

public class DrugSearchActivity_ViewBinding implements Unbinder {
  private DrugSearchActivity target;

  public DrugSearchActivity_ViewBinding(DrugSearchActivity target, View source) {
    this.target = target;

    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    // No adapter or layout manager is set during binding, and a RecyclerView shows nothing until
    // both are attached.
    target.drugList = Utils.findRequiredViewAsType(source, R.id.lv_drug, "field 'drugList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DrugSearchActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.searchView = null;
    target.drugList = null;
  }
}
