/*
 * An ImageView that spins clockwise from the moment it is built. Each of the three constructors
 * lets ImageView set itself up and then calls init, which loads the clockwise loading animation
 * resource and starts it on this view.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class ClockwiseRotateImageView extends ImageView {

    public ClockwiseRotateImageView(Context context) {
        super(context);
        init(context);
    }

    public ClockwiseRotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClockwiseRotateImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.loading_animation_clockwise);
        startAnimation(anim);
    }

}
