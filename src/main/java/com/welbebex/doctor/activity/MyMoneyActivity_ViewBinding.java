/*
 * Connects MyMoneyActivity to its layout. Two image views, back and time choice, are stored in the
 * activity and also forward clicks to its onClick. The tv_current_time TextView and nine amount
 * and count TextViews are only stored. unbind may run once; it nulls all twelve activity fields
 * and detaches the two listeners.
 */
package com.welbebex.doctor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.doctor.R;

public class MyMoneyActivity_ViewBinding implements Unbinder {
  private MyMoneyActivity target;

  /**
   * Second references to the clickable views, held so unbind can remove their listeners even
   * though the activity keeps the same views in its own fields.
   */
  private View ivBackView;

  private View ivTimeChoiceView;

  public MyMoneyActivity_ViewBinding(MyMoneyActivity target, View source) {
    this.target = target;

    View view;
    // Found once, then cast to ImageView for the field. The same view is reused for the listener,
    // and the description names both bindings for error messages.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // Both click sources share the activity's onClick, which must branch on v's id. The debouncing
    // base ignores clicks on any debounced view until its posted re-enable runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_current_time = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tv_current_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_time_choice, "field 'iv_time_choice' and method 'onClick'");
    target.iv_time_choice = Utils.castView(view, R.id.iv_time_choice, "field 'iv_time_choice'", ImageView.class);
    ivTimeChoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Paired money and num views for free, text, phone and video are bound in that order; any
    // missing one stops construction with an IllegalStateException.
    target.tv_income_money = Utils.findRequiredViewAsType(source, R.id.tv_income_money, "field 'tv_income_money'", TextView.class);
    target.tv_free_money = Utils.findRequiredViewAsType(source, R.id.tv_free_money, "field 'tv_free_money'", TextView.class);
    target.tv_free_num = Utils.findRequiredViewAsType(source, R.id.tv_free_num, "field 'tv_free_num'", TextView.class);
    target.tv_text_money = Utils.findRequiredViewAsType(source, R.id.tv_text_money, "field 'tv_text_money'", TextView.class);
    target.tv_text_num = Utils.findRequiredViewAsType(source, R.id.tv_text_num, "field 'tv_text_num'", TextView.class);
    target.tv_phone_money = Utils.findRequiredViewAsType(source, R.id.tv_phone_money, "field 'tv_phone_money'", TextView.class);
    target.tv_phone_num = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tv_phone_num'", TextView.class);
    target.tv_video_money = Utils.findRequiredViewAsType(source, R.id.tv_video_money, "field 'tv_video_money'", TextView.class);
    target.tv_video_num = Utils.findRequiredViewAsType(source, R.id.tv_video_num, "field 'tv_video_num'", TextView.class);
  }

  @Override
  public void unbind() {
    MyMoneyActivity target = this.target;
    // Nulling target first guards against a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_current_time = null;
    target.iv_time_choice = null;
    target.tv_income_money = null;
    target.tv_free_money = null;
    target.tv_free_num = null;
    target.tv_text_money = null;
    target.tv_text_num = null;
    target.tv_phone_money = null;
    target.tv_phone_num = null;
    target.tv_video_money = null;
    target.tv_video_num = null;

    // The listeners hold the constructor's target, not this.target, so they must be detached here
    // or taps could still call onClick after unbind.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivTimeChoiceView.setOnClickListener(null);
    ivTimeChoiceView = null;
  }
}
