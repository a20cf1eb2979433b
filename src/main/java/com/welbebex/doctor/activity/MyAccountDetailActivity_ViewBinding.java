/*
 * Binds MyAccountDetailActivity's layout into three fields: the tv_out_money and tv_income_money
 * text views and the lv_account_detail list. No listeners are attached, so unbind only has to null
 * those fields, and it throws if the binding was already cleared.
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

    target.outMoneyView = Utils.findRequiredViewAsType(source, R.id.tv_out_money, "field 'outMoneyView'", TextView.class);
    target.incomeMoneyView = Utils.findRequiredViewAsType(source, R.id.tv_income_money, "field 'incomeMoneyView'", TextView.class);
    target.detailListView = Utils.findRequiredViewAsType(source, R.id.lv_account_detail, "field 'detailListView'", ListView.class);
  }

  @Override
  public void unbind() {
    MyAccountDetailActivity target = this.target;
    // Reading target into a local first lets this.target be cleared before the fields, so a repeat
    // call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.outMoneyView = null;
    target.incomeMoneyView = null;
    target.detailListView = null;
  }
}
