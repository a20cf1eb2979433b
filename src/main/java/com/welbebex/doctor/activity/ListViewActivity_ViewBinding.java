/*
 * Looks up a city label, a title, a back image and a hospital list in the source hierarchy and
 * stores them on a ListViewActivity; unbind nulls the same four fields and may run only once.
 */
package com.welbebex.doctor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.doctor.R;

public class ListViewActivity_ViewBinding implements Unbinder {
  private ListViewActivity target;

  public ListViewActivity_ViewBinding(ListViewActivity target, View source) {
    this.target = target;

    // These four lookups use the same ids as the GroupChoiceActivity binding, so both activities
    // need a layout with tv_city, tv_title, iv_back and lv_hospital.
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'back'", ImageView.class);
    target.lv_hospital = Utils.findRequiredViewAsType(source, R.id.lv_hospital, "field 'lv_hospital'", ListView.class);
  }

  @Override
  public void unbind() {
    ListViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_city = null;
    target.tv_title = null;
    target.back = null;
    target.lv_hospital = null;
  }
}
