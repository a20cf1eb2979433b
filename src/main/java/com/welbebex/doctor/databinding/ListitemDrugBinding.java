/*
 * View binding whose getRoot returns its single ConstraintLayout field as the layout's root view.
 */
package com.welbebex.doctor.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ListitemDrugBinding implements ViewBinding {

	private ConstraintLayout root;

	@Override
	public ConstraintLayout getRoot() {
		return root;
	}

}
