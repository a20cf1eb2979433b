/*
 * Gives a MeasureTimeActivity its three WheelView pickers, a title and two image buttons from the
 * source hierarchy, and nulls all six fields in unbind. No click listener is attached to the
 * buttons here.
 */
package com.welbebex.doctor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.doctor.R;
import com.welbebex.doctor.wheel.WheelView;

public class MeasureTimeActivity_ViewBinding implements Unbinder {
  private MeasureTimeActivity target;

  public MeasureTimeActivity_ViewBinding(MeasureTimeActivity target, View source) {
    this.target = target;

    // The wv_ymd wheel comes from the view with id wv_year_day.
    target.wv_ymd = Utils.findRequiredViewAsType(source, R.id.wv_year_day, "field 'wv_ymd'", WheelView.class);
    target.wv_hour = Utils.findRequiredViewAsType(source, R.id.wv_hour, "field 'wv_hour'", WheelView.class);
    target.wv_minute = Utils.findRequiredViewAsType(source, R.id.wv_minute, "field 'wv_minute'", WheelView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Cancel and ensure are bound as ImageView, so the views with these ids must be ImageViews or
    // subclasses, or the type check throws.
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", ImageView.class);
    target.btn_ensure = Utils.findRequiredViewAsType(source, R.id.btn_ensure, "field 'btn_ensure'", ImageView.class);
  }

  @Override
  public void unbind() {
    MeasureTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv_ymd = null;
    target.wv_hour = null;
    target.wv_minute = null;
    target.tv_title = null;
    target.btn_cancel = null;
    target.btn_ensure = null;
  }
}
