/*
 * ButterKnife binding for AcceptPatientReportActivity: the constructor looks up seven views in the
 * source layout and stores them in the activity's fields, and it routes taps on the tag and group
 * text views to the activity's click method. unbind later clears those fields and detaches the two
 * listeners. The constructor must run before the activity uses those fields, and unbind may be
 * called only once.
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
   * The two clickable views are also kept here so that unbind can still remove their listeners
   * after the activity's own fields have been set to null.
   */
  private View viewTvTag;

  private View viewTvGroup;

  public AcceptPatientReportActivity_ViewBinding(final AcceptPatientReportActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the quoted description goes
    // into that error message; castView likewise throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_tag, "field 'tv_tag' and method 'click'");
    target.tv_tag = Utils.castView(view, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    viewTvTag = view;
    // Both tag and group forward to the same click(View) method, so the activity has to tell them
    // apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_group, "field 'tv_group' and method 'click'");
    target.tv_group = Utils.castView(view, R.id.tv_group, "field 'tv_group'", TextView.class);
    viewTvGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    target.civ_user_head = Utils.findRequiredViewAsType(source, R.id.civ_user_head, "field 'civ_user_head'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    AcceptPatientReportActivity target = this.target;
    // A second unbind finds target already null and throws rather than running the clearing steps
    // twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tv_tag = null;
    target.tv_group = null;
    target.tv_user_name = null;
    target.tv_age = null;
    target.tv_sex = null;
    target.et_remark = null;
    target.civ_user_head = null;

    viewTvTag.setOnClickListener(null);
    viewTvTag = null;
    viewTvGroup.setOnClickListener(null);
    viewTvGroup = null;
  }
}
