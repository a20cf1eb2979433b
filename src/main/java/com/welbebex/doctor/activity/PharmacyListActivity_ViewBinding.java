/*
 * Binds PharmacyListActivity's single RecyclerView into recyclerView and clears it in unbind. The
 * lookup is required, so construction throws if the view is absent or not a RecyclerView, and a
 * second unbind throws because target is already null.
 */
package com.welbebex.doctor.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PharmacyListActivity_ViewBinding implements Unbinder {
  private PharmacyListActivity target;

  public PharmacyListActivity_ViewBinding(PharmacyListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, 2131297090, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PharmacyListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
