/*
 * A RelativeLayout that fills itself with the progress animation layout when it is built. Each
 * constructor calls init, which inflates that layout with no parent and adds it as a child.
 */
package com.welbebex.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.welbebex.library.R;

public class ProgressAnimationView extends RelativeLayout {

	private ProgressAnimationView mProgressView;

	public ProgressAnimationView(Context context) {
		super(context);
		init(context);
	}

	public ProgressAnimationView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ProgressAnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context mContext) {
		LayoutInflater mInflater = (LayoutInflater) mContext
				.getSystemService("layout_inflater");
		// With a null root, the layout's own root layout attributes are not applied. addView then
		// gives the child this RelativeLayout's default wrap-content parameters.
		View view = mInflater.inflate(R.layout.layout_progress_animation, null);
		addView(view);
	}
}
