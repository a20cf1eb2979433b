/*
 * ButterKnife binding for ComplaintActivity: the constructor finds five buttons and stores each
 * one both as a plain View on the activity and in a private field. It also gives each a debounced
 * listener that forwards every tap to the activity's onClick. unbind nulls the activity's fields
 * first, then removes each listener and drops the private references, which is why those private
 * fields are kept.
 */
package com.welbebex.doctor.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.doctor.R;

public class ComplaintActivity_ViewBinding implements Unbinder {
  private ComplaintActivity target;

  /**
   * Holds the same view as target.btn_eroticism; it is kept separately because unbind sets the
   * activity's field to null before detaching this listener.
   */
  private View viewBtnEroticism;

  private View viewBtnDefraud;

  private View viewBtnHarass;

  private View viewBtnSensitiveInfo;

  private View viewBtnElse;

  public ComplaintActivity_ViewBinding(final ComplaintActivity target, View source) {
    this.target = target;

    View view;
    // The result is assigned without castView, so the activity field accepts any View;
    // findRequiredView still throws if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.btn_eroticism, "field 'btn_eroticism' and method 'onClick'");
    target.btn_eroticism = view;
    viewBtnEroticism = view;
    // All five listeners call the same onClick(View), so the activity distinguishes the buttons by
    // the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_defraud, "field 'btn_defraud' and method 'onClick'");
    target.btn_defraud = view;
    viewBtnDefraud = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_harass, "field 'btn_harass' and method 'onClick'");
    target.btn_harass = view;
    viewBtnHarass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sensitive_info, "field 'btn_sensitive_info' and method 'onClick'");
    target.btn_sensitive_info = view;
    viewBtnSensitiveInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_else, "field 'btn_else' and method 'onClick'");
    target.btn_else = view;
    viewBtnElse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ComplaintActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.btn_eroticism = null;
    target.btn_defraud = null;
    target.btn_harass = null;
    target.btn_sensitive_info = null;
    target.btn_else = null;

    // Detaching the listeners stops the anonymous classes, which capture the final target, from
    // keeping the activity reachable through these views.
    viewBtnEroticism.setOnClickListener(null);
    viewBtnEroticism = null;
    viewBtnDefraud.setOnClickListener(null);
    viewBtnDefraud = null;
    viewBtnHarass.setOnClickListener(null);
    viewBtnHarass = null;
    viewBtnSensitiveInfo.setOnClickListener(null);
    viewBtnSensitiveInfo = null;
    viewBtnElse.setOnClickListener(null);
    viewBtnElse = null;
  }
}
