/*
 * Binds the activity's one list view from the given root and throws if the layout lacks that id or
 * it is not a ListView. Unbind sets the field back to null. Because unbind clears the stored
 * target first, calling it a second time throws IllegalStateException.
 */
package com.welbebex.doctor.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.doctor.R;

public class ExamineApplyForActivity_ViewBinding implements Unbinder {
  private ExamineApplyForActivity target;

  public ExamineApplyForActivity_ViewBinding(ExamineApplyForActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_examine_check, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    ExamineApplyForActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
