/*
 * Fills MyAccountDetailActivity's two amount TextViews and its detail ListView from the given root
 * view, and clears those three fields when unbound. No listeners are attached, so unbind only
 * nulls fields.
 */
package com.welbebex.doctor.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.doctor.R;

public class MyAccountDetailActivity_ViewBinding implements Unbinder {
  private MyAccountDetailActivity target;

  public MyAccountDetailActivity_ViewBinding(MyAccountDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws IllegalStateException
    // and stops binding, leaving earlier fields set.
    target.tv_out_money = Utils.findRequiredViewAsType(source, R.id.tv_out_money, "field 'tv_out_money'", TextView.class);
    target.tv_income_money = Utils.findRequiredViewAsType(source, R.id.tv_income_money, "field 'tv_income_money'", TextView.class);
    target.lv_account_detail = Utils.findRequiredViewAsType(source, R.id.lv_account_detail, "field 'lv_account_detail'", ListView.class);
  }

  @Override
  public void unbind() {
    MyAccountDetailActivity target = this.target;
    // A repeated unbind throws because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_out_money = null;
    target.tv_income_money = null;
    target.lv_account_detail = null;
  }
}
