/*
 * Binds PayConsultActivity's layout into five fields: a RecyclerView, the rightText and
 * queueNumber text views, the vChangeToRest text view and a SwipeRefreshLayout. Nothing is wired
 * for clicks or refresh here, so the activity receives plain references. A missing or mistyped
 * view throws during construction, and unbind nulls the five fields, throwing if it has already
 * run.
 */
package com.welbebex.doctor.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.doctor.R;

public class PayConsultActivity_ViewBinding implements Unbinder {
  private PayConsultActivity target;

  public PayConsultActivity_ViewBinding(PayConsultActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, 2131297091, "field 'recyclerView'", RecyclerView.class);
    target.rightText = Utils.findRequiredViewAsType(source, 2131297525, "field 'rightText'", TextView.class);
    target.queueNumberText = Utils.findRequiredViewAsType(source, R.id.queueNumber, "field 'queueNumberText'", TextView.class);
    target.changeToRestText = Utils.findRequiredViewAsType(source, R.id.vChangeToRest, "field 'changeToRestText'", TextView.class);
    // refreshLayout is looked up last, so a layout lacking it fails the whole bind after the
    // earlier fields were already assigned.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PayConsultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.rightText = null;
    target.queueNumberText = null;
    target.changeToRestText = null;
    target.refreshLayout = null;
  }
}
