/*
 * View binding whose getRoot returns its single FrameLayout field as the layout's root.
 */
package com.welbebex.doctor.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class ListitemPayConsultBinding implements ViewBinding {

	private FrameLayout root;

	@Override
	public FrameLayout getRoot() {
		return root;
	}

}
