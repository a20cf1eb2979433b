/*
 * Binds PatientSearchActivity's layout: the app's SearchView, a result RecyclerView, the
 * layoutHospitalResult container and a second RecyclerView for hospital patients are stored on the
 * activity. No listeners are set here. Each lookup is required and typed, so a missing view or a
 * mismatched class makes the constructor throw with the field named. unbind nulls the four fields
 * once, and a second call throws.
 */
package com.welbebex.doctor.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.doctor.R;
import com.welbebex.doctor.view.SearchView;

public class PatientSearchActivity_ViewBinding implements Unbinder {
  private PatientSearchActivity target;

  public PatientSearchActivity_ViewBinding(PatientSearchActivity target, View source) {
    this.target = target;

    // searchView is typed as com.welbebex.doctor.view.SearchView, not the platform class, so the
    // layout must use that class.
    target.searchView = Utils.findRequiredViewAsType(source, 2131297136, "field 'searchView'", SearchView.class);
    target.resultRecycler = Utils.findRequiredViewAsType(source, R.id.recycle_result, "field 'resultRecycler'", RecyclerView.class);
    target.hospitalResultLayout = Utils.findRequiredViewAsType(source, R.id.layoutHospitalResult, "field 'hospitalResultLayout'", LinearLayout.class);
    target.hospitalRecycler = Utils.findRequiredViewAsType(source, R.id.vHospitalPatient, "field 'hospitalRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PatientSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.resultRecycler = null;
    target.hospitalResultLayout = null;
    target.hospitalRecycler = null;
  }
}
