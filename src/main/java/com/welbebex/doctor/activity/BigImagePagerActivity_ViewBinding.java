/*
 * Binds the single ViewPager of a BigImagePagerActivity from source by ID and clears it in unbind.
 * A second unbind throws IllegalStateException because the first call nulls target.
 */
package com.welbebex.doctor.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.doctor.R;

public class BigImagePagerActivity_ViewBinding implements Unbinder {
  private BigImagePagerActivity target;

  public BigImagePagerActivity_ViewBinding(BigImagePagerActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.more_image_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BigImagePagerActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.viewPager = null;
  }
}
