/*
 * View binding whose getRoot returns its single TextView field as the root.
 */
package com.welbebex.doctor.databinding;

import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ListitemTextviewBinding implements ViewBinding {

	private TextView root;

	@Override
	public TextView getRoot() {
		return root;
	}

}
