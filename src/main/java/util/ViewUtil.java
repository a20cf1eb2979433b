/*
 * Makes views visible or gone, ignoring null views, and briefly flashes a view's background to
 * highlight it. show and visible are the same call, as are hide and gone.
 */
package util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 显示 / 隐藏
 */
public final class ViewUtil {

    private ViewUtil() {
    }

    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void visible(View view) {
        show(view);
    }

    public static void hide(View view) {
        if (view != null) {
            // GONE removes the view from the layout as well as from sight.
            view.setVisibility(View.GONE);
        }
    }

    public static void gone(View view) {
        hide(view);
    }

    /** 把没填的那一项闪两下浅红色背景提醒用户, 之后恢复原来的背景 */
    public static void highlight(View view) {
        if (view == null) {
            return;
        }
        // Saved first because the animation overwrites the background with plain colors; it is put
        // back when the animation ends.
        Drawable background = view.getBackground();
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), Color.TRANSPARENT, Color.parseColor("#55FF5A5A"));
        animator.setDuration(300);
        // A repeat count of 3 with REVERSE gives four runs of 300 ms: transparent to red, red to
        // transparent, then the same again, for 1200 ms in total ending transparent.
        animator.setRepeatCount(3);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(animation -> view.setBackgroundColor((Integer) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also fires after a cancel, so the original background is restored
                // in both cases.
                view.setBackground(background);
            }
        });
        animator.start();
    }
}
