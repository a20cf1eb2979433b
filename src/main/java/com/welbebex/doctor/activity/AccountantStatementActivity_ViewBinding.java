/*
 * Binds an AccountantStatementActivity's RecyclerView and LoadingLayout fields to views found by
 * ID in source, and clears them in unbind. findRequiredViewAsType throws if either ID is missing
 * or the view has the wrong class, so a bound activity never holds null for these fields.
 */
package com.welbebex.doctor.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.doctor.R;
import com.welbebex.doctor.view.LoadingLayout;

public class AccountantStatementActivity_ViewBinding implements Unbinder {
  private AccountantStatementActivity target;

  public AccountantStatementActivity_ViewBinding(AccountantStatementActivity target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", LoadingLayout.class);
  }

  @Override
  public void unbind() {
    AccountantStatementActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;
    target.loadingLayout = null;
  }
}
