/*
 * Wires up the login screen. Three text inputs, the auth-code button and its container, and the
 * login-type toggle become LoginActivity fields. Five views (get code, login type, register, login
 * and forgot password) forward clicks to the activity's single onClick, which tells them apart by
 * the View passed in. Each clickable view is also held here so unbind can detach its listener
 * after clearing the fields; running unbind a second time throws.
 */
package com.welbebex.doctor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.doctor.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View authCodeView;
  private View loginTypeView;
  private View registerView;
  private View loginView;
  private View forgetPasswordView;

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.et_user_name = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'et_user_name'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    // The field name and the id differ here: et_auth_code is read from R.id.et_authcode.
    target.et_auth_code = Utils.findRequiredViewAsType(source, R.id.et_authcode, "field 'et_auth_code'", EditText.class);
    View view;
    // vGetAuthCode is found once as a View, typed as a Button for the field, and kept in
    // authCodeView so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.vGetAuthCode, "field 'vGetAuthCode' and method 'onClick'");
    target.vGetAuthCode = Utils.castView(view, R.id.vGetAuthCode, "field 'vGetAuthCode'", Button.class);
    authCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The layout is only stored, not made clickable, so it needs no listener and no saved view.
    target.vAuthCodeLayout = Utils.findRequiredViewAsType(source, R.id.vAuthCodeLayout, "field 'vAuthCodeLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.vLoginType, "field 'vLoginType' and method 'onClick'");
    target.vLoginType = Utils.castView(view, R.id.vLoginType, "field 'vLoginType'", TextView.class);
    loginTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The register, login and forgot-password views only trigger onClick; the activity gets no
    // field for them.
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onClick'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'onClick'");
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_user_name = null;
    target.et_password = null;
    target.et_auth_code = null;
    target.vGetAuthCode = null;
    target.vAuthCodeLayout = null;
    target.vLoginType = null;

    // Clearing the listeners releases the activity that each anonymous listener captured.
    authCodeView.setOnClickListener(null);
    authCodeView = null;
    loginTypeView.setOnClickListener(null);
    loginTypeView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
  }
}
