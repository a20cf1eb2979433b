/*
 * An ImageView that plays the anticlockwise loading animation from its resources as soon as it is
 * built. Each of the three constructors calls init after the superclass constructor, so the
 * animation starts whether the view is created in code or inflated from XML.
 */
package com.welbebex.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.welbebex.library.R;

/**
 * 逆时针旋转imageview
 */
public class AntiClockwiseRotateImageView extends ImageView {

	public AntiClockwiseRotateImageView(Context context) {
		super(context);
		init(context);
	}

	public AntiClockwiseRotateImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AntiClockwiseRotateImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// Each call to loadAnimation makes a new Animation object, so each instance animates on
		// its own.
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
				context, R.anim.loading_animation_anticlockwise);
		startAnimation(hyperspaceJumpAnimation);
	}
}
