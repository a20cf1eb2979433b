/*
 * Binds the rejected-examination screen's display fields and sets seven clickable views to call
 * the activity's single onClick. Some clickable views are stored only as click targets and get no
 * activity field. The constructor finds every view and attaches every listener. Unbind nulls the
 * activity fields, detaches the listeners, and can run only once.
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

public class ExamineDefeatedActivity_ViewBinding implements Unbinder {
  private ExamineDefeatedActivity target;

  /**
   * These private fields exist only so unbind can detach listeners. Some share names with activity
   * fields but hold different views: headView here is the ll_head container, while target.headView
   * is the civ_doctor_head image.
   */
  private View modifyIntroView;
  private View headView;
  private View hospitalView;
  private View departmentView;
  private View titleView;
  private View diseaseView;
  private View dropExamineView;

  public ExamineDefeatedActivity_ViewBinding(ExamineDefeatedActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class, so
    // the layout must contain all of them.
    target.headView = Utils.findRequiredViewAsType(source, R.id.civ_doctor_head, "field 'headView'", CircleImageView.class);
    target.hospitalView = Utils.findRequiredViewAsType(source, R.id.tv_hospital_choice, "field 'hospitalView'", TextView.class);
    target.departmentView = Utils.findRequiredViewAsType(source, R.id.tv_department_choice, "field 'departmentView'", TextView.class);
    target.defeatedReasonView = Utils.findRequiredViewAsType(source, R.id.tv_defeated_intro, "field 'defeatedReasonView'", TextView.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.et_department_phone, "field 'phoneEdit'", EditText.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title_choice, "field 'titleView'", TextView.class);
    target.introView = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'introView'", TextView.class);
    target.diseaseView = Utils.findRequiredViewAsType(source, R.id.tv_disease, "field 'diseaseView'", TextView.class);
    View view;
    // The description names only the method, because this view gets a listener but no activity
    // field.
    view = Utils.findRequiredView(source, R.id.tv_modify_intro, "method 'onClick'");
    modifyIntroView = view;
    // All seven listeners forward to the same onClick, so the activity has to tell the views apart
    // by the id of the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_head, "method 'onClick'");
    headView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hospital, "method 'onClick'");
    hospitalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_department, "method 'onClick'");
    departmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_title, "method 'onClick'");
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_disease, "method 'onClick'");
    diseaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The last clickable view, btn_drop_examine, is bound the same way. Like the others, it keeps
    // the activity reachable through its listener until unbind.
    view = Utils.findRequiredView(source, R.id.btn_drop_examine, "method 'onClick'");
    dropExamineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ExamineDefeatedActivity target = this.target;
    // A null target means unbind has already run, so this check stops the listener fields from
    // being dereferenced after they were nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headView = null;
    target.hospitalView = null;
    target.departmentView = null;
    target.defeatedReasonView = null;
    target.phoneEdit = null;
    target.titleView = null;
    target.introView = null;
    target.diseaseView = null;

    // The listener fields are set in the constructor, so they are non-null whenever the target
    // check above passes.
    modifyIntroView.setOnClickListener(null);
    modifyIntroView = null;
    headView.setOnClickListener(null);
    headView = null;
    hospitalView.setOnClickListener(null);
    hospitalView = null;
    departmentView.setOnClickListener(null);
    departmentView = null;
    titleView.setOnClickListener(null);
    titleView = null;
    diseaseView.setOnClickListener(null);
    diseaseView = null;
    dropExamineView.setOnClickListener(null);
    dropExamineView = null;
  }
}
