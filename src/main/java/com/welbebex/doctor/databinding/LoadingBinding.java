/*
 * View binding whose getRoot returns its single RelativeLayout field as the layout's root.
 */
package com.welbebex.doctor.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class LoadingBinding implements ViewBinding {

	private RelativeLayout root;

	@Override
	public RelativeLayout getRoot() {
		return root;
	}

}
