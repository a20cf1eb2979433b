/*
 * Binds MyFeedBackActivity's message input, submit button and RecyclerView to its fields and nulls
 * them in unbind. btn_submit is only stored; no click listener is attached here.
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

    target.et_message = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'et_message'", EditText.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    // The first missing or mistyped view throws, and any views after it stay unassigned.
    target.recyclerView = Utils.findRequiredViewAsType(source, 2131297091, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyFeedBackActivity target = this.target;
    // Throws on a second call, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_message = null;
    target.btn_submit = null;
    target.recyclerView = null;
  }
}
