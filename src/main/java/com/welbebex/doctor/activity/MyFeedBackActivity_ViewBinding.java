/*
 * Binds MyFeedBackActivity's layout: an edit text, a submit button and a RecyclerView are found
 * under source and stored on the activity. Each lookup is required, so a missing or wrongly typed
 * view makes construction throw. No click handling is wired here, and unbind just nulls the three
 * fields, once.
 */
package com.welbebex.doctor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.doctor.R;

public class MyFeedBackActivity_ViewBinding implements Unbinder {
  private MyFeedBackActivity target;

  public MyFeedBackActivity_ViewBinding(MyFeedBackActivity target, View source) {
    this.target = target;

    target.inputEdit = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'inputEdit'", EditText.class);
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'submitButton'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, 2131297091, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyFeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputEdit = null;
    target.submitButton = null;
    target.recyclerView = null;
  }
}
