/*
 * Connects MultipleSendMessageActivity to its layout. The constructor finds each required view
 * under source and stores five of them in the activity's fields. It also wires five clickable
 * views to the activity's single onClick(View). unbind reverses this and may run only once, and
 * the target field shows whether the binding is still live. If a required view is missing from
 * source, the constructor throws and names the field or method in its message.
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

public class MultipleSendMessageActivity_ViewBinding implements Unbinder {
  private MultipleSendMessageActivity target;

  /**
   * The three ll_* views have no field on the activity. They are held here only so that unbind can
   * detach their listeners.
   */
  private View llShareView;

  private View llTakePhotoView;

  private View llAlbumView;

  private View btnMoreView;

  private View btnSendView;

  public MultipleSendMessageActivity_ViewBinding(MultipleSendMessageActivity target, View source) {
    this.target = target;

    target.tvPatients = Utils.findRequiredViewAsType(source, R.id.tv_patients, "field 'tvPatients'", TextView.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.et_sendmessage, "field 'etMessage'", EditText.class);
    View view;
    // btn_more is both a field and a click source, so it is found once with a description that
    // names both, then cast. A missing or wrongly typed view fails with that text.
    view = Utils.findRequiredView(source, R.id.btn_more, "field 'btnMore' and method 'onClick'");
    target.btnMore = Utils.castView(view, R.id.btn_more, "field 'btnMore'", Button.class);
    btnMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener here forwards to the same onClick, so the activity must tell the clicked
        // views apart by v's id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onClick'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // llMore is bound as a field only and gets no listener.
    target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'onClick'");
    llShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_take_photo, "method 'onClick'");
    llTakePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_album, "method 'onClick'");
    llAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MultipleSendMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPatients = null;
    target.etMessage = null;
    target.btnMore = null;
    target.btnSend = null;
    target.llMore = null;

    // Each anonymous listener captured the target parameter, not the field, so clearing
    // this.target alone would still let a click reach the activity. The listeners must be removed
    // too.
    btnMoreView.setOnClickListener(null);
    btnMoreView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
    llTakePhotoView.setOnClickListener(null);
    llTakePhotoView = null;
    llAlbumView.setOnClickListener(null);
    llAlbumView = null;
  }
}
