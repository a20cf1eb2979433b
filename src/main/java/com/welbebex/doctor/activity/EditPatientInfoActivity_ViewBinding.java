/*
 * Finds the patient-edit screen's views inside the given root and stores them on the activity's
 * fields. It also sends clicks on the tag and group text views to the activity's onClick. The
 * constructor does all of the binding at once, and unbind undoes it. A binding can be unbound only
 * once, because unbind clears the stored target before anything else.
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

public class EditPatientInfoActivity_ViewBinding implements Unbinder {
  private EditPatientInfoActivity target;

  /**
   * These keep the clickable views only so unbind can detach their listeners; each is the same
   * object stored in target.tagView or target.groupView.
   */
  private View tvTagView;
  private View tvGroupView;

  public EditPatientInfoActivity_ViewBinding(EditPatientInfoActivity target, View source) {
    this.target = target;

    target.headView = Utils.findRequiredViewAsType(source, R.id.civ_user_head, "field 'headView'", CircleImageView.class);
    target.ageView = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'ageView'", TextView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'nameView'", TextView.class);
    target.sexView = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'sexView'", TextView.class);
    target.remarkEdit = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'remarkEdit'", EditText.class);
    View view;
    // A single lookup serves both the field and the click listener, and the description names both
    // uses, so an error for a missing view reports each of them.
    view = Utils.findRequiredView(source, R.id.tv_tag, "field 'tagView' and method 'onClick'");
    target.tagView = Utils.castView(view, R.id.tv_tag, "field 'tagView'", TextView.class);
    tvTagView = view;
    // The anonymous listener captures target, so the tag view keeps the activity reachable until
    // unbind removes this listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_group, "field 'groupView' and method 'onClick'");
    target.groupView = Utils.castView(view, R.id.tv_group, "field 'groupView'", TextView.class);
    tvGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    EditPatientInfoActivity target = this.target;
    // Clearing this.target first makes a second call fail here, before any field is touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headView = null;
    target.ageView = null;
    target.nameView = null;
    target.sexView = null;
    target.remarkEdit = null;
    target.tagView = null;
    target.groupView = null;

    // Removing the listeners releases the activity captured by the constructor's anonymous
    // classes.
    tvTagView.setOnClickListener(null);
    tvTagView = null;
    tvGroupView.setOnClickListener(null);
    tvGroupView = null;
  }
}
