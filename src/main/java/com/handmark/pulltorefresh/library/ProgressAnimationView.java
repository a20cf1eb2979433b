/*
 * A RelativeLayout that fills itself with the progress animation layout. Each constructor defers
 * to RelativeLayout and then calls init, which inflates that layout and adds it as this view's
 * child.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 加载进度动画视图
 */
public class ProgressAnimationView extends RelativeLayout {

    public ProgressAnimationView(Context context) {
        super(context);
        init(context);
    }

    public ProgressAnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ProgressAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root returns the layout's top view itself, which is not yet
        // attached; addView then attaches it here.
        View view = inflater.inflate(R.layout.layout_progress_animation, null);
        addView(view);
    }
}
