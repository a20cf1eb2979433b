/*
 * View binding whose getRoot returns its single ScrollView field as the layout's root.
 */
package com.welbebex.doctor.databinding;

import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

public final class PopuwindowTimeChoiseBinding implements ViewBinding {

	private ScrollView root;

	@Override
	public ScrollView getRoot() {
		return root;
	}

}
