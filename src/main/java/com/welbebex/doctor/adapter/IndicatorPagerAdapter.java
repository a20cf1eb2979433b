/*
 * Empty abstract PagerAdapter base; subclasses supply all paging methods.
 */
package com.welbebex.doctor.adapter;

import androidx.viewpager.widget.PagerAdapter;

public abstract class IndicatorPagerAdapter extends PagerAdapter {
}
