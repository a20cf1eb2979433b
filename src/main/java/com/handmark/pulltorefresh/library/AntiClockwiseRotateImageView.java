/*
 * An ImageView that rotates anticlockwise as soon as it exists. Each constructor lets ImageView
 * set itself up first and then calls init, which loads the anticlockwise loading animation
 * resource and starts it on this view. So the spin begins whether the view is built in code or
 * inflated from XML.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

/**
 * 创建后即开始播放逆时针旋转动画的图片视图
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

    public AntiClockwiseRotateImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.loading_animation_anticlockwise);
        startAnimation(anim);
    }

}
