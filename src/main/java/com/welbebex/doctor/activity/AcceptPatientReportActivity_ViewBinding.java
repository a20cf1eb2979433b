/*
 * Connects an AcceptPatientReportActivity to the views in its layout. The constructor finds seven
 * views by ID and stores each one in a field of the activity. Taps on the tag and group text views
 * go to the activity's click method. unbind undoes this once, nulling the activity's fields and
 * removing both listeners.
 */
package com.welbebex.doctor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.doctor.R;
import com.welbebex.doctor.view.CircleImageView;

public class AcceptPatientReportActivity_ViewBinding implements Unbinder {
  private AcceptPatientReportActivity target;

  /**
   * Kept so unbind can remove the listener after target.tagView has already been nulled.
   */
  private View viewTvTag;

  private View viewTvGroup;

  public AcceptPatientReportActivity_ViewBinding(final AcceptPatientReportActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string goes into the exception thrown when tv_tag is missing from source, so
    // a layout without it fails here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.tv_tag, "field 'tagView' and method 'click'");
    target.tagView = Utils.castView(view, R.id.tv_tag, "field 'tagView'", TextView.class);
    viewTvTag = view;
    // DebouncingOnClickListener drops a tap that comes before the main thread runs its posted
    // re-enable, so a fast double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_group, "field 'groupView' and method 'click'");
    target.groupView = Utils.castView(view, R.id.tv_group, "field 'groupView'", TextView.class);
    viewTvGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.userNameView = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'userNameView'", TextView.class);
    target.ageView = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'ageView'", TextView.class);
    target.sexView = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'sexView'", TextView.class);
    target.remarkEdit = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'remarkEdit'", EditText.class);
    target.headImage = Utils.findRequiredViewAsType(source, R.id.civ_user_head, "field 'headImage'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    AcceptPatientReportActivity target = this.target;
    // Reached on a second unbind call, because the first call nulled target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tagView = null;
    target.groupView = null;
    target.userNameView = null;
    target.ageView = null;
    target.sexView = null;
    target.remarkEdit = null;
    target.headImage = null;

    // Listeners are removed through the binding's own view references, so these views stop holding
    // the anonymous listeners that capture target.
    viewTvTag.setOnClickListener(null);
    viewTvTag = null;
    viewTvGroup.setOnClickListener(null);
    viewTvGroup = null;
  }
}
