/*
 * View binding whose getRoot returns its single LinearLayout field as the layout's root.
 */
package com.welbebex.doctor.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class TestReportListHeaderBinding implements ViewBinding {

	private LinearLayout root;

	@Override
	public LinearLayout getRoot() {
		return root;
	}

}
