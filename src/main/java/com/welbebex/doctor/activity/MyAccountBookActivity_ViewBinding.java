/*
 * Binds MyAccountBookActivity's layout. One text view goes into moneyView, and three rows
 * (income_statistics, account_detail and tax_administration) are wired to the activity's shared
 * onClick(View) through debounced listeners. unbind is allowed once: it clears moneyView and
 * detaches the three listeners, whose views are held in private fields for that purpose.
 */
package com.welbebex.doctor.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.doctor.R;

public class MyAccountBookActivity_ViewBinding implements Unbinder {
  private MyAccountBookActivity target;

  private View incomeStatisticsView;

  private View accountDetailView;

  private View taxAdministrationView;

  public MyAccountBookActivity_ViewBinding(MyAccountBookActivity target, View source) {
    this.target = target;

    target.moneyView = Utils.findRequiredViewAsType(source, 2131297444, "field 'moneyView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.income_statistics, "method 'onClick'");
    incomeStatisticsView = view;
    // After one click, a debounced listener drops further clicks until the main thread runs the
    // re-enable step it posted, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_detail, "method 'onClick'");
    accountDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tax_administration, "method 'onClick'");
    taxAdministrationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyAccountBookActivity target = this.target;
    // A null target shows that unbind already ran, so a second call throws instead of touching
    // views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moneyView = null;

    incomeStatisticsView.setOnClickListener(null);
    incomeStatisticsView = null;
    accountDetailView.setOnClickListener(null);
    accountDetailView = null;
    taxAdministrationView.setOnClickListener(null);
    taxAdministrationView = null;
  }
}
