/*
 * Binds MyRecipeActivity's ViewPager and TabLayout into its fields. Both must exist under source
 * with those types or the constructor throws, and unbind nulls both fields and may run only once.
 */
package com.welbebex.doctor.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public class MyRecipeActivity_ViewBinding implements Unbinder {
  private MyRecipeActivity target;

  public MyRecipeActivity_ViewBinding(MyRecipeActivity target, View source) {
    this.target = target;

    // This class only stores the two views and does not link the tabs to the pager.
    target.viewPager = Utils.findRequiredViewAsType(source, 2131297719, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, 2131297211, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    MyRecipeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
  }
}
