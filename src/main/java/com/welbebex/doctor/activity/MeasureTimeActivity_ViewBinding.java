/*
 * Binds three WheelViews, a title text and two image buttons from the given root onto the
 * activity's fields. Each lookup throws if its id is missing or has the wrong type. Unbind nulls
 * all six fields, and a repeated call throws because the stored target is cleared first.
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

    target.yearDayWheel = Utils.findRequiredViewAsType(source, R.id.wv_year_day, "field 'yearDayWheel'", WheelView.class);
    target.hourWheel = Utils.findRequiredViewAsType(source, R.id.wv_hour, "field 'hourWheel'", WheelView.class);
    target.minuteWheel = Utils.findRequiredViewAsType(source, R.id.wv_minute, "field 'minuteWheel'", WheelView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
    // The cancel and ensure buttons are stored as ImageViews. This binding sets no listeners on
    // them, so the activity must attach its own.
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'cancelButton'", ImageView.class);
    target.ensureButton = Utils.findRequiredViewAsType(source, R.id.btn_ensure, "field 'ensureButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    MeasureTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yearDayWheel = null;
    target.hourWheel = null;
    target.minuteWheel = null;
    target.titleView = null;
    target.cancelButton = null;
    target.ensureButton = null;
  }
}
